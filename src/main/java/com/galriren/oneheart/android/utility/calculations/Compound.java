/*
 * Packs a base and its first argument into one int: of(3, 2) = 3 | 2<<16 = 131075, and baseOf and
 * argsOf read bits 0–7 and 16–23 back.
 */
package com.galriren.oneheart.android.utility.calculations;

public class Compound {

    public static int of(int base, int... arguments){
        return (arguments != null && arguments.length > 0 ? base|(arguments[0]<<16) : base);
    }
    public static int baseOf(int compound){
        return compound & 0xFF;
    }
    public static int argsOf(int compound){
        return compound >> 16 & 0xFF;
    }
}
