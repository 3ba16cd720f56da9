/*
 * Names hint ids as int constants, numbered 80 through 133 in a row. Values 77 to 79 are not used
 * in any of the identifier classes here. Several of these values appear again, under the same
 * names, in Inventory.
 */
package com.galriren.oneheart.android.configuration.consts.identifiers;

public final class Hints {
    /**
     * Inventory.Blood has this same value, 80, so one int serves under both names.
     */
    public static final int Blood = 80;
    public static final int Tower_Cd = 81;
    public static final int Tower_BlackStone = 82;
    public static final int Computer_Hole = 83;
    public static final int Ornament_DiamondCover = 84;
    public static final int HatchPuzzle_Horse = 85;
    public static final int HutSurroundings_Axe = 86;
    public static final int Hut_Kettle = 87;
    public static final int Statue_RockBottom = 88;
    public static final int Statue_RockMiddle = 89;
    public static final int Statue_RockTop = 90;
    public static final int Cemetery_Deck = 91;
    public static final int HillsLighthouse_Stick = 92;
    public static final int CityUp_Pipe1 = 93;
    public static final int ChurchDoor_1_Reload = 94;
    public static final int Mockup_Chain2 = 95;
    public static final int Mockup_ButtonLeft = 96;
    public static final int Mockup_ButtonRight = 97;
    public static final int ChurchNave_Fabric2 = 98;
    public static final int Intercom_LightYellow = 99;
    public static final int Robot_Battery1 = 100;
    public static final int Robot_Battery2 = 101;
    public static final int SkullSign_Nose = 102;
    /**
     * Values 103 to 108 for the bones are repeated one for one in Inventory.
     */
    public static final int Chest_Bone = 103;
    public static final int MiddleBone = 104;
    public static final int Tombstone_Bone = 105;
    public static final int MiddleRightBone = 106;
    public static final int RightLeftBone = 107;
    public static final int MiddleLeftBone = 108;
    public static final int SoundCode_Button1 = 109;
    /**
     * CityDoor_Cube (110) and Roof_Twine (111) also appear in Inventory with the same values.
     */
    public static final int CityDoor_Cube = 110;
    public static final int Roof_Twine = 111;
    public static final int Roof_Arrows = 112;
    public static final int ChurchWall_RedSphere = 113;
    public static final int ChurchTower_Cover = 114;
    public static final int ChurchTower_Liver = 115;
    public static final int Jungle_Stick = 116;
    public static final int Timer_Restart = 117;
    public static final int Labyrinth_Exit = 118;
    public static final int Labyrinth_Heart = 119;
    public static final int ComputerScreen_Out = 120;
    public static final int Hallway_LeftPart = 121;
    public static final int Memory_Heart = 122;
    public static final int Memory_Syringe = 123;
    public static final int LightTunnel_Light = 124;
    public static final int SacrificialStone_Stone = 125;
    public static final int SacrificialStone_Out = 126;
    public static final int RazorBlade_Laser = 127;
    public static final int RazorBlade_20 = 128;
    public static final int ElectricityPuzzle_VoltageIndicator = 129;
    public static final int LaboratoryPanel_Out = 130;
    public static final int LaboratoryPanel_Card = 131;
    public static final int AidKit_Blood = 132;
    /**
     * 133 is the last hint value; Inventory's own new values start right after it, at 134.
     */
    public static final int BulbsPuzzle_Button1 = 133;
}
