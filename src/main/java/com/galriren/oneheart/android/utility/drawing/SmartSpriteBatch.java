/*
 * Converts y positions given on a downward axis to libGDX's upward one against a height of 979
 * before delegating to SpriteBatch. Most rotated and scaled variants pivot on the sprite's centre.
 */
package com.galriren.oneheart.android.utility.drawing;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * SpriteBatch that takes positions with the y axis pointing down, measured against the native screen height.
 */
public class SmartSpriteBatch extends SpriteBatch {

    public SmartSpriteBatch(int size) {
        super(size);
    }

    @Override
    public void draw(Texture texture, float x, float y, float width, float height) {
        // y names the top edge: y 0 and height 100 give a bottom-left corner at 879, so the
        // sprite's top touches 979.
        super.draw(texture, x, 979f - y - height, width, height);
    }

    public void draw(Texture texture, float x, float y, float width, float height, float rotation) {
        // Pivots on the centre at scale 1. The texture source rectangle starts at texel 0,0 and
        // spans width by height, truncated to int, with no flipping.
        super.draw(texture, x, 979f - y - height, width / 2, height / 2, width, height, 1, 1, rotation, 0, 0, (int) width, (int) height, false, false);
    }

    public void draw(Texture texture, float x, float y, float width, float height, float rotation, float scale) {
        super.draw(texture, x, 979f - y - height, width / 2, height / 2, width, height, scale, scale, rotation, 0, 0, (int) width, (int) height, false, false);
    }

    @Override
    public void draw(TextureRegion region, float x, float y, float width, float height) {
        super.draw(region, x, 979f - y - height, width, height);
    }

    public void draw(TextureRegion region, float x, float y, float width, float height, float rotation) {
        super.draw(region, x, 979f - y - height, width / 2, height / 2, width, height, 1, 1, rotation);
    }

    public void draw(TextureRegion region, float x, float y, float width, float height, float rotation, float scale) {
        super.draw(region, x, 979f - y - height, width / 2, height / 2, width, height, scale, scale, rotation);
    }

    public void draw(TextureRegion region, float x, float y, float width, float height, float rotation, float originX, float originY) {
        // Unlike the other variants, height is not subtracted, so y marks the bottom edge on the
        // downward axis, and the pivot is the caller's origin.
        super.draw(region, x, 979f - y, originX, originY, width, height, 1, 1, rotation);
    }

    public void drawAndFlipYAxis(TextureRegion region, float x, float y, float width, float height) {
        // Passes coordinates through unchanged, on libGDX's upward y axis.
        super.draw(region, x, y, width, height);
    }
}
