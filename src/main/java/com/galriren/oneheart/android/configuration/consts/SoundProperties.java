/*
 * Builds two fixed lookup tables in memory when the object is constructed, then answers read-only
 * queries against them. One table maps an integer location key to an ordered list of sound names.
 * The other maps an integer sound key to a file extension string, and every value put into it is
 * ".ogg" or ".wav". Within this class only the constructor adds entries, so both tables are
 * complete as soon as the object exists, and the two getters can be called in any order and any
 * number of times. The tables are never joined here. A name in a location list is not looked up in
 * the extension table, and an integer that is a key in both maps refers to two unrelated entries.
 */
package com.galriren.oneheart.android.configuration.consts;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

/**
 * Marked final and given no methods that add entries, so no subclass can add entries or change how
 * lookups behave.
 */
public final class SoundProperties {

	/**
	 * Keyed by location id. Each value is its own Array of names, kept in the order they were
	 * added. IntMap takes primitive int keys, so lookups do not box the id. Negative keys such as
	 * -1000 are stored and found like any other key.
	 */
	private final IntMap<Array<String>> locationToSounds = new IntMap<Array<String>>();
	/**
	 * Keyed by sound id. Each value keeps its leading dot, so a value is the whole extension
	 * string rather than just the letters after the dot.
	 */
	private final IntMap<String> soundToExtension = new IntMap<String>();

	/**
	 * Fills both maps in one pass, the location lists first and then the extensions. Nothing is
	 * read from files, arguments or other objects, so construction does not depend on outside
	 * input. Each new instance builds its own pair of maps.
	 */
	public SoundProperties() {
		// Reused as a cursor for every block below. Each block must assign a fresh Array before
		// adding names, because put keeps the reference it is given. If a block kept adding to the
		// previous Array, the earlier location's list would grow as well.
		Array<String> sounds;

		// A new Array for each location keeps the lists independent. Removing a name from one list
		// never affects another list, even when the same name appears in both.
		sounds = new Array<String>();
		sounds.add("FigureLayDown");
		sounds.add("SokobanBrickMove");
		sounds.add("SokobanBeep");
		sounds.add("SokobanMove");
		sounds.add("SokobanAllDone");
		sounds.add("SokobanDoor");
		// Example: after this put, getSoundsOfLocation(1301) returns a six-name list with
		// FigureLayDown at index 0 and SokobanDoor at index 5, in exactly the order of the adds
		// above.
		locationToSounds.put(1301, sounds);

		sounds = new Array<String>();
		sounds.add("MetalCoverOff");
		sounds.add("MeatTake");
		locationToSounds.put(1285, sounds);

		sounds = new Array<String>();
		sounds.add("RedButtonOneWay");
		sounds.add("RedButton");
		locationToSounds.put(48, sounds);

		sounds = new Array<String>();
		// WaterCross is added again for key 1265 further down. A name can belong to several
		// locations, and each list holds its own entry for it.
		sounds.add("WaterCross");
		sounds.add("RodCut");
		locationToSounds.put(1269, sounds);

		sounds = new Array<String>();
		sounds.add("GirlCry2");
		sounds.add("GirlCry1");
		sounds.add("GirlCry3");
		locationToSounds.put(1270, sounds);

		sounds = new Array<String>();
		sounds.add("StoneC");
		sounds.add("Fuse");
		sounds.add("MachineMove");
		sounds.add("BarrierMechanism");
		sounds.add("StoneB");
		sounds.add("ForestWalk");
		sounds.add("RockHit");
		sounds.add("StonePut");
		sounds.add("WaterPour");
		sounds.add("StoneE");
		sounds.add("StoneG");
		sounds.add("StoneC2");
		// Twelve names go into this list. StoneC and StoneC2 are different strings, so both are
		// kept. Array does not drop duplicates, so a name added twice within one block would
		// appear twice in that list.
		locationToSounds.put(584, sounds);

		sounds = new Array<String>();
		sounds.add("CodeError");
		sounds.add("AutomaticDoor");
		sounds.add("StonePutDown");
		sounds.add("CodeEnabled");
		locationToSounds.put(1274, sounds);

		sounds = new Array<String>();
		sounds.add("BushRustle");
		sounds.add("SkullLaugh");
		sounds.add("EvilLaught");
		sounds.add("EyeAppear");
		locationToSounds.put(1277, sounds);

		sounds = new Array<String>();
		sounds.add("WaterCross");
		sounds.add("WaterDrop");
		locationToSounds.put(1265, sounds);

		sounds = new Array<String>();
		sounds.add("LightUp");
		sounds.add("CodeWin");
		locationToSounds.put(1284, sounds);

		sounds = new Array<String>();
		sounds.add("TombstoneEnter");
		// A location with a single sound still gets an Array, so callers always receive a list
		// (here of size 1) and never a bare string.
		locationToSounds.put(1310, sounds);

		sounds = new Array<String>();
		sounds.add("Kill");
		sounds.add("SteamNoise");
		sounds.add("BoneCrush");
		sounds.add("MeatCut2");
		sounds.add("MeatCut1");
		locationToSounds.put(1276, sounds);

		sounds = new Array<String>();
		sounds.add("WeirdTunnel");
		sounds.add("TutorialStart");
		locationToSounds.put(1296, sounds);

		sounds = new Array<String>();
		sounds.add("MusicBoxPrepare");
		sounds.add("Bah");
		sounds.add("Clock1");
		sounds.add("GlassBroken");
		sounds.add("Clock2");
		locationToSounds.put(1309, sounds);

		sounds = new Array<String>();
		sounds.add("LockCut");
		sounds.add("ElectricityBoxOpen");
		locationToSounds.put(1279, sounds);

		sounds = new Array<String>();
		sounds.add("BloodPush");
		locationToSounds.put(1295, sounds);

		sounds = new Array<String>();
		// The list for key -1000 is filled the same way as the others. Its 31 names end up at
		// indexes 0 to 30, in the order written here.
		sounds.add("Description");
		sounds.add("NoHintLaugh");
		sounds.add("ZoomOut");
		sounds.add("TakeCommand");
		sounds.add("AchievementHover");
		sounds.add("Exit");
		sounds.add("Fuzzy");
		sounds.add("MessageChoice");
		sounds.add("HintSound");
		sounds.add("WrongCombine");
		sounds.add("MapUnfold");
		sounds.add("MapFold");
		sounds.add("MapOpen");
		sounds.add("RatingLaugh");
		sounds.add("Achievement");
		sounds.add("HeartMhm");
		sounds.add("Grab2");
		sounds.add("ItemSlide");
		sounds.add("Combine");
		sounds.add("ZoomIn");
		sounds.add("HintCrash");
		sounds.add("MenuOpen");
		sounds.add("ChangerIn");
		sounds.add("MenuClose");
		sounds.add("Grab");
		sounds.add("Click");
		sounds.add("Message");
		sounds.add("AreYouCrazy");
		sounds.add("HintHover");
		sounds.add("EnterTheTunnel");
		sounds.add("HeartBeat");
		// A negative key is valid in IntMap and needs no special handling, so
		// getSoundsOfLocation(-1000) returns this list.
		locationToSounds.put(-1000, sounds);

		sounds = new Array<String>();
		sounds.add("CardError");
		sounds.add("DotsWin");
		sounds.add("CardReader");
		sounds.add("CardIn");
		sounds.add("LayDownBeep");
		sounds.add("CardOut");
		locationToSounds.put(1308, sounds);

		sounds = new Array<String>();
		sounds.add("LightFlicker2");
		sounds.add("LightFlicker3");
		sounds.add("LightFlicker");
		locationToSounds.put(1271, sounds);

		sounds = new Array<String>();
		sounds.add("FrogKill2");
		sounds.add("WaterPlask");
		sounds.add("FrogKill");
		sounds.add("RodSwoosh");
		sounds.add("Frog");
		locationToSounds.put(1251, sounds);

		sounds = new Array<String>();
		sounds.add("SilentMonster");
		// Key 55 is a small number next to four-digit keys. IntMap keys need not be contiguous or
		// ordered, so the order of these puts has no effect on lookups.
		locationToSounds.put(55, sounds);

		sounds = new Array<String>();
		sounds.add("HighlandWalk");
		locationToSounds.put(1256, sounds);

		sounds = new Array<String>();
		sounds.add("LampDown");
		locationToSounds.put(1263, sounds);

		sounds = new Array<String>();
		sounds.add("WaterPlask");
		sounds.add("Knock2");
		sounds.add("BushMovement");
		sounds.add("Monster");
		sounds.add("Owl");
		locationToSounds.put(1244, sounds);

		sounds = new Array<String>();
		sounds.add("HutDoor");
		locationToSounds.put(1247, sounds);

		sounds = new Array<String>();
		sounds.add("ComputerError");
		sounds.add("Backspace");
		sounds.add("Confirm");
		locationToSounds.put(1293, sounds);

		sounds = new Array<String>();
		sounds.add("Ghost");
		sounds.add("WaterSteps");
		sounds.add("GhostFury");
		sounds.add("PlayWithMe");
		locationToSounds.put(1268, sounds);

		sounds = new Array<String>();
		sounds.add("LadderDown");
		sounds.add("HighIn");
		sounds.add("ChurchBell");
		locationToSounds.put(573, sounds);

		sounds = new Array<String>();
		sounds.add("NoteDown");
		locationToSounds.put(1283, sounds);

		sounds = new Array<String>();
		sounds.add("StringMute");
		locationToSounds.put(1299, sounds);

		sounds = new Array<String>();
		sounds.add("FlyingInsect");
		locationToSounds.put(585, sounds);

		sounds = new Array<String>();
		sounds.add("CrateSmash");
		locationToSounds.put(1245, sounds);

		sounds = new Array<String>();
		sounds.add("Worm");
		locationToSounds.put(1246, sounds);

		sounds = new Array<String>();
		sounds.add("ElectricShock2");
		sounds.add("Screw");
		sounds.add("ResistorUp");
		sounds.add("ResistorMove");
		locationToSounds.put(1305, sounds);

		sounds = new Array<String>();
		sounds.add("ColdBreath");
		sounds.add("DarkBreath");
		sounds.add("TimerBeep");
		sounds.add("TunnelOpen");
		sounds.add("Gong");
		sounds.add("TimerPositiveBeep");
		sounds.add("TimerError");
		sounds.add("Recharging");
		locationToSounds.put(1287, sounds);

		sounds = new Array<String>();
		sounds.add("StonePushed");
		sounds.add("StatueEnter");
		// StonePut also appears in the list for key 584. The two lists hold separate entries, so
		// changing one list does not touch the other.
		sounds.add("StonePut");
		locationToSounds.put(1255, sounds);

		sounds = new Array<String>();
		sounds.add("Tentaclex1");
		sounds.add("Tentaclex2");
		sounds.add("BushSound");
		sounds.add("EnterStoreroom");
		sounds.add("Sewer");
		sounds.add("Screams");
		locationToSounds.put(1249, sounds);

		sounds = new Array<String>();
		sounds.add("WellHit");
		locationToSounds.put(1267, sounds);

		sounds = new Array<String>();
		sounds.add("LoveMudOut");
		sounds.add("LoveClick2");
		sounds.add("LoveClick");
		sounds.add("StoneEnter");
		sounds.add("LoveClick3");
		sounds.add("LoveFail");
		sounds.add("Bells");
		sounds.add("TintPulse");
		sounds.add("LoveClick4");
		locationToSounds.put(1297, sounds);

		sounds = new Array<String>();
		sounds.add("DoorOpen");
		sounds.add("ElectricPounce");
		sounds.add("ScissorsCut");
		sounds.add("ElectricShockSilent");
		locationToSounds.put(1272, sounds);

		sounds = new Array<String>();
		sounds.add("MysticStep");
		sounds.add("EchoSound");
		locationToSounds.put(586, sounds);

		sounds = new Array<String>();
		sounds.add("CrateKnock");
		sounds.add("BushHit");
		sounds.add("Bushes");
		locationToSounds.put(1258, sounds);

		sounds = new Array<String>();
		sounds.add("DrawerSlide");
		locationToSounds.put(1298, sounds);

		sounds = new Array<String>();
		sounds.add("Ghost2");
		sounds.add("Ghost3");
		sounds.add("Ghost1");
		sounds.add("BookOpen");
		sounds.add("Ghost4");
		locationToSounds.put(1292, sounds);

		sounds = new Array<String>();
		sounds.add("Bamboo");
		sounds.add("MonsterRoar");
		locationToSounds.put(1286, sounds);

		sounds = new Array<String>();
		sounds.add("MechanicDoor");
		sounds.add("Humming");
		sounds.add("Stairs");
		locationToSounds.put(1294, sounds);

		sounds = new Array<String>();
		sounds.add("KeyboardHit");
		locationToSounds.put(1275, sounds);

		sounds = new Array<String>();
		sounds.add("ChoirCut");
		sounds.add("StoneMove");
		sounds.add("Restart");
		sounds.add("StoneMove2");
		locationToSounds.put(1260, sounds);

		sounds = new Array<String>();
		sounds.add("StoneMove");
		// StoneMove and Restart also appear in the list for 1260 just above, and Restart appears
		// again for 1302. Each location still gets its own Array.
		sounds.add("Restart");
		sounds.add("RingsOpen");
		locationToSounds.put(1248, sounds);

		sounds = new Array<String>();
		sounds.add("Feedback");
		sounds.add("Burner");
		sounds.add("SmallDoor");
		sounds.add("Horn");
		locationToSounds.put(1291, sounds);

		sounds = new Array<String>();
		sounds.add("FlapSmash");
		sounds.add("Raven");
		sounds.add("FootstepsWood");
		sounds.add("OldFloor");
		sounds.add("MetalKnock");
		sounds.add("WindowRag");
		sounds.add("Machinery");
		sounds.add("NotebookOpen");
		sounds.add("BoilingSilent");
		sounds.add("FurnaceOpen");
		sounds.add("PageChange");
		locationToSounds.put(1252, sounds);

		sounds = new Array<String>();
		sounds.add("BatteryDown");
		// Key 201 sits between four-digit keys. Insertion order in IntMap is not kept for
		// iteration, but that does not matter for get.
		locationToSounds.put(201, sounds);

		sounds = new Array<String>();
		sounds.add("LayDown");
		locationToSounds.put(1250, sounds);

		sounds = new Array<String>();
		sounds.add("BigExplosion");
		sounds.add("RoadWalk");
		sounds.add("Bomb");
		sounds.add("HatchEnter");
		sounds.add("Sheep");
		sounds.add("HatchPuzzleRestart");
		sounds.add("HorseClick");
		sounds.add("SheepKill");
		sounds.add("StoneHit");
		sounds.add("NetOpen");
		locationToSounds.put(1257, sounds);

		sounds = new Array<String>();
		sounds.add("BoxOpen");
		locationToSounds.put(1306, sounds);

		sounds = new Array<String>();
		sounds.add("DrumBass");
		locationToSounds.put(1288, sounds);

		sounds = new Array<String>();
		sounds.add("OldDoor");
		sounds.add("KeyOpen");
		locationToSounds.put(1261, sounds);

		sounds = new Array<String>();
		sounds.add("TombstoneCrash");
		sounds.add("ChurchSteps");
		sounds.add("WaterIn");
		locationToSounds.put(1259, sounds);

		sounds = new Array<String>();
		sounds.add("BackgroundNoise");
		sounds.add("ButtonPress");
		sounds.add("DeckPullOut");
		sounds.add("DeckMove");
		// BackgroundNoise is stored only as a name here. Nothing in this class ties names to the
		// integer ids used by the extension table.
		locationToSounds.put(1266, sounds);

		sounds = new Array<String>();
		sounds.add("Checkpoint");
		locationToSounds.put(1290, sounds);

		sounds = new Array<String>();
		sounds.add("CoverOff");
		sounds.add("Boiling");
		sounds.add("Knock");
		sounds.add("MagicElixir");
		locationToSounds.put(1282, sounds);

		sounds = new Array<String>();
		sounds.add("BoneSound");
		sounds.add("BodyFall");
		sounds.add("WindEnter");
		sounds.add("DoorOpenSqueeze");
		sounds.add("GroundSteps");
		sounds.add("LadderUp");
		locationToSounds.put(1273, sounds);

		sounds = new Array<String>();
		sounds.add("BulbButton");
		sounds.add("KeyEject");
		sounds.add("StageOver");
		locationToSounds.put(1311, sounds);

		sounds = new Array<String>();
		sounds.add("Cat2");
		sounds.add("Cat3");
		sounds.add("Cat1");
		sounds.add("Gate");
		sounds.add("WindowHit");
		sounds.add("WireCut");
		locationToSounds.put(1307, sounds);

		sounds = new Array<String>();
		sounds.add("WomenMoan");
		sounds.add("Gong2");
		locationToSounds.put(1289, sounds);

		sounds = new Array<String>();
		sounds.add("Beep3");
		sounds.add("Beep1");
		sounds.add("SoundLockOpen");
		sounds.add("NegativeBeep");
		sounds.add("Beep2");
		locationToSounds.put(1278, sounds);

		sounds = new Array<String>();
		// A one-element list holding Restart, the same string used in the lists for 1260 and 1248.
		sounds.add("Restart");
		locationToSounds.put(1302, sounds);

		sounds = new Array<String>();
		sounds.add("Warning");
		sounds.add("MenuSlide");
		sounds.add("PlayOn");
		// This is the last location put, so the location table is complete from here on and no
		// later step changes it.
		locationToSounds.put(1243, sounds);

		// A put on a key that is already present replaces its value. Keys 1666, 1677, 1744, 1822
		// and 1823 are put more than once below, each time with the same extension, so their final
		// values match their first ones.
		soundToExtension.put(1657, ".ogg");
		soundToExtension.put(1658, ".ogg");
		// Example: getExtensionOfSound(1659) returns ".wav", while 1657 and 1658 return ".ogg".
		// Neighbouring ids do not imply the same extension, so each id has to be looked up on its
		// own.
		soundToExtension.put(1659, ".wav");
		soundToExtension.put(1660, ".ogg");
		soundToExtension.put(1661, ".ogg");
		soundToExtension.put(1662, ".ogg");
		soundToExtension.put(1663, ".ogg");
		soundToExtension.put(1664, ".ogg");
		soundToExtension.put(1665, ".wav");
		// 48 is also a location key above. The two maps are separate objects, so this extension
		// entry has no link to the list for location 48.
		soundToExtension.put(48, ".ogg");
		soundToExtension.put(1666, ".ogg");
		soundToExtension.put(1667, ".ogg");
		soundToExtension.put(1668, ".ogg");
		soundToExtension.put(1669, ".ogg");
		soundToExtension.put(1670, ".ogg");
		soundToExtension.put(1671, ".ogg");
		soundToExtension.put(1672, ".ogg");
		soundToExtension.put(61, ".ogg");
		soundToExtension.put(1673, ".ogg");
		soundToExtension.put(1674, ".ogg");
		soundToExtension.put(1675, ".ogg");
		soundToExtension.put(1676, ".ogg");
		soundToExtension.put(1677, ".ogg");
		soundToExtension.put(1678, ".ogg");
		soundToExtension.put(1679, ".ogg");
		soundToExtension.put(1680, ".ogg");
		soundToExtension.put(1681, ".ogg");
		soundToExtension.put(1682, ".ogg");
		soundToExtension.put(1683, ".ogg");
		soundToExtension.put(1684, ".ogg");
		soundToExtension.put(1685, ".wav");
		soundToExtension.put(1686, ".ogg");
		soundToExtension.put(1687, ".ogg");
		soundToExtension.put(1688, ".ogg");
		soundToExtension.put(1689, ".ogg");
		// Second put of 1666, again with ".ogg". The value is overwritten with an equal one, so
		// the table is unchanged.
		soundToExtension.put(1666, ".ogg");
		soundToExtension.put(1690, ".ogg");
		soundToExtension.put(1691, ".ogg");
		soundToExtension.put(1692, ".ogg");
		soundToExtension.put(1693, ".ogg");
		soundToExtension.put(1694, ".ogg");
		soundToExtension.put(1695, ".ogg");
		soundToExtension.put(1696, ".ogg");
		soundToExtension.put(1697, ".ogg");
		soundToExtension.put(1698, ".ogg");
		soundToExtension.put(1699, ".ogg");
		soundToExtension.put(1700, ".ogg");
		soundToExtension.put(1701, ".ogg");
		soundToExtension.put(1702, ".ogg");
		soundToExtension.put(1703, ".ogg");
		soundToExtension.put(1704, ".ogg");
		soundToExtension.put(1705, ".ogg");
		soundToExtension.put(1706, ".ogg");
		soundToExtension.put(1707, ".ogg");
		soundToExtension.put(1708, ".ogg");
		soundToExtension.put(1709, ".ogg");
		soundToExtension.put(1710, ".ogg");
		soundToExtension.put(1711, ".ogg");
		soundToExtension.put(1712, ".ogg");
		soundToExtension.put(1713, ".wav");
		soundToExtension.put(1714, ".ogg");
		soundToExtension.put(1715, ".ogg");
		soundToExtension.put(1716, ".ogg");
		soundToExtension.put(1717, ".ogg");
		soundToExtension.put(1718, ".ogg");
		soundToExtension.put(1719, ".ogg");
		soundToExtension.put(1720, ".ogg");
		soundToExtension.put(1721, ".ogg");
		soundToExtension.put(1722, ".ogg");
		soundToExtension.put(1723, ".ogg");
		soundToExtension.put(1724, ".wav");
		soundToExtension.put(1725, ".ogg");
		soundToExtension.put(1726, ".ogg");
		soundToExtension.put(1447, ".ogg");
		soundToExtension.put(1727, ".ogg");
		soundToExtension.put(1728, ".ogg");
		soundToExtension.put(1729, ".ogg");
		soundToExtension.put(1730, ".ogg");
		soundToExtension.put(1731, ".ogg");
		soundToExtension.put(1440, ".wav");
		soundToExtension.put(1449, ".ogg");
		soundToExtension.put(1732, ".wav");
		soundToExtension.put(1733, ".ogg");
		soundToExtension.put(1734, ".wav");
		soundToExtension.put(1735, ".ogg");
		// Key 18 is a small id among four-digit ones. IntMap handles any int key, so it is found
		// the same way as 1736.
		soundToExtension.put(18, ".wav");
		soundToExtension.put(1736, ".ogg");
		soundToExtension.put(1457, ".ogg");
		soundToExtension.put(1737, ".wav");
		soundToExtension.put(1738, ".ogg");
		soundToExtension.put(1739, ".wav");
		soundToExtension.put(1740, ".ogg");
		soundToExtension.put(1741, ".wav");
		soundToExtension.put(1742, ".wav");
		// 1271 is also a location key, with three LightFlicker names. That does not affect this
		// ".wav" entry, because the maps never share data.
		soundToExtension.put(1271, ".wav");
		soundToExtension.put(1743, ".ogg");
		soundToExtension.put(1744, ".ogg");
		soundToExtension.put(1745, ".ogg");
		soundToExtension.put(1746, ".ogg");
		soundToExtension.put(1747, ".ogg");
		soundToExtension.put(1748, ".ogg");
		soundToExtension.put(1749, ".ogg");
		soundToExtension.put(1750, ".ogg");
		// Second put of 1744 with ".ogg", which replaces the earlier value with an equal one.
		soundToExtension.put(1744, ".ogg");
		soundToExtension.put(1751, ".ogg");
		soundToExtension.put(1752, ".ogg");
		soundToExtension.put(1753, ".ogg");
		soundToExtension.put(1754, ".ogg");
		soundToExtension.put(1247, ".ogg");
		soundToExtension.put(1755, ".wav");
		soundToExtension.put(1756, ".ogg");
		soundToExtension.put(1757, ".ogg");
		soundToExtension.put(25, ".ogg");
		soundToExtension.put(1758, ".ogg");
		soundToExtension.put(1759, ".ogg");
		soundToExtension.put(1760, ".ogg");
		soundToExtension.put(1761, ".ogg");
		soundToExtension.put(1762, ".ogg");
		soundToExtension.put(1763, ".ogg");
		soundToExtension.put(1764, ".ogg");
		soundToExtension.put(1765, ".ogg");
		soundToExtension.put(1766, ".ogg");
		soundToExtension.put(1245, ".ogg");
		soundToExtension.put(223, ".ogg");
		soundToExtension.put(1767, ".ogg");
		soundToExtension.put(1768, ".ogg");
		soundToExtension.put(1769, ".ogg");
		soundToExtension.put(1770, ".ogg");
		soundToExtension.put(1771, ".ogg");
		soundToExtension.put(1772, ".ogg");
		soundToExtension.put(1773, ".ogg");
		soundToExtension.put(1774, ".ogg");
		soundToExtension.put(1775, ".ogg");
		soundToExtension.put(1776, ".ogg");
		soundToExtension.put(1777, ".ogg");
		soundToExtension.put(1778, ".ogg");
		soundToExtension.put(1779, ".ogg");
		soundToExtension.put(1780, ".ogg");
		// 1677 was first put near the top with ".ogg". Putting it again with ".ogg" leaves the
		// lookup result as it was.
		soundToExtension.put(1677, ".ogg");
		soundToExtension.put(1781, ".ogg");
		soundToExtension.put(1782, ".ogg");
		soundToExtension.put(1783, ".ogg");
		soundToExtension.put(1784, ".ogg");
		soundToExtension.put(20, ".ogg");
		soundToExtension.put(1785, ".ogg");
		soundToExtension.put(1786, ".ogg");
		soundToExtension.put(1787, ".ogg");
		soundToExtension.put(1788, ".ogg");
		soundToExtension.put(1789, ".ogg");
		soundToExtension.put(1790, ".ogg");
		soundToExtension.put(1791, ".ogg");
		soundToExtension.put(1792, ".ogg");
		soundToExtension.put(1793, ".ogg");
		soundToExtension.put(1794, ".ogg");
		soundToExtension.put(1795, ".ogg");
		soundToExtension.put(1796, ".ogg");
		soundToExtension.put(1797, ".ogg");
		soundToExtension.put(1798, ".ogg");
		soundToExtension.put(1799, ".ogg");
		soundToExtension.put(1800, ".ogg");
		soundToExtension.put(1801, ".ogg");
		soundToExtension.put(32, ".ogg");
		soundToExtension.put(1802, ".ogg");
		soundToExtension.put(1803, ".ogg");
		soundToExtension.put(1804, ".ogg");
		soundToExtension.put(1805, ".ogg");
		soundToExtension.put(1806, ".ogg");
		soundToExtension.put(1807, ".ogg");
		soundToExtension.put(1808, ".ogg");
		soundToExtension.put(1809, ".ogg");
		soundToExtension.put(1810, ".ogg");
		soundToExtension.put(75, ".ogg");
		soundToExtension.put(1811, ".ogg");
		soundToExtension.put(1812, ".ogg");
		soundToExtension.put(1813, ".ogg");
		soundToExtension.put(1814, ".ogg");
		soundToExtension.put(1815, ".ogg");
		soundToExtension.put(1816, ".ogg");
		soundToExtension.put(1817, ".ogg");
		soundToExtension.put(1818, ".ogg");
		soundToExtension.put(1819, ".ogg");
		soundToExtension.put(1820, ".ogg");
		soundToExtension.put(1821, ".ogg");
		soundToExtension.put(1822, ".ogg");
		soundToExtension.put(1823, ".wav");
		soundToExtension.put(1824, ".ogg");
		// 1822 and 1823 are put again right after their first puts, with ".ogg" and ".wav"
		// respectively, so the results of their lookups stay the same.
		soundToExtension.put(1822, ".ogg");
		soundToExtension.put(1823, ".wav");
		soundToExtension.put(1825, ".ogg");
		soundToExtension.put(1826, ".ogg");
		soundToExtension.put(1827, ".ogg");
		soundToExtension.put(1828, ".ogg");
		soundToExtension.put(1829, ".ogg");
		soundToExtension.put(1830, ".ogg");
		soundToExtension.put(1831, ".ogg");
		soundToExtension.put(1832, ".ogg");
		soundToExtension.put(1833, ".ogg");
		soundToExtension.put(1834, ".ogg");
		soundToExtension.put(1835, ".ogg");
		soundToExtension.put(1836, ".ogg");
		soundToExtension.put(1837, ".ogg");
		soundToExtension.put(1838, ".ogg");
		soundToExtension.put(1839, ".ogg");
		soundToExtension.put(1840, ".ogg");
		soundToExtension.put(1841, ".ogg");
		// 1250 is also a location key whose list holds LayDown. This ".wav" entry lives only in
		// the extension map.
		soundToExtension.put(1250, ".wav");
		soundToExtension.put(1842, ".ogg");
		soundToExtension.put(1843, ".ogg");
		soundToExtension.put(1844, ".ogg");
		soundToExtension.put(1845, ".ogg");
		soundToExtension.put(1846, ".ogg");
		soundToExtension.put(1847, ".ogg");
		soundToExtension.put(1848, ".ogg");
		soundToExtension.put(1849, ".ogg");
		soundToExtension.put(1850, ".ogg");
		soundToExtension.put(1851, ".ogg");
		soundToExtension.put(1852, ".ogg");
		soundToExtension.put(1853, ".ogg");
		soundToExtension.put(1854, ".ogg");
		soundToExtension.put(1855, ".ogg");
		soundToExtension.put(1856, ".ogg");
		soundToExtension.put(1857, ".ogg");
		soundToExtension.put(1858, ".ogg");
		soundToExtension.put(1859, ".ogg");
		soundToExtension.put(1860, ".ogg");
		soundToExtension.put(1861, ".ogg");
		soundToExtension.put(60, ".ogg");
		soundToExtension.put(1862, ".ogg");
		soundToExtension.put(1863, ".ogg");
		soundToExtension.put(1864, ".ogg");
		soundToExtension.put(1865, ".wav");
		soundToExtension.put(1866, ".ogg");
		soundToExtension.put(1867, ".ogg");
		soundToExtension.put(1868, ".ogg");
		soundToExtension.put(1869, ".ogg");
		soundToExtension.put(1870, ".ogg");
		soundToExtension.put(1871, ".ogg");
		soundToExtension.put(1872, ".ogg");
		soundToExtension.put(1873, ".ogg");
		soundToExtension.put(1418, ".ogg");
		soundToExtension.put(1874, ".ogg");
		soundToExtension.put(1875, ".ogg");
		soundToExtension.put(1876, ".ogg");
		soundToExtension.put(1877, ".ogg");
		soundToExtension.put(1878, ".ogg");
		soundToExtension.put(1879, ".ogg");
		soundToExtension.put(1880, ".ogg");
		soundToExtension.put(1881, ".ogg");
		soundToExtension.put(1882, ".ogg");
		soundToExtension.put(1883, ".ogg");
		soundToExtension.put(1884, ".ogg");
		soundToExtension.put(1885, ".wav");
		soundToExtension.put(1886, ".ogg");
		soundToExtension.put(1887, ".ogg");
		// 1823 is put a third time, still with ".wav", so getExtensionOfSound(1823) returns
		// ".wav".
		soundToExtension.put(1823, ".wav");
		soundToExtension.put(1888, ".ogg");
		soundToExtension.put(1889, ".ogg");
		// This is the last entry. Any id never put in this block, for example 1891 or 0, has no
		// entry, and getExtensionOfSound returns null for it.
		soundToExtension.put(1890, ".ogg");
	}

	/**
	 * Returns the Array stored in the map, not a copy. Adding names to the result or removing
	 * names from it changes what later calls for the same location return. An id with no entry,
	 * for example 1300 or 1262, yields null, so callers must check the result before iterating or
	 * calling size.
	 */
	public Array<String> getSoundsOfLocation(final int locationId) {
		return locationToSounds.get(locationId);
	}

	/**
	 * A single hash lookup. The result is ".ogg" or ".wav" for every id put in the constructor,
	 * and null for any other id, so a caller building a file name from it has to handle the null
	 * case itself.
	 */
	public String getExtensionOfSound(final int soundId) {
		return soundToExtension.get(soundId);
	}

}
