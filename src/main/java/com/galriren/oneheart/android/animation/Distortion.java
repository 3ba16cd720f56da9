/*
 * Draws the animation's current frame at its position, stretched to 350 by 220 pixels, and draws
 * nothing while frames is null.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

public class Distortion extends Animation
{
        @Override
        protected void draw(SmartSpriteBatch batch, FrameBuffer buffer)
        {
                if (frames != null)
                {
                        TextureRegion frame = frames.get(frameIndex);

                        batch.draw(frame, getPositionX(), getPositionY(), 350f, 220f);
                }
        }
}
