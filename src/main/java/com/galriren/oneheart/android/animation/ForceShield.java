/*
 * Pulses the fade factor of two scene items between 1.0 and 0.6 on a 0.5 second loop, switching
 * direction each loop, and finishes once the location no longer holds item 1062.
 */
package com.galriren.oneheart.android.animation;

import com.galriren.oneheart.android.animation.control.Animation;

public class ForceShield extends Animation {

    private boolean isDisappearing;
    private static final float FADE_THRESHOLD = 0.6F;

    public ForceShield() {
        super();

        isDisappearing = true;
    }

    @Override
    protected void onCreate() {
        setDuration(0.50f);
        setLooping(true);
    }

    @Override
    protected void onLoopAction() {
        // The direction flips first, so the next loop runs the other ramp even when this is the
        // last loop.
        isDisappearing = !isDisappearing;

        if (!location.hasItem(1062)) {
            templateFinish();
        }
    }

    @Override
    protected void update(float delta)
    {
        if (isDisappearing) {
            // Goes 1.0 to 0.6 here and 0.6 to 1.0 in the else branch, e.g. progress 0.25 gives 0.9
            // or 0.7.
            float time = (1 - FADE_THRESHOLD) * getProgress();
            configuration.getItem(1062).setFadeFactor(1 - time);
            configuration.getItem(875).setFadeFactor(1 - time);
        }
        else {
            float time = (1 - FADE_THRESHOLD) * getProgress();
            configuration.getItem(1062).setFadeFactor(FADE_THRESHOLD + time);
            configuration.getItem(875).setFadeFactor(FADE_THRESHOLD + time);
        }
    }
}
