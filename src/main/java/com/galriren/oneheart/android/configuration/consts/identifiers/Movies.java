/*
 * Assigns int identifiers to movies; most lie below the Locations run, while Tv, Credits, Chamber
 * and Final sit at 1540 to 1543, right after MiniGames. Church, Tower, Cemetery, Bridge, CityUp
 * and Screens share values with Locations, and Ghost shares 25 with Reactions.Ghost.
 */
package com.galriren.oneheart.android.configuration.consts.identifiers;

public final class Movies {

	public final static int Intro2 = 578;
	public final static int Axe = 577;
	public final static int Intuition = 576;
	public final static int Bear = 575;
	public final static int Barrel = 574;
	public final static int Church = 573;
	public final static int HookLamp = 572;
	public final static int Screens = 55;
	public final static int Ghost = 25;
	
	public final static int Tower = 584;
	public final static int Cemetery = 585;
	public final static int Bridge = 586;
	
	public final static int Intro = 580;
	public final static int Contemplation = 579;
	public final static int CityUp = 581;
	public final static int Shaft = 582;
	public final static int Fish = 583;
	
	public final static int Final = 1543;
	public final static int Tv = 1540;
	public final static int Chamber = 1542;
	public final static int Credits = 1541;
}
