/*
 * Stand-in for the post-processing library's radial blur options (not served here).
 */
package com.bitfire.postprocessing.filters;

public final class RadialBlur {
    public enum Quality {
        Low
    }
}
