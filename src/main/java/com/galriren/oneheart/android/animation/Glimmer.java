/*
 * Draws its frames only during one loop out of every ten and draws nothing during the other nine.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

public class Glimmer extends Animation {

    private static final float WAIT_LOOPS = 10f;

    private float loop = 0;

    @Override
    protected void onCreate() {
        setLooping(true);
    }

    @Override
    protected void onLoopAction() {
        // Counts 0 through 9 and wraps; since it starts at 0, the very first loop is drawn.
        loop = (loop + 1) % WAIT_LOOPS;
    }

    @Override
    protected void draw(SmartSpriteBatch smartSpriteBatch, FrameBuffer buffer)
    {
        if (loop == 0) {
            drawRegular(smartSpriteBatch);
        }
    }
}
