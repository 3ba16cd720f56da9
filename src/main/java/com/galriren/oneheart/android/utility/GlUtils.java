/*
 * Clears a rectangle of the current render target through a scissor box: either alpha alone, set
 * to opaque, or the full color and depth.
 */
package com.galriren.oneheart.android.utility;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

public final class GlUtils {
  public static void clearAlpha(final int x, final int y, final int width, final int height) {
    Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
    // This turns a top-left y into GL's bottom-left origin with a fixed height of 979; for
    // example, y = 100 and height = 200 give 979 - 100 - 200 = 679.
    Gdx.gl.glScissor(x, 979 - y - height, width, height);
    Gdx.gl20.glColorMask(false, false, false, true);
    Gdx.gl20.glClearColor(0, 0, 0, 1);
    Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
    // The write mask is restored and the clear color is reset to transparent black, so later
    // clears write every channel.
    Gdx.gl20.glColorMask(true, true, true, true);
    Gdx.gl20.glClearColor(0, 0, 0, 0);
    Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
  }
  
  public static void clearBackground(final int x, final int y, final int width, final int height) {
    Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
    Gdx.gl.glScissor(x, 979 - y - height, width, height);
    // This uses whatever clear color is current.
    Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
    Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
  }
}
