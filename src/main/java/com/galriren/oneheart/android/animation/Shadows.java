/*
 * Moves two copies of the same shadow image up and down along sine waves, each with its own base
 * position, amplitude and period. update advances and wraps each shadow's time, and draw turns
 * that time into a vertical offset. The shared size comes from an Item built in onInitialize,
 * which must run before draw.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

/**
 * Slowly swings two shadows, each with its own amplitude and period.
 *
 */
public class Shadows extends Animation {
    //-----Privates---------------------------------------------------------------------------------------------//
    private final int[] xs = {
            66,
            1334,
    };

    private final int[] ys = {
            -107,
            -91,
    };

    private final int[] amplitudes = {
            95,
            50};

    private final float[] durations = {
            7f,
            3.5f,
    };

    private final float[] times = {
            0f,
            0f,
    };

    private Item shadow;
    //----------------------------------------------------------------------------------------------------------//

    //-----Constructors-----------------------------------------------------------------------------------------//
    public Shadows() {
        super();
    }

    //----------------------------------------------------------------------------------------------------------//

    @Override
    protected void onCreate() {
        setLooping(true);
    }

    @Override
    protected void onInitialize() {
        shadow = new Item(game).setDescription(configuration.getItem(971));
    }

    @Override
    protected void update(final float delta) {
        for (int i = 0; i != times.length; ++i) {
            times[i] += delta;
            if (times[i] > durations[i]) {
                // Wrapping by the period keeps the time small and the sine phase continuous, since
                // the sine repeats every full period.
                times[i] = times[i] % durations[i];
            }
        }
    }

    @Override
    protected void draw(final SmartSpriteBatch batch, final FrameBuffer buffer) {
        for (int i = 0; i != times.length; ++i) {
            // The offset is the amplitude times the sine of the period fraction: shadow 0 at 1.75
            // of 7 seconds gives sin(π/2), so dy = 95 and y = -107 + 95 = -12.
            int dy = (int) (amplitudes[i] * Math.sin((times[i] / durations[i]) * 2f * Math.PI));
            batch.draw(loader.getLocationObject(971), xs[i], ys[i] + dy, shadow.getWidth(), shadow.getHeight());
        }

    }


}
