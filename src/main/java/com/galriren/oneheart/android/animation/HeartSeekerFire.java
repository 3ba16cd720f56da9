/*
 * Draws two candle sprites, each with a fire particle effect above it, into a framebuffer of its
 * own. It then draws that buffer across the screen, and the buffer's alpha drops to 0 over the
 * last quarter of a 6 second run. The candles are placed around x=800 using the width passed to
 * setExtraData, which onInitialize reads. onStart resets both fires and adds a further animation
 * to the location. When not playing, the last rendered buffer is redrawn, dimmed by the
 * zoom-inventory lightness.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Array;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.utility.calculations.Compound;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.buffers.BufferType;

public class HeartSeekerFire extends Animation {

    private static final int FIRE_Y = 334;
    private static final int CANDLE_Y = 644;

    private static final float DURATION = 6.0F;

    private static final int L_FIRE_X_OFFSET = 22;
    private static final int R_FIRE_X_OFFSET = 20;

    private ParticleEffect bonfire;
    private ParticleEffectPool effectPool;
    /**
     * Unordered array with room for two entries: index 0 is the left fire and index 1 the right.
     */
    private final Array<ParticleEffectPool.PooledEffect> effects = new Array<ParticleEffectPool.PooledEffect>(false, 2);

    private FrameBuffer localBuffer;
    private TextureRegion region;

    private int lCandleX;
    private int rCandleX;

    /**
     * Width between the candle centres, set only by setExtraData; left at 0, both candles centre
     * on 800.
     */
    private int INITIALIZATION_WIDTH;

    private TextureRegion lCandle;
    private TextureRegion rCandle;

    private float alpha;

    public HeartSeekerFire() {
        super();

        alpha = 1.0F;
    }

    @Override
    protected void onCreate() {

        setDuration(DURATION);

        localBuffer = buffers.obtainBuffer(BufferType.BUFFER_4);

        bonfire = new ParticleEffect();
        bonfire.load(Gdx.files.internal("Miscellaneous/FireEmitter"), Gdx.files.internal("Miscellaneous"));
        // Pool with initial capacity 1 and a maximum of 2; both effects are taken here and kept
        // until onFinalize.
        effectPool = new ParticleEffectPool(bonfire, 1, 2);
        ParticleEffectPool.PooledEffect effect = effectPool.obtain();
        effects.add(effect);
        effect = effectPool.obtain();
        effects.add(effect);
    }

    @Override
    protected void onInitialize() {

        lCandle = loader.getPermanent(1629);
        rCandle = loader.getPermanent(1630);

        // Each candle is centred on 800 ∓ width/2, e.g. width 400 and a 60-pixel candle give
        // lCandleX 570 and rCandleX 970.
        lCandleX = 800 - INITIALIZATION_WIDTH / 2 - lCandle.getRegionWidth() / 2;
        rCandleX = 800 + INITIALIZATION_WIDTH / 2 - rCandle.getRegionWidth() / 2;

        int lFireX = lCandleX + L_FIRE_X_OFFSET;
        // Fires sit 22 and 20 pixels right of their candle's left edge, e.g. x 592 and 990 for the
        // example above.
        int rFireX = rCandleX + R_FIRE_X_OFFSET;

        effects.get(0).setPosition(lFireX, FIRE_Y);
        effects.get(1).setPosition(rFireX, FIRE_Y);
    }

    @Override
    public void onStart() {
        effects.get(0).reset();
        effects.get(1).reset();
        alpha = 1.0F;
        location.addAnimation(pool.createAnimation(Compound.of(26, 1582)));
    }

    @Override
    public void setExtraData(Object data) {
        // Anything but a non-null Integer fails here, with a ClassCastException or a
        // NullPointerException.
        INITIALIZATION_WIDTH = (Integer) data;
    }

    @Override
    protected void onPause() {
    }

    @Override
    protected void onResume() {
    }

    @Override
    protected void update(float delta) {

        // Fade out over the last part of the animation
        if (getProgress() > 0.76f) {
            // 4.1666665 is 1/(1−0.76), so alpha falls from 1 at progress 0.76 to 0 at 1; progress
            // 0.88 gives 0.5.
            alpha = 4.1666665F * (1.0F - getProgress());
        }

        for (int i = effects.size - 1; i >= 0; i--) {
            effects.get(i).update(delta);
        }
    }

    @Override
    protected void draw(SmartSpriteBatch sb, FrameBuffer buffer) {
        if (isPlaying()) {

            // The caller's batch and buffer are ended before localBuffer is bound and restarted in
            // reverse order afterwards, so the caller gets its batch back begun and bound as
            // before.
            sb.end();

            if (buffer != null) {
                buffer.end();
            }

            localBuffer.begin();
            sb.begin();

            // Clearing stops the fire trails of earlier frames from piling up in the buffer.
            Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

            for (int i = effects.size - 1; i >= 0; i--) {
                effects.get(i).draw(sb);
            }

            sb.draw(lCandle, lCandleX, CANDLE_Y, lCandle.getRegionWidth(), lCandle.getRegionHeight());
            sb.draw(rCandle, rCandleX, CANDLE_Y, rCandle.getRegionWidth(), rCandle.getRegionHeight());

            sb.end();

            localBuffer.end();

            if (buffer != null) {
                buffer.begin();
            }

            sb.begin();

            if (region == null) {
                // Built once over 1741×979 and flipped vertically, because framebuffer textures
                // are stored bottom-up.
                region = new TextureRegion(localBuffer.getColorBufferTexture(), 0, 0, 1741, 979);
                region.flip(false, true);
            }

            sb.setColor(1f, 1f, 1f, alpha);
            sb.draw(region, 0, 0, 1741, 979);
            // Restores the tint so later draws on the shared batch are not faded.
            sb.setColor(Color.WHITE);
        }
        else {

            // No new render happens here; the buffer keeps its last frame and is shown with the
            // focus lightness as brightness.
            float brightness = focus.getLightnessLevel(FocusType.ZoomInventory);
            sb.setColor(brightness, brightness, brightness, alpha);

            if (region == null) {
                region = new TextureRegion(localBuffer.getColorBufferTexture(), 0, 0, 1741, 979);
                region.flip(false, true);
            }

            sb.draw(region, 0, 0, 1741, 979);
            sb.setColor(Color.WHITE);
        }
    }

    @Override
    protected void onFinalize() {
        // Each effect goes back to the pool and is then disposed; the template effect is disposed
        // last.
        for (ParticleEffectPool.PooledEffect effect : effects) {
            effectPool.free(effect);
            effect.dispose();
        }
        bonfire.dispose();
    }
}
