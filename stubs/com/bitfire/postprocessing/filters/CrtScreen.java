/*
 * Stand-in for the post-processing library's CRT filter options (not served here).
 */
package com.bitfire.postprocessing.filters;

public final class CrtScreen {
    public enum RgbMode {
        ChromaticAberrations
    }

    /** Effects a CRT monitor supports, combined as bit flags through v. */
    public enum Effect {
        Tint(1), Scanlines(2);

        public final int v;

        Effect(int value) {
            v = value;
        }
    }
}
