/*
 * Sweeps a lighthouse beam across its frames and back. It holds on an end frame for 3 seconds,
 * steps through every frame over 1.2 seconds, then holds again, with the direction reversed on
 * every sweep. The starting end is picked at random, and draw places the current frame at item
 * ID's initial position.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

public class Lighthouse extends Animation {

    private boolean isMovingRight;
    private boolean isWaiting;

    private int MAX_FRAME;

    private int currentFrame = 0;

    public Lighthouse() {
        super();

        isWaiting = true;
    }

    @Override
    protected void onCreate() {

        setDuration(3.0F);
        setLooping(true);
        // The random pick decides both the starting frame and, flipped at the first sweep, the
        // first sweep's direction.
        isMovingRight = (generator.generateInteger(2) == 0);
    }

    @Override
    protected void onInitialize() {

        // Index of the last frame, so frames must be loaded by onInitialize.
        MAX_FRAME = frames.size - 1;

        if (isMovingRight) {
            currentFrame = 0;
        }
        else {
            currentFrame = MAX_FRAME;
        }
    }

    @Override
    protected void onLoopAction() {

        if (isWaiting) {
            // The direction flips when a hold ends, so each sweep starts from the frame the
            // previous one ended on.
            isMovingRight = !isMovingRight;
            isWaiting = false;
            setDuration(1.20F);
        }
        else {
            isWaiting = true;
            setDuration(3.0F);
        }
    }

    @Override
    protected void update(float delta)
    {
        if (!isWaiting) {
            if (isMovingRight) {
                // Maps progress onto frame indices, e.g. MAX_FRAME 10 at progress 0.34: this
                // branch gives frame 7 and the other gives 3.
                currentFrame = Math.round((1.0F - getProgress()) * MAX_FRAME);
            } else {
                currentFrame = Math.round(getProgress() * MAX_FRAME);
            }
        }
    }

    @Override
    protected void draw(SmartSpriteBatch sb, FrameBuffer buffer) {

        TextureRegion frame = frames.get(currentFrame);

        // A null frame draws nothing for that frame.
        if (frame != null) {
            sb.draw(frame, configuration.getItem(ID).getInitialX(), configuration.getItem(ID).getInitialY(), frame.getRegionWidth(), frame.getRegionHeight());
        }
    }
}
