/*
 * Pulses a red-tinted aura at a fixed spot, fading it in and out on a looping 1.2-second cycle.
 * onCreate reads the position once from configuration item 1101, onLoopAction flips the direction,
 * and draw derives the alpha from the current progress.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

/**
 * Does fancy pulsing red aura around the skull.
 *
 */
public class SkullLight extends Animation {
    //-----Statics----------------------------------------------------------------------------------------------//
    private static final float FADE_THRESHOLD = 0.65f;

    private static final float DURATION = 1.2f;
    //----------------------------------------------------------------------------------------------------------//

    //-----Privates---------------------------------------------------------------------------------------------//
    private boolean isDisappearing = false;

    /**
     * The aura position is cached in onCreate, so later changes to the configuration item do not
     * move it.
     */
    private int X, Y;
    //----------------------------------------------------------------------------------------------------------//

    //-----Constructors-----------------------------------------------------------------------------------------//
    public SkullLight() {
        super();
    }
    //----------------------------------------------------------------------------------------------------------//

    @Override
    protected void onCreate() {
        setDuration(DURATION);
        setLooping(true);

        X = configuration.getItem(1101).getInitialX();
        Y = configuration.getItem(1101).getInitialY();
    }

    @Override
    protected void onLoopAction() {
        // Each call reverses the fade, so one full in-and-out pulse spans two calls.
        isDisappearing = !isDisappearing;
    }


    @Override
    protected void draw(final SmartSpriteBatch batch, final FrameBuffer buffer) {
        float alpha;
        TextureRegion aura;
        if (isDisappearing) {
            // Fades down from FADE_THRESHOLD: at progress 0.4 the alpha is 0.65 * 0.6 = 0.39.
            alpha = FADE_THRESHOLD * (1f - getProgress());
            aura = loader.getLocationObject(1101);

            batch.setColor(Color.RED.r, Color.RED.g, Color.RED.b, alpha);
            batch.draw(
                    aura,
                    X, Y,
                    aura.getRegionWidth(), aura.getRegionHeight());
        } else {
            // Fades up toward FADE_THRESHOLD: at progress 0.4 the alpha is 0.26, and the alpha
            // stays at or below 0.65 while progress is at most 1.
            alpha = FADE_THRESHOLD * getProgress();
            aura = loader.getLocationObject(1101);

            batch.setColor(Color.RED.r, Color.RED.g, Color.RED.b, alpha);
            batch.draw(
                    aura,
                    X, Y,
                    aura.getRegionWidth(), aura.getRegionHeight());
        }
        // Resets the tint so later draws on the batch are not red or translucent.
        batch.setColor(Color.WHITE);
    }
}
