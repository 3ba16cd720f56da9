/*
 * Holds theme identifiers as flat int constants on one class, read as Themes.Name. They are
 * compile-time constants copied into callers, so changing a value means rebuilding those callers.
 * The values fall into a 572–586 band, a 1542–1582 band and a few others: 1288, 55, 34, 25 and 4.
 */
package com.galriren.oneheart.android.configuration.consts.identifiers;

public final class Themes {
	/**
	 * 1544 belongs to the same unbroken 1542–1582 run as most names below the specials comment, so
	 * that comment splits the fields by name, not by number.
	 */
	public static final int TvSound = 1544;
	
	/**
	 * Intro through HookLamp cover every number from 572 to 586 once, in no numeric order; Intro
	 * is 580 while Intro2 is 578.
	 */
	public static final int Intro = 580;
	public static final int UndergroundTheme = 1560;
	public static final int CathedralTheme = 1547;
	public static final int Church = 573;
	public static final int Barrel = 574;
	public static final int Intro2 = 578;
	public static final int Contemplation = 579;
	public static final int Bear = 575;
	public static final int Intuition = 576;
	public static final int Axe = 577;
	public static final int Bridge = 586;
	public static final int Fish = 583;
	public static final int Cemetery = 585;
	public static final int CityUp = 581;
	public static final int Tower = 584;
	public static final int Shaft = 582;
	public static final int CityTheme = 1552;
	public static final int HookLamp = 572;
	public static final int ComputerDrum = 34;


	// specials:
	public static final int Laboratory = 1288;
	public static final int DarkTheme = 1550;
	public static final int TortureTheme = 1551;
	public static final int DarkWhispers = 1549;
	public static final int Organ = 1546;
	public static final int OfficeTheme = 1558;
	public static final int ForestTheme = 1554;
	public static final int EndSong = 1545;
	
	public static final int Chamber = 1542;
	public static final int PsychoEnter = 1569;
	public static final int SpookyTheme = 1556;
	public static final int CityMachinery = 1572;
	public static final int IHateYou = 1567;
	public static final int EnterFinal = 1568;
	public static final int Final = 1543;
	public static final int Mantra = 1562;
	public static final int SadTheme = 1563;
	public static final int FrogsTheme = 1561;
	public static final int HutEntrance = 1570;
	public static final int SpeakerMockup = 1565;
	public static final int VoiceHorn = 1564;
	public static final int SwampChaos = 1557;
	public static final int ScreensTheme = 1559;
	public static final int SpeakerForest = 1566;
	public static final int BellTheme = 1555;
	public static final int SpeakerHatch = 1571;
	public static final int SpeakerHut = 1573;
	public static final int Title = 1548;
	public static final int SpeakerCityUp = 1574;
	public static final int SpeakerLaboratory = 1575;
	public static final int GirlRecord = 1576;
	public static final int SpeakerSmallMagazine = 1577;
	public static final int LabEnter = 1578;
	public static final int Radio = 1579;
	public static final int ComputerTurnOn = 1580;
	public static final int HintBells = 1581;
	public static final int FireBurst = 1582;
	public static final int WindTheme = 1553;
	/**
	 * 25 equals Sounds.ChurchNave.Ghost, so the same int appears under both classes.
	 */
	public static final int Ghost = 25;
	public static final int MusicBox = 4;
	public static final int Screens = 55;
}
