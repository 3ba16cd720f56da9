/*
 * Stand-in for the post-processing library's CRT monitor effect (not served here): it keeps its
 * values and draws nothing.
 */
package com.bitfire.postprocessing.effects;

import com.bitfire.postprocessing.PostProcessorEffect;
import com.bitfire.postprocessing.filters.CrtScreen;

public final class CrtMonitor extends PostProcessorEffect {
    private float colorOffset;
    private float time;

    public CrtMonitor(int fboWidth, int fboHeight, boolean barrelDistortion, boolean performBlur, CrtScreen.RgbMode mode, int effectsSupport) {
    }

    public void setColorOffset(float offset) {
        colorOffset = offset;
    }

    public void setTime(float time) {
        this.time = time;
    }
}
