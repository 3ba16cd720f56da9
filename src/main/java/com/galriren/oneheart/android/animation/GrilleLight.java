/*
 * Cycles item 838 through four 10 second phases, 40 seconds in all: forced off, fading in green to
 * 0.4, holding, then fading out to 0.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.Color;
import com.galriren.oneheart.android.animation.control.Animation;

public class GrilleLight extends Animation {

    private static final float DURATION = 10f;
    private static final float FADE_THRESHOLD = 0.4F;

    /**
     * Advanced by one step at each loop end; starts in the off phase.
     */
    State state;

    public GrilleLight() {
        super();

        state = State.isWaitingOne;
    }

    @Override
    protected void onCreate() {
        setDuration(DURATION);
        setLooping(true);
    }

    @Override
    protected void onLoopAction() {

        if (state == State.isWaitingOne) {
            state = State.isAppearing;
        }
        else if (state == State.isAppearing) {
            state = State.isWaiting;
        }
        else if (state == State.isWaiting) {
            state = State.isDisappearing;
        }
        else if (state == State.isDisappearing) {
            state = State.isWaitingOne;
        }
    }

    @Override
    protected void update(float delta)
    {
        // The hold phase sets nothing, so the item keeps the 0.4 left by the end of the fade-in.
        if (state == State.isWaitingOne || state == State.isWaiting) {

            if (state == State.isWaitingOne) {
                configuration.getItem(838).setFadeFactor(0);
            }

        }
        else if (state == GrilleLight.State.isDisappearing) {
            // Fades 0.4 to 0, e.g. progress 0.25 gives 0.3.
            float time = FADE_THRESHOLD * (1 - getProgress());
            configuration.getItem(838).setTintColor(Color.GREEN);
            configuration.getItem(838).setFadeFactor(time);
        }
        else {
            // Covers the fade-in phase: 0 to 0.4, e.g. progress 0.5 gives 0.2.
            float time = FADE_THRESHOLD * getProgress();
            configuration.getItem(838).setTintColor(Color.GREEN);
            configuration.getItem(838).setFadeFactor(time);
        }
    }

    private enum State {

        isWaitingOne,
        isAppearing,
        isWaiting,
        isDisappearing
    }
}
