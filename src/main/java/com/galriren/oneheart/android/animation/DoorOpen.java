/*
 * Opens a two-part door over 2.3 s. update eases the field items 441 and 450 apart, and draw crops
 * door parts 121 and 452 so that each shrinks as the doors slide. The offset field carries the
 * last value computed in update over to draw. Sound 1817 starts at create and is released at
 * finish.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.configuration.data.ItemDescription;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

public class DoorOpen extends Animation
{
        private TextureRegion region;

        private int INITIAL_L_FIELD_X;
        private int INITIAL_R_FIELD_X;

        private int PART_HEIGHT;

        private int L_PART_WIDTH;
        private int R_PART_WIDTH;

        private int offset;

        @Override
        protected void onCreate()
        {
                setDuration(2.3f);

                sounds.add(1817, Priority.Medium);

                showMode = ItemDescription.ShowMode.Far;

                L_PART_WIDTH = configuration.getItem(121).getWidth();
                R_PART_WIDTH = configuration.getItem(452).getWidth();
                PART_HEIGHT = configuration.getItem(121).getHeight();

                INITIAL_L_FIELD_X = configuration.getItem(441)
                        .getInitialX();
                INITIAL_R_FIELD_X = configuration.getItem(450)
                        .getInitialX();
        }

        @Override
        protected void update(float delta)
        {
                // Ease-in curve: 1 - sin((1 - p) * π/2) is 0 at the start and 1 at the end, and
                // rises slowly at first; at p 0.5 it is 0.293, so a 200-pixel part gives an offset
                // of 58.
                offset = (int) ((-Math.sin((1f - getProgress()) * Math.PI / 2f) + 1.0) * L_PART_WIDTH);

                configuration.getItem(450).setInitialX(INITIAL_R_FIELD_X
                        + offset);

                // offset is overwritten here, so draw sees the value scaled by R_PART_WIDTH.
                offset = (int) ((-Math.sin((1f - getProgress()) * Math.PI / 2f) + 1.0) * R_PART_WIDTH);

                configuration.getItem(441).setInitialX(INITIAL_L_FIELD_X
                        - offset);
        }

        @Override
        protected void draw(SmartSpriteBatch batch, FrameBuffer buffer)
        {
                // One region object is kept and repointed each frame instead of allocating a new
                // one; the left part loses offset pixels from its left side and stays at item
                // 121's x.
                if (region == null)
                        region = new TextureRegion(loader.getLocationObject(121),
                                offset, 0, L_PART_WIDTH - offset, PART_HEIGHT);
                else
                        region.setRegion(loader.getLocationObject(121),
                                offset, 0, L_PART_WIDTH - offset, PART_HEIGHT);

                batch.draw(region, configuration.getItem(121)
                        .getInitialX(), configuration.getItem(121)
                        .getInitialY(), region.getRegionWidth(), region.getRegionHeight());

                // region is non-null by this point, so this repoints the same object at the right
                // part, cropped on its right and drawn shifted right by offset.
                if (region == null)
                        region = new TextureRegion(loader.getLocationObject(452),
                                0, 0, R_PART_WIDTH - offset, PART_HEIGHT);
                else
                        region.setRegion(loader.getLocationObject(452),
                                0, 0, R_PART_WIDTH - offset, PART_HEIGHT);

                batch.draw(region, configuration.getItem(452)
                        .getInitialX()
                        + offset, configuration.getItem(452)
                        .getInitialY(), region.getRegionWidth(), region.getRegionHeight());
        }

        @Override
        protected void onFinish()
        {
                sounds.removeSoundReference(1817);
        }
}
