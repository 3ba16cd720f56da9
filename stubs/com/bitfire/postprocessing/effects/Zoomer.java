/*
 * Stand-in for the post-processing library's zoom blur effect (not served here): it keeps its
 * origin and strength and draws nothing.
 */
package com.bitfire.postprocessing.effects;

import com.bitfire.postprocessing.PostProcessorEffect;
import com.bitfire.postprocessing.filters.RadialBlur;

public final class Zoomer extends PostProcessorEffect {
    private float originX;
    private float originY;
    private float blurStrength;

    public Zoomer(int viewportWidth, int viewportHeight, RadialBlur.Quality quality) {
    }

    public void setOrigin(float x, float y) {
        originX = x;
        originY = y;
    }

    public void setBlurStrength(float strength) {
        blurStrength = strength;
    }
}
