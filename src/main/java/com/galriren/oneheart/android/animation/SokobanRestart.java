/*
 * Pulses two green-tinted copies of one light image on a looping one-second cycle, at positions
 * supplied through setExtraData. onLoopAction flips between fading in and fading out, and draw
 * derives one shared alpha from progress, so both marks blink in step.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.model.structures.Quartet;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

/**
 * Does two blinking green marks in the Sokoban game.
 *
 */
public class SokobanRestart extends Animation {
    //-----Statics----------------------------------------------------------------------------------------------//
    private static final float FADE_THRESHOLD = 0.6f,
            FADE_THRESHOLD_MIN = 0.2f;
    private static final float DURATION = 1f;
    //----------------------------------------------------------------------------------------------------------//

    //-----Privates---------------------------------------------------------------------------------------------//
    private boolean isDisappearing = false;
    /**
     * These stay 0 until setExtraData receives a Quartet, so until then both marks draw at the
     * origin.
     */
    private int X1, X2, Y1, Y2;
    //----------------------------------------------------------------------------------------------------------//

    //-----Constructors-----------------------------------------------------------------------------------------//
    public SokobanRestart() {
        super();
    }

    //----------------------------------------------------------------------------------------------------------//

    @Override
    protected void onCreate() {
        setDuration(DURATION);

        setLooping(true);
    }

    @Override
    protected void onLoopAction() {
        isDisappearing = !isDisappearing;
    }

    @Override
    protected void draw(final SmartSpriteBatch batch, final FrameBuffer buffer) {
        float alpha;
        TextureRegion light = loader.getLocationObject(262);
        if (isDisappearing) {
            alpha = FADE_THRESHOLD * (1f - getProgress());
        } else {
            alpha = FADE_THRESHOLD * getProgress();
        }
        // Adds a floor so that alpha runs from 0.2 to 0.8 for progress between 0 and 1; progress
        // 0.25 while fading in gives 0.6 * 0.25 + 0.2 = 0.35.
        alpha += FADE_THRESHOLD_MIN;
        batch.setColor(Color.GREEN.r, Color.GREEN.g, Color.GREEN.b, alpha);
        batch.draw(
                light,
                X1, Y1,
                light.getRegionWidth(), light.getRegionHeight());
        batch.draw(
                light,
                X2, Y2,
                light.getRegionWidth(), light.getRegionHeight());

        // Resets the tint so later batch draws are not green.
        batch.setColor(Color.WHITE);
    }

    @Override
    public void setExtraData(final Object object) {
        // Anything other than a Quartet is ignored. Each of its four values must be an Integer, or
        // the cast throws ClassCastException; value1 and value2 are the first mark's x and y, and
        // value3 and value4 are the second mark's.
        if (object instanceof Quartet) {
            X1 = (Integer) ((Quartet) object).value1;
            Y1 = (Integer) ((Quartet) object).value2;

            X2 = (Integer) ((Quartet) object).value3;
            Y2 = (Integer) ((Quartet) object).value4;
        }
    }
}
