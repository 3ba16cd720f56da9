/*
 * Stand-in for the post-processing library's effect base class (not served here): an effect only
 * keeps whether it is enabled and the values set on it; it draws nothing.
 */
package com.bitfire.postprocessing;

public abstract class PostProcessorEffect {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void dispose() {
    }
}
