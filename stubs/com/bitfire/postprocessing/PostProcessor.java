/*
 * Stand-in for the post-processing library's PostProcessor, which is not served here. It is a
 * pass-through: capture() sends drawing into an offscreen buffer, and render() draws that buffer
 * unchanged to the screen or into another buffer. The effects added to it draw nothing.
 */
package com.bitfire.postprocessing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Array;

public final class PostProcessor {
    private final Array<PostProcessorEffect> effects = new Array<>();
    private final boolean useAlphaChannel;
    private FrameBuffer captured;
    private SpriteBatch batch;
    private boolean capturing;

    public PostProcessor(boolean useDepth, boolean useAlphaChannel, boolean use32Bits) {
        this.useAlphaChannel = useAlphaChannel;
    }

    public void addEffect(PostProcessorEffect effect) {
        effects.add(effect);
    }

    public void capture() {
        int width = Gdx.graphics.getBackBufferWidth();
        int height = Gdx.graphics.getBackBufferHeight();
        if (captured == null || captured.getWidth() != width || captured.getHeight() != height) {
            dispose();
            captured = new FrameBuffer(useAlphaChannel ? Pixmap.Format.RGBA8888 : Pixmap.Format.RGB888, width, height, false);
            batch = new SpriteBatch(1);
            batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
        }
        if (!capturing) {
            captured.begin();
            capturing = true;
        }
    }

    public void captureEnd() {
        if (capturing) {
            captured.end();
            capturing = false;
        }
    }

    /** Draws the captured picture to the screen. */
    public void render() {
        render(null);
    }

    /** Draws the captured picture into the destination buffer, or to the screen when it is null. */
    public void render(FrameBuffer destination) {
        captureEnd();
        if (captured == null)
            return;
        if (destination != null)
            destination.begin();
        Texture texture = captured.getColorBufferTexture();
        batch.begin();
        batch.disableBlending();
        // Frame buffer textures are stored upside down.
        batch.draw(texture, 0, 0, texture.getWidth(), texture.getHeight(), 0, 0, texture.getWidth(), texture.getHeight(), false, true);
        batch.end();
        if (destination != null)
            destination.end();
    }

    public void rebind() {
    }

    public void dispose() {
        if (captured != null) {
            captureEnd();
            captured.dispose();
            batch.dispose();
            captured = null;
        }
    }
}
