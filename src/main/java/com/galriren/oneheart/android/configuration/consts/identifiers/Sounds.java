/*
 * Groups integer sound identifiers into nested classes by scene or role, so callers write
 * Sounds.Permanents.Click or Sounds.Hut.Raven instead of bare numbers. Every field is a static
 * final int with a constant initializer, so Java copies the value into each class that reads it at
 * compile time, and a changed value only reaches those callers once they are recompiled. The
 * classes hold no state and no methods. Nesting only scopes names, so the same field name
 * (Restart, StoneMove, WaterCross, WaterPlask, StonePut) can appear in several groups, in these
 * cases with the same number.
 */
package com.galriren.oneheart.android.configuration.consts.identifiers;

/**
 * Declares no fields of its own. Each nested class is a non-static inner class, and it may still
 * declare static fields because they are compile-time constants, so they are read through the
 * class names and no instance is needed.
 */
public final class Sounds {
	/**
	 * The three values run consecutively, 1888 to 1890, the highest numbers in this file.
	 */
	public final class TitleScreen {
		public static final int Warning= 1888;
		public static final int MenuSlide= 1889;
		public static final int PlayOn= 1890;
	}
	/**
	 * Apart from 18, 1440, 1447 and 1449, these values fill every number from 1709 to 1735 exactly
	 * once, 27 in all, though they are declared out of numeric order. Lookups go by name, so the
	 * declaration order has no effect.
	 */
	public final class Permanents {
		public static final int Click = 1449;
		public static final int MapOpen = 1721;
		public static final int MapFold = 1720;
		public static final int MapUnfold = 1719;
		/**
		 * 18 lies far below the 1709–1735 block its neighbours use, so a group's members cannot be
		 * found by a numeric range.
		 */
		public static final int HeartBeat = 18;
		public static final int HeartMhm = 1724;
		public static final int Fuzzy = 1715;
		public static final int AchievementHover = 1713;
		public static final int Achievement = 1723;
		public static final int Exit = 1714;
		public static final int RatingLaugh = 1722;
		public static final int MenuOpen = 1729;
		public static final int MenuClose = 1731;
		/**
		 * Grab is 1440 and Grab2 is 1725, so the suffix does not place them next to each other
		 * numerically.
		 */
		public static final int Grab = 1440;
		public static final int Combine = 1447;
		public static final int Description = 1709;
		public static final int NoHintLaugh = 1710;
		public static final int ZoomOut = 1711;
		public static final int ZoomIn = 1727;
		public static final int HintSound = 1717;
		public static final int TakeCommand = 1712;
		public static final int Grab2 = 1725;
		public static final int ItemSlide = 1726;
		public static final int ChangerIn = 1730;
		public static final int Message = 1732;
		public static final int AreYouCrazy = 1733;
		public static final int HintHover = 1734;
		public static final int EnterTheTunnel = 1735;
		public static final int HintCrash = 1728;
		public static final int WrongCombine = 1718;
		public static final int MessageChoice = 1716;
	}
	/**
	 * 1823 is also the value of Ornament.Restart and ChurchDoor_1.Restart, so the three names
	 * cannot be told apart wherever only the number is compared. Java also rejects two of them as
	 * separate case labels in one switch, since duplicate case constants do not compile.
	 */
	public final class RestartGame {
		public static final int Restart = 1823;
	}
	public final class Mockup {
		/**
		 * 60 sits outside the 1859–1861 run shared by the other three Mockup values.
		 */
		public static final int DeckMove = 60;
		public static final int DeckPullOut = 1861;
		public static final int BackgroundNoise = 1859;
		public static final int ButtonPress = 1860;
	}
	/**
	 * Restart (1823) and StoneMove (1822) repeat values found in RestartGame and ChurchDoor_1;
	 * only RingsOpen, 1825, belongs to this group alone.
	 */
	public final class Ornament {
		public static final int Restart = 1823;
		public static final int StoneMove = 1822;
		public static final int RingsOpen = 1825;
	}
	public final class Church {
		public static final int ChurchBell = 1763;
		public static final int LadderDown = 1761;
		public static final int HighIn = 1762;
	}
	public final class Roof {
		public static final int NoteDown = 1764;
	}
	public final class Cemetery {
		public static final int FlyingInsect = 1766;
	}
	public final class RazorBlade {
		public static final int StringMute = 1765;
	}
	public final class CrateSmash {
		/**
		 * The field has the same name as its nested class, so it is read as
		 * Sounds.CrateSmash.CrateSmash. LayDown, HutDoor, RedButton and LightFlicker follow the
		 * same pattern.
		 */
		public static final int CrateSmash = 1245;
	}
	public final class Bears {
		public static final int DrawerSlide = 1810;
	}
	public final class Library {
		public static final int Ghost1 = 1812;
		/**
		 * Ghost2 is 75, outside the 1811–1814 run of the other Library values, and the digit
		 * suffixes follow no numeric order: Ghost1 is 1812 and Ghost3 is 1811.
		 */
		public static final int Ghost2 = 75;
		public static final int Ghost3 = 1811;
		public static final int BookOpen = 1813;
		public static final int Ghost4 = 1814;
	}
	public final class Jungle {
		public static final int Bamboo = 1815;
		public static final int MonsterRoar = 1816;
	}
	/**
	 * Covers 1743 to 1747 with one value each. FrogKill2 (1743) is lower than FrogKill (1745), so
	 * a suffix does not imply a later number.
	 */
	public final class Wetlands {
		/**
		 * 1744 is also Forest.WaterPlask, so both names yield the same identifier.
		 */
		public static final int WaterPlask = 1744;
		public static final int FrogKill2 = 1743;
		public static final int FrogKill = 1745;
		public static final int RodSwoosh = 1746;
		public static final int Frog = 1747;
	}
	public final class HillsChurch {
		public static final int HighlandWalk = 1749;
	}
	public final class Hallway {
		public static final int MechanicDoor = 1817;
		public static final int Humming = 1818;
		public static final int Stairs = 1819;
	}
	/**
	 * The eleven values are exactly 1830 through 1840, declared in no numeric order.
	 */
	public final class Hut {
		public static final int BoilingSilent = 1838;
		public static final int PageChange = 1840;
		public static final int FurnaceOpen = 1839;
		public static final int NotebookOpen = 1837;
		public static final int Machinery = 1836;
		public static final int WindowRag = 1835;
		public static final int FootstepsWood = 1832;
		public static final int MetalKnock = 1834;
		public static final int OldFloor = 1833;
		public static final int Raven = 1831;
		public static final int FlapSmash = 1830;
	}
	public final class Keyboard {
		public static final int KeyboardHit = 1820;
	}
	public final class Screens {
		public static final int SilentMonster = 1748;
	}
	/**
	 * The ten values run 1842 to 1851 in declaration order, so each field is one more than the
	 * field above it.
	 */
	public final class HillsLighthouse {
		public static final int BigExplosion = 1842;
		public static final int RoadWalk = 1843;
		public static final int Bomb = 1844;
		public static final int HatchEnter = 1845;
		public static final int Sheep = 1846;
		public static final int HatchPuzzleRestart = 1847;
		public static final int HorseClick = 1848;
		public static final int SheepKill = 1849;
		public static final int StoneHit = 1850;
		public static final int NetOpen = 1851;
	}
	/**
	 * Zooms.Screens_Radio holds 201, so a matching name in another identifier class does not mean
	 * a matching value.
	 */
	public final class Screens_Radio {
		public static final int BatteryDown = 1841;
	}
	/**
	 * StoneMove2 (1824) and ChoirCut (1821) join the Restart and StoneMove values shared with
	 * Ornament, so this group spans 1821 to 1824.
	 */
	public final class ChurchDoor_1 {
		public static final int Restart = 1823;
		public static final int StoneMove = 1822;
		public static final int StoneMove2 = 1824;
		public static final int ChoirCut = 1821;
	}
	public final class Laboratory {
		public static final int DrumBass = 1853;
	}
	public final class SafePuzzle {
		public static final int BoxOpen = 1852;
	}
	public final class ChurchDoor_2 {
		public static final int OldDoor = 1854;
		public static final int KeyOpen = 1855;
	}
	public final class ChurchInside {
		public static final int TombstoneCrash = 1856;
		public static final int ChurchSteps = 1857;
		public static final int WaterIn = 1858;
	}
	public final class Office {
		public static final int Feedback = 1826;
		public static final int Burner = 1827;
		public static final int SmallDoor = 1828;
		public static final int Horn = 1829;
	}
	/**
	 * The six values fill 1796 to 1801 with no gaps, in no numeric order.
	 */
	public final class SemiPermanents {
		public static final int PourOil = 1796;
		public static final int KnifeCut = 1799;
		public static final int BottleIn = 1797;
		public static final int Knife = 1800;
		public static final int AxeSound = 1801;
		public static final int HammerHit = 1798;
	}
	/**
	 * 1666 for WaterCross is repeated in ChurchBasement.
	 */
	public final class ChestNiche {
		public static final int WaterCross = 1666;
		public static final int RodCut = 1667;
	}
	public final class RedButton {
		/**
		 * RedButton is 48 while RedButtonOneWay is 1665, so the two are not neighbours
		 * numerically.
		 */
		public static final int RedButton = 48;
		public static final int RedButtonOneWay = 1665;
	}
	public final class ChurchTower {
		public static final int MetalCoverOff = 1663;
		public static final int MeatTake = 1664;
	}
	public final class SmallMagazine {
		/**
		 * 32 is one of the few values in this file below 1245, unlike the 1802–1804 values beside
		 * it.
		 */
		public static final int DoorOpen = 32;
		public static final int ElectricPounce = 1802;
		public static final int ScissorsCut = 1803;
		public static final int ElectricShockSilent = 1804;
	}
	public final class Bridge {
		public static final int MysticStep = 1805;
		public static final int EchoSound = 1806;
	}
	public final class Well {
		public static final int WellHit = 1786;
	}
	public final class HutView {
		public static final int BushSound = 1783;
		public static final int EnterStoreroom = 1784;
		public static final int Screams = 1785;
		/**
		 * Sewer is 20, set apart from the 1781–1785 values of the rest of HutView.
		 */
		public static final int Sewer = 20;
		public static final int Tentaclex1 = 1781;
		public static final int Tentaclex2 = 1782;
	}
	public final class Statue {
		public static final int StatueEnter = 1780;
		public static final int StonePushed = 1779;
		/**
		 * 1677 is also Tower.StonePut.
		 */
		public static final int StonePut = 1677;
	}
	/**
	 * The eight values fill 1771 to 1778 exactly once.
	 */
	public final class Shrine {
		public static final int TunnelOpen = 1774;
		public static final int TimerBeep = 1773;
		public static final int Recharging = 1778;
		public static final int ColdBreath = 1771;
		public static final int DarkBreath = 1772;
		public static final int Gong = 1775;
		public static final int TimerPositiveBeep = 1776;
		public static final int TimerError = 1777;
	}
	public final class Labyrinth {
		public static final int Checkpoint = 1862;
	}
	public final class MagicPot {
		public static final int MagicElixir = 1866;
		public static final int Knock = 1865;
		public static final int Boiling = 1864;
		public static final int CoverOff = 1863;
	}
	public final class Corridor {
		public static final int LadderUp = 1872;
		public static final int GroundSteps = 1871;
		public static final int DoorOpenSqueeze = 1870;
		public static final int WindEnter = 1869;
		public static final int BoneSound = 1867;
		public static final int BodyFall = 1868;
	}
	public final class ElectricityPuzzle {
		public static final int ElectricShock2 = 1767;
		public static final int ResistorMove = 1770;
		public static final int ResistorUp = 1769;
		public static final int Screw = 1768;
	}
	public final class BulbsPuzzle {
		public static final int StageOver = 1874;
		/**
		 * KeyEject is 1418, away from the 1873–1874 pair used by the other two fields.
		 */
		public static final int KeyEject = 1418;
		public static final int BulbButton = 1873;
	}
	public final class City {
		public static final int Cat1 = 1877;
		public static final int Cat2 = 1875;
		public static final int Cat3 = 1876;
		public static final int Gate = 1878;
		public static final int WireCut = 1880;
		public static final int WindowHit = 1879;
	}
	public final class EndTunnel {
		public static final int WomenMoan = 1881;
		public static final int Gong2 = 1882;
	}
	/**
	 * Covers 1883 to 1887. The beep suffixes do not follow the numbers: Beep1 is 1884, Beep2 is
	 * 1887 and Beep3 is 1883.
	 */
	public final class SoundCode {
		public static final int Beep1 = 1884;
		public static final int Beep2 = 1887;
		public static final int Beep3 = 1883;
		public static final int NegativeBeep = 1886;
		public static final int SoundLockOpen = 1885;
	}
	public final class LayDown {
		public static final int LayDown = 1250;
	}
	public final class Crossroads {
		public static final int BushHit = 1808;
		public static final int Bushes = 1809;
		public static final int CrateKnock = 1807;
	}
	/**
	 * The nine values fill 1787 to 1795 exactly once. The LoveClick suffixes do not track their
	 * numbers (1789, 1788, 1791, 1795).
	 */
	public final class SacrificialStone {
		public static final int Bells = 1793;
		public static final int LoveClick = 1789;
		public static final int LoveClick2 = 1788;
		public static final int LoveClick3 = 1791;
		public static final int LoveClick4 = 1795;
		public static final int LoveFail = 1792;
		public static final int LoveMudOut = 1787;
		public static final int StoneEnter = 1790;
		public static final int TintPulse = 1794;
	}
	public final class HutSurroundings {
		/**
		 * 223 stands alone here and lies well below the 1245–1890 span that holds most values in
		 * this file.
		 */
		public static final int Worm = 223;
	}
	public final class ChurchNave {
		/**
		 * 25 equals Themes.Ghost, so a check on the bare int cannot tell which class supplied it.
		 */
		public static final int Ghost = 25;
		public static final int GhostFury = 1759;
		public static final int PlayWithMe = 1760;
		public static final int WaterSteps = 1758;
	}
	public final class ComputerScreen {
		public static final int Backspace = 1756;
		public static final int ComputerError = 1755;
		public static final int Confirm = 1757;
	}
	public final class HutDoor {
		public static final int HutDoor = 1247;
	}
	public final class Forest {
		public static final int BushMovement = 1752;
		public static final int Knock2 = 1751;
		public static final int Monster = 1753;
		public static final int Owl = 1754;
		/**
		 * Same value, 1744, as Wetlands.WaterPlask.
		 */
		public static final int WaterPlask = 1744;
	}
	public final class Stairs_1 {
		public static final int LampDown = 1750;
	}
	public final class LightFlicker {
		/**
		 * 1271 is separate from 1741 and 1742, the two later numbered variants.
		 */
		public static final int LightFlicker = 1271;
		public static final int LightFlicker2 = 1741;
		public static final int LightFlicker3 = 1742;
	}
	public final class LaboratoryPanel {
		public static final int CardError = 1736;
		public static final int CardIn = 1738;
		public static final int CardOut = 1740;
		public static final int CardReader = 1737;
		/**
		 * DotsWin is 1457, outside the 1736–1740 run of the other panel values.
		 */
		public static final int DotsWin = 1457;
		public static final int LayDownBeep = 1739;
	}
	public final class Memory {
		public static final int BloodPush = 1708;
	}
	public final class ElectricBox {
		public static final int ElectricityBoxOpen = 1707;
		public static final int LockCut = 1706;
	}
	public final class Hatch {
		public static final int Bah = 1702;
		public static final int Clock1 = 1703;
		public static final int Clock2 = 1705;
		public static final int GlassBroken = 1704;
		public static final int MusicBoxPrepare = 1701;
	}
	public final class LightTunnel {
		public static final int TutorialStart = 1700;
		public static final int WeirdTunnel = 1699;
	}
	public final class Safe {
		public static final int BoneCrush = 1696;
		public static final int Kill = 1694;
		public static final int MeatCut1 = 1698;
		public static final int MeatCut2 = 1697;
		public static final int SteamNoise = 1695;
	}
	public final class Tombstone {
		public static final int TombstoneEnter = 1693;
	}
	public final class ChurchWall {
		public static final int CodeWin = 1692;
		public static final int LightUp = 1691;
	}
	public final class ChurchBasement {
		/**
		 * Repeats ChestNiche.WaterCross, 1666.
		 */
		public static final int WaterCross = 1666;
		public static final int WaterDrop = 1690;
	}
	public final class SkullSign {
		public static final int BushRustle = 1686;
		public static final int EvilLaught = 1688;
		public static final int EyeAppear = 1689;
		public static final int SkullLaugh = 1687;
	}
	public final class Intercom {
		public static final int AutomaticDoor = 1683;
		public static final int CodeEnabled = 1685;
		public static final int CodeError = 1682;
		public static final int StonePutDown = 1684;
	}
	/**
	 * Besides MachineMove (61), the values fill 1671 to 1681 once each. StonePut, 1677, is shared
	 * with Statue.
	 */
	public final class Tower {
		public static final int BarrierMechanism = 1673;
		public static final int ForestWalk = 1675;
		public static final int Fuse = 1672;
		public static final int MachineMove = 61;
		public static final int RockHit = 1676;
		public static final int StoneB = 1674;
		public static final int StoneC = 1671;
		public static final int StoneC2 = 1681;
		public static final int StoneE = 1679;
		public static final int StoneG = 1680;
		public static final int StonePut = 1677;
		public static final int WaterPour = 1678;
	}
	public final class DissectingRoom {
		public static final int GirlCry1 = 1669;
		public static final int GirlCry2 = 1668;
		public static final int GirlCry3 = 1670;
	}
	/**
	 * The six values fill 1657 to 1662 with no gaps.
	 */
	public final class Sokoban {
		public static final int FigureLayDown = 1657;
		public static final int SokobanAllDone = 1661;
		public static final int SokobanBeep = 1659;
		public static final int SokobanBrickMove = 1658;
		public static final int SokobanDoor = 1662;
		public static final int SokobanMove = 1660;
	}

}
