/*
 * Names the animation ids as int constants numbered 1 through 62 with no gaps. AtlasPresence uses
 * the first 24 of them to say which animations have an atlas. The numbering continues in
 * Conditions, which starts at 63.
 */
package com.galriren.oneheart.android.configuration.consts.identifiers;

public final class Animations {
    /**
     * Values 1 to 24, from DoorLight to ClickedHint, are exactly the ones AtlasPresence adds to
     * its animation set.
     */
    public static final int DoorLight = 1;
    public static final int CrateTentacle = 2;
    public static final int Glimmer = 3;
    public static final int MusicBox = 4;
    public static final int Tentacle3 = 5;
    public static final int Camera = 6;
    public static final int Tentacle2 = 7;
    public static final int Lighthouse = 8;
    public static final int Tentacle4 = 9;
    public static final int PipeTentacle = 10;
    public static final int Dot = 11;
    public static final int Tentacle5 = 12;
    public static final int Fire = 13;
    public static final int Bubbles = 14;
    public static final int Tentacle1 = 15;
    public static final int Distortion = 16;
    public static final int Hair = 17;
    public static final int HeartBeat = 18;
    public static final int Hint = 19;
    public static final int Sewer = 20;
    public static final int Lightning = 21;
    public static final int Butterflies = 22;
    public static final int StickTentacle = 23;
    public static final int ClickedHint = 24;
    /**
     * From 25 on, no value is in AtlasPresence's animation set, so hasAnimationAtlas returns false
     * for them. Ghost has the same value, 25, as Conversations.Ghost.
     */
    public static final int Ghost = 25;
    public static final int LongSound = 26;
    public static final int GrilleLight = 27;
    public static final int SunLight = 28;
    public static final int Barrier = 29;
    public static final int SokobanRestart = 30;
    public static final int Clock = 31;
    public static final int DoorOpen = 32;
    public static final int LocationMusic = 33;
    public static final int ComputerDrum = 34;
    public static final int Card = 35;
    public static final int CodeLight = 36;
    public static final int SkullLight = 37;
    public static final int FadeHint = 38;
    public static final int BlinkingLights = 39;
    /**
     * Plain ints rather than an enum, so any int can be passed where an animation id is expected
     * and nothing checks it.
     */
    public static final int TutorialBlur = 40;
    public static final int Speaker = 41;
    public static final int Clouds = 42;
    public static final int HutSmoke = 43;
    public static final int TvGlow = 44;
    public static final int ForceShield = 45;
    public static final int SafeLights = 46;
    public static final int Smile = 47;
    public static final int RedButton = 48;
    public static final int ComputerLightGlow = 49;
    public static final int ComputerOn = 50;
    public static final int HeartSeekerFire = 51;
    public static final int HutLight = 52;
    public static final int Blinking = 53;
    public static final int Candles = 54;
    public static final int Screens = 55;
    public static final int Shadows = 56;
    public static final int ChurchLight = 57;
    public static final int ForceField = 58;
    public static final int Lights = 59;
    public static final int DeckMove = 60;
    public static final int MachineMove = 61;
    /**
     * 62 is the last value; Conditions.HutSurroundings_Brackets carries on the sequence at 63.
     */
    public static final int RedEyes = 62;
}
