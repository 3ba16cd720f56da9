/*
 * Runs a looping smoke particle effect and renders it each frame into a framebuffer of its own.
 * The buffer's texture is then drawn at full size onto the caller's batch. onStart pre-steps the
 * effect so the smoke is already under way when first shown, and update advances it by the frame
 * delta.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.buffers.BufferType;

public class HutSmoke extends Animation {

    private static final float MICRO_UPDATE = 0.15F;
    private static final int SMOKE_X = 404;
    private static final int SMOKE_Y = 169;

    /**
     * Number of 0.15 second steps run in onStart, taken from the first emitter's minimum duration
     * in milliseconds.
     */
    private int INITIAL_LOOPS;

    private FrameBuffer localBuffer;
    private TextureRegion smoke;
    private ParticleEffect effect;

    @Override
    protected void onCreate() {

        setLooping(true);

        localBuffer = buffers.obtainBuffer(BufferType.BUFFER_1);

        effect = new ParticleEffect();
        effect.load(Gdx.files.internal("Miscellaneous/SmokeEmitter"), Gdx.files.internal("Miscellaneous"));
        // Effect coordinates are in the local buffer's space, which is drawn at 0,0 afterwards.
        effect.setPosition(SMOKE_X, 810);
        effect.setFlip(false, false);
        effect.start();

        // Number of pre-simulation steps needed to fill the emitter's initial duration
        INITIAL_LOOPS = Math.round((((ParticleEmitter)effect.getEmitters().get(0)).getDuration().getLowMin()/1000.0F)/MICRO_UPDATE);
    }

    @Override
    protected void onStart() {

        // e.g. a 3000 ms duration gives 3 / 0.15 = 20 steps; 0 runs none.
        for (int i = 0; i != INITIAL_LOOPS; i++) {
            effect.update(MICRO_UPDATE);
        }
    }

    @Override
    protected void draw(SmartSpriteBatch sb, FrameBuffer buffer)
    {
        // The caller's batch and buffer must end before localBuffer is bound; both are restarted
        // afterwards, in reverse order.
        sb.end();

        if (buffer != null) {
            buffer.end();
        }

        localBuffer.begin();

        // Clears only color, so the smoke from earlier frames is gone before this one is drawn.
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        sb.begin();

        effect.draw(sb);

        sb.end();

        localBuffer.end();

        if (buffer != null) {
            buffer.begin();
        }

        sb.begin();

        Texture smokeTexture = localBuffer.getColorBufferTexture();

        if (smoke == null) {
            // Created once and flipped because framebuffer textures are stored bottom-up; later
            // frames only point the region at the buffer's current texture.
            smoke = new TextureRegion(smokeTexture, 0, 0, smokeTexture.getWidth(), smokeTexture.getHeight());
            smoke.flip(false, true);
        }
        else {
            smoke.setTexture(smokeTexture);
        }

        sb.draw(smoke, 0, 0, smoke.getRegionWidth(), smoke.getRegionHeight());
    }

    @Override
    protected void update(float delta) {
        effect.update(delta);
    }

    @Override
    protected void onFinalize()
    {
        effect.dispose();
    }
}
