/*
 * Slowly pulses item 970's fade factor between 0 and 0.7, rising over one 40 second loop and
 * falling over the next.
 */
package com.galriren.oneheart.android.animation;

import com.galriren.oneheart.android.animation.control.Animation;

public class HutLight extends Animation {

    private static final float DURATION = 40f;
    private static final float FADE_THRESHOLD = 0.7F;

    private boolean isDisappearing;

    public HutLight() {
        super();

        // Starts with the rising ramp, from 0.
        isDisappearing = false;
    }

    @Override
    protected void onCreate() {
        setDuration(DURATION);
        setLooping(true);
    }

    @Override
    protected void onLoopAction() {
        isDisappearing = !isDisappearing;
    }

    @Override
    protected void update(float delta)
    {
        if (isDisappearing) {
            // Falls from 0.7 to 0, e.g. progress 0.5 gives 0.35; the rising branch mirrors it.
            float time = FADE_THRESHOLD * (1 - getProgress());
            configuration.getItem(970).setFadeFactor(time);
        }
        else {
            float time = FADE_THRESHOLD * getProgress();
            configuration.getItem(970).setFadeFactor(time);
        }
    }
}
