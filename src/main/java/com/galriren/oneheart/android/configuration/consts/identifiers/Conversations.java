/*
 * Names conversation ids. Ghost has the same value as Animations.Ghost (25), while Ghost2 and
 * Sister continue from Conditions at 75 and 76.
 */
package com.galriren.oneheart.android.configuration.consts.identifiers;

public final class Conversations {
    public static final int Ghost = 25;
    public static final int Ghost2 = 75;
    public static final int Sister = 76;
}
