/*
 * Declares named int constants and nothing else: no methods, no instance state and no order of
 * calls to respect. A top-level set of values is followed by many nested final classes, and each
 * nested class holds its own set, read by qualified name such as Items.Safe.Heart for 273. The
 * same simple name recurs across groups with different values, so Items.Out is 225, Items.Safe.Out
 * is 275 and Items.Intercom.Out is 498; only the group keeps them apart. Each field is a static
 * final int set from a literal, so it is a compile-time constant that can serve as a switch case
 * label and is copied into the class files of code that reads it. In many groups the values do not
 * follow the order or the digits in the names, so ids cannot in general be derived from one
 * another by adding an offset.
 */
package com.galriren.oneheart.android.configuration.consts.identifiers;

/**
 * Nested classes reach their values through static access alone, so none of the groups needs an
 * instance of Items or of itself. Because every value here is inlined where it is used, changing a
 * number takes effect only after every class that reads it is recompiled. A switch that names two
 * of these constants with equal values will not compile.
 */
public final class Items {

    /**
     * The top-level values run from 2 (this field) up to 228 (Bottle2Rose) with gaps between them.
     * The same low band is shared with single fields of nested groups, for example AidKit.Blood at
     * 132 and Robot.Battery1 at 100.
     */
    public static final int CrateTentacle = 2;

    public static final int Glimmer = 3;

    public static final int MusicBox = 4;

    public static final int Camera = 6;

    public static final int Lighthouse = 8;

    public static final int PipeTentacle = 10;

    public static final int Fire = 13;

    public static final int Sewer = 20;

    public static final int Lightning = 21;

    /**
     * Declaration order here says nothing about value order: Hint (19) is declared after Lightning
     * (21), and ClickedHint (24) comes before StickTentacle (23). Hint and ClickedHint are
     * separate numbers, so a test for one never matches the other. Hut.Hint (964), Jungle.Hint
     * (645) and HillsLighthouse.Hint (476) are further distinct values.
     */
    public static final int Hint = 19;

    public static final int ClickedHint = 24;

    public static final int StickTentacle = 23;

    /**
     * MiddleBone, MiddleRightBone, RightLeftBone and MiddleLeftBone take 104, 106, 107 and 108.
     * The 105 between them is Tombstone.Bone, and 103 just below is Chest.Bone. CompleteBone sits
     * far off at 161, so the bone constants cannot be walked as one numeric range.
     */
    public static final int MiddleBone = 104;

    public static final int MiddleRightBone = 106;

    public static final int RightLeftBone = 107;

    public static final int MiddleLeftBone = 108;

    public static final int CompleteBone = 161;

    /**
     * Blood is declared in several groups with different values: 80 here, 132 in AidKit, 365 in
     * ChurchTower and 398 in HutSurroundings. Code placed inside one of those nested classes that
     * writes plain Blood gets that class's own field, because the innermost declaration shadows
     * this one.
     */
    public static final int Blood = 80;

    public static final int BloodSyringe = 140;

    public static final int BloodRose = 139;

    /**
     * Bottle2x1 to Bottle2x4 run 145 to 148, and Bottle3x1 to Bottle3x4 run 151 to 154. Inside
     * each run the value rises by one per step, so Bottle3x1 + 2 = 153 = Bottle3x3. The runs do
     * not join: Bottle2x4 + 1 is 149 (Bottle3Diamond), Bottle3x1 − 1 is 150 (Bottle3Flowers), and
     * Bottle2Rose is apart at 228.
     */
    public static final int Bottle1Spider = 141;

    public static final int Bottle1x2 = 143;

    public static final int Bottle2x1 = 145;

    public static final int Bottle2x2 = 146;

    public static final int Bottle2x3 = 147;

    public static final int Bottle2x4 = 148;

    public static final int Bottle3Diamond = 149;

    public static final int Bottle3x1 = 151;

    public static final int Bottle3x2 = 152;

    public static final int Bottle3x3 = 153;

    public static final int Bottle3x4 = 154;

    public static final int Bottle2Rose = 228;

    public static final int WaterDiamond = 218;

    public static final int Candle = 157;

    public static final int Bottle3Flowers = 150;

    public static final int FishFresh = 166;

    /**
     * FishFresh, FishingRod and FishingRodWorm are consecutive at 166 to 168. The other hook and
     * twine values (HookWorm 176, RodTwine 198, TwineHook 216, TwineHookWorm 217) are scattered,
     * so a test for any of them must name each constant.
     */
    public static final int FishingRod = 167;

    public static final int FishingRodWorm = 168;

    /**
     * Batteryx1 and Batteryx2 are 134 and 135 here. The Radio group's fields with the same names
     * are 1041 and 1040, in the opposite order, and Robot's Battery1 and Battery2 are 100 and 101,
     * so the three pairs cannot be swapped for one another.
     */
    public static final int Batteryx1 = 134;

    public static final int Batteryx2 = 135;

    public static final int GasCanisterCable = 171;

    public static final int HookWorm = 176;

    public static final int Key = 184;

    public static final int LampLight = 186;

    public static final int LampOil = 187;

    /**
     * Rockx1 to Rockx3 take 195 to 197, and Stick to Stickx4 take 210 to 213. Inside these runs a
     * count maps to an id by offset: Rockx1 + (n − 1) for n = 2 gives 196 = Rockx2. One step past
     * a run lands on another field: Rockx1 + 3 = 198 is RodTwine, and Stick + 4 = 214 is
     * Toolbox.Screwdriver.
     */
    public static final int Rockx1 = 195;

    public static final int Rockx2 = 196;

    public static final int Rockx3 = 197;

    public static final int RodTwine = 198;

    public static final int Rose = 199;

    public static final int Stick = 210;

    public static final int Stickx2 = 211;

    public static final int Stickx3 = 212;

    public static final int Stickx4 = 213;

    public static final int TwineHook = 216;

    public static final int TwineHookWorm = 217;

    public static final int Worm = 223;

    /**
     * Out, Back and ExitGame take 225 to 227 at top level. MainMenu declares its own Back (309)
     * and ExitGame (310), and TitleScreen has Exit at 330. The group a name is read from therefore
     * decides which value is compared.
     */
    public static final int Out = 225;

    public static final int Back = 226;

    public static final int ExitGame = 227;

    /**
     * OutMask, Rag, Cover and Out use 1200 to 1203, and Robot.Cover continues that run at 1204.
     * Blood, however, is back in the low band at 132, so a check for values between 1200 and 1203
     * does not cover AidKit.Blood.
     */
    public final class AidKit {

        public static final int OutMask = 1201;

        public static final int Rag = 1200;

        public static final int Cover = 1202;

        public static final int Out = 1203;

        public static final int Blood = 132;
    }

    /**
     * Rod1 to Rod4 count down from 373 to 370, so the nth rod is Rod1 − (n − 1); n = 3 gives 371 =
     * Rod3. Adding instead of subtracting lands elsewhere: Rod1 + 1 = 374 is Heart. The group
     * fills 369 to 376 in total.
     */
    public final class ChestNiche {

        public static final int Out = 376;

        public static final int Chest = 369;

        public static final int Rod1 = 373;

        public static final int Rod2 = 372;

        public static final int Rod3 = 371;

        public static final int Rod4 = 370;

        public static final int IMissYou = 375;

        public static final int Heart = 374;
    }

    /**
     * A field may share its enclosing class's simple name, and Items.Tombstone.Tombstone reads
     * 368. Cemetery.Tombstone (417) and ChurchInside.Tombstone (751) are different numbers. Bone
     * here is 105, separate from Chest.Bone 103, Safe.Bone 267 and Corridor.Bone 162.
     */
    public final class Tombstone {

        public static final int Bone = 105;

        public static final int Tombstone = 368;

        public static final int Out = 367;
    }

    public final class Robot {

        public static final int Battery1 = 100;

        public static final int Battery2 = 101;

        public static final int Cover = 1204;
    }

    /**
     * The twelve fields fill 265 through 276 with no gaps, but declaration order is not value
     * order. CoverOpen (269) is declared before Sacrifice (268), and Side (276) before Out (275).
     * Liver, Brain and Foot here are distinct from ChurchTower.Liver 115, Well.Brain 219 and
     * DissectingRoom.Foot 164.
     */
    public final class Safe {

        public static final int Tresury = 265;

        public static final int Liver = 266;

        public static final int Bone = 267;

        public static final int CoverOpen = 269;

        public static final int Sacrifice = 268;

        public static final int Brain = 270;

        public static final int Foot = 271;

        public static final int Container = 272;

        public static final int Heart = 273;

        public static final int Cover = 274;

        public static final int Side = 276;

        public static final int Out = 275;
    }

    /**
     * Button1 is 513, while Button2 to Button9 fall between 501 and 509 in swapped pairs: Button3
     * 501, Button2 502, Button5 503, Button4 504, Button7 505, Button6 506, Button9 507, Button8
     * 509, with Heart at 508. No offset from Button1 yields the others; Button1 + 1 = 514 is
     * ElectricityPuzzle.Green. Mapping a pressed digit to its id therefore needs a table or a
     * switch over all nine fields.
     */
    public final class Intercom {

        public static final int LightRed = 499;

        public static final int LightGreen = 500;

        /**
         * LightYellow sits at 99, far from LightRed (499) and LightGreen (500), so the three light
         * values are not one block.
         */
        public static final int LightYellow = 99;

        public static final int Button3 = 501;

        public static final int Button2 = 502;

        public static final int Button5 = 503;

        public static final int Button4 = 504;

        public static final int Button7 = 505;

        public static final int Button6 = 506;

        public static final int Button9 = 507;

        public static final int Heart = 508;

        public static final int Button8 = 509;

        public static final int Mask = 510;

        public static final int ComputerCode = 511;

        public static final int HeartPlace = 512;

        public static final int Button1 = 513;

        public static final int Out = 498;

    }

    /**
     * Screwdriver (214) directly follows the top-level Stickx4 (213), and
     * ElectricityPuzzle.UsedScrewdriver is the separate value 536.
     */
    public final class Toolbox {

        public static final int Screwdriver = 214;

        public static final int Cover = 908;
    }

    /**
     * LightTunnel and EndTunnel hold one field each. LightTunnel.Light (124) differs from the
     * Light fields of Church (235), Hallway (440) and ChurchWall (1111).
     */
    public final class LightTunnel {

        public static final int Light = 124;
    }

    public final class EndTunnel {

        public static final int Door = 497;
    }

    /**
     * Apart from VoltageIndicator at 129, the thirty-one fields fill 514 to 544 without gaps. The
     * grid fields follow no single rule. Only Fourth1 to Fourth4 are consecutive (526 to 529), so
     * Fourth1 + 3 = 529 = Fourth4. First2 to First4 count down from 525 to 523, but First1 jumps
     * to 537. Second1 is 530, while Second2 to Second4 are 534, 533 and 535. First1 + 1 = 538 is
     * Screw1, not another grid cell.
     */
    public final class ElectricityPuzzle {

        public static final int First2 = 525;

        public static final int First3 = 524;

        public static final int First4 = 523;

        public static final int Fourth1 = 526;

        public static final int Fourth2 = 527;

        public static final int Fourth3 = 528;

        public static final int Fourth4 = 529;

        public static final int Second1 = 530;

        public static final int Teal = 515;

        public static final int Green = 514;

        public static final int Blue = 522;

        public static final int Red = 517;

        public static final int First1 = 537;

        /**
         * Third1 to Third4 are 518, 516, 521 and 519. They interleave with the colour fields Red
         * (517), Out (520) and Blue (522), so no pair of Third cells is adjacent.
         */
        public static final int Third2 = 516;

        public static final int Third1 = 518;

        public static final int Third4 = 519;

        public static final int Cover = 542;

        public static final int Out = 520;

        public static final int Third3 = 521;

        public static final int OutMask = 531;

        /**
         * Screw1 to Screw4 are 538, 541, 540 and 543. The gaps between them hold Yellow (539) and
         * Cover (542) of this same group, so the screw ids interleave with other fields.
         */
        public static final int Screw1 = 538;

        public static final int Screw2 = 541;

        public static final int Screw3 = 540;

        public static final int Screw4 = 543;

        public static final int Second2 = 534;

        public static final int Second3 = 533;

        public static final int Second4 = 535;

        public static final int VoltageIndicator = 129;

        public static final int Yellow = 539;

        public static final int Cable = 544;

        public static final int Pointer = 532;

        public static final int UsedScrewdriver = 536;
    }

    /**
     * Hour, Minute and Second are 248, 251 and 250, with MirrorAfter at 249 between them and Clock
     * at 253. MusicBox1 (256) is higher than MusicBox2 (254), and both differ from the top-level
     * MusicBox (4). ButterflyNet (172) and Church (173) lie in the low band.
     */
    public final class Hatch {

        public static final int Mirror = 258;

        public static final int ButterflyNet = 172;

        public static final int Church = 173;

        public static final int Speaker = 246;

        public static final int Hour = 248;

        public static final int Minute = 251;

        public static final int Second = 250;

        public static final int MirrorAfter = 249;

        public static final int Clock = 253;

        public static final int Dancer = 252;

        public static final int MusicBox2 = 254;

        public static final int GlassBroken = 255;

        public static final int MusicBox1 = 256;

        public static final int AidKit = 257;

        public static final int NetPlace = 247;

        public static final int Out = 245;
    }

    /**
     * Stairs_1 and Stairs_2 both declare TorchPlace, SecretPlace and Out. In Stairs_1 they are
     * 920, 919 and 921; in Stairs_2 they are 918, 916 and 915. The two groups together fill 914 to
     * 922 (Stairs_2 takes 914 to 918, Stairs_1 takes 919 to 922), so the group must be named
     * whenever one of these is compared.
     */
    public final class Stairs_1 {

        public static final int TorchPlace = 920;

        public static final int SecretPlace = 919;

        public static final int Out = 921;

        public static final int Darkness = 922;
    }

    public final class Stairs_2 {

        public static final int Entrance = 914;

        public static final int SecretPlace = 916;

        public static final int TorchPlace = 918;

        public static final int UpView = 917;

        public static final int Out = 915;
    }

    /**
     * Nineteen fields fill 395 to 413 without gaps; the other four (Brackets 63, Axe 86, Lamp 181,
     * Stone 182) use the low band. SpiderWeb, SpiderWeb1, SpiderWeb2 and SpiderWeb3 are 405, 408,
     * 412 and 411, neither contiguous nor ordered by suffix. The separate nested class SpiderWeb
     * is a different thing: its Web field is 261.
     */
    public final class HutSurroundings {

        public static final int Blood = 398;

        public static final int Stone = 182;

        public static final int Heart = 402;

        public static final int Trees = 403;

        public static final int BridgeOut = 404;

        public static final int Lamp = 181;

        public static final int Spider = 397;

        public static final int Water = 399;

        public static final int Engine = 396;

        public static final int Door = 400;

        public static final int AidKit = 395;

        public static final int Brackets = 63;

        public static final int SpiderWeb = 405;

        public static final int Axe = 86;

        public static final int BrokenAxe = 406;

        public static final int ButterflyRight = 407;

        public static final int Cocoon = 409;

        public static final int CrateHole = 410;

        public static final int SpiderWeb1 = 408;

        public static final int Stump = 413;

        public static final int Crate = 401;

        public static final int SpiderWeb2 = 412;

        public static final int SpiderWeb3 = 411;
    }

    /**
     * Crate1 to Crate5 are 979, 980, 983, 984 and 973, so Crate5 sits below Crate1, and Crate1 + 2
     * = 981 is Bears. Crack1, Crack3, Crack4 and Crack5 are 956, 957, 986 and 987. Five fields
     * (Kettle 87, Bottle1 to Bottle3, Oil 180) lie in the low band; the rest fall between 955 and
     * 990.
     */
    public final class Hut {

        public static final int Tv = 959;

        public static final int RazorBoard = 965;

        public static final int HeartCover = 967;

        public static final int Cover = 966;

        public static final int Furnace = 968;

        public static final int FurnaceOpen = 969;

        public static final int FlapLight = 970;

        public static final int Shadow = 971;

        public static final int Flap = 972;

        public static final int Crate5 = 973;

        public static final int BrokenPipe = 974;

        public static final int Antlers = 975;

        public static final int Heart = 976;

        public static final int Pipe = 977;

        public static final int Crate1 = 979;

        public static final int Crate2 = 980;

        public static final int Bears = 981;

        public static final int Door = 982;

        public static final int Crate3 = 983;

        public static final int Crate4 = 984;

        public static final int BrokenFlap = 985;

        public static final int FurnaceFlap = 988;

        public static final int Raven = 989;

        public static final int Machinery = 990;

        public static final int Magazine = 963;

        public static final int Hint = 964;

        public static final int Button = 962;

        public static final int Ladder = 961;

        public static final int AxeBroken = 960;

        public static final int Glow = 958;

        public static final int Crack1 = 956;

        public static final int Crack3 = 957;

        public static final int Crack4 = 986;

        public static final int Crack5 = 987;

        public static final int Oil = 180;

        public static final int Kettle = 87;

        /**
         * Bottle1 to Bottle3 are consecutive (177 to 179), so Bottle1 + (n − 1) gives the nth for
         * n from 1 to 3. One step further, 180, is Oil. These share names only with the top-level
         * Bottle constants, which start at 141.
         */
        public static final int Bottle1 = 177;

        public static final int Bottle2 = 178;

        public static final int Bottle3 = 179;

        public static final int CoverBehind = 978;

        public static final int Speaker = 955;
    }

    /**
     * Apart from Bridge at 183, the fields fill 936 to 949 without gaps. HutView.Stickx2 is 942,
     * not the top-level Stickx2 211; the two share a name only.
     */
    public final class HutView {

        public static final int WaterPass = 943;

        public static final int Stone = 944;

        public static final int Crate = 945;

        public static final int SmallStone = 947;

        public static final int Out = 946;

        public static final int Heart = 941;

        public static final int HeartCover = 940;

        public static final int Pipes = 939;

        public static final int BridgePlace = 938;

        public static final int Forest = 937;

        public static final int HutSurroundingsCircle = 949;

        public static final int HutEntrance = 936;

        public static final int SewerSystem = 948;

        public static final int Bridge = 183;

        public static final int Stickx2 = 942;
    }

    /**
     * MainMenu holds 309 to 312, just below TitleScreen's 313 to 332. Its Back and ExitGame must
     * not be confused with the top-level Back 226 and ExitGame 227.
     */
    public final class MainMenu {

        public static final int ExitGame = 310;

        public static final int Back = 309;

        public static final int Voice = 311;

        public static final int Music = 312;
    }

    /**
     * The nine fields fill 691 to 699. BookCasex1, BookCasex2 and BookCasex3 are 694, 695 and 693.
     * The fields Paper, HoleBook, ScriptBook and ComicBook share names with nested classes of
     * Items but are plain ints here: Items.Library.HoleBook is 699, while Items.HoleBook names a
     * class.
     */
    public final class Library {

        public static final int Paper = 691;

        public static final int ScriptBook = 692;

        public static final int BookCasex1 = 694;

        public static final int Out = 697;

        public static final int HoleBook = 699;

        public static final int BookCasex3 = 693;

        public static final int BookCasex2 = 695;

        public static final int ComicBook = 696;

        public static final int Heart = 698;
    }

    /**
     * Apart from Stone at 170, the fields fill 1131 to 1142. BrokenCratex1 to BrokenCratex4 are
     * 1139, 1141, 1142 and 1140, so x4 falls between x1 and x2. Grassx2 (1137) sits one below
     * Grass (1138).
     */
    public final class Forest {

        public static final int Grassx2 = 1137;

        public static final int Stone = 170;

        public static final int Wood = 1135;

        public static final int Bird = 1131;

        public static final int Crate = 1133;

        public static final int Water = 1134;

        public static final int Speaker = 1136;

        public static final int Grass = 1138;

        public static final int Hut = 1132;

        public static final int BrokenCratex1 = 1139;

        public static final int BrokenCratex2 = 1141;

        public static final int BrokenCratex3 = 1142;

        public static final int BrokenCratex4 = 1140;

    }

    /**
     * Apart from Flowers at 174, the eleven fields fill 1120 to 1130 without gaps.
     * HillsChurch.Heart (1124) is the highest of the many fields named Heart in this file.
     */
    public final class HillsChurch {

        public static final int Stick = 1128;

        public static final int Out = 1129;

        public static final int City = 1130;

        public static final int Cemetery = 1125;

        public static final int Cross = 1127;

        public static final int Church = 1123;

        public static final int Heart = 1124;

        public static final int HeartCover = 1126;

        public static final int Crosses = 1120;

        public static final int Statue = 1121;

        public static final int Rake = 1122;

        public static final int Flowers = 174;

    }

    /**
     * Each icon field and its plain counterpart differ by no fixed amount. Head 599 and HeadIcon
     * 600 differ by 1, Map 611 and MapIcon 598 by 13, and Bear 608 and BearIcon 612 by 4. Pairing
     * a piece with its icon therefore needs an explicit table. Cable (200) stands apart in the low
     * band.
     */
    public final class SafePuzzle {

        public static final int MapIcon = 598;

        public static final int HeadIcon = 600;

        public static final int Flag = 601;

        public static final int Heart = 602;

        public static final int Out = 605;

        public static final int FishIcon = 604;

        public static final int FlagIcon = 603;

        public static final int Head = 599;

        public static final int HeartDiamond = 613;

        public static final int BearIcon = 612;

        public static final int Fish = 610;

        public static final int Map = 611;

        public static final int HeartDiamondIcon = 609;

        public static final int Bear = 608;

        public static final int BoxOpen = 607;

        public static final int Screw = 606;

        public static final int ScrewIcon = 614;

        public static final int Cable = 200;

    }

    /**
     * Image1 to Image7 are 630, 631, 628, 629, 625, 626 and 624: runs of two that step downward.
     * So Image1 + 2 = 632 is CardPlace, not Image3. Out (130) and Card (131) sit together in the
     * low band, away from the rest of the group.
     */
    public final class LaboratoryPanel {

        public static final int OutMask = 619;

        public static final int Cover = 615;

        public static final int RedLight = 620;

        public static final int SmallDot = 622;

        public static final int Image3 = 628;

        public static final int GreenLight = 623;

        public static final int CardPlace = 632;

        public static final int Image2 = 631;

        public static final int Image1 = 630;

        public static final int Image6 = 626;

        public static final int Image5 = 625;

        public static final int Image4 = 629;

        public static final int Image7 = 624;

        public static final int Indicator = 621;

        public static final int CardCover = 616;

        public static final int CardMask = 618;

        public static final int Description = 617;

        public static final int Out = 130;

        public static final int Card = 131;

        public static final int Dot = 627;
    }

    /**
     * BlueStone, ColorStone, GreenStone and RedStone run 206 to 209, but the hole fields with
     * matching colour names are BlueHole 639, GreenHole 634 and RedHole 637. No constant
     * difference links a stone to its hole. RockBottom, RockMiddle and RockTop count up 88 to 90.
     * Tower's RedStone, BlueStone and GreenStone are separate values (672, 651, 689).
     */
    public final class Statue {

        public static final int Statue = 640;

        public static final int BlueHole = 639;

        public static final int ColorGlow = 638;

        public static final int Out = 633;

        public static final int RedHole = 637;

        public static final int GreenHole = 634;

        public static final int DeepColorStone = 635;

        public static final int ColorLiquid = 636;

        public static final int RockTop = 90;

        public static final int RockMiddle = 89;

        public static final int RockBottom = 88;

        public static final int GreenStone = 208;

        public static final int ColorStone = 207;

        public static final int BlueStone = 206;

        public static final int RedStone = 209;
    }

    /**
     * Grass1 to Grass4 are 647, 642, 643 and 644, so only Grass2 to Grass4 rise by one. Stick
     * (116) lies far from the rest of the group and from HillsChurch.Stick (1128).
     */
    public final class Jungle {

        public static final int Stick = 116;

        public static final int Doll = 648;

        public static final int Grass3 = 643;

        public static final int Grass2 = 642;

        public static final int Ground = 646;

        public static final int Grass1 = 647;

        public static final int Grass4 = 644;

        public static final int Cuts = 641;

        public static final int Hint = 645;

        public static final int Out = 649;
    }

    /**
     * Cover (114) and Liver (115) sit together in the low band, apart from Door, Camera, Blood and
     * Out at 363 to 366. This Liver is not Safe.Liver (266).
     */
    public final class ChurchTower {

        public static final int Camera = 364;

        public static final int Door = 363;

        public static final int Liver = 115;

        public static final int Blood = 365;

        public static final int Cover = 114;

        public static final int Out = 366;
    }

    /**
     * Forty fields fill 651 to 690 with no gap; Cd (81), BlackStone (82) and CdBroken (215) lie in
     * the low band. The ordinal fields and their stones share no offset: FirstStone − First is 682
     * − 659 = 23, but SecondStone − Second is 677 − 664 = 13. Each First…Fifth field has to be
     * paired with its …Stone field one by one.
     */
    public final class Tower {

        public static final int Computer = 673;

        public static final int RedLine = 684;

        public static final int GreenLine = 671;

        public static final int BlueLine = 674;

        public static final int Machine = 654;

        /**
         * Barrier1 and Barrier2 (680, 681) and Barrier3 and Barrier4 (662, 663) come in adjacent
         * pairs. Barrier5 (656) and Barrier6 (658) do not, because Barrier5 + 1 = 657 is Out1.
         */
        public static final int Barrier1 = 680;

        public static final int Barrier2 = 681;

        public static final int Barrier4 = 663;

        public static final int Out1 = 657;

        public static final int Barrier3 = 662;

        public static final int Barrier5 = 656;

        public static final int Barrier6 = 658;

        public static final int Remains = 675;

        public static final int FourthStone = 676;

        public static final int SecondStone = 677;

        public static final int Background = 679;

        public static final int GroundMask = 678;

        public static final int FirstStone = 682;

        public static final int HeartStone = 666;

        public static final int ThirdStone = 665;

        public static final int RedStone = 672;

        public static final int BlueStone = 651;

        public static final int GreenStone = 689;

        /**
         * Tower.Cd is 81 and Crossroads.Cd is 163, so the shared name does not mean a shared
         * value. CdBroken (215) is a third number.
         */
        public static final int CdBroken = 215;

        public static final int Cd = 81;

        public static final int BlackStone = 82;

        public static final int CdPlace = 686;

        public static final int MachineStone = 655;

        public static final int Hammer = 683;

        public static final int Heart = 690;

        public static final int DotSign = 668;

        public static final int HeartSign = 667;

        public static final int Ornament = 670;

        public static final int First = 659;

        public static final int Fourth = 652;

        public static final int Fifth = 669;

        public static final int Second = 664;

        public static final int HammerSign = 688;

        public static final int Third = 660;

        public static final int XSign = 661;

        public static final int Out2 = 653;

        public static final int CrossSign = 687;

        public static final int FifthStone = 685;
    }

    /**
     * Note.Out (650) sits one below the Tower block that starts at 651. Crossroads.Note is the
     * separate value 69.
     */
    public final class Note {

        public static final int Out = 650;
    }

    /**
     * Sixteen fields fill 700 to 715 without gaps. Inside Items the simple name Map means this
     * class, so any code placed there that needs java.util.Map must write that name in full.
     * Inventory.Map is the separate value 726.
     */
    public final class Map {

        public static final int City = 711;

        public static final int Wall = 704;

        public static final int Skull = 705;

        public static final int HutInside = 712;

        public static final int Tower = 706;

        public static final int Hut = 710;

        public static final int Jungle = 702;

        public static final int Crossroads = 713;

        public static final int Forest = 708;

        public static final int ChurchInside = 703;

        public static final int Church = 714;

        public static final int Crosses = 701;

        public static final int Hatch = 700;

        public static final int Wetlands = 715;

        public static final int Sheep = 707;

        public static final int Hills = 709;

    }

    /**
     * Out, Screens, Machine and Cables take 716 to 719. Scissors appears in three groups with
     * different values: 155 here, 137 in Bears and 1076 in SmallMagazine.
     */
    public final class Bridge {

        public static final int Out = 716;

        public static final int Machine = 718;

        public static final int Scissors = 155;

        public static final int Screens = 717;

        public static final int Cables = 719;
    }

    /**
     * The eighteen fields fill 720 to 737. HintLeft, HintMiddle and HintRight are 732, 722 and
     * 723, so only the middle and right hints are adjacent. Each Light and Black pair differs by a
     * different amount: AchievementsBlack − AchievementsLight is 9, NavigatorBlack −
     * NavigatorLight is −2.
     */
    public final class Inventory {

        public static final int AchievementsPlace = 728;

        public static final int HintMiddle = 722;

        public static final int HintRight = 723;

        public static final int RollTopBackgroundPlace = 734;

        public static final int RollBotBackgroundPlace = 727;

        public static final int NavigatorLight = 737;

        public static final int NavigatorBlack = 735;

        public static final int AchievementsLight = 721;

        public static final int AchievementsBlack = 730;

        public static final int ArrowTopBackground = 736;

        public static final int ArrowBotBackground = 725;

        public static final int HintLeft = 732;

        public static final int ArrowBotLight = 720;

        public static final int ArrowTopLight = 729;

        public static final int ArrowTop = 724;

        public static final int ArrowBot = 731;

        public static final int Map = 726;

        public static final int Computer_MapPlace = 733;
    }

    /**
     * Apart from Ladder at 158, the twelve fields fill 233 to 244. This Ladder is not Hut.Ladder
     * (961). The field Roof (233) is an int, unrelated to the nested class Roof.
     */
    public final class Church {

        public static final int Out = 242;

        public static final int Cross = 237;

        public static final int Light = 235;

        public static final int Rocks = 236;

        public static final int BellTower = 234;

        public static final int Roof = 233;

        public static final int LadderPlace = 241;

        public static final int Window = 243;

        public static final int RoofStairs = 238;

        public static final int Brick = 240;

        public static final int Heart = 244;

        public static final int Ladder = 158;

        public static final int Door = 239;
    }

    /**
     * Chest, Robot, Button and Out take 229 to 232. Bone is 103, in the low band. The field Chest
     * shares its class's name and differs from ChestNiche.Chest (369).
     */
    public final class Chest {

        public static final int Chest = 229;

        public static final int Out = 232;

        public static final int Robot = 230;

        public static final int Button = 231;

        public static final int Bone = 103;
    }

    /**
     * Butterfly, Cocoon and Web take 259 to 261, while Spider is 205. HutSurroundings.Spider (397)
     * and HutSurroundings.Cocoon (409) are other numbers.
     */
    public final class SpiderWeb {

        public static final int Cocoon = 260;

        public static final int Butterfly = 259;

        public static final int Web = 261;

        public static final int Spider = 205;
    }

    public final class Memory {

        /**
         * Memory.Heart is 122, one of more than twenty fields named Heart. They range from 119 in
         * Labyrinth to 1124 in HillsChurch, so a comparison against Heart means something only
         * when its group is named.
         */
        public static final int Heart = 122;

        public static final int Syringe = 123;
    }

    /**
     * Light, Brick and Move take 262 to 264, just below Safe's 265. Hallway's Sokoban1, Sokoban2
     * and Sokoban3 (442, 446, 444) are separate values.
     */
    public final class Sokoban {

        public static final int Brick = 263;

        public static final int Move = 264;

        public static final int Light = 262;
    }

    public final class HatchPuzzle {

        /**
         * Tile1 to Tile4 are 294 to 297, and Tile5 to Tile8 are 290 to 293; each run rises by one,
         * but the runs are stacked downward. Tile9 is 287, Tile10 to Tile13 are 283 to 286, and
         * Tile14 and Tile15 take 288 and 289. The fifteen tiles together fill 283 to 297. Tile1 +
         * 4 = 298 is Document.Mask, not Tile5.
         */
        public static final int Tile4 = 297;
        public static final int Tile5 = 290;
        /**
         * Horse (85) lies in the low band, outside the 283 to 297 block that the tiles fill.
         */
        public static final int Horse = 85;
        public static final int Tile6 = 291;
        public static final int Tile7 = 292;
        public static final int Tile1 = 294;
        public static final int Tile8 = 293;
        public static final int Tile9 = 287;
        public static final int Tile3 = 296;
        public static final int Tile2 = 295;
        public static final int Tile10 = 283;
        public static final int Tile11 = 284;
        public static final int Tile12 = 285;
        public static final int Tile13 = 286;
        public static final int Tile14 = 288;
        public static final int Tile15 = 289;

    }

    /**
     * Mask (298) and Out (299) continue directly above the HatchPuzzle tiles, while Photo is down
     * at 70.
     */
    public final class Document {

        public static final int Photo = 70;

        public static final int Out = 299;

        public static final int Mask = 298;
    }

    /**
     * Apart from Hammer at 185, the fields fill 277 to 282. The Hammer fields of Tower (683),
     * ChurchInside (745) and Well (831) are all different numbers.
     */
    public final class Laboratory {

        public static final int Hammer = 185;

        public static final int Heart = 280;

        public static final int Out = 279;

        public static final int PandaTube = 277;

        public static final int Panel = 281;

        public static final int RatTube = 278;

        public static final int Speaker = 282;

    }

    /**
     * Each sign and its place differ by a different amount. Osign − OsignPlace = 2, Lsign −
     * LsignPlace = 3, Vsign − VsignPlace = −3 and Esign − EsignPlace = −1, so a sign is matched to
     * its place by name, not by arithmetic. Stone (125) and Out (126) sit together in the low
     * band.
     */
    public final class SacrificialStone {

        public static final int OsignPlace = 300;

        public static final int EsignPlace = 307;

        public static final int Osign = 302;

        public static final int Stone = 125;

        public static final int VsignPlace = 308;

        public static final int Vsign = 305;

        public static final int LsignPlace = 301;

        public static final int OutMask = 303;

        public static final int Lsign = 304;

        public static final int Esign = 306;

        public static final int Out = 126;
    }

    /**
     * Apart from Stick at 92, the twenty fields fill 459 to 478 without gaps. The field
     * HatchPuzzle (463) is an int and is unrelated to the values of the nested class HatchPuzzle.
     * Lighthouse here is 467, not the top-level Lighthouse 8.
     */
    public final class HillsLighthouse {

        public static final int AxeBroken = 468;

        public static final int HatchEntrance = 475;

        public static final int Debris = 466;

        public static final int DeadSheep = 470;

        public static final int Sheep = 477;

        public static final int Barrel = 478;

        public static final int Stones = 465;

        public static final int Hint = 476;

        public static final int SheepFar = 472;

        public static final int Stick = 92;

        public static final int CityUp = 464;

        public static final int DeadSheepPlace = 461;

        public static final int Mask = 469;

        public static final int CityEntrance = 471;

        public static final int City = 473;

        public static final int Net = 459;

        public static final int Lighthouse = 467;

        public static final int HatchPuzzle = 463;

        public static final int Statue = 460;

        public static final int Out = 474;

        public static final int NetOpen = 462;
    }

    /**
     * CablePlace and Cable are 457 and 458. The top-level GasCanisterCable (171),
     * Office.GasCanisterCable (775) and SmallMagazine.GasCanister (204) are all distinct values.
     */
    public final class GasCanister {

        public static final int CablePlace = 457;

        public static final int Cable = 458;

    }

    /**
     * Apart from LeftPart at 121, the seventeen fields fill 440 to 456. RightPart is 452, so the
     * two halves are not symmetric in value, and LeftPart + 1 is not LeftPartField (441).
     * Sokoban1, Sokoban2 and Sokoban3 are 442, 446 and 444.
     */
    public final class Hallway {

        public static final int Out = 455;

        public static final int AirConditioner = 445;

        public static final int RightPartField = 450;

        public static final int Light = 440;

        public static final int PressureIndicator = 443;

        public static final int Sokoban3 = 444;

        public static final int Sokoban1 = 442;

        public static final int Sokoban2 = 446;

        public static final int LeftPart = 121;

        public static final int LeftPartField = 441;

        public static final int LeftEntrance = 447;

        public static final int CenterDoor = 448;

        public static final int Toolbox = 449;

        public static final int LeftDoor = 451;

        public static final int Button = 456;

        public static final int RightPart = 452;

        public static final int NamePlate = 453;

        public static final int RightDoor = 454;
    }

    /**
     * Button2 and Button3 are 438 and 439, but Button1 is 109, so Button1 + 1 does not give
     * Button2. Light and Out take 437 and 436.
     */
    public final class SoundCode {

        public static final int Out = 436;

        public static final int Light = 437;

        public static final int Button1 = 109;

        public static final int Button2 = 438;

        public static final int Button3 = 439;
    }

    /**
     * Apart from Reload at 94, the sixteen parts plus Board and Out fill 479 to 496. The parts do
     * not step by one from Part1: Part1 + 2 = 486 is Part13, and Part10 is the lowest part at 479.
     */
    public final class ChurchDoor_1 {

        public static final int Part2 = 485;

        public static final int Part4 = 488;

        public static final int Part5 = 490;

        public static final int Part3 = 487;

        public static final int Part1 = 484;

        public static final int Part9 = 496;

        public static final int Board = 495;

        public static final int Part8 = 494;

        public static final int Reload = 94;

        public static final int Part7 = 492;

        public static final int Part6 = 491;

        public static final int Part10 = 479;

        public static final int Part13 = 486;

        public static final int Part12 = 483;

        public static final int Part15 = 482;

        public static final int Part16 = 489;

        public static final int Part14 = 481;

        public static final int Part11 = 480;

        public static final int Out = 493;

    }

    /**
     * ChurchDoor_3 (432, 433), ChurchDoor_2 (434, 435) and SoundCode's 436 to 439 together form
     * one run of numbers. Each group still has to be named, because all three declare Out.
     */
    public final class ChurchDoor_2 {

        public static final int Out = 434;

        public static final int Lock = 435;
    }

    public final class ChurchDoor_3 {

        public static final int Entrance = 432;

        public static final int Out = 433;
    }

    /**
     * Apart from Deck at 91, the fields fill 417 to 431. Candle1 to Candle8 are 428, 425, 427,
     * 422, 423, 419, 421 and 418, so Candle1 − 1 is Candle3 and Candle1 − 3 is Candle2. Rose1 to
     * Rose3 are 429, 424 and 426. Mockup.Deck (1033) is a different value.
     */
    public final class Cemetery {

        public static final int Candle7 = 421;

        public static final int Candle1 = 428;

        public static final int Candle3 = 427;

        public static final int Candle2 = 425;

        public static final int Light = 431;

        public static final int Candle8 = 418;

        public static final int Image = 430;

        public static final int Rose3 = 426;

        public static final int Rose2 = 424;

        public static final int Candle4 = 422;

        public static final int Candle6 = 419;

        public static final int Candle5 = 423;

        public static final int Tombstone = 417;

        public static final int Rose1 = 429;

        public static final int Deck = 91;

        public static final int Out = 420;
    }

    /**
     * BlueLight, GreenLight and RedLight run 414 to 416, directly below Cemetery's 417. Hole is
     * 83.
     */
    public final class Computer {

        public static final int Hole = 83;

        public static final int GreenLight = 415;

        public static final int RedLight = 416;

        public static final int BlueLight = 414;
    }

    /**
     * Apart from six low fields, the group fills 1019 to 1035. The low fields are Chain2 95,
     * ButtonLeft 96, ButtonRight 97, Barrel 188, Hook 189 and Knife 190. ButtonLeft and
     * ButtonLeftLight (1019) are therefore far apart, as are Chain (1035) and Chain2.
     */
    public final class Mockup {

        public static final int Out1 = 1022;

        public static final int Church = 1032;

        public static final int Out2 = 1020;

        public static final int Ruler = 1028;

        public static final int CoverFibre = 1025;

        public static final int Chain = 1035;

        public static final int ButtonLeftLight = 1019;

        public static final int Tools = 1024;

        public static final int ButtonLeft = 96;

        public static final int ChurchPlace = 1029;

        public static final int OutMask = 1027;

        public static final int Barrel = 188;

        public static final int ButtonRightLight = 1026;

        public static final int City = 1034;

        public static final int Knife = 190;

        public static final int Chain2 = 95;

        public static final int Hook = 189;

        public static final int Cover = 1021;

        public static final int Deck = 1033;

        public static final int Heart = 1031;

        public static final int Speaker = 1030;

        public static final int Dirt = 1023;

        public static final int ButtonRight = 97;

    }

    /**
     * The Up variants do not share a direction: ExitUp (1116) is one below Exit (1117), while
     * GreenLightUp (1119) is one above GreenLight (1118).
     */
    public final class Steam {

        public static final int Exit = 1117;

        public static final int ExitUp = 1116;

        public static final int GreenLightUp = 1119;

        public static final int GreenLight = 1118;

    }

    /**
     * Button1 (133) and Key (156) lie in the low band; the other fields lie between 1147 and 1199.
     * Button to Button7 are 1148, 133, 1165, 1161, 1160, 1164, 1162 and 1149, so no button is
     * reached from another by offset. Each Bulb and BulbOn pair differs by a different amount:
     * BlueBulbOn − BlueBulb = 7, WhiteBulbOn − WhiteBulb = 30, GreenBulbOn − GreenBulb = −1.
     */
    public final class BulbsPuzzle {

        public static final int LightBulb17 = 1181;

        public static final int BlueBulb = 1163;

        public static final int LightBulb5 = 1179;

        public static final int LightBulb7 = 1183;

        public static final int WhiteBulb = 1152;

        public static final int Button6 = 1162;

        public static final int Light3 = 1196;

        public static final int Light2 = 1199;

        /**
         * Light1 to Light7 fall in 1193 to 1199 as ascending pairs that step downward: 1198, 1199,
         * 1196, 1197, 1194, 1195 and 1193. So Light1 + 2 = 1200 leaves the group and is
         * AidKit.Rag.
         */
        public static final int Light1 = 1198;

        public static final int Light5 = 1194;

        public static final int Light4 = 1197;

        public static final int Light7 = 1193;

        public static final int Light6 = 1195;

        public static final int LightBulb18 = 1184;

        public static final int LightBulb20 = 1172;

        public static final int LightBulb21 = 1173;

        public static final int BlueBulbOn = 1170;

        public static final int LightBulb26 = 1169;

        public static final int LightBulb16 = 1156;

        public static final int LightBulb23 = 1175;

        /**
         * LightBulb2 to LightBulb6 rise by one from 1176 to 1180, so LightBulb2 + 3 = 1179 =
         * LightBulb5. But LightBulb1 is 1188 and LightBulb7 jumps to 1183. The twenty-eight bulb
         * fields are a patchwork of short runs like this, such as LightBulb10 to LightBulb12 at
         * 1157 to 1159 and LightBulb13 to LightBulb15 at 1153 to 1155.
         */
        public static final int LightBulb1 = 1188;

        public static final int LightBulb2 = 1176;

        public static final int LightBulb4 = 1178;

        public static final int LightBulb3 = 1177;

        public static final int LightBulb19 = 1186;

        public static final int LightBulb27 = 1171;

        public static final int LightBulb6 = 1180;

        public static final int LightBulb25 = 1168;

        public static final int LightBulb8 = 1185;

        public static final int LightBulb9 = 1187;

        public static final int Aura = 1151;

        public static final int Mask = 1147;

        public static final int Button1 = 133;

        public static final int WhiteBulbOn = 1182;

        public static final int GreenBulbOn = 1189;

        public static final int Button7 = 1149;

        public static final int LightBulb13 = 1153;

        public static final int LightBulb14 = 1154;

        public static final int LightBulb15 = 1155;

        public static final int GreenBulb = 1190;

        public static final int LightBulb28 = 1192;

        public static final int Key = 156;

        public static final int LightBulb24 = 1167;

        public static final int KeyMask = 1191;

        public static final int Button5 = 1164;

        public static final int CubismBulb = 1166;

        public static final int LightBulb10 = 1157;

        public static final int LightBulb11 = 1158;

        public static final int LightBulb12 = 1159;

        public static final int Button = 1148;

        public static final int Button3 = 1161;

        public static final int Button4 = 1160;

        public static final int LightBulb22 = 1174;

        public static final int Button2 = 1165;

        public static final int Out = 1150;
    }

    /**
     * ChurchPhoto, BridgePhoto, Out and Mask take 1143 to 1146, while Tweezers is 193. The field
     * Library.Paper (691) is unrelated to this class.
     */
    public final class Paper {

        public static final int Tweezers = 193;

        public static final int BridgePhoto = 1144;

        public static final int Out = 1145;

        public static final int ChurchPhoto = 1143;

        public static final int Mask = 1146;
    }

    /**
     * The three Sokoban groups each use five consecutive ids plus one low id (Cube 72, Sphere 73,
     * Pyramid 74), but they order the run differently. Here Light comes first (1044) and
     * SpherePlace second. In SokobanTriangle PyramidPlace is first (909) and Light second. In
     * SokobanSquare Out (953) precedes Reload (954), where the other two put Reload before Out.
     * Offsets learned in one group do not carry to another.
     */
    public final class SokobanCircle {

        public static final int SpherePlace = 1045;

        public static final int Reload = 1047;

        public static final int SphereDetection = 1046;

        public static final int Light = 1044;

        public static final int Out = 1048;

        public static final int Sphere = 73;
    }

    public final class SokobanTriangle {

        public static final int Pyramid = 74;

        public static final int Reload = 912;

        public static final int Out = 913;

        public static final int PyramidDetection = 911;

        public static final int Light = 910;

        public static final int PyramidPlace = 909;

    }

    public final class SokobanSquare {

        public static final int CubeDetection = 952;

        public static final int Light = 951;

        public static final int CubePlace = 950;

        public static final int Reload = 954;

        public static final int Out = 953;

        public static final int Cube = 72;
    }

    /**
     * Apart from Brain at 219, the nine fields fill 827 to 835. The field Well (829) shares its
     * class's name, and ChurchBasement.Well is the different value 924.
     */
    public final class Well {

        public static final int Well = 829;

        public static final int Out = 828;

        public static final int Button = 834;

        public static final int Hammer = 831;

        public static final int Cover = 832;

        public static final int BrokenCover = 833;

        public static final int CrackedCoverPlace = 830;

        public static final int CrackedCover = 827;

        public static final int Brain = 219;

        public static final int ButtonPlace = 835;

    }

    /**
     * Bear and Bears are separate groups whose names differ by one letter. Bear holds 884 to 886
     * plus Stone at 136, and Bears holds 887 to 901 plus Scissors at 137. They declare no field
     * name in common, so reading a field from the wrong one fails to compile.
     */
    public final class Bear {

        public static final int Stone = 136;

        public static final int StonePlace = 884;

        public static final int Signs = 886;

        public static final int UsedRazor = 885;
    }

    public final class Bears {

        /**
         * Heart1 to Heart6 are 900, 897, 898, 895, 896 and 894, and Hook1 to Hook3 are 888, 887
         * and 891. Neither set can be stepped through by adding a fixed amount.
         */
        public static final int Heart5 = 896;

        public static final int Heart4 = 895;

        public static final int Heart6 = 894;

        public static final int ChickenPhoto = 892;

        public static final int Hook2 = 887;

        public static final int Hook1 = 888;

        public static final int Background = 889;

        public static final int Ribbon1 = 890;

        public static final int Hook3 = 891;

        public static final int Heart2 = 897;

        public static final int Out = 893;

        public static final int Scissors = 137;

        public static final int Cover = 899;

        public static final int Heart3 = 898;

        public static final int ChildrenPhoto = 901;

        public static final int Heart1 = 900;
    }

    /**
     * Speaker, Out, Cover and CoverPlace take 904 to 907, while Pipe1 is 93. The fields named
     * CityUp in Chronicle (581) and HillsLighthouse (464) are unrelated to these values.
     */
    public final class CityUp {

        public static final int CoverPlace = 907;

        public static final int Out = 905;

        public static final int Pipe1 = 93;

        public static final int Speaker = 904;

        public static final int Cover = 906;
    }

    /**
     * Cube here is 110. It is distinct from SokobanSquare.Cube (72) and from the ComputerScreen
     * and Mockup numbers nearby in the 800s and 1000s.
     */
    public final class CityDoor {

        public static final int Cover = 825;

        public static final int Cube = 110;

        public static final int Out = 826;
    }

    /**
     * The sixteen fields fill 738 to 753 with no low-band member. Stone1 (739) is one above Stone2
     * (738).
     */
    public final class ChurchInside {

        public static final int Crack = 747;

        public static final int Tombstones = 740;

        public static final int Hammer = 745;

        public static final int Table = 743;

        public static final int Tombstone = 751;

        public static final int Hint = 744;

        public static final int Heart = 750;

        public static final int Out = 753;

        public static final int WallCrack = 746;

        public static final int HolyWater = 752;

        public static final int Entrance = 741;

        public static final int Stone2 = 738;

        public static final int Stone1 = 739;

        public static final int Bulbs = 749;

        public static final int Door = 742;

        public static final int Button = 748;

    }

    public final class ComputerScreen {

        /**
         * Button0 to Button7 count down from 824 to 817, so Button0 − d gives digit d for 0 to 7;
         * d = 3 gives 824 − 3 = 821 = Button3. The rule stops there: 824 − 8 = 816 is
         * ParenthesisLeft, while Button8 and Button9 are 809 and 808.
         */
        public static final int Button4 = 820;

        public static final int Button5 = 819;

        public static final int Button6 = 818;

        public static final int Button7 = 817;

        public static final int BlackSquare = 800;

        public static final int Button0 = 824;

        public static final int Button2 = 822;

        public static final int Button3 = 821;

        public static final int Button1 = 823;

        /**
         * OutMask (71) and Out (120) are the only fields outside 776 to 824, which the remaining
         * keys and buttons share.
         */
        public static final int OutMask = 71;

        public static final int Dot = 780;

        public static final int Button9 = 808;

        public static final int Button8 = 809;

        public static final int Out = 120;

        public static final int Space = 776;

        public static final int Apostrophe = 777;

        public static final int Backslash = 778;

        public static final int Enter = 779;

        public static final int ParenthesisRight = 781;

        /**
         * Letters come in separate ascending runs: N to U are 782 to 789, F to L are 790 to 796, V
         * to Z are 802 to 806 and A to E are 811 to 815, with M alone at 798. An offset works only
         * inside a run, so N + 4 = 786 = R. But A + 5 = 816 is ParenthesisLeft, not F (790), and L
         * + 1 = 797 is Semicolon.
         */
        public static final int N = 782;

        public static final int O = 783;

        public static final int P = 784;

        public static final int Q = 785;

        public static final int R = 786;

        public static final int S = 787;

        public static final int T = 788;

        public static final int U = 789;

        public static final int F = 790;

        public static final int G = 791;

        public static final int H = 792;

        public static final int I = 793;

        public static final int J = 794;

        public static final int K = 795;

        public static final int L = 796;

        public static final int Semicolon = 797;

        public static final int M = 798;

        public static final int Coma = 799;

        public static final int Backspace = 801;

        public static final int V = 802;

        public static final int W = 803;

        public static final int X = 804;

        public static final int Y = 805;

        public static final int Z = 806;

        public static final int Slash = 807;

        public static final int Hyphen = 810;

        public static final int A = 811;

        public static final int B = 812;

        public static final int C = 813;

        public static final int D = 814;

        public static final int E = 815;

        public static final int ParenthesisLeft = 816;

    }

    /**
     * Apart from Card at 191, the twenty-two fields fill 754 to 775. Labyrinth (765) and Document
     * (754) are ints that share names with nested classes. Card here is not LaboratoryPanel.Card
     * (131).
     */
    public final class Office {

        public static final int Labyrinth = 765;

        public static final int LeftLight = 757;

        public static final int RightLight = 756;

        public static final int Screen = 771;

        public static final int ComputerLight = 772;

        public static final int Manual = 773;

        public static final int Locker = 774;

        public static final int HeartCover = 770;

        public static final int UpHole = 769;

        public static final int Cover = 768;

        public static final int Out = 766;

        public static final int Card = 191;

        public static final int ChairCover = 767;

        public static final int Shelf = 755;

        public static final int DownHole = 762;

        public static final int ShelfPlace = 764;

        public static final int DownHinge = 760;

        public static final int Notes = 758;

        public static final int GasCanisterCable = 775;

        public static final int UpHinge = 763;

        public static final int ComputerPlace = 759;

        public static final int Document = 754;

        public static final int OpenBoard = 761;

    }

    /**
     * Apart from Bone (162) and ComputerMap (224), the sixteen fields fill 836 to 851. The field
     * ComputerMap is an int, unrelated to the values inside the ComputerMap class, which run from
     * 993 to 1018.
     */
    public final class Corridor {

        public static final int ElectricityBox = 843;

        public static final int Grille = 849;

        public static final int GrilleBackground = 838;

        public static final int Shaft = 840;

        public static final int RightDoor = 848;

        public static final int GrillePlace = 850;

        public static final int Darkness = 846;

        public static final int Bone = 162;

        public static final int Mask = 844;

        public static final int ComputerMap = 224;

        public static final int BonesPlace = 837;

        public static final int Bones = 851;

        public static final int Out = 842;

        public static final int DoorOpen = 847;

        public static final int Entrance = 836;

        public static final int DoorAutomatic = 845;

        public static final int Computer = 839;

        public static final int Door = 841;

    }

    /**
     * Apart from four low fields (Digits 66, Entrance 67, Ghost 68, Fabric2 98), the group fills
     * 852 to 861. Fabric1 to Fabric6 are 858, 98, 856, 855, 860 and 859, so Fabric2 is the
     * outlier. Chronicle.Ghost (25) is a different value.
     */
    public final class ChurchNave {

        public static final int Niche = 861;

        public static final int Fabric3 = 856;

        public static final int Out = 857;

        public static final int Ghost = 68;

        public static final int Entrance = 67;

        public static final int Ceiling = 853;

        public static final int Fabric5 = 860;

        public static final int Fabric2 = 98;

        public static final int Fabric6 = 859;

        public static final int Light = 854;

        public static final int Fabric1 = 858;

        public static final int Digits = 66;

        public static final int Fabric4 = 855;

        public static final int Heart = 852;

    }

    /**
     * Apart from Note (69) and Cd (163), the eleven fields fill 862 to 872. Bear (868) and Jungle
     * (872) are ints, not references to the groups of those names.
     */
    public final class Crossroads {

        public static final int Hollow = 863;

        public static final int Wall = 866;

        public static final int Bear = 868;

        public static final int Computer = 871;

        public static final int Eyes = 870;

        public static final int Note = 69;

        public static final int Crate = 867;

        public static final int AxeBroken = 869;

        public static final int Jungle = 872;

        public static final int Ground = 862;

        public static final int Crack = 865;

        public static final int PathSign = 864;

        public static final int Cd = 163;

    }

    /**
     * ElectricBox holds 873 to 880. It is a separate group from ElectricityPuzzle (514 onward) and
     * from the ElectricityBox fields of Corridor (843) and SmallMagazine (1063).
     */
    public final class ElectricBox {

        public static final int Out = 877;

        public static final int LockPlace = 874;

        public static final int OutMask = 879;

        public static final int Box = 878;

        public static final int Lock = 876;

        public static final int Burned = 875;

        public static final int OpenCover = 880;

        public static final int Cover = 873;

    }

    /**
     * Key here is 175, while it is 184 at top level and 156 in BulbsPuzzle. Mask1 − Mask2 is +2
     * here (883, 881), +1 in ScriptBook (1061, 1060) and −1 in ComicBook (392, 393), so the two
     * masks cannot be told apart by which number is larger.
     */
    public final class HoleBook {

        public static final int Key = 175;

        public static final int Mask1 = 883;

        public static final int Out = 882;

        public static final int Mask2 = 881;
    }

    /**
     * Apart from Nose (102) and Pyramid (203), the twenty fields fill 1082 to 1101. Left and right
     * counterparts are not a fixed distance apart: RightLight − LeftLight = 7, but RightEye −
     * LeftEye = −6 and RightRedLight − LeftRedLight = −5. Pyramid here differs from
     * SokobanTriangle.Pyramid (74).
     */
    public final class SkullSign {

        public static final int LeftLight = 1093;

        public static final int Pyramid = 203;

        public static final int LeftRedLight = 1099;

        public static final int RightLight = 1100;

        public static final int OutMask = 1098;

        public static final int Right = 1086;

        public static final int SecretNumber = 1087;

        public static final int RightEye = 1084;

        public static final int Skull = 1097;

        public static final int LeftEye = 1090;

        public static final int Middle = 1096;

        public static final int RightRedLight = 1094;

        public static final int Out2 = 1083;

        public static final int Number = 1088;

        public static final int Wires = 1089;

        public static final int Smile = 1091;

        public static final int Number2 = 1082;

        public static final int Left = 1095;

        public static final int Nose = 102;

        public static final int Aura = 1101;

        public static final int Mask = 1092;

        public static final int Out1 = 1085;

    }

    /**
     * Cover1 to Cover6 are 1102, 1103, 1106, 1107, 1104 and 1105, so Cover1 + 2 = 1104 is Cover5.
     * Message follows at 1108, and Restart is 117. Shrine.Timer (591) is an int, not this class.
     */
    public final class Timer {

        public static final int Restart = 117;

        public static final int Cover5 = 1104;

        public static final int Cover6 = 1105;

        public static final int Cover2 = 1103;

        public static final int Message = 1108;

        public static final int Cover1 = 1102;

        public static final int Cover3 = 1106;

        public static final int Cover4 = 1107;

    }

    /**
     * RedSphere (113) and Sphere (159) lie in the low band, while GreenSphere is 1110. The red and
     * green spheres thus have no shared offset to their lights: GreenLight is 1109 and RedLight is
     * 1112.
     */
    public final class ChurchWall {

        public static final int RedLight = 1112;

        public static final int Sphere = 159;

        public static final int Light = 1111;

        public static final int Out = 1113;

        public static final int RedSphere = 113;

        public static final int GreenSphere = 1110;

        public static final int GreenLight = 1109;

    }

    /**
     * BarrelPlace and Barrel are 1114 and 1115. Barrel has other values elsewhere: 188 in Mockup,
     * 478 in HillsLighthouse and 574 in Chronicle.
     */
    public final class Stones {

        public static final int BarrelPlace = 1114;

        public static final int Barrel = 1115;

    }

    /**
     * Apart from GasCanister (204), the twenty fields fill 1062 to 1081. ForceShieldPart1 to 4 run
     * 1077 to 1080, so ForceShieldPart1 + (n − 1) gives part n. ShieldPart1 to 4 (1075, 1070,
     * 1068, 1072) have no such rule. Their distances to the matching ForceShieldPart are 2, 8, 11
     * and 8.
     */
    public final class SmallMagazine {

        public static final int Scissors = 1076;

        public static final int Out = 1065;

        public static final int ShieldPart1 = 1075;

        public static final int ShieldPart2 = 1070;

        public static final int Speaker = 1066;

        public static final int ShieldPart3 = 1068;

        public static final int ShieldPart4 = 1072;

        public static final int Next = 1069;

        public static final int Window = 1073;

        public static final int Door = 1071;

        public static final int Stairs = 1067;

        public static final int DoorOpen = 1081;

        public static final int ForceShieldPart2 = 1078;

        public static final int ForceShieldPart4 = 1080;

        public static final int ShieldPart = 1074;

        public static final int ForceShieldPart3 = 1079;

        public static final int ForceShieldPart1 = 1077;

        public static final int ElectricityBox = 1063;

        public static final int GasCanister = 204;

        public static final int ForceShield = 1062;

        public static final int Button = 1064;
    }

    /**
     * Apart from Radio (201) and Torch (202), the fields fill 1050 to 1058. Screen1 to Screen5 are
     * 1051, 1057, 1058, 1054 and 1056. The field Radio is an int, unrelated to the Radio class
     * that follows.
     */
    public final class Screens {

        public static final int Radio = 201;

        public static final int Heart = 1055;

        public static final int Screen5 = 1056;

        public static final int Screen3 = 1058;

        public static final int Screen2 = 1057;

        public static final int Screen4 = 1054;

        public static final int TorchCover = 1050;

        public static final int Screen1 = 1051;

        public static final int Torch = 202;

        public static final int RadioCover = 1052;

        public static final int Out = 1053;
    }

    /**
     * Rewind, Play, Prewind, Out, Batteryx2, Batteryx1, Mask and BatteryPlace fill 1036 to 1043 in
     * that value order. Here Batteryx2 is one below Batteryx1, the reverse of the top-level pair.
     */
    public final class Radio {

        public static final int Out = 1039;

        public static final int BatteryPlace = 1043;

        public static final int Batteryx2 = 1040;

        public static final int Prewind = 1038;

        public static final int Batteryx1 = 1041;

        public static final int Rewind = 1036;

        public static final int Mask = 1042;

        public static final int Play = 1037;
    }

    /**
     * Magazine, Magazinex1 and Magazinex2 are three groups with near-identical names. Their Next
     * and Previous fields do not pair up: Magazinex1.Previous and Next are 991 and 992,
     * Magazinex2.Previous is 1049, and Magazine.Next is 1239. SmallMagazine.Next (1069) is a
     * fourth value.
     */
    public final class Magazine {

        public static final int Next = 1239;
    }

    public final class Magazinex1 {

        public static final int Previous = 991;

        public static final int Next = 992;
    }

    public final class Magazinex2 {

        public static final int Previous = 1049;

    }

    /**
     * The twenty-six fields fill 993 to 1018. Plain, Place and Connection fields share no offset:
     * Bridge − BridgePlace is 1008 − 994 = 14, but Office − OfficePlace is 1018 − 993 = 25. Each
     * area's three ids must be taken by name.
     */
    public final class ComputerMap {

        public static final int BridgePlace = 994;

        public static final int Corridor = 1011;

        public static final int BridgeConnection = 998;

        public static final int Bridge = 1008;

        public static final int OfficePlace = 993;

        public static final int SmallMagazine = 997;

        public static final int ShrineConnection = 1002;

        public static final int LaboratoryPlace = 1010;

        public static final int HallwayConnection = 1009;

        public static final int SmallMagazinePlace = 996;

        public static final int DissectingRoom = 1012;

        public static final int CorridorPlace = 1017;

        public static final int ScreensPlace = 1003;

        public static final int OfficeConnection = 1000;

        public static final int ScreensConnection = 1004;

        public static final int Screens = 995;

        public static final int DissectingRoomConnection = 1001;

        public static final int HallwayPlace = 1013;

        public static final int LaboratoryConnection = 1016;

        public static final int DissectingRoomPlace = 1006;

        public static final int Hallway = 999;

        public static final int SmallMagazineConnection = 1014;

        public static final int ShrinePlace = 1007;

        public static final int Laboratory = 1015;

        public static final int Office = 1018;

        public static final int Shrine = 1005;
    }

    /**
     * ScriptBook's Out, Mask2 and Mask1 take 1059 to 1061, just below SmallMagazine's block that
     * starts at 1062.
     */
    public final class ScriptBook {

        public static final int Out = 1059;

        public static final int Mask2 = 1060;

        public static final int Mask1 = 1061;

    }

    public final class ComicBook {

        public static final int Mask1 = 392;

        public static final int Out = 394;

        public static final int Mask2 = 393;
    }

    /**
     * First to Fourth are 384, 387, 386 and 391, with Arrow (385), Reload (388), AllCircles (389)
     * and Heart (390) between them. Diamond (192) and DiamondCover (84) lie in the low band, and
     * Tower.Ornament (670) is a separate int.
     */
    public final class Ornament {

        public static final int Second = 387;

        public static final int DiamondCover = 84;

        public static final int Fourth = 391;

        public static final int Heart = 390;

        public static final int Arrow = 385;

        public static final int Diamond = 192;

        public static final int First = 384;

        public static final int Third = 386;

        public static final int Reload = 388;

        public static final int AllCircles = 389;
    }

    /**
     * Apart from Foot at 164, the fields fill 377 to 383. Out1, Out2 and Out3 are 380, 379 and
     * 381. This Foot differs from Safe.Foot (271).
     */
    public final class DissectingRoom {

        public static final int LeftNeedles = 383;

        public static final int Out2 = 379;

        public static final int Foot = 164;

        public static final int Out3 = 381;

        public static final int RightNeedles = 377;

        public static final int Out1 = 380;

        public static final int Table = 382;

        public static final int Button = 378;

    }

    /**
     * WormPlace and Worm are 1240 and 1241. The top-level Worm (223) and HutSurroundings.Stump
     * (413) are separate values.
     */
    public final class Stump {

        public static final int WormPlace = 1240;

        public static final int Worm = 1241;
    }

    /**
     * Element_1 to Element_30 follow no arithmetic order. Element_20 alone sits at 128, beside
     * Laser at 127; the other twenty-nine lie between 1205 and 1237. Building ids from Element_1
     * by offset fails at the first step, since Element_1 + 1 = 1207 is Mask. Razor (194) is also
     * in the low band.
     */
    public final class RazorBlade {

        public static final int Razor = 194;

        public static final int Laser = 127;

        public static final int Mask = 1207;

        public static final int Out = 1208;

        public static final int Darkness = 1216;

        public static final int Description = 1236;

        public static final int Rail = 1238;

        public static final int Element_1 = 1206;

        public static final int Element_2 = 1205;

        public static final int Element_3 = 1220;

        public static final int Element_4 = 1218;

        public static final int Element_5 = 1224;

        public static final int Element_6 = 1222;

        public static final int Element_7 = 1214;

        public static final int Element_8 = 1212;

        public static final int Element_9 = 1217;

        public static final int Element_10 = 1230;

        public static final int Element_11 = 1231;

        public static final int Element_12 = 1235;

        public static final int Element_13 = 1237;

        public static final int Element_14 = 1233;

        public static final int Element_15 = 1234;

        public static final int Element_16 = 1228;

        public static final int Element_17 = 1229;

        public static final int Element_18 = 1226;

        public static final int Element_19 = 1227;

        public static final int Element_20 = 128;

        public static final int Element_21 = 1213;

        public static final int Element_22 = 1215;

        public static final int Element_23 = 1223;

        public static final int Element_24 = 1225;

        public static final int Element_25 = 1219;

        public static final int Element_26 = 1221;

        public static final int Element_27 = 1210;

        public static final int Element_28 = 1211;

        public static final int Element_29 = 1209;

        public static final int Element_30 = 1232;
    }

    /**
     * Each Up variant is one more than its base: No 932 and NoUp 933, Yes 934 and YesUp 935.
     * TitleScreen's pairs do not follow that rule, so it cannot be reused there.
     */
    public final class MenuQuestion {

        public static final int No = 932;

        public static final int NoUp = 933;

        public static final int Yes = 934;

        public static final int YesUp = 935;
    }

    /**
     * Apart from Grating at 65, the nine fields fill 923 to 931. Cloud1 to Cloud4 are 925, 930,
     * 928 and 931.
     */
    public final class ChurchBasement {

        public static final int Out = 923;

        public static final int Well = 924;

        public static final int Cloud1 = 925;

        public static final int Cloud2 = 930;

        public static final int Cloud3 = 928;

        public static final int Cloud4 = 931;

        public static final int DoorWide = 926;

        public static final int Heart = 927;

        public static final int HeartCover = 929;

        public static final int Grating = 65;
    }

    /**
     * TwinePlace and Out are 902 and 903, while Twine (111) and Arrows (112) are adjacent in the
     * low band. The field Church.Roof (233) is an unrelated int.
     */
    public final class Roof {

        public static final int Out = 903;

        public static final int TwinePlace = 902;

        public static final int Twine = 111;

        public static final int Arrows = 112;
    }

    /**
     * The eleven fields fill 587 to 597. StatueFace, StatueFace2 and StatueFace3 are 593, 597 and
     * 588, so the suffix does not order the values.
     */
    public final class Shrine {

        public static final int Out = 595;

        public static final int Entrance = 592;

        public static final int Heart = 590;

        public static final int HeartFibre = 587;

        public static final int NamePlate = 596;

        public static final int StatueFace = 593;

        public static final int StatueFace2 = 597;

        public static final int StatueFace3 = 588;

        public static final int Timer = 591;

        public static final int Wall = 594;

        public static final int WallOpen = 589;
    }

    /**
     * Apart from Ghost (25) and Screens (55), the fields fill 572 to 586. Several names repeat
     * nested classes (Church, Bear, CityUp, Tower, Cemetery, Bridge) but stand for plain ints.
     * Chronicle.Tower is 584, which is none of the values declared inside the Tower group.
     */
    public final class Chronicle {

        public static final int Ghost = 25;

        public static final int Screens = 55;

        public static final int HookLamp = 572;

        public static final int Church = 573;

        public static final int Barrel = 574;

        public static final int Bear = 575;

        public static final int Intuition = 576;

        public static final int Axe = 577;

        public static final int Intro2 = 578;

        public static final int Contemplation = 579;

        public static final int Intro = 580;

        public static final int CityUp = 581;

        public static final int Shaft = 582;

        public static final int Fish = 583;

        public static final int Tower = 584;

        public static final int Cemetery = 585;

        public static final int Bridge = 586;
    }

    /**
     * Apart from Rope at 160, the fields fill 563 to 571. Cat1 (567) is one above Cat2 (566).
     * Other fields named City are 473 in HillsLighthouse, 711 in Map, 1034 in Mockup and 1130 in
     * HillsChurch.
     */
    public final class City {

        public static final int Out = 564;

        public static final int Gate = 563;

        public static final int BarbedWire = 565;

        public static final int Cat1 = 567;

        public static final int Cat2 = 566;

        public static final int House = 569;

        public static final int HeartCover = 570;

        public static final int FirstCamera = 571;

        public static final int Rope = 160;

        public static final int RopePlace = 568;
    }

    /**
     * Apart from Exit (118) and Heart (119), the fields fill 550 to 562. Checkpoint and its area
     * differ by +1 for the first pair (552, 553), −4 for the second (558, 554) and +4 for the
     * third (557, 561).
     */
    public final class Labyrinth {

        public static final int Dot = 550;

        public static final int Pie = 551;

        public static final int Checkpoint = 552;

        public static final int Checkpoint2 = 558;

        public static final int Checkpoint3 = 557;

        public static final int CheckpointArea = 553;

        public static final int CheckpointArea2 = 554;

        public static final int CheckpointArea3 = 561;

        public static final int Track = 555;

        public static final int Hint = 556;

        public static final int Joystick = 559;

        public static final int CircleMask = 560;

        public static final int Mask = 562;

        public static final int Exit = 118;

        public static final int Heart = 119;
    }

    /**
     * Water, Out, Pipe, Plate and Cover take 545 to 549 in declaration order. They sit directly
     * after ElectricityPuzzle's 514 to 544 and before Labyrinth's 550.
     */
    public final class MagicPot {

        public static final int Water = 545;

        public static final int Out = 546;

        public static final int Pipe = 547;

        public static final int Plate = 548;

        public static final int Cover = 549;
    }

    /**
     * Apart from Hollow (64), Butterfly (220), RodStick (221) and Stone (222), the fields fill 333
     * to 362. The single Butterfly field differs from SpiderWeb.Butterfly (259). BigFrog and
     * DeadBigFrog are 353 and 333, and SmallFrog and DeadSmallFrog are 341 and 336.
     */
    public final class Wetlands {

        public static final int Out = 342;

        public static final int Heart = 348;

        public static final int Hollow = 64;

        public static final int Butterfly = 220;

        public static final int RodStick = 221;

        public static final int Stone = 222;

        public static final int BigFrog = 353;

        public static final int SmallFrog = 341;

        public static final int DeadBigFrog = 333;

        public static final int DeadSmallFrog = 336;

        public static final int Grass1 = 354;

        public static final int Grass2 = 355;

        public static final int SkullSign = 349;

        public static final int Water = 351;

        public static final int Water2 = 346;

        public static final int Water3 = 347;

        /**
         * Butterfly1 to Butterfly7 count down from 362 to 356, so Butterfly1 − (n − 1) gives
         * butterfly n for n from 1 to 7; n = 4 gives 359. The next step, 355, is Grass2, while
         * Butterfly8 is 352 and the later butterflies scatter between 334 and 350.
         */
        public static final int Butterfly1 = 362;

        public static final int Butterfly2 = 361;

        public static final int Butterfly3 = 360;

        public static final int Butterfly4 = 359;

        public static final int Butterfly5 = 358;

        public static final int Butterfly6 = 357;

        public static final int Butterfly7 = 356;

        public static final int Butterfly8 = 352;

        public static final int Butterfly9 = 350;

        public static final int Butterfly10 = 334;

        public static final int Butterfly11 = 337;

        public static final int Butterfly12 = 335;

        public static final int Butterfly13 = 339;

        public static final int Butterfly14 = 338;

        public static final int Butterfly15 = 343;

        public static final int Butterfly16 = 340;

        public static final int Butterfly17 = 345;

        public static final int Butterfly18 = 344;
    }

    public final class TitleScreen {

        /**
         * The twenty fields fill 313 to 332. Base and Up fields differ by no fixed amount: LogoUp
         * − Logo is −5, PlayUp − Play is +5, NewGameUp − NewGame is +1 and SocialUp − Social is
         * +10. Each Up id must therefore be looked up by name.
         */
        public static final int Logo = 319;

        public static final int LogoUp = 314;

        public static final int Bar = 320;

        public static final int EnterGame = 329;

        public static final int Play = 313;

        public static final int PlayUp = 318;

        public static final int PlayOptions = 315;

        public static final int Continue = 323;

        public static final int ContinueUp = 325;

        public static final int NewGame = 327;

        public static final int NewGameUp = 328;

        public static final int Exit = 330;

        public static final int ExitUp = 326;

        public static final int Social = 322;

        public static final int SocialUp = 332;

        public static final int SocialOptions = 317;

        public static final int Facebook = 331;

        public static final int FacebookUp = 321;

        public static final int Website = 324;

        public static final int WebsiteUp = 316;
    }
}
