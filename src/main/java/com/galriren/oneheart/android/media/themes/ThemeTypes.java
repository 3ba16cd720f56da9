/*
 * Maps a theme ID to its category through a fixed switch: the listed IDs are sound effects or
 * movies, and every other ID, including unknown or negative ones, falls through to Soundtrack.
 */
package com.galriren.oneheart.android.media.themes;

public final class ThemeTypes {
	/**
	 * A stateless lookup; the default branch keeps the result non-null for any int.
	 */
	public static Themes.ThemeType getThemeType(int themeID) {
		switch(themeID) {
			//SOUND EFFECTS
			case 4:
			case 34:
			case 1564:
			case 1565:
			case 1566:
			case 1567:
			case 1568:
			case 1569:
			case 1570:
			case 1571:
			case 1572:
			case 1573:
			case 1574:
			case 1575:
			case 1576:
			case 1577:
			case 1578:
			case 1579:
			case 1580:
			case 1581:
			case 1582: return Themes.ThemeType.Effect;

			//MOVIES
			case 25:
			case 55:
			case 572:
			case 573:
			case 574:
			case 575:
			case 576:
			case 577:
			case 578:
			case 579:
			case 580:
			case 581:
			case 582:
			case 583:
			case 585:
			case 586:
			case 1542:
			case 1543:
			case 1544:
			case 1545:
			case 1546: return Themes.ThemeType.Movie;

			//SOUNDTRACK
			default: return Themes.ThemeType.Soundtrack;
		}
	}
}
