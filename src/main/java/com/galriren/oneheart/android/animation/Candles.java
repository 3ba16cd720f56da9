/*
 * Flickers eight candle lights. Each candle owns an Info timer whose alpha ramps between a random
 * floor and 1 over a random half-period, and the ramp flips direction each time the timer wraps.
 * update advances the timers, and draw paints texture 431 at coordinate pair i of item 431 for
 * candle i, with that alpha scaled by the candle item's fade factor.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

public class Candles extends Animation
{
        class Info
        {
                float duration;
                float threshold;
                float alpha;

                float DURATION;

                boolean isFading = false;
        }

        private static final float MIN_TIME = 0.5f;
        private static final float MAX_TIME = 1.2f;

        private static final float THRESHOLD = 0.6f;

        /**
         * Index i pairs with candle_info[i] and with coordinate pair i of item 431 in draw.
         */
        private final int[] CANDLES =
        {
                        428, 425, 427, 422,
                        423, 419, 421, 418
        };

        private final Info[] candle_info;

        private TextureRegion lightTex;

        public Candles()
        {
                candle_info = new Info[8];
        }

        @Override
        protected void onCreate()
        {
                for (int i = 0; i != candle_info.length; i++)
                {
                        candle_info[i] = new Info();
                        // For a generated 0.5, DURATION is 0.5 + 0.7 * 0.5 = 0.85 s and threshold
                        // is 0.6 + 0.4 * 0.5 = 0.8.
                        candle_info[i].DURATION = MIN_TIME + (MAX_TIME - MIN_TIME)
                                * generator.generateFloat();
                        candle_info[i].threshold = THRESHOLD + (1f - THRESHOLD)
                                * generator.generateFloat();
                }

                setLooping(true);
        }

        @Override
        protected void onInitialize()
        {
                lightTex = loader.getLocationObject(431);
        }

        @Override
        protected void update(float delta)
        {
                for (Info info : candle_info)
                {
                        info.duration += delta;

                        if (info.duration > info.DURATION)
                        {
                                // The modulo keeps the overshoot rather than dropping it, and the
                                // direction flips once per wrap.
                                info.duration %= info.DURATION;
                                info.isFading = !info.isFading;
                        }

                        // The two ramps mirror each other: with threshold 0.8, halfway through
                        // gives 0.9 in either direction, and they meet at 1 and at threshold where
                        // the direction flips.
                        if (info.isFading)
                                info.alpha = 1f - (info.duration / info.DURATION)
                                        * (1f - info.threshold);
                        else
                                info.alpha = info.threshold + (info.duration / info.DURATION)
                                        * (1f - info.threshold);
                }
        }

        @Override
        protected void draw(SmartSpriteBatch batch, FrameBuffer buffer)
        {
                // Copied so each candle can reuse the RGB with its own alpha, and so the colour
                // can be restored after the loop.
                Color color = batch.getColor().cpy();

                for (int i = 0; i != candle_info.length; i++)
                {
                        float alpha;

                        // A factor of exactly 1 makes visibility follow whether the location holds
                        // the candle item; any other factor scales the flicker instead.
                        if (configuration.getItem(CANDLES[i]).getFadeFactor() == 1f)
                        {
                                if (location.hasItem(CANDLES[i]))
                                        alpha = candle_info[i].alpha;
                                else
                                        alpha = 0f;
                        }
                        else
                        {
                                alpha = configuration.getItem(CANDLES[i])
                                        .getFadeFactor()
                                        * candle_info[i].alpha;
                        }

                        batch.setColor(color.r, color.g, color.b, alpha);

                        batch.draw(lightTex, configuration.getItem(431).getX(i),
                                configuration.getItem(431).getY(i), lightTex.getRegionWidth(),
                                lightTex.getRegionHeight());
                }

                batch.setColor(color);
        }
}
