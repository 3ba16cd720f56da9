/*
 * Drifts four clouds rightward across a strip 1574 pixels wide, each at its own pace, and wraps
 * them back near zero. update moves a cloud one pixel each time its accumulated time passes its
 * step. draw paints only the wrapped copy of any cloud that overhangs the right end.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

public class Clouds extends Animation
{
    private final int[] CLOUD_IDS =
            {
                    925, 930, 928, 931
            };

    /**
     * Seconds per one-pixel step; 0.05 means 20 pixels per second.
     */
    private final float[] CLOUD_TIMES =
            {
                    0.02f, 0.03f, 0.035f, 0.05f
            };

    private final float[] times = new float[CLOUD_TIMES.length];

    @Override
    protected void onCreate()
    {
        setLooping(true);
    }

    @Override
    protected void update(float delta)
    {
        for (int i = 0; i != times.length; i++)
        {
            times[i] += delta;

            if (times[i] > CLOUD_TIMES[i])
            {
                int x = configuration.getItem(CLOUD_IDS[i]).getInitialX();

                // Past 1574 the x wraps near zero, so 1575 becomes 1.
                x = x > 1574 ? x % 1574 : x + 1;

                configuration.getItem(CLOUD_IDS[i]).setInitialX(x);

                // Subtracting the step keeps the leftover time; at most one pixel moves per
                // update.
                times[i] -= CLOUD_TIMES[i];
            }
        }
    }

    @Override
    protected void draw(SmartSpriteBatch batch, FrameBuffer buffer)
    {
        for (int ID : CLOUD_IDS)
        {
            int distance;

            if (configuration.getItem(ID).getInitialX() + configuration.getItem(ID).getWidth()
                    > 1574)
            {
                // For x 1500 and width 200 the copy is drawn at -74, so the overhang shows at the
                // left edge.
                distance = 1574 - configuration.getItem(ID).getInitialX();

                batch.draw(loader.getLocationObject(ID), -distance,
                        configuration.getItem(ID).getInitialY(),
                        loader.getLocationObject(ID).getRegionWidth(),
                        loader.getLocationObject(ID).getRegionHeight());
            }
        }
    }
}
