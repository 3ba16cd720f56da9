/*
 * Lists zoom identifiers as int constants, mostly named as a scene and an object joined by an
 * underscore, such as Hut_Magazine. They are compile-time constants copied into the classes that
 * read them, and no value repeats within this class.
 */
package com.galriren.oneheart.android.configuration.consts.identifiers;

public final class Zooms {
	public static final int Hut_Magazine = 963;
	/**
	 * Hut_Magazinex1 and Hut_Magazinex2 are consecutive (1253, 1254) but far from Hut_Magazine at
	 * 963.
	 */
	public static final int Hut_Magazinex1 = 1253;
	public static final int Hut_Magazinex2 = 1254;
	public static final int Office_Document = 754;
	public static final int Office_Manual = 773;
	public static final int Tower_Computer = 673;
	public static final int Library_Paper = 691;
	public static final int Library_ScriptBook = 692;
	public static final int Library_ComicBook = 696;
	public static final int Library_HoleBook = 699;
	public static final int ChurchNave_Ghost = 68;
	public static final int Crossroads_Note = 69;
	public static final int Crossroads_Bear = 868;
	public static final int Hallway_Toolbox = 449;
	public static final int Hallway_NamePlate = 453;
	public static final int Cemetery_Image = 430;
	public static final int Map = 1312;
	public static final int Chest_Robot = 230;
	public static final int Shrine_Timer = 591;
	public static final int Shrine_NamePlate = 596;
	public static final int HutSurroundings_Stump = 413;
	public static final int HutSurroundings_SpiderWeb = 405;
	public static final int Screens_Radio = 201;
	public static final int HillsLighthouse_Stones = 465;
	public static final int HillsLighthouse_HatchPuzzle = 463;
	public static final int Mockup_CoverFibre = 1025;
	/**
	 * MenuQuestion, GirlGhost and ComputerMap carry no scene prefix; together with Map they lie
	 * between 1312 and 1316.
	 */
	public static final int MenuQuestion = 1315;
	public static final int GirlGhost = 1316;
	public static final int Hatch_AidKit = 257;
	public static final int ComputerMap = 1314;
	public static final int SmallMagazine_GasCanister = 204;
}
