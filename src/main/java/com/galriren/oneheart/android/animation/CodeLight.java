/*
 * Blinks item 854 by ramping its fade factor from 0.6 down to 0 over one 0.6 s loop, then back up
 * over the next, flipping direction at each loop boundary.
 */
package com.galriren.oneheart.android.animation;

import com.galriren.oneheart.android.animation.control.Animation;

public class CodeLight extends Animation
{
    private static final float DURATION = 0.6f;
    private static final float FADE_THRESHOLD = 0.6f;

    private boolean isDisappearing = true;

    @Override
    protected void onCreate()
    {
        setDuration(DURATION);
        setLooping(true);
    }

    @Override
    protected void onLoopAction()
    {
        isDisappearing = !isDisappearing;
    }

    @Override
    protected void update(float delta)
    {
        // At progress 0.5 the ramp value is 0.3 in either direction.
        float alpha = FADE_THRESHOLD * getProgress();

        if (isDisappearing)
            configuration.getItem(854).setFadeFactor(FADE_THRESHOLD - alpha);
        else
            configuration.getItem(854).setFadeFactor(alpha);
    }
}
