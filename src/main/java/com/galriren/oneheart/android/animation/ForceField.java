/*
 * Pulses the fade factor of six scene items between 1.0 and 0.6 on a 0.5 second loop, reversing
 * direction at each loop end. It finishes at a loop end when the location no longer holds item
 * 680.
 */
package com.galriren.oneheart.android.animation;

import com.galriren.oneheart.android.animation.control.Animation;

public class ForceField extends Animation {

    private boolean isDisappearing;
    private static final float FADE_THRESHOLD = 0.6F;

    public ForceField() {
        super();

        // Starts by fading down from full strength.
        isDisappearing = true;
    }

    @Override
    protected void onCreate() {
        setDuration(0.50f);
        setLooping(true);
    }

    @Override
    protected void onLoopAction() {
        // The direction flips before the item check, so both branches of update meet at 0.6 and
        // 1.0 and the pulse has no jump.
        isDisappearing = !isDisappearing;

        if (!location.hasItem(680)) {
            templateFinish();
        }
    }

    @Override
    protected void update(float delta)
    {
        if (isDisappearing) {
            // Fades from 1.0 to 0.6 over a loop; at progress 0.5, time is 0.2 and the factor 0.8.
            float time = (1 - FADE_THRESHOLD) * getProgress();
            configuration.getItem(680).setFadeFactor(1 - time);
            configuration.getItem(681).setFadeFactor(1 - time);
            configuration.getItem(662).setFadeFactor(1 - time);
            configuration.getItem(663).setFadeFactor(1 - time);
            configuration.getItem(656).setFadeFactor(1 - time);
            configuration.getItem(658).setFadeFactor(1 - time);
        }
        else {
            // Rises from 0.6 to 1.0, the reverse of the branch above.
            float time = (1 - FADE_THRESHOLD) * getProgress();
            configuration.getItem(680).setFadeFactor(FADE_THRESHOLD + time);
            configuration.getItem(681).setFadeFactor(FADE_THRESHOLD + time);
            configuration.getItem(662).setFadeFactor(FADE_THRESHOLD + time);
            configuration.getItem(663).setFadeFactor(FADE_THRESHOLD + time);
            configuration.getItem(656).setFadeFactor(FADE_THRESHOLD + time);
            configuration.getItem(658).setFadeFactor(FADE_THRESHOLD + time);
        }
    }
}
