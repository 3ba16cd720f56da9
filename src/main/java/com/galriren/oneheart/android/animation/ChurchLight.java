/*
 * Pulses the fade factor of item 235 from 0.6 up to 1 and back every 2 s, looping; at progress
 * 0.5, sin(π/2) = 1 gives full alpha.
 */
package com.galriren.oneheart.android.animation;

import com.galriren.oneheart.android.animation.control.Animation;

public class ChurchLight extends Animation
{
        private static final float MIN_ALPHA = 0.6f;

        @Override
        protected void onCreate()
        {
                setDuration(2.0f);
                setLooping(true);
        }

        @Override
        protected void update(float delta)
        {
                float alpha = MIN_ALPHA + (1f - MIN_ALPHA) * (float) Math.sin(getProgress() * Math.PI);
                configuration.getItem(235).setFadeFactor(alpha);
        }
}
