/*
 * Stand-in for the post-processing library's shader loader (not served here): the pass-through
 * stand-in loads no shaders, so only the base path is kept.
 */
package com.bitfire.utils;

public final class ShaderLoader {
    public static String BasePath = "";
}
