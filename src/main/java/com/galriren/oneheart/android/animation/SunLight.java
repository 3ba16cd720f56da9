/*
 * Fades three copies of one light image between full and 20 percent strength on a looping
 * 20-second cycle. update writes the fade factor into the light Item according to the current
 * direction, and onLoopAction flips that direction. draw uses the factor as the alpha for all
 * three copies at the item's positions 0, 1 and 2.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

/**
 * Makes the sun light slowly fade in and out.
 *
 */
public class SunLight extends Animation {
    //-----Statics----------------------------------------------------------------------------------------------//
    private static final float FADE_THRESHOLD = 0.2f;
    //----------------------------------------------------------------------------------------------------------//

    //-----Privates---------------------------------------------------------------------------------------------//
    private Item light;
    private TextureRegion region;
    /**
     * The size and region are read once in onInitialize, which must run before draw.
     */
    private int W, H;

    /**
     * Starts true, so the first cycle dims from full strength.
     */
    private boolean isDisappearing = true;
    //----------------------------------------------------------------------------------------------------------//

    //-----Constructors-----------------------------------------------------------------------------------------//
    public SunLight() {
        super();
    }

    //----------------------------------------------------------------------------------------------------------//

    @Override
    protected void onCreate() {
        setLooping(true);
        setDuration(20);
    }

    @Override
    protected void onInitialize() {
        light = new Item(game).setDescription(configuration.getItem(440));
        W = light.getWidth();
        H = light.getHeight();

        region = loader.getLocationObject(440);
    }

    @Override
    protected void onLoopAction() {
        isDisappearing = !isDisappearing;
    }

    @Override
    protected void update(final float delta) {
        if (isDisappearing) {
            // Both branches scale progress by 0.8, so at progress 0.5 the factor is 1 - 0.4 = 0.6
            // when dimming and 0.2 + 0.4 = 0.6 when brightening; dimming ends at 0.2, which is
            // where brightening starts.
            float parameter = (1f - FADE_THRESHOLD) * getProgress();
            light.setFadeFactor(1f - parameter);
        } else {
            float parameter = (1f - FADE_THRESHOLD) * getProgress();
            light.setFadeFactor(FADE_THRESHOLD + parameter);
        }
    }

    @Override
    protected void draw(final SmartSpriteBatch batch, final FrameBuffer buffer) {
        batch.setColor(1f, 1f, 1f, light.getFadeFactor());
        batch.draw(region, light.getX(0), light.getY(0), W, H);
        batch.draw(region, light.getX(1), light.getY(1), W, H);
        batch.draw(region, light.getX(2), light.getY(2), W, H);

        // Resets the batch color after the translucent draws.
        batch.setColor(Color.WHITE);
    }
}
