/*
 * Assigns each location and sub-view a fixed int identifier and groups those identifiers into two
 * arrays, All and Parents. The scalars are static final ints with constant initializers, so Java
 * copies their values into any class that reads them, and a changed value reaches that class only
 * after it is recompiled. The arrays are not constants: they are built when Locations is first
 * initialized and read the scalars at that moment. Between them the two arrays cover every
 * constant declared here, and no constant appears in both.
 */
package com.galriren.oneheart.android.configuration.consts.identifiers;

public final class Locations {
	
	public static final int RedButton = 48;
	/**
	 * Screens (55) has the same value as Movies.Screens and Permanents.Chronicle.Screens, so a
	 * switch on one int cannot carry case labels for both, since Java rejects duplicate case
	 * constants.
	 */
	public static final int Screens = 55;
	public static final int ChurchNave_Ghost = 68;
	public static final int Crossroads_Note = 69;
	
	public static final int Screens_Radio = 201;
	public static final int SmallMagazine_GasCanister = 204;
	public static final int Chest_Robot = 230;
	public static final int Hatch_AidKit = 257;
	
	public static final int HutSurroundings_SpiderWeb = 405;
	public static final int HutSurroundings_Stump = 413;
	public static final int Cemetery_Image = 430;
	public static final int Hallway_Toolbox = 449;
	public static final int Hallway_NamePlate = 453;
	public static final int HillsLighthouse_HatchPuzzle = 463;
	public static final int HillsLighthouse_Stones = 465;
	
	/**
	 * Church, CityUp, Tower, Cemetery and Bridge equal the same-named Movies constants (573, 581,
	 * 584, 585, 586), with the same switch-label clash as Screens.
	 */
	public static final int Church = 573;
	public static final int CityUp = 581;
	public static final int Tower = 584;
	public static final int Cemetery = 585;
	public static final int Bridge = 586;
	public static final int Shrine_Timer = 591;
	public static final int Shrine_NamePlate = 596;
	
	public static final int Tower_Computer = 673;
	public static final int Library_Paper = 691;
	public static final int Library_ScriptBook = 692;
	public static final int Library_ComicBook = 696;
	public static final int Library_HoleBook = 699;
	public static final int Office_Document = 754;
	public static final int Office_Manual = 773;
	
	public static final int Crossroads_Bear = 868;

	public static final int Hut_Magazine = 963;
	public static final int Mockup_CoverFibre = 1025;
	/**
	 * From Test at 1242 to GirlGhost at 1316 the values rise by one per declaration with no gaps,
	 * and Messages.Autosave continues at 1317, so a new location given the next number here would
	 * share it with that message.
	 */
	public static final int Test = 1242;
	public static final int TitleScreen = 1243;
	public static final int Forest = 1244;
	public static final int CrateSmash = 1245;
	public static final int HutSurroundings = 1246;
	public static final int HutDoor = 1247;
	public static final int Ornament = 1248;
	public static final int HutView = 1249;
	public static final int LayDown = 1250;
	public static final int Wetlands = 1251;
	public static final int Hut = 1252;
	public static final int Hut_Magazinex1 = 1253;
	public static final int Hut_Magazinex2 = 1254;
	public static final int Statue = 1255;
	public static final int HillsChurch = 1256;
	public static final int HillsLighthouse = 1257;
	public static final int Crossroads = 1258;
	public static final int ChurchInside = 1259;
	public static final int ChurchDoor_1 = 1260;
	public static final int ChurchDoor_2 = 1261;
	public static final int ChurchDoor_3 = 1262;
	public static final int Stairs_1 = 1263;
	public static final int Stairs_2 = 1264;
	public static final int ChurchBasement = 1265;
	public static final int Mockup = 1266;
	public static final int Well = 1267;
	public static final int ChurchNave = 1268;
	public static final int ChestNiche = 1269;
	public static final int DissectingRoom = 1270;
	public static final int LightFlicker = 1271;
	public static final int SmallMagazine = 1272;
	public static final int Corridor = 1273;
	public static final int Intercom = 1274;
	public static final int Keyboard = 1275;
	public static final int Safe = 1276;
	public static final int SkullSign = 1277;
	public static final int SoundCode = 1278;
	public static final int ElectricBox = 1279;
	public static final int Chest = 1280;
	public static final int CityDoor = 1281;
	public static final int MagicPot = 1282;
	public static final int Roof = 1283;
	public static final int ChurchWall = 1284;
	public static final int ChurchTower = 1285;
	public static final int Jungle = 1286;
	public static final int Shrine = 1287;
	public static final int Laboratory = 1288;
	public static final int EndTunnel = 1289;
	public static final int Labyrinth = 1290;
	public static final int Office = 1291;
	public static final int Library = 1292;
	public static final int ComputerScreen = 1293;
	public static final int Hallway = 1294;
	public static final int Memory = 1295;
	public static final int LightTunnel = 1296;
	public static final int SacrificialStone = 1297;
	public static final int Bears = 1298;
	public static final int RazorBlade = 1299;
	
	public static final int SokobanSquare = 1300;
	public static final int Sokoban = 1301;
	public static final int RestartGame = 1302;

	public static final int SokobanCircle = 1303;
	public static final int SokobanTriangle = 1304;
	
	public static final int ElectricityPuzzle = 1305;
	public static final int SafePuzzle = 1306;
	public static final int City = 1307;
	public static final int LaboratoryPanel = 1308;
	public static final int Hatch = 1309;
	public static final int Tombstone = 1310;
	public static final int BulbsPuzzle = 1311;
	public static final int Map = 1312;
	public static final int MovieMap = 1313;
	public static final int ComputerMap = 1314;

	public static final int MenuQuestion = 1315;
	public static final int GirlGhost = 1316;
	
	/**
	 * Lists 99 of the 107 constants, each once, in an order of its own rather than by value. The
	 * eight left out are CrateSmash, HutDoor, LayDown, RedButton, LightFlicker, Keyboard, Sokoban
	 * and RestartGame. Its length comes from the initializer, so adding an entry needs no size
	 * change here.
	 */
	public final static int[] All = {
		Test, TitleScreen, Tower, Tower_Computer,
		Forest, HutSurroundings, HutSurroundings_SpiderWeb, HutSurroundings_Stump, Ornament, HutView, Wetlands,
		
		Hut, Hut_Magazine, Hut_Magazinex1, Hut_Magazinex2, Statue,
		
		Church, HillsChurch, Cemetery, Cemetery_Image, HillsLighthouse, HillsLighthouse_Stones, HillsLighthouse_HatchPuzzle, CityUp,
		Crossroads, Crossroads_Note, Crossroads_Bear,
		ChurchInside, ChurchDoor_1, ChurchDoor_2, ChurchDoor_3,
		Stairs_1, Stairs_2, ChurchBasement,
		Mockup, Mockup_CoverFibre,
		Well,  ChurchNave, ChurchNave_Ghost, ChestNiche, DissectingRoom,
		Bridge, Screens, Screens_Radio, SmallMagazine, SmallMagazine_GasCanister,
		Corridor, Intercom, Safe, SkullSign, SoundCode, ElectricBox,
		Chest, Chest_Robot,
		CityDoor,
		MagicPot, Roof, ChurchWall, ChurchTower, Jungle,
		Shrine, Shrine_Timer, Shrine_NamePlate, Laboratory,
		EndTunnel, Labyrinth,
		Office, Office_Manual, Office_Document, Library, Library_HoleBook, Library_ScriptBook, 
		Library_ComicBook, Library_Paper,
		ComputerScreen,
		Hallway, Hallway_Toolbox, Hallway_NamePlate,
		Memory, LightTunnel, SacrificialStone, Bears, RazorBlade,
		SokobanSquare, SokobanCircle, SokobanTriangle,
		ElectricityPuzzle, SafePuzzle, City, LaboratoryPanel, Hatch, Hatch_AidKit,
		Tombstone, BulbsPuzzle, Map, MovieMap, ComputerMap,
		MenuQuestion, GirlGhost
	};

	/**
	 * Holds 25 entries taken only from the eight constants All omits, and every one of those eight
	 * occurs: RedButton seven times, CrateSmash four, Sokoban and RestartGame three each,
	 * alternating in the last row, and HutDoor, LayDown, LightFlicker and Keyboard twice each.
	 */
	public final static int[] Parents = {
		CrateSmash, CrateSmash, HutDoor, HutDoor, LayDown, RedButton, CrateSmash, CrateSmash, RedButton, LayDown,
		RedButton, RedButton, LightFlicker, RedButton, Keyboard, RedButton, LightFlicker, Keyboard, RedButton,
		Sokoban, RestartGame, Sokoban, RestartGame, Sokoban, RestartGame
	};
}
