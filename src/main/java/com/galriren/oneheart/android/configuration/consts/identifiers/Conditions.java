/*
 * Names condition ids as int constants, numbered 63 through 74 in a row after the last Animations
 * value.
 */
package com.galriren.oneheart.android.configuration.consts.identifiers;

public final class Conditions {
    /**
     * Each name reads Location_Part; use the names exactly as they are written.
     */
    public static final int HutSurroundings_Brackets = 63;
    public static final int Wetlands_Hollow = 64;
    public static final int ChurchBasement_Grating = 65;
    public static final int ChurchNave_Digits = 66;
    public static final int ChurchNave_Entrance = 67;
    public static final int ChurchNave_Ghost = 68;
    public static final int Crossroads_Note = 69;
    public static final int Document_Photo = 70;
    public static final int ComputerScreen_OutMask = 71;
    public static final int SokobanSquare_Cube = 72;
    public static final int SokobanCircle_Sphere = 73;
    public static final int SokobanTriangle_Pyramid = 74;
}
