/*
 * Centres this animation on the hint item of the current location, plays sound 1728, and then
 * draws its frames the usual way.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.IntArray;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

public class ClickedHint extends Animation
{
        @Override
        protected void onInitialize()
        {
                IntArray items = location.getItems();
                int length = items.size;

                for (int i = 0; i != length; i++)
                {
                        int ID = items.get(i);

                        // Each hint item found repositions the animation and adds the sound again,
                        // so with several hint items the last one in list order decides the
                        // position.
                        if (configuration.getItem(ID).isHint())
                        {
                                // Centring example: an item at (400, 300) with a 100 by 60
                                // animation gives the position (350, 270).
                                int x = configuration.getItem(ID).getInitialX()
                                        - getW() / 2;
                                int y = configuration.getItem(ID).getInitialY()
                                        - getH() / 2;

                                setPosition(x, y);

                                sounds.add(1728, Priority.Medium);
                        }
                }
        }

        @Override
        protected void draw(SmartSpriteBatch batch, FrameBuffer buffer)
        {
                drawRegular(batch);
        }
}
