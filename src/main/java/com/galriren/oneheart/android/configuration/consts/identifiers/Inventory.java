/*
 * Names inventory item ids as int constants. The first entries reuse values already given in Hints
 * (80 to 132) and Conditions (69) under the same names. The entries from Batteryx1 on take new
 * values in a row, 134 through 224. Because the values are shared, an id from Hints or Conditions
 * can also be used as an inventory id, and changing one of them means changing the matching
 * constant too.
 */
package com.galriren.oneheart.android.configuration.consts.identifiers;

public final class Inventory {
    /**
     * Matches Hints.Blood. Crossroads_Note (69) below matches Conditions.Crossroads_Note.
     */
    public static final int Blood = 80;
    public static final int Crossroads_Note = 69;
    public static final int HutSurroundings_Axe = 86;
    public static final int Chest_Bone = 103;
    public static final int MiddleBone = 104;
    public static final int Tombstone_Bone = 105;
    public static final int MiddleRightBone = 106;
    public static final int RightLeftBone = 107;
    public static final int MiddleLeftBone = 108;
    public static final int CityDoor_Cube = 110;
    public static final int Roof_Twine = 111;
    public static final int Labyrinth_Heart = 119;
    public static final int Memory_Syringe = 123;
    /**
     * Out of number order, but it matches Hints.CityUp_Pipe1 (93).
     */
    public static final int CityUp_Pipe1 = 93;
    public static final int SacrificialStone_Stone = 125;
    public static final int AidKit_Blood = 132;
    public static final int ChurchTower_Liver = 115;
    /**
     * The first value that is not already used by another identifier class. Values go up by one
     * from here.
     */
    public static final int Batteryx1 = 134;
    public static final int Batteryx2 = 135;
    public static final int Bear_Stone = 136;
    public static final int Bears_Scissors = 137;
    public static final int Blood2Rose = 138;
    public static final int BloodRose = 139;
    public static final int BloodSyringe = 140;
    public static final int Bottle1Spider = 141;
    public static final int Bottle1x1 = 142;
    public static final int Bottle1x2 = 143;
    public static final int Bottle1x3 = 144;
    public static final int Bottle2x1 = 145;
    public static final int Bottle2x2 = 146;
    public static final int Bottle2x3 = 147;
    public static final int Bottle2x4 = 148;
    public static final int Bottle3Diamond = 149;
    public static final int Bottle3Flowers = 150;
    public static final int Bottle3x1 = 151;
    public static final int Bottle3x2 = 152;
    public static final int Bottle3x3 = 153;
    public static final int Bottle3x4 = 154;
    public static final int Bridge_Scissors = 155;
    public static final int BulbsPuzzle_Key = 156;
    public static final int Candle = 157;
    public static final int Church_Ladder = 158;
    public static final int ChurchWall_Sphere = 159;
    public static final int City_Rope = 160;
    public static final int CompleteBone = 161;
    public static final int Corridor_Bone = 162;
    public static final int Crossroads_Cd = 163;
    public static final int DissectingRoom_Foot = 164;
    public static final int FishDead = 165;
    public static final int FishFresh = 166;
    public static final int FishingRod = 167;
    public static final int FishingRodWorm = 168;
    public static final int FlowersDiamond = 169;
    public static final int Forest_Stone = 170;
    public static final int GasCanisterCable = 171;
    public static final int Hatch_ButterflyNet = 172;
    public static final int Hatch_Church = 173;
    public static final int HillsChurch_Flowers = 174;
    public static final int HoleBook_Key = 175;
    public static final int HookWorm = 176;
    public static final int Hut_Bottle1 = 177;
    public static final int Hut_Bottle2 = 178;
    public static final int Hut_Bottle3 = 179;
    public static final int Hut_Oil = 180;
    public static final int HutSurroundings_Lamp = 181;
    public static final int HutSurroundings_Stone = 182;
    public static final int HutView_Bridge = 183;
    public static final int Key = 184;
    public static final int Laboratory_Hammer = 185;
    public static final int LampLight = 186;
    public static final int LampOil = 187;
    public static final int Mockup_Barrel = 188;
    public static final int Mockup_Hook = 189;
    public static final int Mockup_Knife = 190;
    public static final int Office_Card = 191;
    public static final int Ornament_Diamond = 192;
    public static final int Paper_Tweezers = 193;
    public static final int RazorBlade_Razor = 194;
    public static final int Rockx1 = 195;
    public static final int Rockx2 = 196;
    public static final int Rockx3 = 197;
    public static final int RodTwine = 198;
    public static final int Rose = 199;
    public static final int SafePuzzle_Cable = 200;
    /**
     * 201 is also one of the literals in AtlasPresence's objects set, so hasObjectAtlas(201)
     * returns true.
     */
    public static final int Screens_Radio = 201;
    public static final int Screens_Torch = 202;
    public static final int SkullSign_Pyramid = 203;
    /**
     * 204 is also in AtlasPresence's objectsSupport set, so hasObjectSupportAtlas(204) returns
     * true.
     */
    public static final int SmallMagazine_GasCanister = 204;
    public static final int SpiderWeb_Spider = 205;
    public static final int Statue_BlueStone = 206;
    public static final int Statue_ColorStone = 207;
    public static final int Statue_GreenStone = 208;
    public static final int Statue_RedStone = 209;
    public static final int Stick = 210;
    public static final int Stickx2 = 211;
    public static final int Stickx3 = 212;
    public static final int Stickx4 = 213;
    public static final int Toolbox_Screwdriver = 214;
    public static final int Tower_CdBroken = 215;
    public static final int TwineHook = 216;
    public static final int TwineHookWorm = 217;
    public static final int WaterDiamond = 218;
    public static final int Well_Brain = 219;
    public static final int Wetlands_Butterfly = 220;
    public static final int Wetlands_RodStick = 221;
    public static final int Wetlands_Stone = 222;
    public static final int Worm = 223;
    /**
     * 224 is the highest value in all the identifier classes shown here.
     */
    public static final int Corridor_ComputerMap = 224;
}
