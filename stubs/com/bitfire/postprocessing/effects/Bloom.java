/*
 * Stand-in for the post-processing library's bloom effect (not served here): it keeps its
 * intensities and draws nothing.
 */
package com.bitfire.postprocessing.effects;

import com.bitfire.postprocessing.PostProcessorEffect;

public final class Bloom extends PostProcessorEffect {
    private float baseIntensity = 1f;
    private float bloomIntensity = 1f;

    public Bloom(int fboWidth, int fboHeight) {
    }

    public float getBaseIntensity() {
        return baseIntensity;
    }

    public void setBaseIntesity(float intensity) {
        baseIntensity = intensity;
    }

    public float getBloomIntensity() {
        return bloomIntensity;
    }

    public void setBloomIntesity(float intensity) {
        bloomIntensity = intensity;
    }
}
