/*
 * Groups further int identifiers into three nested classes: achievements, basic interface elements
 * and a chronicle set. The nested classes are inner rather than static, but Java still allows
 * their static final int constants, and callers read them as, for example, Permanents.Basic.Map
 * without any instance. Achievements and most of Basic fill 1583 to 1656 without a gap, while
 * Chronicle only repeats values found in Movies.
 */
package com.galriren.oneheart.android.configuration.consts.identifiers;

public final class Permanents {


	/**
	 * The 28 named achievements run 1583 to 1610 in alphabetical order of name, the same count as
	 * Messages.AchievementTitle0 to 27.
	 */
	public final class Achievements {
		public static final int AbandonedPlace = 1583;
		public static final int AncientOrnament = 1584;
		public static final int Audiophile = 1585;
		public static final int BountyHunter = 1586;
		public static final int BrainTeaser = 1587;
		public static final int CoachPotato = 1588;
		public static final int Confession = 1589;
		public static final int DeductionMaster = 1590;
		public static final int Detective = 1591;
		public static final int Dodger = 1592;
		public static final int ForbiddenPassage = 1593;
		public static final int Hacker = 1594;
		public static final int HintCollector = 1595;
		public static final int Labyrinth = 1596;
		public static final int Maniac = 1597;
		public static final int MrHolmes = 1598;
		public static final int Murderer = 1599;
		public static final int Musician = 1600;
		public static final int Pirate = 1601;
		public static final int PriestDoor = 1602;
		public static final int RegularGamer = 1603;
		public static final int SharpEye = 1604;
		public static final int Smasher = 1605;
		public static final int TheBeginning = 1606;
		public static final int TheEnd = 1607;
		public static final int TheOtherSide = 1608;
		public static final int TinyDetective = 1609;
		public static final int TrueSeeker = 1610;
	    
		/**
		 * Placeholder takes 1611, the number after TrueSeeker, and Basic.Achievements continues at
		 * 1612.
		 */
		public static final int Placeholder = 1611;
	}


	/**
	 * Most values run 1612 to 1656; the members outside that run are Blinking 53, Dot 11, Map
	 * 1312, and Back, ExitGame, Voice and Music at 309 to 312.
	 */
	public final class Basic {
		public static final int Achievements = 1612;
		public static final int AchievementsLight = 1613;
		public static final int ArrowBot = 1614;
		public static final int ArrowBotLight = 1615;
		public static final int ArrowDown = 1616;
		public static final int ArrowDownLight = 1617;
		public static final int ArrowTop = 1618;
		public static final int ArrowTopLight = 1619;
		public static final int Background = 1620;
		public static final int Black = 1621;
		public static final int Blinking = 53;
		public static final int ClickPlace = 1622;
		public static final int Cursor = 1623;
		public static final int CursorPass = 1624;
		public static final int CursorQuestion = 1625;
		public static final int CursorView = 1626;
		public static final int DarkBackground = 1627;
		public static final int Dot = 11;
		public static final int Finger = 1628;
		public static final int HeartCandleLeft = 1629;
		public static final int HeartCandleRight = 1630;
		public static final int HintAura = 1631;
		public static final int HintCheck = 1632;
		public static final int HintDots = 1633;
		public static final int HintLeft = 1634;
		public static final int HintMiddle = 1635;
		public static final int HintRight = 1636;
		public static final int IconBackground = 1637;
		public static final int IconDot = 1638;
		public static final int IconPlace = 1639;
		public static final int InventoryBar = 1640;
		public static final int InventoryMask = 1641;
		public static final int LeftEdge = 1642;
		public static final int LocationFrame = 1643;
		public static final int LocationFrameLight = 1644;
		/**
		 * BackUp, ExitGameUp and MusicUp take 1645 to 1647, and VoiceUp, declared further down,
		 * fills 1648, so MessagePart is 1649 and the Navigator entries start at 1650.
		 */
		public static final int BackUp = 1645;
		public static final int ExitGameUp = 1646;
		public static final int MusicUp = 1647;
		public static final int Navigator = 1650;
		public static final int NavigatorGreyScale = 1651;
		public static final int NavigatorLight = 1652;
		public static final int Pointer = 1653;
		public static final int Reuse = 1654;
		public static final int RightEdge = 1655;
		public static final int RollBackground = 1656;
		
		public static final int VoiceUp = 1648;
		/**
		 * Map equals Locations.Map, 1312, so the two cannot both be case labels in one switch.
		 */
		public static final int Map = 1312;
		public static final int Back = 309;
		public static final int ExitGame = 310;
		public static final int Voice = 311;
		public static final int Music = 312;
		public static final int MessagePart = 1649;
	}


	/**
	 * Each of these 18 members equals the Movies constant of the same name, for example Intro at
	 * 580; Movies also has Final, Tv and Credits, which have no entry here.
	 */
	public final class Chronicle {
		public static final int Axe = 577;
		public static final int Barrel = 574;
		public static final int Bear = 575;
		public static final int Bridge = 586;
		public static final int Cemetery = 585;
		public static final int Chamber = 1542;
		public static final int Church = 573;
		public static final int CityUp = 581;
		public static final int Contemplation = 579;
		public static final int Fish = 583;
		public static final int Ghost = 25;
		public static final int HookLamp = 572;
		public static final int Intro = 580;
		public static final int Intro2 = 578;
		public static final int Intuition = 576;
		public static final int Screens = 55;
		public static final int Shaft = 582;
		public static final int Tower = 584;
	}

}
