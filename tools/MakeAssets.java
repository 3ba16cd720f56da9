/*
 * Writes the game's placeholder art, silent sounds and id tables into src/main/assets, once; the
 * output is committed. Every picture is one plain solid shape, with a word on buttons.
 * Run from the project root (needs sox for the silent Ogg file):
 *   java -Djava.awt.headless=true tools/MakeAssets.java ../shared/names.json src/main/assets
 */

import javax.imageio.ImageIO;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds every asset from code in one pass. main sets the output root and fills names from the id
 * table, then each scene method paints pictures with solid, labelled and shape and hands lists of
 * regions to atlas, which packs them onto one PNG page and writes a text atlas giving each
 * region's place and size. Pictures go out through image, which flattens JPEG targets, and every
 * write resolves its path under root through file. root and names are the shared state, so root
 * comes first and identifiers must run before permanents, while sounds only adds audio files that
 * are not there yet.
 */
public class MakeAssets {
    /**
     * Output folder, taken from the second argument before anything is written; file resolves
     * every path against it, so it must be set before the first writer runs.
     */
    static File root;
    /**
     * Ids to names, read from the JSON by identifiers; a TreeMap so it is walked in ascending
     * numeric id order, which fixes the order of identifiersL, and permanents looks achievement
     * names up in it by id.
     */
    static final TreeMap<Integer, String> names = new TreeMap<>();

    // Colours: buttons blue, their lit layers translucent white, panels purple, masks and frames
    // grey, hints gold, icons green, animations orange, backgrounds dark.
    static final Color BUTTON = new Color(40, 80, 170), LIT = new Color(255, 255, 255, 110),
            PANEL = new Color(90, 40, 120), FRAME = new Color(120, 120, 130), HINT = new Color(210, 170, 40),
            ICON = new Color(40, 140, 70), ANIMATION = new Color(230, 120, 30), DARK = new Color(20, 25, 45),
            TEXT_BACK = new Color(30, 30, 30, 200), RED = new Color(190, 40, 50);

    /** One region of an atlas: a solid shape (rectangle or 'o' ellipse), with an optional word. */
    record Region(String name, int w, int h, Color color, String word, char shape) {}

    /**
     * Plain rectangle: shape fills the whole box for any shape letter but 'o', and a null word
     * means no text is drawn.
     */
    static Region r(String name, int w, int h, Color color) { return new Region(name, w, h, color, null, 'r'); }
    /**
     * The same rectangle with its word centred by word, which shrinks the font until the word fits
     * the width.
     */
    static Region r(String name, int w, int h, Color color, String word) { return new Region(name, w, h, color, word, 'r'); }
    /**
     * Ellipse filling its box, with the corners left transparent. The other two shape letters, 'w'
     * (a given picture) and 'c' (a frame with a clear circle), have no helper and are built with
     * new Region directly.
     */
    static Region o(String name, int w, int h, Color color) { return new Region(name, w, h, color, null, 'o'); }

    /**
     * args[0] is the names JSON and args[1] the output root; both must be given. Order matters:
     * root before any write, identifiers before permanents (achievement names), and outdoors reads
     * Miscellaneous/FireEmitter from the root, so that file must already be there. The other scene
     * methods share nothing but root.
     */
    public static void main(String[] args) throws Exception {
        root = new File(args[1]);
        identifiers(new File(args[0]));
        permanents();
        title();
        tutorial();
        travel();
        outdoors();
        church();
        city();
        sounds();
    }

    static void identifiers(File json) throws IOException {
        // Finds each "digits": "text" pair anywhere in the file without a JSON parser, so a name
        // may hold no double quote and escapes stay as written. A repeated id keeps its last name,
        // as TreeMap.put replaces the earlier one.
        Matcher m = Pattern.compile("\"(\\d+)\"\\s*:\\s*\"([^\"]*)\"").matcher(Files.readString(json.toPath()));
        while (m.find()) names.put(Integer.parseInt(m.group(1)), m.group(2));
        // Names in ascending id order; a name's index equals its id only while the ids run from 0
        // with no gaps, e.g. ids 0, 1, 2 give indexes 0, 1, 2, but ids 0 and 5 put the name of 5
        // at index 1.
        ArrayList<String> list = new ArrayList<>();
        // Reverse table from name to id. Id 0 is left out, and a name listed under two ids keeps
        // the higher one, because the TreeMap is walked upwards and HashMap.put overwrites.
        HashMap<String, Integer> map = new HashMap<>();
        for (Map.Entry<Integer, String> e : names.entrySet()) {
            list.add(e.getValue());
            if (e.getKey() != 0) map.put(e.getValue(), e.getKey());
        }
        // Both tables go out with Java serialization as an ArrayList and a HashMap, so the reader
        // must deserialize those same types. DesktopLauncher.createGame takes an identifiersL file
        // in its folder as the sign that the expansion is present.
        serialize("identifiersL", list);
        serialize("identifiersM", map);
    }

    static void permanents() throws IOException {
        // The basic sheet. InventoryMask is a 'w' region, so the picture passed last,
        // inventoryMask(), is drawn in its place and has to match its declared 167 by 979. Each
        // ...Light or ...Up region has the size of the region it lies over, e.g. ArrowTop and
        // ArrowTopLight are both 70 by 40, and Background is 800 by 600 like the bit table
        // menuBackground writes.
        atlas("Miscellaneous/Permanents/Basic", List.of(
                r("Map", 60, 150, PANEL, "M"), r("Placeholder", 87, 87, FRAME),
                r("Achievements", 40, 40, BUTTON, "A"), r("AchievementsLight", 40, 40, LIT),
                r("ArrowBot", 70, 40, BUTTON, "v"), r("ArrowBotLight", 70, 40, LIT),
                r("ArrowDown", 70, 40, BUTTON, "v"), r("ArrowDownLight", 70, 40, LIT),
                r("ArrowTop", 70, 40, BUTTON, "^"), r("ArrowTopLight", 70, 40, LIT),
                r("Background", 800, 600, PANEL), r("Black", 64, 64, Color.BLACK), r("Blinking", 64, 64, Color.BLACK), o("ClickPlace", 60, 60, Color.WHITE),
                o("Cursor", 48, 48, Color.WHITE), o("CursorPass", 48, 48, ICON), o("CursorQuestion", 48, 48, HINT),
                o("CursorView", 48, 48, BUTTON), r("DarkBackground", 64, 64, new Color(0, 0, 0, 170)),
                r("Finger", 60, 90, new Color(240, 200, 170)), r("HeartCandleLeft", 40, 80, RED),
                r("HeartCandleRight", 40, 80, RED), o("HintAura", 180, 180, new Color(255, 220, 120, 120)),
                r("HintCheck", 40, 40, ICON), r("HintDots", 60, 20, HINT), o("HintLeft", 26, 26, HINT),
                o("HintMiddle", 26, 26, HINT), o("HintRight", 26, 26, HINT),
                r("IconBackground", 104, 104, FRAME), o("IconDot", 16, 16, HINT), o("IconPlace", 104, 104, new Color(255, 255, 255, 90)),
                r("InventoryBar", 167, 979, new Color(60, 45, 35)), inventoryMaskRegion(),
                r("LeftEdge", 30, 60, TEXT_BACK), r("LocationFrame", 200, 150, FRAME),
                r("LocationFrameLight", 200, 150, LIT), r("BackUp", 240, 70, LIT), r("ExitGameUp", 240, 70, LIT),
                r("MusicUp", 200, 60, LIT), r("VoiceUp", 200, 60, LIT), r("MessagePart", 40, 60, TEXT_BACK),
                r("Navigator", 40, 40, BUTTON, "N"), r("NavigatorGreyScale", 40, 40, FRAME, "N"),
                r("NavigatorLight", 40, 40, LIT), r("Pointer", 30, 40, HINT), o("Reuse", 30, 30, RED),
                r("RightEdge", 30, 60, TEXT_BACK), r("RollBackground", 70, 40, FRAME),
                r("MainMenu_Back", 240, 70, BUTTON, "Continue"), r("Music", 200, 60, FRAME, "Music"),
                r("Voice", 200, 60, FRAME, "Voice"), r("MainMenu_ExitGame", 240, 70, BUTTON, "Exit")), inventoryMask());
        // The two intro frames get a sheet of their own, each 200 by 120 with its name written on
        // it.
        atlas("Miscellaneous/Permanents/Chronicle", List.of(r("Intro", 200, 120, ANIMATION, "Intro"), r("Intro2", 200, 120, ANIMATION, "Intro2")));
        // Collects the achievement regions, each a 64 px gold square.
        List<Region> achievements = new ArrayList<>();
        // Ids 1583 to 1610 inclusive give 28 regions named from the id table; an id missing from
        // the JSON gives a null name, which StringBuilder writes into the atlas as the text null.
        for (int id = 1583; id <= 1610; id++)
            achievements.add(r(names.get(id), 64, 64, HINT));
        atlas("Miscellaneous/Permanents/Achievements", achievements);
        // Pairs of region name and the word drawn on it. Several regions share a word (Stone is on
        // five), which only changes the drawn text, as each region keeps its own name.
        String[][] icons = {{"Blood", "Blood"}, {"Memory_Syringe", "Syringe"}, {"BloodSyringe", "Filled"}, {"Forest_Stone", "Stone"},
                {"Forest_Wood", "Wood"}, {"Forest_Grass", "Grass"}, {"Forest_Grassx2", "Bundle"}, {"HutSurroundings_Lamp", "Lamp"},
                {"HutSurroundings_Brackets", "Brackets"}, {"HutSurroundings_Blood", "Blood"}, {"HutSurroundings_Stone", "Stone"},
                {"HutSurroundings_Engine", "Engine"}, {"HutSurroundings_AidKit", "Aid kit"}, {"HutSurroundings_Water", "Water"},
                {"HutSurroundings_Axe", "Axe"}, {"Corridor_ComputerMap", "Map"}, {"MiddleBone", "Bone"}, {"Tower_CdBroken", "Disc"}, {"SkullSign_Pyramid", "Pyramid"}, {"BulbsPuzzle_Key", "Key"},
                {"Wetlands_Stone", "Stone"}, {"Bear_Stone", "Stone"}, {"SacrificialStone_Stone", "Stone"},
                {"Bears_Scissors", "Scissors"}, {"ChurchWall_GreenSphere", "Sphere"}, {"Screens_Torch", "Torch"},
                {"Labyrinth_Heart", "Heart"}, {"SafePuzzle_Cable", "Cable"}, {"Stick", "Stick"}, {"Stickx2", "2 sticks"},
                {"Stickx3", "3 sticks"}, {"Stickx4", "4 sticks"}, {"Rockx1", "Rock"}, {"Rockx2", "2 rocks"}, {"Rockx3", "3 rocks"},
                {"Statue_RedStone", "Red"}, {"Statue_BlueStone", "Blue"}, {"Statue_GreenStone", "Green"}, {"Statue_ColorStone", "Colour"},
                {"Candle", "Candle"}, {"Crossroads_Note", "Note"}, {"CityUp_Pipe1", "Pipe"}, {"Worm", "Worm"}, {"Hut_Oil", "Oil"},
                {"HutView_Bridge", "Bridge"}, {"Key", "Key"}, {"LampOil", "Lamp"}, {"LampLight", "Lit lamp"}, {"Church_Ladder", "Ladder"},
                {"ChurchTower_Liver", "Liver"}, {"Chest_Bone", "Bone"}, {"DissectingRoom_Foot", "Foot"}, {"Well_Brain", "Brain"},
                {"Laboratory_Hammer", "Hammer"}, {"Batteryx1", "Battery"}, {"Batteryx2", "2 batteries"}, {"Toolbox_Screwdriver", "Screwdriver"},
                {"SmallMagazine_GasCanister", "Gas"}, {"GasCanisterCable", "Burner"}, {"Office_Card", "Card"},
                {"Crossroads_Cd", "Disc"}, {"Mockup_Knife", "Knife"}, {"Mockup_Barrel", "Barrel"}, {"Mockup_Hook", "Hook"}, {"CityDoor_Cube", "Cube"}};
        // One list per sheet size, filled side by side so both sheets list the same names in the
        // same order.
        List<Region> small = new ArrayList<>(), large = new ArrayList<>();
        // Each icon is written twice under one name: 87 px square for IconsSmall and 200 px for
        // IconsLarge, with the same green and word.
        for (String[] icon : icons) {
            small.add(r(icon[0], 87, 87, ICON, icon[1]));
            large.add(r(icon[0], 200, 200, ICON, icon[1]));
        }
        atlas("Icons/IconsSmall", small);
        atlas("Icons/IconsLarge", large);
        // Twelve animation sheets with the same two frames, a 40 px disc named name1 and a 30 px
        // disc named name2, e.g. HeartBeat1 and HeartBeat2.
        for (String name : new String[] {"HeartBeat", "Tentacle1", "Tentacle2", "Tentacle3", "Tentacle4", "Tentacle5", "Dot", "Glimmer", "Hint", "ClickedHint", "Distortion", "Lightning"})
            atlas("Animations/" + name, List.of(o(name + "1", 40, 40, ANIMATION), o(name + "2", 30, 30, ANIMATION)));
        // Frames that sweep: the lighthouse's beam and the camera turn through three, the butterflies
        // beat their wings through five, the bubbles rise as one.
        atlas("Animations/Lighthouse", List.of(o("Lighthouse1", 240, 80, LIT), o("Lighthouse2", 160, 80, LIT), o("Lighthouse3", 80, 80, LIT)));
        // The camera's three frames narrow by 15 px each, from 60 to 30, all 40 tall, as the
        // lighthouse's narrow from 240 to 80.
        atlas("Animations/Camera", List.of(r("Camera1", 60, 40, FRAME), r("Camera2", 45, 40, FRAME), r("Camera3", 30, 40, FRAME)));
        List<Region> wings = new ArrayList<>();
        // Wing frames widen by 8 px a frame, 12 + 8 × frame: 20, 28, 36, 44 and 52, all 30 tall.
        for (int frame = 1; frame <= 5; frame++) wings.add(o("Butterflies" + frame, 12 + 8 * frame, 30, ANIMATION));
        atlas("Animations/Butterflies", wings);
        // Single-frame sheets still go through atlas, so each has a page and a one-region .atlas
        // file.
        atlas("Animations/Bubbles", List.of(o("Bubbles1", 16, 16, new Color(200, 230, 255))));
        atlas("Animations/DoorLight", List.of(o("DoorLight1", 40, 40, HINT)));
        atlas("Animations/MusicBox", List.of(o("MusicBox1", 60, 60, ANIMATION), o("MusicBox2", 50, 60, ANIMATION)));

        // A 16 px black square; as a JPEG it is written opaque through image.
        image("Miscellaneous/Blackness.jpg", solid(16, 16, Color.BLACK));
        image("Miscellaneous/Others/Loading.jpg", labelled(400, 120, DARK, "One Heart"));
        // The bar is drawn under the loading screen, which leaves a window open for it.
        BufferedImage screen = labelled(600, 400, PANEL, "Loading");
        // The window is 510 by 30 at (45, 331): (600 − 510) / 2 = 45 centres it across, and it is
        // the size of LoadBar. The screen must stay a PNG, since image would turn the cleared
        // pixels black in a JPEG.
        clear(screen, 45, 331, 510, 30);
        image("Miscellaneous/Others/LoadScreen.png", screen);
        // The bar matches the window cleared in LoadScreen, 510 by 30.
        image("Miscellaneous/Others/LoadBar.png", solid(510, 30, ICON));
        image("Miscellaneous/Others/BackButton.png", labelled(120, 60, BUTTON, "Back"));
        // A 16 px orange disc on a transparent square, made with shape directly as no atlas holds
        // it; shape never reads the region name.
        image("Miscellaneous/Particle.png", shape(o("", 16, 16, ANIMATION)));
        image("Miscellaneous/Others/BorderMask.png", solid(27, 979, FRAME));
        // The same picture that fills the InventoryMask region of the Basic sheet, also written as
        // a file of its own.
        image("Miscellaneous/Others/InventoryMask.png", inventoryMask());
        // The heart niche is hit where its mask is clear: a disc under the top of the strip.
        BufferedImage niche = solid(141, 220, FRAME);
        Graphics2D g = niche.createGraphics();
        g.setComposite(AlphaComposite.Clear);
        // The clear oval from (10, 10), 121 by 200, leaves a 10 px opaque border on each side: 10
        // + 121 + 10 = 141 and 10 + 200 + 10 = 220.
        g.fillOval(10, 10, 121, 200);
        g.dispose();
        image("Miscellaneous/Others/HintMask.png", niche);
        // Writes the detection bits for an 800 by 600 panel, the size of the Basic sheet's
        // Background region.
        menuBackground(800, 600);
    }

    static void title() throws IOException {
        // Location backgrounds are 1600 by 979, while the movie frames written later are 1741 by
        // 979.
        image("Locations/TitleScreen.jpg", solid(1600, 979, DARK));
        // Every title button has an ...Up region of the same size in plain translucent white; only
        // the button carries the word.
        atlas("ObjectsSupport/TitleScreen", List.of(
                r("TitleScreen_Logo", 600, 200, RED, "One Heart"), r("TitleScreen_LogoUp", 600, 200, LIT),
                r("TitleScreen_Play", 200, 70, BUTTON, "Play"), r("TitleScreen_PlayUp", 200, 70, LIT),
                r("TitleScreen_Social", 200, 70, BUTTON, "Social"), r("TitleScreen_SocialUp", 200, 70, LIT),
                r("TitleScreen_Exit", 200, 70, BUTTON, "Exit"), r("TitleScreen_ExitUp", 200, 70, LIT),
                r("TitleScreen_PlayOptions", 372, 259, PANEL), r("TitleScreen_SocialOptions", 372, 259, PANEL),
                r("TitleScreen_NewGame", 332, 80, BUTTON, "New Game"), r("TitleScreen_NewGameUp", 332, 80, LIT),
                r("TitleScreen_Continue", 332, 80, BUTTON, "Continue"), r("TitleScreen_ContinueUp", 332, 80, LIT),
                r("TitleScreen_Facebook", 332, 80, BUTTON, "Facebook"), r("TitleScreen_FacebookUp", 332, 80, LIT),
                r("TitleScreen_Website", 332, 80, BUTTON, "Website"), r("TitleScreen_WebsiteUp", 332, 80, LIT)));
    }

    static void tutorial() throws IOException {
        // The question panel is a labelled PNG, and its Yes and No buttons with their Up layers
        // come from the sheet below.
        image("Zooms/MenuQuestion.png", labelled(600, 300, PANEL, "Start over?"));
        atlas("ObjectsSupport/MenuQuestion", List.of(
                r("MenuQuestion_Yes", 180, 80, BUTTON, "Yes"), r("MenuQuestion_YesUp", 180, 80, LIT),
                r("MenuQuestion_No", 180, 80, BUTTON, "No"), r("MenuQuestion_NoUp", 180, 80, LIT)));
        // The light is a figure, not drawn by the game, so the background shows it.
        BufferedImage tunnel = solid(1600, 979, DARK);
        Graphics2D g = tunnel.createGraphics();
        g.setColor(new Color(250, 240, 200));
        // The disc is 300 across and centred on (800, 420): its bounding box starts 150 left of
        // and above the centre.
        g.fillOval(800 - 150, 420 - 150, 300, 300);
        g.dispose();
        image("Locations/LightTunnel.jpg", tunnel);
        image("Locations/Memory.jpg", solid(1600, 979, new Color(60, 20, 30)));
        atlas("Objects/Memory", List.of(o("Memory_Heart", 200, 200, RED), r("Memory_Syringe", 150, 60, new Color(200, 200, 220))));
        image("Locations/Forest.jpg", solid(1600, 979, new Color(20, 60, 30)));
        Color wood = new Color(110, 70, 40), stone = new Color(130, 130, 140), plant = new Color(60, 150, 60);
        // The broken crate's four stages keep the crate's 160 px width while their height falls
        // 60, 40, 20, 10.
        atlas("Objects/Forest", List.of(r("Forest_Hut", 250, 200, wood), o("Forest_Bird", 120, 80, HINT),
                r("Forest_Speaker", 80, 120, FRAME), r("Forest_Crate", 160, 120, wood), r("Forest_BrokenCratex1", 160, 60, wood), r("Forest_BrokenCratex2", 160, 40, wood),
                r("Forest_BrokenCratex3", 160, 20, wood), r("Forest_BrokenCratex4", 160, 10, wood),
                r("Forest_Water", 300, 100, new Color(40, 90, 160)), o("Forest_Stone", 60, 40, stone),
                r("Forest_Wood", 140, 50, wood), o("Forest_Grass", 100, 80, plant)));
        // A support sheet may reuse a name from the place's Objects sheet with another picture,
        // here Forest_Stone as a grey rectangle rather than a stone oval; the sheets are separate
        // files, so the names don't clash.
        atlas("ObjectsSupport/Forest", List.of(r("Forest_Stone", 60, 40, FRAME)));
        image("Locations/HutSurroundings.jpg", solid(1600, 979, new Color(50, 70, 40)));
        // HutView_HutSurroundingsCircle and HutView_WaterPass carry the HutView prefix yet sit in
        // this sheet; atlas only writes the names as given.
        atlas("Objects/HutSurroundings", List.of(r("HutSurroundings_BridgeOut", 200, 150, wood),
                r("HutSurroundings_SpiderWeb", 200, 200, new Color(200, 200, 200)), o("HutSurroundings_ButterflyRight", 80, 60, ANIMATION),
                o("HutSurroundings_Spider", 80, 60, Color.BLACK), o("HutSurroundings_Cocoon", 40, 60, Color.WHITE),
                o("HutSurroundings_Heart", 60, 60, RED), r("HutSurroundings_Trees", 200, 250, plant),
                o("HutSurroundings_Lamp", 60, 80, HINT), r("HutSurroundings_Brackets", 80, 40, stone), o("HutSurroundings_Blood", 50, 50, RED),
                o("HutSurroundings_Stone", 60, 40, stone), r("HutSurroundings_Engine", 90, 70, FRAME), r("HutSurroundings_AidKit", 70, 60, Color.WHITE),
                o("HutSurroundings_Water", 70, 50, new Color(40, 90, 160)), r("HutSurroundings_Axe", 90, 40, stone),
                r("HutSurroundings_Door", 120, 200, wood), r("HutSurroundings_Crate", 140, 100, wood),
                r("HutSurroundings_Stump", 150, 100, wood), r("HutView_HutSurroundingsCircle", 200, 120, DARK, "Path"),
                r("HutView_WaterPass", 150, 100, new Color(40, 90, 160)), r("HutSurroundings_CrateHole", 140, 100, Color.BLACK),
                r("HutSurroundings_BrokenAxe", 90, 40, stone)));
        // Zooms are PNG backgrounds with their objects in a sheet named after the zoom, here
        // Objects/HutSurroundings_Stump.
        image("Zooms/HutSurroundings_Stump.png", solid(500, 400, wood));
        atlas("Objects/HutSurroundings_Stump", List.of(o("Stump_Worm", 80, 40, new Color(230, 140, 150))));
        image("Locations/Wetlands.jpg", solid(1600, 979, new Color(40, 60, 70)));
        // This sheet holds the entrances of other places (Corridor, ChurchNave, ChurchInside) by
        // their own names.
        atlas("Objects/Wetlands", List.of(r("Wetlands_Out", 200, 150, wood), r("Corridor_Entrance", 200, 250, Color.BLACK),
                r("ChurchNave_Entrance", 200, 250, wood), r("Wetlands_SkullSign", 150, 150, stone),
                r("ChurchInside_Entrance", 200, 250, wood), o("Wetlands_Stone", 80, 50, stone),
                o("Wetlands_Hollow", 80, 50, stone)));
        image("Zooms/Map.png", labelled(1000, 700, new Color(200, 180, 130), "Map"));
        // Seven 150 by 100 map places, each labelled with its place name.
        atlas("Objects/Map", List.of(r("Map_Forest", 150, 100, plant, "Forest"), r("Map_Hut", 150, 100, wood, "Hut"),
                r("Map_Hills", 150, 100, plant, "Hills"), r("Map_Crossroads", 150, 100, stone, "Crossroads"),
                r("Map_Crosses", 150, 100, stone, "Crosses"), r("Map_Jungle", 150, 100, plant, "Jungle"), r("Map_City", 150, 100, stone, "City")));
        atlas("ObjectsSupport/Wetlands", List.of(r("Wetlands_Out", 200, 150, wood)));
        atlas("ObjectsSupport/HutSurroundings", List.of(r("HutSurroundings_Stone", 60, 40, FRAME)));
        image("Zooms/HutSurroundings_SpiderWeb.png", solid(600, 500, new Color(90, 90, 100)));
        // SpiderWeb1 is a 600 by 60 grey bar with the word Close, as wide as the zoom picture it
        // belongs to.
        atlas("Objects/HutSurroundings_SpiderWeb", List.of(o("SpiderWeb_Butterfly", 100, 80, ANIMATION),
                o("SpiderWeb_Spider", 100, 80, Color.BLACK), o("SpiderWeb_Cocoon", 60, 90, Color.WHITE),
                r("HutSurroundings_SpiderWeb1", 600, 60, FRAME, "Close")));
        // Each movie gets one frame, Movies/name/Scene.jpg, 1741 by 979 with its name written on
        // it; outdoors and city add more the same way.
        for (String movie : new String[] {"Intro", "Intro2", "Contemplation", "Intuition", "Fish", "Shaft", "Final", "Credits"})
            image("Movies/" + movie + "/Scene.jpg", labelled(1741, 979, new Color(40, 30, 60), movie));
    }

    /** The places of the map and navigator travel, the conversations and the ending. */
    static void travel() throws IOException {
        // Colours repeated as locals in each scene method; wood and stone have the same values
        // wherever they are declared.
        Color wood = new Color(110, 70, 40), stone = new Color(130, 130, 140), pale = new Color(200, 210, 230), plant = new Color(60, 150, 60);
        image("Locations/Corridor.jpg", solid(1600, 979, new Color(45, 45, 50)));
        // The corridor's regions go only into its support sheet; no Objects/Corridor sheet is
        // written.
        atlas("ObjectsSupport/Corridor", List.of(r("Corridor_Out", 200, 150, wood), r("Corridor_ComputerMap", 120, 80, ICON),
                r("Corridor_Grille", 250, 250, stone), r("Corridor_Shaft", 250, 250, Color.BLACK), r("Corridor_Bones", 150, 60, pale),
                r("Corridor_DoorOpen", 180, 300, Color.BLACK),
                r("Corridor_Computer", 150, 100, FRAME), r("Corridor_GrillePlace", 250, 30, stone),
                r("Corridor_GrilleBackground", 250, 250, Color.WHITE), r("Corridor_RightDoor", 180, 300, wood),
                r("Corridor_Door", 150, 300, wood), r("Corridor_ElectricityBox", 120, 150, FRAME), r("Corridor_DoorAutomatic", 200, 350, FRAME),
                r("Corridor_Mask", 232, 100, DARK)));
        // One Graphics2D variable is reused for each picture painted below, and each is disposed
        // before the next createGraphics.
        Graphics2D g;
        image("Locations/Shrine.jpg", solid(1600, 979, new Color(70, 50, 40)));
        atlas("Objects/Shrine", List.of(r("Shrine_Out", 200, 150, wood), r("Shrine_Wall", 300, 400, stone),
                r("Shrine_WallOpen", 300, 400, Color.BLACK), r("Shrine_Entrance", 150, 300, DARK), r("Shrine_Timer", 150, 150, FRAME)));
        // The timer's covers hide lit slots; an open cover fades away and shows its slot.
        BufferedImage timer = solid(700, 500, PANEL);
        g = timer.createGraphics();
        g.setColor(HINT);
        // Six slots in three columns and two rows: column i % 3 gives x 50, 275, 500 and row i / 3
        // gives y 80, 230. Each slot is 150 by 120, the size of a Timer_Cover region, so one cover
        // matches one slot.
        for (int i = 0; i != 6; i++) g.fillRect(50 + 225 * (i % 3), 80 + 150 * (i / 3), 150, 120);
        g.dispose();
        image("Zooms/Shrine_Timer.png", timer);
        List<Region> timerParts = new ArrayList<>();
        // Covers are numbered 1 to 6, where the slot loop counts 0 to 5, so cover k matches slot k
        // − 1.
        for (int i = 1; i <= 6; i++) timerParts.add(r("Timer_Cover" + i, 150, 120, stone));
        timerParts.add(r("Timer_Restart", 150, 70, BUTTON, "Start"));
        timerParts.add(r("Timer_Message", 200, 45, RED, "Missed"));
        atlas("Objects/Shrine_Timer", timerParts);
        // Timer_Restart is written to both the Objects and the ObjectsSupport sheet of the timer.
        atlas("ObjectsSupport/Shrine_Timer", List.of(r("Timer_Restart", 150, 70, BUTTON, "Start")));
        atlas("ObjectsSupport/Shrine", List.of(r("Shrine_Out", 200, 150, wood)));
        image("Locations/ChurchNave.jpg", solid(1600, 979, new Color(50, 40, 60)));
        // The digits region carries the word 0101 as its only drawn content.
        atlas("Objects/ChurchNave", List.of(r("ChurchNave_Out", 200, 150, wood), o("ChurchNave_Ghost", 200, 300, pale),
                r("ChurchNave_Digits", 150, 150, FRAME, "0101"), o("ChurchNave_Light", 150, 150, new Color(255, 240, 150)),
                r("ChurchNave_Niche", 150, 200, DARK)));
        atlas("ObjectsSupport/ChurchNave", List.of(r("ChurchNave_Out", 200, 150, wood)));
        image("Zooms/ChurchNave_Ghost.png", labelled(600, 400, new Color(60, 70, 100), "Ghost"));
        // The navigator draws its screen at (9, 11), 350 by 220; the places stand right of it.
        BufferedImage computer = solid(800, 500, FRAME);
        g = computer.createGraphics();
        g.setColor(Color.BLACK);
        g.fillRect(9, 11, 350, 220);
        g.dispose();
        // The black screen is painted after the grey fill, so it stays on top.
        image("Zooms/ComputerMap.png", computer);
        // Each room has a 160-wide labelled button, a 40-wide white Place and, from the Shrine on,
        // a 6-wide upright Connection.
        List<Region> rooms = new ArrayList<>(List.of(r("ComputerMap_Corridor", 160, 50, BUTTON, "Corridor"),
                r("ComputerMap_CorridorPlace", 40, 50, Color.WHITE), r("ComputerMap_Shrine", 160, 50, BUTTON, "Shrine"),
                r("ComputerMap_ShrinePlace", 40, 50, Color.WHITE), r("ComputerMap_ShrineConnection", 6, 50, Color.WHITE),
                r("ComputerMap_Laboratory", 160, 50, BUTTON, "Laboratory"), r("ComputerMap_LaboratoryPlace", 40, 50, Color.WHITE),
                r("ComputerMap_LaboratoryConnection", 6, 50, Color.WHITE),
                r("ComputerMap_Hallway", 160, 50, BUTTON, "Hallway"), r("ComputerMap_HallwayPlace", 40, 50, Color.WHITE),
                r("ComputerMap_HallwayConnection", 6, 50, Color.WHITE), r("ComputerMap_SmallMagazineConnection", 15, 6, Color.WHITE)));
        // The rooms off the small magazine stand in a second column.
        for (String room : new String[] {"SmallMagazine", "Office", "Bridge", "Screens"}) {
            // The second column's buttons are 125 wide, narrower than the 160 of the first.
            rooms.add(r("ComputerMap_" + room, 125, 50, BUTTON, room));
            rooms.add(r("ComputerMap_" + room + "Place", 40, 50, Color.WHITE));
            // SmallMagazine gets no upright Connection, because its 15 by 6
            // SmallMagazineConnection is already in the list.
            if (!room.equals("SmallMagazine")) rooms.add(r("ComputerMap_" + room + "Connection", 6, 50, Color.WHITE));
        }
        // The last room's Connection is 20 tall where the others are 50.
        rooms.addAll(List.of(r("ComputerMap_DissectingRoom", 160, 50, BUTTON, "Dissecting"), r("ComputerMap_DissectingRoomPlace", 40, 50, Color.WHITE),
                r("ComputerMap_DissectingRoomConnection", 6, 20, Color.WHITE)));
        atlas("ObjectsSupport/ComputerMap", rooms);
        image("Locations/Laboratory.jpg", solid(1600, 979, new Color(40, 60, 60)));
        // Laboratory objects, with a sheet of their own and the way out again in its support
        // sheet.
        atlas("Objects/Laboratory", List.of(r("Laboratory_Out", 200, 150, wood), r("Laboratory_Panel", 200, 200, FRAME),
                r("Laboratory_Hammer", 120, 60, FRAME), r("Laboratory_Speaker", 80, 120, FRAME)));
        atlas("ObjectsSupport/Laboratory", List.of(r("Laboratory_Out", 200, 150, wood)));
        // The dots' board is the rectangle from (980, 85), 498 by 676, that Dots keeps its dots in.
        BufferedImage panel = solid(1600, 979, new Color(30, 40, 40));
        g = panel.createGraphics();
        g.setColor(DARK);
        g.fillRect(980, 85, 498, 676);
        g.dispose();
        image("Locations/LaboratoryPanel.jpg", panel);
        // Seven numbered 60 px images follow the lights, indicator and card parts.
        atlas("Objects/LaboratoryPanel", List.of(r("LaboratoryPanel_Out", 200, 150, wood), r("LaboratoryPanel_Cover", 300, 200, stone),
                o("LaboratoryPanel_Dot", 20, 20, HINT), o("LaboratoryPanel_SmallDot", 6, 6, Color.WHITE),
                o("LaboratoryPanel_RedLight", 30, 30, RED), o("LaboratoryPanel_GreenLight", 30, 30, ICON), o("LaboratoryPanel_Indicator", 40, 40, HINT),
                r("LaboratoryPanel_CardPlace", 150, 140, DARK), r("LaboratoryPanel_Card", 100, 60, pale), r("LaboratoryPanel_CardMask", 60, 80, FRAME),
                r("LaboratoryPanel_Image1", 60, 60, ICON), r("LaboratoryPanel_Image2", 60, 60, ICON), r("LaboratoryPanel_Image3", 60, 60, ICON),
                r("LaboratoryPanel_Image4", 60, 60, ICON), r("LaboratoryPanel_Image5", 60, 60, ICON), r("LaboratoryPanel_Image6", 60, 60, ICON),
                r("LaboratoryPanel_Image7", 60, 60, ICON)));
        image("Locations/Hallway.jpg", solid(1600, 979, new Color(55, 55, 65)));
        // The three Sokoban entrances are labelled 1, 2 and 3.
        atlas("Objects/Hallway", List.of(r("Hallway_Out", 200, 150, wood), r("Hallway_LeftDoor", 180, 300, wood),
                r("Hallway_LeftEntrance", 180, 300, Color.BLACK), r("Hallway_Sokoban1", 150, 150, stone, "1"),
                r("Hallway_Sokoban2", 150, 150, stone, "2"), r("Hallway_Sokoban3", 150, 150, stone, "3"),
                r("Hallway_LeftPart", 150, 100, HINT), r("Hallway_RightPart", 150, 100, HINT), r("Hallway_RightDoor", 180, 300, wood),
                o("Hallway_Button", 80, 80, RED), r("Hallway_LeftPartField", 150, 100, DARK), r("Hallway_RightPartField", 150, 100, DARK),
                o("Hallway_Light", 200, 200, new Color(255, 240, 150)), r("Hallway_Toolbox", 150, 100, FRAME)));
        image("Zooms/Hallway_Toolbox.png", solid(500, 300, FRAME));
        // The screwdriver lies in the toolbox zoom's sheet; the same name is used by the icon
        // sheets.
        atlas("Objects/Hallway_Toolbox", List.of(r("Toolbox_Screwdriver", 150, 40, HINT)));
        atlas("ObjectsSupport/Hallway", List.of(r("Hallway_Out", 200, 150, wood)));
        atlas("ObjectsSupport/Sokoban", List.of(r("Sokoban_Brick", 64, 64, wood), o("Sokoban_Move", 64, 64, ICON),
                o("Sokoban_Light", 30, 30, Color.WHITE)));
        // Each board: walls and targets at its corner, 64 px a tile, as the game's class lays it out.
        board("SokobanTriangle", "Pyramid", 181, 236, new String[] {"########", "#..#...#", "#..TT..#", "#..TT.##", "#..TT..#",
                "#..#...#", "####### "});
        board("SokobanCircle", "Sphere", 156, 231, new String[] {" ###### ", " #....##", "##T##..#", "#.TT...#", "#..#...#",
                "#....###", "######  "});
        // Rows may differ in length; board walks each row to its own length and skips spaces, so
        // the ragged edges of the square board stay background.
        board("SokobanSquare", "Cube", 273, 168, new String[] {"  ####", "  #..#", "###..##", "#..T..#", "#..T..#", "#..T.##",
                "###T.#", "  #T##", "  ###"});
        image("Locations/Tower.jpg", solid(1600, 979, new Color(60, 60, 80)));
        // The tower: five columns with their signs above and their stones below, the ornament behind
        // its barrier, and the press that colours the black stones.
        Color blueStone = new Color(40, 80, 220), greenStone = new Color(40, 170, 60);
        // The tower's fixed regions; the five barrier bars and the five columns are added after.
        List<Region> tower = new ArrayList<>(List.of(r("Tower_Out1", 200, 150, wood), r("Tower_Out2", 200, 150, wood), o("Tower_CdBroken", 80, 80, pale),
                o("Tower_Ornament", 200, 200, HINT), r("Tower_Barrier1", 240, 240, new Color(120, 200, 255, 160)), r("Tower_Background", 1600, 40, DARK),
                o("Tower_HeartSign", 80, 80, RED), o("Tower_XSign", 80, 80, RED), o("Tower_CrossSign", 80, 80, RED), o("Tower_HammerSign", 80, 80, RED),
                o("Tower_DotSign", 80, 80, RED), o("Tower_HeartStone", 120, 120, RED.darker()), r("Tower_Remains", 120, 40, stone),
                r("Tower_Hammer", 120, 60, FRAME), r("Tower_Machine", 150, 100, FRAME), r("Tower_CdPlace", 130, 40, DARK), o("Tower_Cd", 80, 80, pale),
                r("Tower_GroundMask", 940, 12, new Color(70, 55, 40)), o("Tower_BlackStone", 80, 60, new Color(15, 15, 15)),
                o("Tower_BlueStone", 80, 60, blueStone), o("Tower_RedStone", 80, 60, RED), o("Tower_GreenStone", 80, 60, greenStone),
                r("Tower_BlueLine", 40, 10, blueStone), r("Tower_RedLine", 40, 10, RED), r("Tower_GreenLine", 40, 10, greenStone),
                r("Tower_Computer", 150, 120, FRAME)));
        // Barriers 2 to 6 are 240 by 20 bars, while Tower_Barrier1 is a full 240 px square.
        for (int bar = 2; bar <= 6; bar++) tower.add(r("Tower_Barrier" + bar, 240, 20, new Color(120, 200, 255, 160)));
        // Each of the five columns gets a 100 by 250 column and a grey oval stone named after it,
        // e.g. Tower_First and Tower_FirstStone.
        for (String n : new String[] {"First", "Second", "Third", "Fourth", "Fifth"}) {
            tower.add(r("Tower_" + n, 100, 250, stone));
            tower.add(o("Tower_" + n + "Stone", 100, 60, FRAME));
        }
        atlas("Objects/Tower", tower);
        atlas("ObjectsSupport/Tower", List.of(r("Tower_Out1", 200, 150, wood), r("Tower_Out2", 200, 150, wood)));
        // The press's computer: a light for each colour that no stone has taken yet.
        image("Zooms/Tower_Computer.png", solid(500, 300, DARK));
        // Three lights, one per stone colour, using the same blue, red and green as the tower's
        // stones and lines.
        atlas("ObjectsSupport/Tower_Computer", List.of(o("Computer_BlueLight", 80, 80, blueStone), o("Computer_RedLight", 80, 80, RED),
                o("Computer_GreenLight", 80, 80, greenStone)));
        // The razor's twenty holes, where RazorPuzzle's pieces fit; its grid of pieces is on the left.
        BufferedImage razor = solid(1600, 979, new Color(35, 30, 40));
        g = razor.createGraphics();
        g.setColor(Color.BLACK);
        // Twenty holes in five columns and four rows: x = 700 + 80 × (i % 5) runs 700 to 1020 and
        // y = 250 + 100 × (i / 5) runs 250 to 550. Each hole is 45 by 70, the size of every
        // RazorBlade element.
        for (int i = 0; i != 20; i++) g.fillRect(700 + 80 * (i % 5), 250 + 100 * (i / 5), 45, 70);
        g.dispose();
        image("Locations/RazorBlade.jpg", razor);
        List<Region> razorParts = new ArrayList<>(List.of(r("RazorBlade_Out", 200, 100, wood), r("RazorBlade_Laser", 300, 20, RED),
                r("RazorBlade_Darkness", 300, 20, Color.BLACK), r("RazorBlade_Razor", 200, 60, stone), r("RazorBlade_Description", 200, 100, FRAME),
                r("RazorBlade_20", 45, 70, ANIMATION)));
        // Thirty pieces, all 45 by 70, alternating colours: even numbers orange, odd ones gold.
        for (int i = 1; i <= 30; i++) razorParts.add(r("RazorBlade_Element_" + i, 45, 70, i % 2 == 0 ? ANIMATION : HINT));
        atlas("ObjectsSupport/RazorBlade", razorParts);
        // The computer: its screen, the code's input box, and the keys that ComputerCode lays out.
        BufferedImage computer2 = solid(1600, 979, new Color(50, 50, 55));
        g = computer2.createGraphics();
        g.setColor(Color.BLACK);
        g.fillRect(155, 76, 1245, 521);
        g.setColor(FRAME);
        // The black screen spans x 155 to 1400 and y 76 to 597; the grey box at (679, 341), 202 by
        // 45, lies inside it and is painted after, so it shows over the screen.
        g.fillRect(679, 341, 202, 45);
        g.dispose();
        image("Locations/ComputerScreen.jpg", computer2);
        List<Region> keys = new ArrayList<>(List.of(r("ComputerScreen_Out", 180, 100, wood), r("ComputerScreen_Space", 300, 60, FRAME, "Space"),
                r("ComputerScreen_Enter", 55, 60, BUTTON, "Ent"), r("ComputerScreen_Backspace", 55, 60, BUTTON, "Del")));
        String[][] signs = {{"Apostrophe", "'"}, {"Backslash", "\\"}, {"Dot", "."}, {"ParenthesisRight", ")"}, {"ParenthesisLeft", "("},
                {"Semicolon", ";"}, {"Coma", ","}, {"Slash", "/"}, {"Hyphen", "-"}};
        // Signs are named by word and labelled with the character, e.g. ComputerScreen_Semicolon
        // shows ;.
        for (String[] sign : signs) keys.add(r("ComputerScreen_" + sign[0], 55, 60, FRAME, sign[1]));
        // Letter keys are named by the letter itself, ComputerScreen_A to ComputerScreen_Z, while
        // the digits are ComputerScreen_Button0 to Button9.
        for (char c = 'A'; c <= 'Z'; c++) keys.add(r("ComputerScreen_" + c, 55, 60, FRAME, String.valueOf(c)));
        for (int d = 0; d <= 9; d++) keys.add(r("ComputerScreen_Button" + d, 55, 60, FRAME, String.valueOf(d)));
        // This sheet shows atlas wrapping at 2048 px: Out, Space, Enter and Backspace end at x =
        // 598, the 45 keys of 55 px then step by 57, and the 26th key would end at 2023 + 55 =
        // 2078, so it opens a second row at y = 100 + 2. The page comes out 2023 by 162.
        atlas("Objects/ComputerScreen", keys);
        atlas("ObjectsSupport/ComputerScreen", List.of(r("ComputerScreen_Out", 180, 100, wood)));
        // The skull: eyes that blink, three buttons under it, the aura its light animation draws.
        image("Locations/SkullSign.jpg", solid(1600, 979, new Color(45, 55, 45)));
        // SkullSign_Aura is a translucent white bar, 420 by 90, and the three buttons are labelled
        // L, M and R.
        List<Region> skull = List.of(r("SkullSign_Out1", 200, 150, wood), o("SkullSign_Skull", 500, 600, stone),
                o("SkullSign_RightEye", 100, 80, Color.BLACK), r("SkullSign_Nose", 80, 100, Color.BLACK), r("SkullSign_Smile", 260, 40, Color.BLACK),
                r("SkullSign_Pyramid", 80, 60, HINT), o("SkullSign_LeftLight", 100, 80, new Color(120, 220, 255)),
                o("SkullSign_RightLight", 100, 80, new Color(120, 220, 255)), o("SkullSign_LeftRedLight", 100, 80, RED),
                o("SkullSign_RightRedLight", 100, 80, RED), r("SkullSign_Left", 120, 70, BUTTON, "L"), r("SkullSign_Middle", 120, 70, BUTTON, "M"),
                r("SkullSign_Right", 120, 70, BUTTON, "R"), r("SkullSign_Aura", 420, 90, new Color(255, 255, 255, 90)), r("SkullSign_Wires", 320, 30, RED));
        atlas("Objects/SkullSign", skull);
        atlas("ObjectsSupport/SkullSign", List.of(r("SkullSign_Out1", 200, 150, wood)));
        // The church: its inner door's sliding puzzle (Bricks, 4 by 4 from (298, 84)), the door behind it.
        image("Locations/ChurchInside.jpg", solid(1600, 979, new Color(60, 50, 45)));
        // The church's inner sheet: door, bulbs, tombstone and its crack, hammer and a red button.
        atlas("Objects/ChurchInside", List.of(r("ChurchInside_Out", 200, 150, wood), r("ChurchInside_Door", 200, 350, wood),
                r("ChurchInside_Bulbs", 150, 150, HINT), r("ChurchInside_Tombstone", 250, 150, stone), r("ChurchInside_Crack", 250, 150, DARK),
                r("ChurchInside_Hammer", 120, 60, FRAME), o("ChurchInside_Button", 80, 80, RED)));
        atlas("ObjectsSupport/ChurchInside", List.of(r("ChurchInside_Out", 200, 150, wood)));
        image("Locations/ChurchDoor_1.jpg", solid(1600, 979, new Color(40, 30, 25)));
        // The puzzle's way out and Reload button head the list, the sixteen parts follow.
        List<Region> door = new ArrayList<>(List.of(r("ChurchDoor_1_Out", 200, 100, wood), r("ChurchDoor_1_Reload", 140, 60, BUTTON, "Reload")));
        // Sixteen numbered 200 px parts, even numbers wood and odd ones stone, each labelled with
        // its number.
        for (int part = 1; part <= 16; part++) door.add(r("ChurchDoor_1_Part" + part, 200, 200, part % 2 == 0 ? wood : stone, String.valueOf(part)));
        atlas("ObjectsSupport/ChurchDoor_1", door);
        BufferedImage opened = solid(1600, 979, new Color(30, 25, 20));
        g = opened.createGraphics();
        // The way out, 200 by 150 at (50, 700), and the labelled lock are painted into the
        // background instead of a sheet.
        g.drawImage(solid(200, 150, wood), 50, 700, null);
        g.drawImage(labelled(200, 250, wood.darker(), "Lock"), 700, 350, null);
        g.dispose();
        image("Locations/ChurchDoor_2.jpg", opened);
        // The bulbs: the buttons Bulbs draws down the left edge, the bulbs of each colour off and on,
        // the stage lights along the top.
        image("Locations/BulbsPuzzle.jpg", solid(1600, 979, new Color(30, 30, 40)));
        Color blue = new Color(40, 90, 200), green = new Color(40, 160, 60), white = new Color(230, 230, 230);
        // Each bulb colour has an off region, its colour darkened twice with Color.darker, and an
        // On region in the full colour.
        List<Region> bulbs = new ArrayList<>(List.of(r("BulbsPuzzle_Out", 200, 100, wood), r("BulbsPuzzle_Button", 100, 100, Color.WHITE),
                o("BulbsPuzzle_CubismBulb", 60, 60, FRAME), o("BulbsPuzzle_Aura", 88, 72, Color.WHITE), r("BulbsPuzzle_KeyMask", 120, 100, Color.BLACK),
                r("BulbsPuzzle_Key", 80, 60, HINT), o("BulbsPuzzle_WhiteBulb", 80, 100, white.darker().darker()), o("BulbsPuzzle_WhiteBulbOn", 80, 100, white),
                o("BulbsPuzzle_GreenBulb", 80, 100, green.darker().darker()), o("BulbsPuzzle_GreenBulbOn", 80, 100, green),
                o("BulbsPuzzle_BlueBulb", 80, 100, blue.darker().darker()), o("BulbsPuzzle_BlueBulbOn", 80, 100, blue)));
        // Seven green stage lights, BulbsPuzzle_Light1 to Light7.
        for (int light = 1; light <= 7; light++) bulbs.add(o("BulbsPuzzle_Light" + light, 60, 40, ICON));
        atlas("Objects/BulbsPuzzle", bulbs);
        atlas("ObjectsSupport/BulbsPuzzle", List.of(r("BulbsPuzzle_Out", 200, 100, wood)));
        atlas("ObjectsSupport/LaboratoryPanel", List.of(r("LaboratoryPanel_Out", 200, 150, wood)));
        BufferedImage tunnel = solid(1600, 979, DARK);
        g = tunnel.createGraphics();
        // The labelled door, 200 by 400 at (700, 250), is part of the background picture.
        g.drawImage(labelled(200, 400, wood, "Door"), 700, 250, null);
        g.dispose();
        image("Locations/EndTunnel.jpg", tunnel);
        // The hills: the net over the hatch, whose puzzle is HatchPuzzle's 4 by 4 tiles, the horse in the
        // corner left free.
        image("Locations/HillsLighthouse.jpg", solid(1600, 979, new Color(70, 90, 70)));
        // The hill's objects, from the net to the city's parts and a dark mask strip.
        atlas("Objects/HillsLighthouse", List.of(r("HillsLighthouse_Out", 200, 150, wood), r("HillsLighthouse_Net", 300, 200, FRAME),
                r("HillsLighthouse_NetOpen", 300, 60, FRAME), r("HillsLighthouse_HatchPuzzle", 200, 150, stone),
                r("HillsLighthouse_HatchEntrance", 200, 150, Color.BLACK), r("HillsLighthouse_Statue", 150, 250, pale),
                r("HillsLighthouse_Stick", 150, 30, wood), o("HillsLighthouse_Sheep", 150, 100, Color.WHITE),
                o("HillsLighthouse_DeadSheep", 150, 100, RED), r("HillsLighthouse_Stones", 250, 150, stone),
                r("HillsLighthouse_Barrel", 80, 100, wood), r("HillsLighthouse_Debris", 250, 80, stone.darker()),
                r("HillsLighthouse_AxeBroken", 90, 40, stone), r("HillsLighthouse_City", 200, 200, pale), r("HillsLighthouse_CityUp", 250, 150, pale),
                r("HillsLighthouse_CityEntrance", 100, 150, Color.BLACK), r("HillsLighthouse_Mask", 250, 40, DARK)));
        // The stones' zoom: the place where a barrel would go, and the barrel.
        image("Zooms/HillsLighthouse_Stones.png", solid(600, 400, stone));
        // The barrel's place is a dark 150 px square, a little wider than the 120 px barrel.
        atlas("Objects/HillsLighthouse_Stones", List.of(r("Stones_BarrelPlace", 150, 150, DARK), r("Stones_Barrel", 120, 150, wood)));
        atlas("ObjectsSupport/HillsLighthouse", List.of(r("HillsLighthouse_Out", 200, 150, wood)));
        image("Zooms/HillsLighthouse_HatchPuzzle.png", solid(560, 560, DARK));
        List<Region> hatch = new ArrayList<>(List.of(o("HatchPuzzle_Horse", 120, 120, Color.WHITE)));
        // Fifteen tiles plus the horse make 16 pieces of 120 px; four across take 480 of the
        // zoom's 560 px.
        for (int tile = 1; tile <= 15; tile++) hatch.add(r("HatchPuzzle_Tile" + tile, 120, 120, Color.WHITE));
        atlas("ObjectsSupport/HillsLighthouse_HatchPuzzle", hatch);
        // The ornament's four rings, turned by Rings; their unturned shapes lie across x = 705.
        image("Locations/Ornament.jpg", solid(1600, 979, new Color(40, 35, 30)));
        // The four rings are 500 by 120 ovals in red, green, blue and orange.
        atlas("Objects/Ornament", List.of(r("Ornament_Arrow", 150, 100, wood, "Back"), r("Ornament_Reload", 140, 60, BUTTON, "Reload"),
                r("Ornament_DiamondCover", 150, 150, stone), o("Ornament_Diamond", 100, 100, new Color(150, 230, 255)),
                r("Ornament_AllCircles", 200, 100, HINT), o("Ornament_First", 500, 120, RED), o("Ornament_Second", 500, 120, ICON),
                o("Ornament_Third", 500, 120, BUTTON), o("Ornament_Fourth", 500, 120, ANIMATION)));
        atlas("ObjectsSupport/Ornament", List.of(r("Ornament_Arrow", 150, 100, wood, "Back")));
        // The view of the hut, the sacrificial stone with its letters, the crossroads with the bear.
        image("Locations/HutView.jpg", solid(1600, 979, new Color(40, 55, 45)));
        // The hut view has only a support sheet, with the bridge and the place it goes into at the
        // same 300 by 60.
        atlas("ObjectsSupport/HutView", List.of(r("HutView_Out", 200, 150, wood), r("HutView_Stone", 250, 200, stone),
                o("HutView_SmallStone", 80, 60, stone), r("HutView_HutEntrance", 200, 250, wood),
                r("HutView_BridgePlace", 300, 60, new Color(40, 90, 160)), r("HutView_Bridge", 300, 60, wood), r("HutView_Forest", 200, 150, plant)));
        // The hut, the bears' room with the things to find and the list CollectingItems2 draws on
        // the background region, the church wall's lights (one light region drawn at each place).
        image("Locations/Hut.jpg", solid(1600, 979, new Color(60, 45, 35)));
        // The hut: its crates, each with its smashed form, the lights that the hut's animations fade,
        // the furnace that leads to the pot, and the pot's pipe and cover.
        List<Region> hut = new ArrayList<>(List.of(r("Hut_Door", 200, 150, wood), r("Hut_Bears", 200, 200, DARK, "Bears"),
                r("Hut_Furnace", 200, 200, RED.darker()), r("Hut_Pipe", 40, 300, stone), r("Hut_BrokenPipe", 40, 150, stone.darker()),
                r("Hut_Tv", 200, 150, FRAME), r("Hut_Glow", 220, 170, new Color(150, 200, 255, 140)), o("Hut_FlapLight", 150, 150, new Color(255, 240, 150, 160)),
                r("Hut_Shadow", 200, 250, new Color(0, 0, 0, 120)), r("Hut_Oil", 60, 80, HINT), r("Hut_Cover", 150, 100, stone),
                r("Hut_CoverBehind", 150, 100, Color.BLACK)));
        // Crates 1, 3, 4 and 5 each get a crate and a black Crack region of the same 120 by 100.
        for (String crate : new String[] {"1", "3", "4", "5"}) {
            hut.add(r("Hut_Crate" + crate, 120, 100, wood));
            hut.add(r("Hut_Crack" + crate, 120, 100, Color.BLACK));
        }
        hut.add(o("Hut_Button", 80, 80, RED));
        hut.add(r("Hut_Speaker", 80, 120, FRAME));
        hut.add(r("Hut_Magazine", 120, 80, pale));
        hut.add(r("Hut_AxeBroken", 90, 40, stone));
        // The magazine's zoom has no atlas: its page turners are figures, drawn on the page.
        BufferedImage page = solid(600, 400, pale);
        Graphics2D pen = page.createGraphics();
        // Back at (40, 300) and Next at (440, 300), both 120 by 60, so Next ends at 560 of the 600
        // px page.
        pen.drawImage(labelled(120, 60, BUTTON, "Back"), 40, 300, null);
        pen.drawImage(labelled(120, 60, BUTTON, "Next"), 440, 300, null);
        pen.dispose();
        image("Zooms/Hut_Magazine.png", page);
        atlas("Objects/Hut", hut);
        atlas("ObjectsSupport/Hut", List.of(r("Hut_Door", 200, 150, wood)));
        image("Locations/Bears.jpg", solid(1600, 979, new Color(70, 55, 50)));
        // Bears_Background is a translucent 64 px square and Bears_Cover a 20 px one in the same
        // colour.
        List<Region> bears = new ArrayList<>(List.of(r("Bears_Out", 200, 150, wood), r("Bears_Background", 64, 64, TEXT_BACK),
                r("Bears_Cover", 20, 20, TEXT_BACK), r("Bears_Scissors", 100, 60, FRAME), r("Bears_Ribbon1", 80, 40, RED),
                r("Bears_ChickenPhoto", 90, 70, Color.WHITE), r("Bears_ChildrenPhoto", 90, 70, Color.WHITE)));
        // Six red hearts and three hooks follow, numbered from 1.
        for (int k = 1; k <= 6; k++) bears.add(o("Bears_Heart" + k, 60, 60, RED));
        for (int k = 1; k <= 3; k++) bears.add(r("Bears_Hook" + k, 40, 70, stone));
        atlas("Objects/Bears", bears);
        atlas("ObjectsSupport/Bears", List.of(r("Bears_Out", 200, 150, wood)));
        image("Locations/ChurchWall.jpg", solid(1600, 979, new Color(50, 45, 40)));
        // ChurchWall_Light is one 34 by 47 oval, a single region used for every place it is drawn.
        atlas("ObjectsSupport/ChurchWall", List.of(r("ChurchWall_Out", 200, 150, wood), o("ChurchWall_Light", 34, 47, HINT),
                o("ChurchWall_RedSphere", 100, 100, RED), o("ChurchWall_GreenSphere", 100, 100, ICON), o("ChurchWall_GreenLight", 60, 60, ICON)));
        image("Locations/SacrificialStone.jpg", solid(1600, 979, new Color(55, 50, 45)));
        List<Region> love = new ArrayList<>(List.of(r("SacrificialStone_Out", 200, 150, wood), o("SacrificialStone_Stone", 150, 120, pale)));
        // Each letter of L, O, V, E gets a 150 px place and a 120 px gold sign, both with the
        // letter on them.
        for (String letter : new String[] {"L", "O", "V", "E"}) {
            love.add(r("SacrificialStone_" + letter + "signPlace", 150, 150, stone, letter));
            love.add(r("SacrificialStone_" + letter + "sign", 120, 120, HINT, letter));
        }
        atlas("Objects/SacrificialStone", love);
        atlas("ObjectsSupport/SacrificialStone", List.of(r("SacrificialStone_Out", 200, 150, wood)));
        image("Locations/Crossroads.jpg", solid(1600, 979, new Color(60, 55, 40)));
        // The crossroads objects; the bear is also the only region of its support sheet.
        atlas("Objects/Crossroads", List.of(o("Crossroads_Bear", 250, 300, wood), r("Crossroads_Computer", 200, 150, FRAME),
                r("Crossroads_Jungle", 200, 250, plant), r("Crossroads_Crate", 160, 120, wood), r("Crossroads_Crack", 160, 120, Color.BLACK),
                r("Crossroads_AxeBroken", 90, 40, stone), r("Crossroads_Note", 80, 60, Color.WHITE), o("Crossroads_Eyes", 120, 40, RED),
                o("Crossroads_Cd", 80, 80, pale)));
        atlas("ObjectsSupport/Crossroads", List.of(o("Crossroads_Bear", 250, 300, wood)));
        image("Zooms/Crossroads_Bear.png", labelled(600, 500, new Color(90, 60, 40), "Bear"));
        // The bear zoom's sheet holds its one stone, Bear_Stone.
        atlas("Objects/Crossroads_Bear", List.of(o("Bear_Stone", 100, 80, stone)));
        // The intercom's keys 1 to 9 and its lights; the small magazine; the electricity box, whose
        // four groups of resistor slots ElectricityBox fills (the first two upright, the others lying).
        image("Locations/Intercom.jpg", solid(1600, 979, new Color(50, 50, 60)));
        List<Region> intercom = new ArrayList<>(List.of(r("Intercom_Out", 200, 150, wood), o("Intercom_LightYellow", 60, 60, HINT),
                o("Intercom_LightGreen", 60, 60, ICON)));
        // Keys 1 to 9 are 110 px squares, each with its digit.
        for (int key = 1; key <= 9; key++) intercom.add(r("Intercom_Button" + key, 110, 110, BUTTON, String.valueOf(key)));
        atlas("Objects/Intercom", intercom);
        atlas("ObjectsSupport/Intercom", List.of(r("Intercom_Out", 200, 150, wood)));
        image("Locations/SmallMagazine.jpg", solid(1600, 979, new Color(45, 40, 50)));
        List<Region> magazine = new ArrayList<>(List.of(r("SmallMagazine_Out", 200, 150, wood), r("SmallMagazine_ElectricityBox", 150, 200, FRAME),
                r("SmallMagazine_ForceShield", 400, 300, new Color(120, 200, 255, 160)), r("SmallMagazine_Window", 200, 150, new Color(90, 110, 140)),
                r("SmallMagazine_Door", 140, 300, wood), r("SmallMagazine_Stairs", 250, 150, wood, "Stairs")));
        // Four upright shield parts, 100 by 300.
        for (int part = 1; part <= 4; part++) magazine.add(r("SmallMagazine_ShieldPart" + part, 100, 300, stone));
        magazine.add(o("SmallMagazine_Button", 80, 80, RED));
        magazine.add(r("SmallMagazine_Speaker", 80, 120, FRAME));
        magazine.add(r("SmallMagazine_GasCanister", 80, 120, RED));
        image("Zooms/SmallMagazine_GasCanister.png", solid(400, 300, RED.darker()));
        // The canister zoom's support sheet holds the cable's place only.
        atlas("ObjectsSupport/SmallMagazine_GasCanister", List.of(r("GasCanister_CablePlace", 100, 60, DARK)));
        atlas("Objects/SmallMagazine", magazine);
        atlas("ObjectsSupport/SmallMagazine", List.of(r("SmallMagazine_Out", 200, 150, wood)));
        // The fuse box behind the corridor's electricity box, with its burned fuses.
        image("Locations/ElectricBox.jpg", solid(1600, 979, new Color(40, 45, 45)));
        // The burned part is a black 300 by 200 rectangle.
        atlas("Objects/ElectricBox", List.of(r("ElectricBox_Out", 200, 150, wood), r("ElectricBox_Burned", 300, 200, Color.BLACK)));
        atlas("ObjectsSupport/ElectricBox", List.of(r("ElectricBox_Out", 200, 150, wood)));
        image("Locations/SoundCode.jpg", solid(1600, 979, new Color(40, 40, 50)));
        // Three 150 px round buttons in blue, green and red.
        atlas("Objects/SoundCode", List.of(r("SoundCode_Out", 200, 150, wood), o("SoundCode_Button1", 150, 150, BUTTON),
                o("SoundCode_Button2", 150, 150, ICON), o("SoundCode_Button3", 150, 150, RED)));
        image("Locations/ElectricityPuzzle.jpg", solid(1600, 979, new Color(35, 40, 35)));
        // The five resistor colours are 40 by 120, the size of the upright slots below.
        List<Region> box = new ArrayList<>(List.of(r("ElectricityPuzzle_Out", 200, 150, wood), r("ElectricityPuzzle_Pointer", 200, 20, RED),
                r("ElectricityPuzzle_Cable", 150, 60, HINT), r("ElectricityPuzzle_Green", 40, 120, ICON), r("ElectricityPuzzle_Teal", 40, 120, new Color(40, 170, 170)),
                r("ElectricityPuzzle_Blue", 40, 120, BUTTON), r("ElectricityPuzzle_Yellow", 40, 120, HINT), r("ElectricityPuzzle_Red", 40, 120, RED)));
        // Four groups of four slots: First and Second stand upright at 40 by 120, Third and Fourth
        // lie at 120 by 40.
        for (String group : new String[] {"First", "Second", "Third", "Fourth"})
            for (int slot = 1; slot <= 4; slot++)
                box.add(group.equals("First") || group.equals("Second") ? r("ElectricityPuzzle_" + group + slot, 40, 120, DARK)
                        : r("ElectricityPuzzle_" + group + slot, 120, 40, DARK));
        box.add(r("ElectricityPuzzle_Cover", 720, 540, stone));
        box.add(r("ElectricityPuzzle_UsedScrewdriver", 150, 40, HINT));
        // Four screw discs follow the cover and the used screwdriver.
        for (int screw = 1; screw <= 4; screw++) box.add(o("ElectricityPuzzle_Screw" + screw, 40, 40, pale));
        atlas("Objects/ElectricityPuzzle", box);
        atlas("ObjectsSupport/ElectricityPuzzle", List.of(r("ElectricityPuzzle_Out", 200, 150, wood)));
        // The rooms off the small magazine: the office with the maze's entrance, the bridge, the
        // screens with the torch, the safe whose things CollectingItems lists at x = 1470.
        image("Locations/Office.jpg", solid(1600, 979, new Color(50, 45, 40)));
        // The office: the maze entrance labelled Maze, the lights, the computer, the locker with
        // its hinges and holes, and the canister with cable.
        atlas("Objects/Office", List.of(r("Office_Out", 200, 150, wood), r("Office_Labyrinth", 200, 250, Color.BLACK, "Maze"),
                o("Office_LeftLight", 120, 120, new Color(255, 240, 150)), o("Office_RightLight", 120, 120, new Color(255, 240, 150)),
                r("Office_Screen", 200, 150, DARK), r("Office_ComputerLight", 220, 170, new Color(150, 200, 255, 140)),
                r("Office_ComputerPlace", 300, 80, wood), r("Office_ShelfPlace", 200, 60, wood), r("Office_Card", 80, 50, pale),
                r("Office_Locker", 200, 350, FRAME), r("Office_UpHinge", 30, 60, stone), r("Office_DownHinge", 30, 60, stone),
                r("Office_UpHole", 30, 60, Color.BLACK), r("Office_DownHole", 30, 60, Color.BLACK), r("Office_GasCanisterCable", 100, 100, RED)));
        atlas("ObjectsSupport/Office", List.of(r("Office_Out", 200, 150, wood)));
        image("Locations/Bridge.jpg", solid(1600, 979, new Color(40, 50, 60)));
        // The bridge's two ways on are labelled Screens and Machine.
        atlas("Objects/Bridge", List.of(r("Bridge_Out", 200, 150, wood), r("Bridge_Screens", 200, 250, DARK, "Screens"),
                r("Bridge_Machine", 250, 200, FRAME, "Machine")));
        image("Locations/Screens.jpg", solid(1600, 979, new Color(30, 35, 45)));
        atlas("Objects/Screens", List.of(r("Screens_Out", 200, 150, wood), r("Screens_Torch", 120, 60, HINT), r("Screens_Radio", 150, 100, FRAME)));
        image("Zooms/Screens_Radio.png", solid(500, 300, FRAME));
        // The radio zoom's sheet: a battery's place and the pair of batteries of the same 100 by
        // 60.
        atlas("Objects/Screens_Radio", List.of(r("Radio_BatteryPlace", 100, 60, DARK), r("Radio_Batteryx2", 100, 60, ICON)));
        atlas("ObjectsSupport/Screens_Radio", List.of(r("Radio_Batteryx2", 100, 60, ICON)));
        atlas("ObjectsSupport/Screens", List.of(r("Screens_Out", 200, 150, wood)));
        image("Locations/SafePuzzle.jpg", solid(1600, 979, new Color(45, 40, 35)));
        List<Region> safe = new ArrayList<>(List.of(r("SafePuzzle_Out", 200, 150, wood), r("SafePuzzle_BoxOpen", 250, 150, FRAME),
                r("SafePuzzle_Cable", 150, 60, HINT)));
        // Each of the seven things gets an orange disc and a labelled 80 px icon, e.g.
        // SafePuzzle_Fish and SafePuzzle_FishIcon.
        for (String thing : new String[] {"Bear", "Map", "Fish", "Head", "Flag", "Screw", "HeartDiamond"}) {
            safe.add(o("SafePuzzle_" + thing, 90, 90, ANIMATION));
            safe.add(r("SafePuzzle_" + thing + "Icon", 80, 80, ICON, thing));
        }
        atlas("Objects/SafePuzzle", safe);
        atlas("ObjectsSupport/SafePuzzle", List.of(r("SafePuzzle_Out", 200, 150, wood)));
        // The maze: walls everywhere but its corridor from the start (136, 165) by the three
        // checkpoints to the heart, with a dead end for the hint; the lit box and the joystick.
        image("Locations/Labyrinth.jpg", solid(1600, 979, new Color(60, 50, 40)));
        // The walls start as a solid stone picture and corridors are cut out of it.
        BufferedImage walls = solid(1600, 979, stone);
        int[][] corridors = {{0, 165, 136, 165}, {136, 165, 136, 807}, {136, 807, 645, 807}, {645, 807, 645, 639}, {645, 639, 988, 639},
                {988, 639, 988, 719}, {988, 719, 1140, 719}, {816, 639, 816, 540}};
        for (int[] c : corridors)
            clear(walls, Math.min(c[0], c[2]) - 40, Math.min(c[1], c[3]) - 40, Math.abs(c[2] - c[0]) + 80, Math.abs(c[3] - c[1]) + 80);
        // Labyrinth_Mask is a 'w' region filled by the walls picture, both 1600 by 979.
        // Labyrinth_CircleMask is a 'c' region: a 300 px black square with a 200 px clear circle
        // from (50, 50).
        List<Region> maze = new ArrayList<>(List.of(new Region("Labyrinth_Mask", 1600, 979, null, null, 'w'), r("Labyrinth_Exit", 120, 100, wood, "Exit"),
                o("Labyrinth_Heart", 60, 60, RED), o("Labyrinth_Dot", 20, 20, Color.WHITE), r("Labyrinth_Pie", 200, 120, LIT),
                o("Labyrinth_Joystick", 540, 540, new Color(255, 255, 255, 60)), new Region("Labyrinth_CircleMask", 300, 300, Color.BLACK, null, 'c'),
                o("Labyrinth_Hint", 40, 40, HINT), r("Labyrinth_Track", 860, 12, HINT)));
        // Three checkpoints, the first with no suffix and then 2 and 3, each with an 80 px lit
        // area and a 40 px orange disc.
        for (String n : new String[] {"", "2", "3"}) {
            maze.add(r("Labyrinth_CheckpointArea" + n, 80, 80, LIT));
            maze.add(o("Labyrinth_Checkpoint" + n, 40, 40, ANIMATION));
        }
        atlas("Objects/Labyrinth", maze, walls);
        atlas("ObjectsSupport/Labyrinth", List.of(r("Labyrinth_Exit", 120, 100, wood, "Exit")));
        // A 400 px white square with a clear circle 266 px across from (66, 66), from 400 / 6 and
        // 400 × 2 / 3 in integer arithmetic.
        image("Miscellaneous/Others/JoystickMask.png", shape(new Region("", 400, 400, Color.WHITE, null, 'c')));
    }

    /** The places off the hills, the crossroads and the hut: the jungle, the statue, the church and its cemetery and roof, the pot. */
    static void outdoors() throws IOException {
        Color wood = new Color(110, 70, 40), stone = new Color(130, 130, 140), plant = new Color(60, 150, 60), pale = new Color(200, 210, 230);
        image("Locations/Jungle.jpg", solid(1600, 979, new Color(25, 70, 35)));
        List<Region> jungle = new ArrayList<>(List.of(r("Jungle_Out", 200, 150, wood), r("Jungle_Stick", 150, 30, wood),
                r("Jungle_Doll", 80, 120, pale), o("Jungle_Hint", 100, 100, plant.brighter())));
        // Four grass ovals, Jungle_Grass1 to Grass4.
        for (int grass = 1; grass <= 4; grass++) jungle.add(o("Jungle_Grass" + grass, 150, 120, plant));
        atlas("Objects/Jungle", jungle);
        atlas("ObjectsSupport/Jungle", List.of(r("Jungle_Out", 200, 150, wood)));
        // The statue's three holes and the stones that fill them, the rocks it stands on, the colour stone.
        image("Locations/Statue.jpg", solid(1600, 979, new Color(60, 60, 75)));
        Color red = new Color(200, 40, 40), blue = new Color(40, 80, 220), green = new Color(40, 170, 60);
        // The three holes are black ovals of 80 px, the size of the stones that fill them.
        atlas("Objects/Statue", List.of(r("Statue_Out", 200, 150, wood), r("Statue_Statue", 300, 500, pale), o("Statue_RedHole", 80, 80, Color.BLACK),
                o("Statue_BlueHole", 80, 80, Color.BLACK), o("Statue_GreenHole", 80, 80, Color.BLACK), o("Statue_RedStone", 80, 80, red),
                o("Statue_BlueStone", 80, 80, blue), o("Statue_GreenStone", 80, 80, green), o("Statue_DeepColorStone", 120, 120, PANEL),
                r("Statue_ColorLiquid", 220, 60, HINT), o("Statue_ColorGlow", 200, 200, LIT), o("Statue_ColorStone", 120, 120, ANIMATION),
                r("Statue_RockBottom", 120, 80, stone), r("Statue_RockMiddle", 120, 80, stone), r("Statue_RockTop", 120, 80, stone)));
        atlas("ObjectsSupport/Statue", List.of(r("Statue_Out", 200, 150, wood)));
        // The cemetery's candles, the light that the candles' animation draws over each, a plank, a picture.
        image("Locations/Cemetery.jpg", solid(1600, 979, new Color(35, 35, 45)));
        List<Region> cemetery = new ArrayList<>(List.of(r("Cemetery_Out", 200, 150, wood), o("Cemetery_Light", 50, 50, HINT),
                r("Cemetery_Deck", 200, 40, wood), r("Cemetery_Image", 120, 150, FRAME)));
        // Eight white candles, 30 by 70.
        for (int candle = 1; candle <= 8; candle++) cemetery.add(r("Cemetery_Candle" + candle, 30, 70, Color.WHITE));
        atlas("Objects/Cemetery", cemetery);
        atlas("ObjectsSupport/Cemetery", List.of(r("Cemetery_Out", 200, 150, wood)));
        image("Locations/HillsChurch.jpg", solid(1600, 979, new Color(65, 85, 75)));
        atlas("Objects/HillsChurch", List.of(r("HillsChurch_Out", 200, 150, wood), r("HillsChurch_Cemetery", 250, 200, stone),
                r("HillsChurch_Church", 300, 400, pale)));
        atlas("ObjectsSupport/HillsChurch", List.of(r("HillsChurch_Out", 200, 150, wood)));
        image("Locations/Church.jpg", solid(1600, 979, new Color(80, 75, 70)));
        atlas("ObjectsSupport/Church", List.of(r("Church_Out", 200, 150, wood)));
        // The roof: arrows painted on it, and the note laid down over them.
        image("Locations/Roof.jpg", solid(1600, 979, new Color(90, 50, 45)));
        atlas("Objects/Roof", List.of(r("Roof_Out", 200, 150, wood), r("Roof_Arrows", 200, 100, RED)));
        image("Zooms/Crossroads_Note.png", solid(240, 160, Color.WHITE));
        // The pot: its water, which the bubbles rise from, and its pipe.
        image("Locations/MagicPot.jpg", solid(1600, 979, new Color(45, 35, 30)));
        atlas("Objects/MagicPot", List.of(r("MagicPot_Out", 200, 150, wood), o("MagicPot_Water", 400, 150, new Color(40, 90, 160)),
                r("MagicPot_Pipe", 40, 300, stone)));
        // Three more movie frames, then the smoke emitter is made by text replacement on
        // FireEmitter read from the output root; it must exist and use \n line endings, since
        // String.replace changes nothing when a searched line is absent. replaceFirst swaps only
        // the first Fire.
        for (String movie : new String[] {"Axe", "Barrel", "Bear"})
            image("Movies/" + movie + "/Scene.jpg", labelled(1741, 979, new Color(40, 30, 60), movie));
        // The smoke over the hut: the fire's emitter, grey and not additive.
        write("Miscellaneous/SmokeEmitter", Files.readString(file("Miscellaneous/FireEmitter").toPath()).replaceFirst("Fire", "Smoke")
                .replace("colors0: 1.0\ncolors1: 0.5\ncolors2: 0.1", "colors0: 0.6\ncolors1: 0.6\ncolors2: 0.6")
                .replace("additive: true", "additive: false").getBytes("UTF-8"));
    }

    /**
     * The church's doors, stairs, tower and basement, with the chest, its niche, the well, the
     * dissecting room and the safe. The places with no atlas show their ways in their background.
     */
    static void church() throws IOException {
        Color wood = new Color(110, 70, 40), stone = new Color(130, 130, 140), pale = new Color(200, 210, 230);
        // The church's Objects sheet; its background and support sheet were written in outdoors.
        atlas("Objects/Church", List.of(r("Church_Out", 200, 150, wood), r("Church_RoofStairs", 150, 400, stone),
                o("Church_Light", 200, 200, new Color(255, 240, 150)), r("Church_Window", 150, 200, new Color(150, 200, 255)),
                r("Church_LadderPlace", 130, 300, DARK), r("Church_Ladder", 130, 300, wood), r("Church_BellTower", 200, 350, stone),
                r("Church_Rocks", 250, 100, stone)));
        image("Locations/ChurchTower.jpg", solid(1600, 979, new Color(70, 60, 55)));
        atlas("Objects/ChurchTower", List.of(r("ChurchTower_Out", 200, 150, wood), o("ChurchTower_Liver", 100, 80, RED)));
        atlas("ObjectsSupport/ChurchTower", List.of(r("ChurchTower_Out", 200, 150, wood)));
        // Three backgrounds drawn by figures, the way out first: Stairs_1's exit is 200 by 150 at
        // (50, 700) and its other figure a 100 px square at (750, 400).
        figures("ChurchDoor_3", new Color(30, 25, 20), new int[][] {{50, 700, 200, 150}, {700, 250, 200, 400}}, wood, Color.BLACK);
        figures("Stairs_1", new Color(15, 15, 20), new int[][] {{50, 700, 200, 150}, {750, 400, 100, 100}}, wood, FRAME);
        figures("Stairs_2", new Color(70, 60, 50), new int[][] {{50, 700, 200, 150}, {700, 500, 250, 300}}, wood, Color.BLACK);
        image("Locations/ChurchBasement.jpg", solid(1600, 979, new Color(35, 40, 50)));
        List<Region> basement = new ArrayList<>(List.of(r("ChurchBasement_Out", 200, 150, wood), r("ChurchBasement_Grating", 200, 150, FRAME),
                o("ChurchBasement_Well", 250, 150, stone), r("ChurchBasement_DoorWide", 200, 300, wood)));
        // Four translucent clouds, 300 by 100.
        for (int cloud = 1; cloud <= 4; cloud++) basement.add(o("ChurchBasement_Cloud" + cloud, 300, 100, new Color(220, 220, 230, 150)));
        atlas("ObjectsSupport/ChurchBasement", basement);
        image("Locations/Chest.jpg", solid(1600, 979, new Color(40, 35, 30)));
        atlas("Objects/Chest", List.of(r("Chest_Out", 200, 150, wood), r("Chest_Bone", 120, 40, pale), o("Chest_Button", 80, 80, RED),
                r("Chest_Robot", 150, 200, FRAME)));
        image("Zooms/Chest_Robot.png", solid(500, 400, FRAME));
        // The robot's two batteries, of which only the first goes into the support sheet.
        atlas("Objects/Chest_Robot", List.of(r("Robot_Battery1", 40, 80, ICON), r("Robot_Battery2", 40, 80, ICON)));
        atlas("ObjectsSupport/Chest_Robot", List.of(r("Robot_Battery1", 40, 80, ICON)));
        image("Locations/ChestNiche.jpg", solid(1600, 979, new Color(45, 40, 35)));
        List<Region> niche = new ArrayList<>(List.of(r("ChestNiche_Out", 200, 150, wood), r("ChestNiche_Chest", 300, 200, wood)));
        // Four rods, 20 by 300.
        for (int rod = 1; rod <= 4; rod++) niche.add(r("ChestNiche_Rod" + rod, 20, 300, stone));
        atlas("Objects/ChestNiche", niche);
        atlas("ObjectsSupport/ChestNiche", List.of(r("ChestNiche_Out", 200, 150, wood)));
        image("Locations/Well.jpg", solid(1600, 979, new Color(30, 35, 40)));
        atlas("Objects/Well", List.of(r("Well_Out", 200, 150, wood), o("Well_CrackedCoverPlace", 300, 150, stone), o("Well_BrokenCover", 300, 150, DARK),
                r("Well_Hammer", 120, 60, FRAME), o("Well_Button", 80, 80, RED)));
        atlas("ObjectsSupport/Well", List.of(r("Well_Out", 200, 150, wood)));
        image("Locations/DissectingRoom.jpg", solid(1600, 979, new Color(55, 60, 60)));
        atlas("Objects/DissectingRoom", List.of(r("DissectingRoom_Out1", 200, 150, wood), r("DissectingRoom_Out2", 150, 250, FRAME),
                o("DissectingRoom_Foot", 100, 60, pale), o("DissectingRoom_Button", 80, 80, RED)));
        image("Locations/Safe.jpg", solid(1600, 979, new Color(50, 45, 45)));
        List<Region> safe = new ArrayList<>(List.of(r("Safe_Out", 200, 150, wood), r("Safe_Container", 500, 250, FRAME), r("Safe_Cover", 500, 100, stone)));
        // Five red organ ovals, Safe_Liver to Safe_Brain.
        for (String organ : new String[] {"Liver", "Bone", "Heart", "Foot", "Brain"}) safe.add(o("Safe_" + organ, 80, 60, RED));
        atlas("ObjectsSupport/Safe", safe);
    }

    /** The city, raised by its mockup under the church, its door below, and the hatch under the hills. */
    static void city() throws IOException {
        Color wood = new Color(110, 70, 40), stone = new Color(130, 130, 140), pale = new Color(200, 210, 230);
        image("Locations/City.jpg", solid(1600, 979, new Color(60, 60, 70)));
        atlas("ObjectsSupport/City", List.of(r("City_Out", 200, 150, wood), r("City_Gate", 200, 300, FRAME)));
        image("Locations/CityDoor.jpg", solid(1600, 979, new Color(40, 40, 50)));
        // The door's cube shares its name with the CityDoor_Cube icon.
        atlas("Objects/CityDoor", List.of(r("CityDoor_Out", 200, 150, wood), r("CityDoor_Cover", 200, 150, stone), r("CityDoor_Cube", 80, 80, HINT)));
        image("Locations/CityUp.jpg", solid(1600, 979, new Color(75, 75, 90)));
        List<Region> up = List.of(r("CityUp_Out", 200, 150, wood), r("CityUp_Speaker", 80, 120, FRAME), r("CityUp_CoverPlace", 200, 150, DARK),
                r("CityUp_Cover", 200, 150, stone));
        // The same list object is passed straight to atlas, with no copy.
        atlas("Objects/CityUp", up);
        atlas("ObjectsSupport/CityUp", List.of(r("CityUp_Out", 200, 150, wood)));
        image("Locations/Mockup.jpg", solid(1600, 979, new Color(50, 45, 55)));
        atlas("Objects/Mockup", List.of(r("Mockup_Out1", 200, 150, wood), r("Mockup_ButtonLeft", 100, 60, BUTTON, "Left"),
                r("Mockup_ButtonRight", 100, 60, BUTTON, "Right"), r("Mockup_Knife", 120, 30, pale), r("Mockup_Cover", 150, 100, stone),
                r("Mockup_Deck", 300, 60, wood), r("Mockup_Speaker", 80, 120, FRAME), r("Mockup_Barrel", 80, 100, wood), r("Mockup_Hook", 40, 60, stone),
                r("Mockup_Chain2", 20, 150, stone), o("Mockup_Dirt", 200, 80, wood.darker())));
        atlas("ObjectsSupport/Mockup", List.of(r("Mockup_Out1", 200, 150, wood)));
        image("Zooms/Mockup_CoverFibre.png", solid(300, 200, new Color(60, 150, 60)));
        image("Locations/Hatch.jpg", solid(1600, 979, new Color(45, 40, 35)));
        // The clock's hands are thin rectangles: hour 10 by 50, minute 6 by 70 and a red second 2
        // by 75.
        atlas("Objects/Hatch", List.of(r("Hatch_Out", 200, 150, wood), o("Hatch_Clock", 200, 200, pale), r("Hatch_Hour", 10, 50, Color.BLACK),
                r("Hatch_Minute", 6, 70, Color.BLACK), r("Hatch_Second", 2, 75, RED), r("Hatch_MusicBox1", 150, 100, wood),
                r("Hatch_Dancer", 50, 80, HINT), r("Hatch_Speaker", 80, 120, FRAME)));
        atlas("ObjectsSupport/Hatch", List.of(r("Hatch_Out", 200, 150, wood)));
        // CityUp's movie frame is made like the others, at 1741 by 979 with its name.
        image("Movies/CityUp/Scene.jpg", labelled(1741, 979, new Color(40, 30, 60), "CityUp"));
    }

    /** A background showing the rectangles of a place whose items are figures: its way out first, then the others. */
    static void figures(String name, Color back, int[][] rectangles, Color out, Color others) throws IOException {
        BufferedImage image = solid(1600, 979, back);
        Graphics2D g = image.createGraphics();
        for (int i = 0; i != rectangles.length; i++) {
            // Only the first rectangle takes the out colour; every later one takes others.
            g.setColor(i == 0 ? out : others);
            // Each rectangle is {x, y, width, height}.
            g.fillRect(rectangles[i][0], rectangles[i][1], rectangles[i][2], rectangles[i][3]);
        }
        g.dispose();
        image("Locations/" + name + ".jpg", image);
    }

    /** A board's background; rows are drawn top down, '#' a wall, 'T' a target. */
    static void board(String name, String figure, int x, int y, String[] rows) throws IOException {
        BufferedImage image = solid(1600, 979, new Color(40, 35, 30));
        Graphics2D g = image.createGraphics();
        for (int row = 0; row != rows.length; row++)
            for (int column = 0; column != rows[row].length(); column++) {
                char c = rows[row].charAt(column);
                // A wall '#' is grey, a target 'T' gold, any other character dark (the '.' floor);
                // a space is skipped and leaves the background. Cell (row, column) lands at (x +
                // 64 × column, y + 64 × row).
                g.setColor(c == '#' ? FRAME : c == 'T' ? HINT : DARK);
                if (c != ' ') g.fillRect(x + 64 * column, y + 64 * row, 64, 64);
            }
        g.dispose();
        image("Locations/" + name + ".jpg", image);
        // Each board gets its own support sheet with a way out, a Reload button and its figure,
        // e.g. SokobanTriangle_Pyramid.
        atlas("ObjectsSupport/" + name, List.of(r(name + "_Out", 200, 100, new Color(110, 70, 40)),
                r(name + "_Reload", 140, 60, BUTTON, "Reload"), o(name + "_" + figure, 100, 100, HINT)));
    }

    static void sounds() throws Exception {
        File ogg = File.createTempFile("silent", ".ogg");
        // sox reads no input (-n) and trim 0 0.1 keeps 0.1 s of silence, 8000 Hz mono; the .ogg
        // name selects the format. inheritIO shows sox's messages, and a non-zero exit ends the
        // run with an IOException.
        if (new ProcessBuilder("sox", "-n", "-r", "8000", "-c", "1", ogg.getPath(), "trim", "0", "0.1").inheritIO().start().waitFor() != 0)
            throw new IOException("sox could not write the silent Ogg file");
        byte[] silentOgg = Files.readAllBytes(ogg.toPath());
        byte[] silentWav = silentWav();
        // A TreeMap, so folders are filled in sorted order; a folder put twice would keep only its
        // last list.
        Map<String, String> folders = new TreeMap<>();
        folders.put("Sounds/Permanents", "Description.ogg NoHintLaugh.ogg ZoomOut.ogg TakeCommand.ogg AchievementHover.wav "
                + "Exit.ogg Fuzzy.ogg MessageChoice.ogg HintSound.ogg WrongCombine.ogg MapUnfold.ogg MapFold.ogg MapOpen.ogg "
                + "RatingLaugh.ogg Achievement.ogg HeartMhm.wav Grab2.ogg ItemSlide.ogg Combine.ogg ZoomIn.ogg HintCrash.ogg "
                + "MenuOpen.ogg ChangerIn.ogg MenuClose.ogg Grab.wav Click.ogg Message.wav AreYouCrazy.ogg HintHover.wav "
                + "EnterTheTunnel.ogg HeartBeat.wav");
        folders.put("Sounds/TitleScreen", "Warning.ogg MenuSlide.ogg PlayOn.ogg");
        folders.put("Sounds/LightTunnel", "WeirdTunnel.ogg TutorialStart.ogg");
        folders.put("Sounds/Memory", "BloodPush.ogg");
        folders.put("Sounds/Forest", "WaterPlask.ogg Knock2.ogg BushMovement.ogg Monster.ogg Owl.ogg");
        folders.put("Sounds/HutSurroundings", "Worm.ogg");
        folders.put("Sounds/Corridor", "BoneSound.ogg BodyFall.ogg WindEnter.ogg DoorOpenSqueeze.ogg GroundSteps.ogg LadderUp.ogg");
        folders.put("Sounds/Shrine", "ColdBreath.ogg DarkBreath.ogg TimerBeep.ogg TunnelOpen.ogg Gong.ogg TimerPositiveBeep.ogg "
                + "TimerError.ogg Recharging.ogg");
        folders.put("Sounds/ChurchNave", "Ghost.ogg WaterSteps.ogg GhostFury.ogg PlayWithMe.ogg");
        folders.put("Sounds/EndTunnel", "WomenMoan.ogg Gong2.ogg");
        folders.put("Sounds/Sokoban", "FigureLayDown.ogg SokobanBrickMove.ogg SokobanBeep.wav SokobanMove.ogg SokobanAllDone.ogg SokobanDoor.ogg");
        folders.put("Sounds/RestartGame", "Restart.wav");
        folders.put("Sounds/Labyrinth", "Checkpoint.ogg");
        folders.put("Sounds/SafePuzzle", "BoxOpen.ogg");
        folders.put("Sounds/Office", "Feedback.ogg Burner.ogg SmallDoor.ogg Horn.ogg");
        folders.put("Sounds/Bridge", "MysticStep.ogg EchoSound.ogg");
        folders.put("Sounds/Screens", "SilentMonster.ogg");
        folders.put("Sounds/Ornament", "StoneMove.ogg Restart.wav RingsOpen.ogg");
        folders.put("Sounds/HutView", "Tentaclex1.ogg Tentaclex2.ogg BushSound.ogg EnterStoreroom.ogg Sewer.ogg Screams.ogg");
        folders.put("Sounds/SacrificialStone", "LoveMudOut.ogg LoveClick2.ogg LoveClick.ogg StoneEnter.ogg LoveClick3.ogg LoveFail.ogg Bells.ogg "
                + "TintPulse.ogg LoveClick4.ogg");
        folders.put("Sounds/Crossroads", "CrateKnock.ogg BushHit.ogg Bushes.ogg");
        folders.put("Sounds/Hut", "FlapSmash.ogg Raven.ogg FootstepsWood.ogg OldFloor.ogg MetalKnock.ogg WindowRag.ogg Machinery.ogg "
                + "NotebookOpen.ogg BoilingSilent.ogg FurnaceOpen.ogg PageChange.ogg");
        folders.put("Sounds/Bears", "DrawerSlide.ogg");
        folders.put("Sounds/SoundCode", "Beep3.ogg Beep1.ogg SoundLockOpen.wav NegativeBeep.ogg Beep2.ogg");
        folders.put("Sounds/ChurchWall", "LightUp.ogg CodeWin.ogg");
        folders.put("Sounds/Intercom", "CodeError.ogg AutomaticDoor.ogg StonePutDown.ogg CodeEnabled.wav");
        folders.put("Sounds/SmallMagazine", "DoorOpen.ogg ElectricPounce.ogg ScissorsCut.ogg ElectricShockSilent.ogg");
        folders.put("Sounds/ElectricityPuzzle", "ElectricShock2.ogg Screw.ogg ResistorUp.ogg ResistorMove.ogg");
        folders.put("Sounds/HillsLighthouse", "BigExplosion.ogg RoadWalk.ogg Bomb.ogg HatchEnter.ogg Sheep.ogg HatchPuzzleRestart.ogg "
                + "HorseClick.ogg SheepKill.ogg StoneHit.ogg NetOpen.ogg");
        folders.put("Sounds/Hallway", "MechanicDoor.ogg Humming.ogg Stairs.ogg");
        folders.put("Sounds/Laboratory", "DrumBass.ogg");
        folders.put("Sounds/Tower", "StoneC.ogg Fuse.ogg MachineMove.ogg BarrierMechanism.ogg StoneB.ogg ForestWalk.ogg RockHit.ogg StonePut.ogg "
                + "WaterPour.ogg StoneE.ogg StoneG.ogg StoneC2.ogg");
        folders.put("Sounds/RazorBlade", "StringMute.ogg");
        folders.put("Sounds/ComputerScreen", "ComputerError.wav Backspace.ogg Confirm.ogg");
        folders.put("Sounds/Keyboard", "KeyboardHit.ogg");
        folders.put("Sounds/ChurchInside", "TombstoneCrash.ogg ChurchSteps.ogg WaterIn.ogg");
        folders.put("Sounds/ChurchDoor_1", "ChoirCut.ogg StoneMove.ogg Restart.wav StoneMove2.ogg");
        folders.put("Sounds/ChurchDoor_2", "OldDoor.ogg KeyOpen.ogg");
        folders.put("Sounds/BulbsPuzzle", "BulbButton.ogg KeyEject.ogg StageOver.ogg");
        folders.put("Sounds/SkullSign", "BushRustle.ogg SkullLaugh.ogg EvilLaught.ogg EyeAppear.ogg");
        folders.put("Themes/Effects", "GirlRecord.ogg HintBells.ogg SpeakerForest.ogg SpeakerHut.ogg SpeakerCityUp.ogg SpeakerMockup.ogg "
                + "SpeakerSmallMagazine.ogg SpeakerLaboratory.ogg SpeakerHatch.ogg ComputerTurnOn.ogg ComputerDrum.ogg MusicBox.ogg CityMachinery.ogg");
        folders.put("Sounds/Jungle", "Bamboo.ogg MonsterRoar.ogg");
        folders.put("Sounds/Statue", "StonePushed.ogg StatueEnter.ogg StonePut.ogg");
        folders.put("Sounds/Cemetery", "FlyingInsect.ogg");
        folders.put("Sounds/MagicPot", "CoverOff.ogg Boiling.ogg Knock.wav MagicElixir.ogg");
        folders.put("Sounds/Roof", "NoteDown.ogg");
        folders.put("Sounds/HillsChurch", "HighlandWalk.ogg");
        folders.put("Sounds/Church", "LadderDown.ogg HighIn.ogg ChurchBell.ogg");
        folders.put("Sounds/ChurchTower", "MetalCoverOff.ogg MeatTake.ogg");
        folders.put("Sounds/ChestNiche", "WaterCross.ogg RodCut.ogg");
        folders.put("Sounds/DissectingRoom", "GirlCry2.ogg GirlCry1.ogg GirlCry3.ogg");
        folders.put("Sounds/ChurchBasement", "WaterCross.ogg WaterDrop.ogg");
        folders.put("Sounds/Safe", "Kill.ogg SteamNoise.ogg BoneCrush.ogg MeatCut2.ogg MeatCut1.ogg");
        folders.put("Sounds/Well", "WellHit.ogg");
        folders.put("Sounds/Stairs_1", "LampDown.ogg");
        folders.put("Sounds/RedButton", "RedButtonOneWay.wav RedButton.ogg");
        folders.put("Sounds/City", "Cat2.ogg Cat3.ogg Cat1.ogg Gate.ogg WindowHit.ogg WireCut.ogg");
        folders.put("Sounds/Mockup", "BackgroundNoise.ogg ButtonPress.ogg DeckPullOut.ogg DeckMove.ogg");
        folders.put("Sounds/Hatch", "MusicBoxPrepare.ogg Bah.ogg Clock1.ogg GlassBroken.ogg Clock2.ogg");
        folders.put("Sounds/LightFlicker", "LightFlicker2.ogg LightFlicker3.ogg LightFlicker.ogg");
        folders.put("Sounds/Wetlands", "FrogKill2.ogg WaterPlask.ogg FrogKill.ogg RodSwoosh.ogg Frog.ogg");
        folders.put("Sounds/LaboratoryPanel", "CardError.ogg DotsWin.ogg CardReader.wav CardIn.ogg LayDownBeep.wav CardOut.ogg");
        folders.put("Themes/Soundtracks", "Title.ogg");
        // Only missing files are written, so a real sound already in the tree is kept. Names
        // ending in .wav get the WAV bytes and all others the Ogg bytes; a name in two folders,
        // like StoneMove.ogg, is written once per folder.
        for (Map.Entry<String, String> e : folders.entrySet())
            for (String name : e.getValue().split(" "))
                if (!file(e.getKey() + "/" + name).exists())
                    write(e.getKey() + "/" + name, name.endsWith(".wav") ? silentWav : silentOgg);
    }

    // ---------------------------------------------------------------------------------------------

    static final int SLOT_X = 55, SLOT_Y = 230, SLOT_W = 87, SLOT_H = 8 * 87;

    /** The inventory frame: opaque, with the slot column left clear. */
    static BufferedImage inventoryMask() {
        // The frame colour is opaque, so only the cleared column lets anything through.
        BufferedImage image = solid(167, 979, new Color(90, 70, 50));
        // Clears the slot column: 87 wide from x 55 and 8 × 87 = 696 tall from y 230, i.e. x 55 to
        // 142 and y 230 to 926 of the 167 by 979 frame.
        clear(image, SLOT_X, SLOT_Y, SLOT_W, SLOT_H);
        return image;
    }

    static Region inventoryMaskRegion() {
        // Its size must stay 167 by 979 to match inventoryMask, since atlas writes the declared
        // size and draws the picture at its own.
        return new Region("InventoryMask", 167, 979, null, null, 'w');
    }

    /** The menu panel's detection bits: every pixel of the panel is part of it. */
    static void menuBackground(int w, int h) throws IOException {
        // One bit per pixel, all set: BitSet.set(0, w × h) sets bits 0 to w × h − 1, 480000 bits
        // for 800 by 600. The set goes out with Java serialization.
        BitSet bits = new BitSet();
        bits.set(0, w * h);
        serialize("Zooms/Background", bits);
    }

    static void atlas(String path, List<Region> regions) throws IOException {
        // For sheets with no 'w' region, which is every call but the Basic and Labyrinth ones.
        atlas(path, regions, null);
    }

    /** An atlas whose 'w' region is the picture given. */
    static void atlas(String path, List<Region> regions, BufferedImage picture) throws IOException {
        // The page is named after the last path part, e.g. Objects/Forest gives Forest.png in
        // Objects, beside Forest.atlas.
        String page = path.substring(path.lastIndexOf('/') + 1) + ".png";
        int width = 0, x = 0, y = 0, row = 0;
        int max = 2048;
        List<int[]> places = new ArrayList<>();
        for (Region region : regions) {
            // Shelf packing: regions go left to right with 2 px gaps, and when the next would pass
            // 2048 px the row closes and a new one starts 2 px under the tallest region above.
            // List order alone decides the layout.
            if (x + region.w() > max) { x = 0; y += row + 2; row = 0; }
            places.add(new int[] {x, y});
            x += region.w() + 2;
            // width keeps the largest x reached, which includes the 2 px gap after the last region
            // of the widest row.
            width = Math.max(width, x);
            row = Math.max(row, region.h());
        }
        // Height is the last row's top plus its tallest region. An empty list would give a 0 by 0
        // size, which BufferedImage refuses, so each sheet needs one region at least.
        BufferedImage image = new BufferedImage(width, y + row, BufferedImage.TYPE_INT_ARGB);
        // Page header: file name, pixel size, RGBA8888 format, linear filtering and no repeat; the
        // leading blank line opens the page block.
        StringBuilder text = new StringBuilder("\n" + page + "\nsize: " + image.getWidth() + "," + image.getHeight()
                + "\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n");
        Graphics2D g = image.createGraphics();
        for (int i = 0; i != regions.size(); i++) {
            Region region = regions.get(i);
            int[] at = places.get(i);
            // A 'w' region draws the given picture at the picture's own size, while its entry
            // records the region's declared size, so the two must agree.
            BufferedImage shape = region.shape() == 'w' ? picture : shape(region);
            g.drawImage(shape, at[0], at[1], null);
            // Per region: its place, its size, an original size equal to it as nothing is trimmed,
            // a zero offset and index −1, meaning no frame number.
            text.append(region.name()).append("\n  rotate: false\n  xy: ").append(at[0]).append(", ").append(at[1])
                    .append("\n  size: ").append(region.w()).append(", ").append(region.h())
                    .append("\n  orig: ").append(region.w()).append(", ").append(region.h())
                    .append("\n  offset: 0, 0\n  index: -1\n");
        }
        g.dispose();
        // The page goes beside the .atlas file; the .png name makes image keep transparency.
        image(path.substring(0, path.lastIndexOf('/') + 1) + page, image);
        write(path + ".atlas", text.toString().getBytes("UTF-8"));
    }

    static BufferedImage shape(Region region) {
        // Each region is drawn on its own transparent ARGB image at exactly its width and height.
        BufferedImage image = new BufferedImage(region.w(), region.h(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(region.color());
        // Only 'o' draws an ellipse; every other letter, 'c' included, starts as a filled
        // rectangle.
        if (region.shape() == 'o') g.fillOval(0, 0, region.w(), region.h());
        else g.fillRect(0, 0, region.w(), region.h());
        // 'c': a frame whose inner circle is clear.
        if (region.shape() == 'c') {
            g.setComposite(AlphaComposite.Clear);
            // The clear circle takes the middle two thirds: for 300 px it starts at 50 and is 200
            // across. AlphaComposite.Clear sets those pixels fully transparent rather than
            // painting a colour.
            g.fillOval(region.w() / 6, region.h() / 6, region.w() * 2 / 3, region.h() * 2 / 3);
        }
        // The word is drawn after any clearing and in white over the fill.
        if (region.word() != null) word(g, region.word(), region.w(), region.h());
        g.dispose();
        return image;
    }

    static BufferedImage solid(int w, int h, Color color) {
        // A plain rectangle of one colour; shape never reads the region name.
        return shape(r("", w, h, color));
    }

    static BufferedImage labelled(int w, int h, Color color, String word) {
        // A rectangle with its word centred, used for labelled backgrounds and movie frames.
        return shape(r("", w, h, color, word));
    }

    static void word(Graphics2D g, String word, int w, int h) {
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // Start size is 60% of the height kept within 8 and 48: a 70 px button starts at 42, an 80
        // px one at 48, and a 979 px frame is capped at 48.
        int size = Math.max(8, Math.min(h * 6 / 10, 48));
        FontMetrics metrics;
        // Tries a bold font one point smaller at a time until the word fits in w − 8, 4 px each
        // side, or the count reaches 8; the last font set stays on g. Java falls back to a default
        // font when the named one is missing.
        do {
            g.setFont(new Font("DejaVu Sans", Font.BOLD, size));
            metrics = g.getFontMetrics();
        } while (metrics.stringWidth(word) > w - 8 && --size > 8);
        g.setColor(Color.WHITE);
        // Centres the word: x from its measured width, and the baseline placed so the font's full
        // line height sits in the middle of h.
        g.drawString(word, (w - metrics.stringWidth(word)) / 2, (h - metrics.getHeight()) / 2 + metrics.getAscent());
    }

    static void clear(BufferedImage image, int x, int y, int w, int h) {
        Graphics2D g = image.createGraphics();
        // Clear sets the rectangle fully transparent; parts outside the image are clipped, so a
        // negative x, as in the maze, is fine.
        g.setComposite(AlphaComposite.Clear);
        g.fillRect(x, y, w, h);
        g.dispose();
    }

    static void image(String path, BufferedImage image) throws IOException {
        File file = file(path);
        // JPEG has no alpha channel, so the picture is drawn onto an opaque RGB copy; a new RGB
        // image starts black, so transparent pixels come out black.
        if (path.endsWith(".jpg")) {
            BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            rgb.createGraphics().drawImage(image, 0, 0, null);
            ImageIO.write(rgb, "jpg", file);
        } else {
            // PNG keeps the alpha channel, so cleared windows and oval corners stay transparent.
            ImageIO.write(image, "png", file);
        }
    }

    static byte[] silentWav() {
        // 400 mono 16-bit samples at 8000 Hz give 0.05 s; ByteBuffer.allocate fills with zeros, so
        // only the 44-byte header is written and the 800 data bytes stay silent.
        int samples = 400;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // Standard PCM WAV header, little-endian: RIFF size 36 + 800 = 836 (file length 844 minus
        // 8), a 16-byte fmt chunk, format 1 (PCM), 1 channel, 8000 Hz, byte rate 8000 × 2 = 16000,
        // block align 2, 16 bits, then a data chunk of 800 bytes.
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        // array() gives the whole backing buffer, header and zero samples.
        return b.array();
    }

    static void serialize(String path, Object object) throws IOException {
        // One object per file with Java serialization; try-with-resources closes the stream even
        // when writeObject throws.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(path)))) {
            out.writeObject(object);
        }
    }

    static void write(String path, byte[] bytes) throws IOException {
        // Files.write creates the file or replaces what was there.
        Files.write(file(path).toPath(), bytes);
    }

    static File file(String path) {
        // Every output path is relative to root; mkdirs makes any missing folders and does nothing
        // when they exist.
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        return file;
    }
}
