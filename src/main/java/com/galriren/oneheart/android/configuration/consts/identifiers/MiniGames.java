/*
 * Assigns int identifiers to mini-games; the first block covers 1519 to 1539, after the last
 * Messages value and before Movies.Tv at 1540, and is declared out of value order, with Timer at
 * 1519 last in its group.
 */
package com.galriren.oneheart.android.configuration.consts.identifiers;

public final class MiniGames {

	public final static int RazorPuzzle = 1523;	
	public final static int SokobanPyramid = 1522;	
	public final static int Dots = 1521;
	public final static int ComputerMapLogic = 1520;
	public final static int Timer = 1519;
	
	public final static int ComputerCode = 1524;
	public final static int Rings = 1525;
	public final static int HatchPuzzle = 1526;
	public final static int Store = 1527;
	public final static int Skull = 1528;
	
	public final static int Bricks = 1529;
	public final static int Bulbs = 1530;
	public final static int Code = 1531;
	public final static int MapLogic = 1532;
	public final static int Love = 1533;
	
	public final static int ElectricityBox = 1534;
	public final static int ComputerProgram = 1535;
	public final static int CollectingItems2 = 1536;
	public final static int SokobanSphere = 1537;
	public final static int DigitSystems = 1538;
	
	public final static int StoneSigns = 1539;
	
	/**
	 * These five repeat values from other classes: Labyrinth, SokobanSquare, Sokoban and SoundCode
	 * equal the Locations constants of those names, and CollectingItems equals
	 * Messages.CollectingItems.
	 */
	public final static int Labyrinth = 1290;
	public final static int SokobanSquare = 1300;
	public final static int Sokoban = 1301;
	public final static int CollectingItems = 1456;
	public final static int SoundCode = 1278;	
}
