/*
 * Stand-in for the post-processing library's vignette effect (not served here): it keeps its
 * values and draws nothing.
 */
package com.bitfire.postprocessing.effects;

import com.bitfire.postprocessing.PostProcessorEffect;

public final class Vignette extends PostProcessorEffect {
    private float intensity;
    private float lutIntensity;
    private float saturation;

    public Vignette(int viewportWidth, int viewportHeight, boolean controlSaturation) {
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setLutIntensity(float intensity) {
        lutIntensity = intensity;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }
}
