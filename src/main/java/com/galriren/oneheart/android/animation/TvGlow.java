/*
 * Makes glow item 958 blink by sweeping its fade factor between 0 and 0.6 and back on a looping
 * 0.6-second cycle; onLoopAction flips the direction and update sets the factor from progress.
 */
package com.galriren.oneheart.android.animation;

import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.model.wrappers.Item;

/**
 * Makes the blinking glow effect around the TVs.
 *
 */
public class TvGlow extends Animation {
    //-----Statics----------------------------------------------------------------------------------------------//
    private static final float FADE_THRESHOLD = 0.6f;
    //----------------------------------------------------------------------------------------------------------//

    //-----Privates---------------------------------------------------------------------------------------------//
    private Item glow;

    private boolean isDisappearing = true;
    //----------------------------------------------------------------------------------------------------------//

    //-----Constructors-----------------------------------------------------------------------------------------//
    public TvGlow() {
        super();
    }

    //----------------------------------------------------------------------------------------------------------//

    @Override
    protected void onCreate() {
        setLooping(true);
        // The fade ceiling doubles as the loop duration, so changing FADE_THRESHOLD changes both
        // the brightness and the speed.
        setDuration(FADE_THRESHOLD);
    }

    @Override
    protected void onInitialize() {
        // The Item is built here, so update relies on onInitialize having run first.
        glow = new Item(game).setDescription(configuration.getItem(958));
    }

    @Override
    protected void onLoopAction() {
        isDisappearing = !isDisappearing;
    }

    @Override
    protected void update(final float delta) {
        // At progress 0.25 the factor is 0.6 - 0.15 = 0.45 when fading out and 0.15 when fading
        // in.
        float parameter = FADE_THRESHOLD * getProgress();
        if (isDisappearing) {
            glow.setFadeFactor(FADE_THRESHOLD - parameter);
        } else {
            glow.setFadeFactor(parameter);
        }
    }
}
