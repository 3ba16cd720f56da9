/*
 * Drives one running game through a chain of play checks on the game screen: each test presses
 * screen points through the shared driver, then asserts on messages, inventory, hint points,
 * locations and screen type. JUnit runs the methods in name order, so a_ to q_ form one continuous
 * story; ca_ sorts between c_ and d_. Each test starts where the previous one left off. The
 * hint-point count, visited places and held items carry over, so skipping or reordering a test
 * changes what the next one must expect. The messages and inventory handles are fetched once,
 * after the game reaches the Forest.
 */
package com.galriren.oneheart.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationLogger;
import com.badlogic.gdx.utils.Array;
import com.galriren.oneheart.android.configuration.readers.Configuration;
import com.galriren.oneheart.android.control.Checker;
import com.galriren.oneheart.android.control.achievements.Achievements;
import com.galriren.oneheart.android.control.hints.ChangeShower;
import com.galriren.oneheart.android.control.hints.HintManager;
import com.galriren.oneheart.android.control.temporary.HeartSeeker;
import com.galriren.oneheart.android.control.temporary.Rating;
import com.galriren.oneheart.android.control.temporary.Shop;
import com.galriren.oneheart.android.control.temporary.Zoomer;
import com.galriren.oneheart.android.control.inventory.HeartNiche;
import com.galriren.oneheart.android.control.inventory.Inventory;
import com.galriren.oneheart.android.model.location.LocationManager;
import com.galriren.oneheart.android.control.temporary.messages.MessageBar;
import com.galriren.oneheart.android.media.conversations.Conversations;
import com.galriren.oneheart.android.media.periodic.EventTrigger;
import com.galriren.oneheart.android.media.sounds.Sounds;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.ScreenType;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.lwjgl.glfw.GLFW;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Playing on the game screen, from the Forest on, in one run of the game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest extends GameTest {
    /**
     * Fetched once in startGame; later waits poll its current text rather than the driver's
     * message helper.
     */
    private static MessageBar messages;
    /**
     * Shared by every test; its contents accumulate across the whole run.
     */
    private static Inventory inventory;

    /**
     * Runs once before the first test, so the module lookups below happen with the game already in
     * the Forest.
     */
    @BeforeClass
    public static void startGame() {
        startInForest();
        messages = driver.module(35);
        inventory = driver.module(27);
    }

    /**
     * Reads HeartNiche's private amount field by reflection and returns its string form. The tests
     * compare it with "HINT_3" down to "HINT_0" as points are spent or gained.
     */
    private static String hintPoints() {
        return driver.call(() -> GameDriver.field(driver.module(23), HeartNiche.class, "amount").toString());
    }

    /**
     * The water gives a different message after the crate is pressed, so the order of these four
     * presses is part of what is checked.
     */
    @Test
    public void a_g1_sceneItemsShowTheirMessageSoundAndActivation() {
        driver.press(210, 120);
        assertEquals("A bird sings.", driver.message());
        assertTrue(driver.call(() -> ((Sounds) driver.module(46)).mayBePlaying(1754)));
        driver.press(1050, 830);
        assertEquals("The water is murky.", driver.message());
        driver.press(680, 710);
        assertEquals("Something is under the crate.", driver.message());
        driver.press(1050, 830);
        assertEquals("The water is clear now.", driver.message());
    }

    @Test
    public void b_g2_aLinkTravelsAndRunsTheEnterAndLeaveScripts() {
        // Travel takes time, so the location is polled with a timeout instead of asserted right
        // after the press.
        driver.press(1225, 400);
        driver.waitUntil(10, () -> driver.locationNow() == 1246);
        driver.waitUntil(5, () -> "Around the hut.".equals(messages.getMessage()));
        // The first visit adds the place to the map and plays its sound.
        assertTrue(driver.call(() -> locations().getLocation(1312).hasItem(710)));
        assertTrue(driver.call(() -> ((Sounds) driver.module(46)).mayBePlaying(223)));
        // Returns to 1244, the place the next test's presses and locationHas checks are aimed at.
        driver.press(150, 775);
        driver.waitUntil(10, () -> driver.locationNow() == 1244);
        // Leaving the hut swapped the butterfly for the spider and the cocoon.
        assertTrue(driver.call(() -> !locations().getLocation(1246).hasItem(407)
                && locations().getLocation(1246).hasItem(397) && locations().getLocation(1246).hasItem(409)));
    }

    /**
     * Spends the three hint points one at a time, 3 to 2 to 1 to 0. Each step checks a different
     * hint kind: this place, the inventory, then a visited place. d_ relies on the count ending at
     * HINT_0.
     */
    @Test
    public void c_g7_g5_g6_hintsLeadThroughUseAndCombine() {
        driver.press(330, 880);
        driver.press(1320, 725);
        driver.press(150, 640);
        assertTrue(driver.call(() -> inventory.hasItem(170) && inventory.hasItem(1135) && inventory.hasItem(1138)));
        HintManager hints = driver.module(25);

        // A hint for this place first: the crate and the stone.
        assertEquals("HINT_3", hintPoints());
        pressNiche();
        // The hint is shown asynchronously, so the point count is checked only after the hinted
        // item is reported.
        driver.waitUntil(5, () -> hints.isHinted(1133));
        assertEquals("HINT_2", hintPoints());

        // Use on the scene (the newest item is on top): nothing happens on the bird, the crate
        // breaks, and the stone is kept.
        driver.dragSlot(2, 210, 120);
        assertEquals("That doesn't work.", driver.message());
        // Dropping onto slot 0's own screen position asks to combine the dragged item with the one
        // in slot 0.
        driver.dragSlot(2, GameDriver.SLOT_X, GameDriver.slotY(0));
        assertEquals("These can't be combined.", driver.message());
        driver.dragSlot(2, 680, 710);
        // Breaking the crate replaces item 1133 with 1139 at location 1244. The stone, 170, is
        // still held afterwards.
        driver.waitUntil(5, () -> !locationHas(1133) && locationHas(1139));
        assertTrue(driver.call(() -> inventory.hasItem(170)));

        // Then a hint for the inventory: the wood and the grass.
        driver.waitUntil(10, () -> !hints.isHinted());
        pressNiche();
        driver.waitUntil(5, () -> hints.isHinted(1135));
        assertEquals("HINT_1", hintPoints());

        // Dropping slot 1 onto slot 0 combines the two into 1137, and both inputs leave the
        // inventory.
        driver.dragSlot(1, GameDriver.SLOT_X, GameDriver.slotY(0));
        driver.waitUntil(5, () -> inventory.hasItem(1137));
        assertFalse(driver.call(() -> inventory.hasItem(1135) || inventory.hasItem(1138)));

        // Then a visited place: the hint's tap travels there.
        driver.waitUntil(10, () -> !hints.isHinted());
        pressNiche();
        driver.waitUntil(5, () -> hints.isHinted(1246));
        assertEquals("HINT_0", hintPoints());
        ChangeShower changer = driver.module(6);
        // The travel tap at 800,489 is made only after the change shower is up.
        driver.waitUntil(5, changer::isShown);
        driver.press(800, 489);
        driver.waitUntil(10, () -> driver.locationNow() == 1246);
    }

    /**
     * c_ ended at 1246, so this test first goes back to 1244 and then returns to 1246, where d_
     * expects to be.
     */
    @Test
    public void ca_g5_afterAMissTheItemThatFitsIsTakenWhereOneThatDoesNotWasRefused() {
        // go presses the link at the given point and is passed the location expected afterwards.
        driver.go(150, 775, 1244);
        // The bundle lies above the stone.
        driver.dragSlot(0, 680, 730);
        assertEquals("That doesn't work.", driver.message());
        driver.press(800, 300);
        // After the refused drop from slot 0, the item in slot 1 is dropped on the same spot and
        // makes 1141 appear.
        driver.dragSlot(1, 680, 730);
        driver.waitUntil(5, () -> locationHas(1141));
        driver.go(1225, 400, 1246);
    }

    /**
     * Starts with HINT_0 left by c_. The first press raises the count to HINT_1; the second press
     * leaves it unchanged, so the item pays only once.
     */
    @Test
    public void d_g7_aHintItemAddsAPoint() {
        driver.press(1100, 575);
        assertEquals("A hint point!", driver.message());
        assertEquals("HINT_1", hintPoints());
        driver.press(1100, 575);
        assertEquals("HINT_1", hintPoints());
    }

    @Test
    public void e_g3_aZoomOpensAndClosesByATapOutsideOrItsMask() {
        Zoomer zoomer = driver.module(50);
        driver.press(900, 300);
        // The zoom is checked by its id as well as by being shown, so a different zoom opening
        // would fail the wait.
        driver.waitUntil(5, () -> zoomer.isShown() && zoomer.getZoomId() == 405);
        GameDriver.sleep(1);
        driver.press(200, 900);
        driver.waitUntil(5, () -> !zoomer.isShown());
        GameDriver.sleep(1);
        driver.press(900, 300);
        driver.waitUntil(5, zoomer::isShown);
        GameDriver.sleep(1);
        // The second close uses a press at another point than the first, 800,270 instead of
        // 200,900.
        driver.press(800, 270);
        driver.waitUntil(5, () -> !zoomer.isShown());
    }

    @Test
    public void f_g15_aHiddenHeartCountsOnce() {
        HeartSeeker seeker = driver.module(24);
        driver.press(1330, 110);
        // Reads HeartSeeker's private isShown and message fields by reflection. The counter text
        // must read "1/18" both after the first find and after pressing the same heart again.
        driver.waitUntil(5, () -> GameDriver.<Boolean>field(seeker, HeartSeeker.class, "isShown"));
        assertTrue(driver.call(() -> ((MessageBar) GameDriver.field(seeker, HeartSeeker.class, "message")).getMessage()).contains("1/18"));
        GameDriver.sleep(0.5);
        driver.press(1330, 110);
        assertTrue(driver.call(() -> ((MessageBar) GameDriver.field(seeker, HeartSeeker.class, "message")).getMessage()).contains("1/18"));
    }

    /**
     * Always checks location 1244, whatever place the game is currently in.
     */
    private static boolean locationHas(int item) {
        return locations().getLocation(1244).hasItem(item);
    }

    @Test
    public void g_g4_pickedItemsFillTheInventoryWhichRollsAndDescribes() {
        // Eight pickup points pressed in turn at the current place; the assertion then checks the
        // inventory's total size.
        int[][] pickups = {{130, 140}, {290, 120}, {425, 125}, {130, 320}, {295, 335}, {435, 330}, {585, 125}, {595, 320}};
        for (int[] at : pickups)
            driver.press(at[0], at[1]);
        assertEquals(10, (int) driver.call(() -> inventory.getItems().size));
        int top = slotItem(0);
        // Rolling the inventory must put a different item in the top slot, which slotItem reads by
        // position.
        driver.press(1664, 950);
        GameDriver.sleep(1);
        assertFalse(top == slotItem(0));

        int item = slotItem(0);
        driver.pressSlot(0);
        // The expected description comes from the configuration's entry for the item in slot 0,
        // and the message bar must show it after the slot is pressed.
        String description = driver.call(() -> ((Configuration) driver.module(11)).getItem(item).getDescription());
        driver.waitUntil(3, () -> description.equals(messages.getMessage()));
    }

    /**
     * Clears the last search result, searches at the slot's screen position, and returns the item
     * found. All three steps run inside one driver call.
     */
    private static int slotItem(int slot) {
        return driver.call(() -> {
            inventory.clearSearchResult();
            inventory.searchItem(new Position(GameDriver.SLOT_X, GameDriver.slotY(slot)));
            return inventory.getItem();
        });
    }

    /**
     * Starts with HINT_1 from d_. The first niche press spends it, bringing the count to HINT_0.
     * With no points left, the next press opens the shop. The purchase bar closes the shop and
     * adds no point, and the back bar closes it a second time.
     */
    @Test
    public void h_g8_withoutPointsTheShopOpensAndBillingAnswersUnpaid() {
        HintManager hints = driver.module(25);
        Shop shop = driver.module(45);
        pressNiche();
        driver.waitUntil(5, hints::isHinted);
        assertEquals("HINT_0", hintPoints());
        driver.waitUntil(10, () -> !hints.isHinted());
        pressNiche();
        driver.waitUntil(5, shop::isShown);
        GameDriver.sleep(1);
        // pressBar is given the shop and the name of one of its private bars.
        driver.pressBar(shop, "purchaseBar");
        driver.waitUntil(5, () -> !shop.isShown());
        assertEquals("HINT_0", hintPoints());
        GameDriver.sleep(1);
        pressNiche();
        driver.waitUntil(5, shop::isShown);
        GameDriver.sleep(1);
        driver.pressBar(shop, "backGameBar");
        driver.waitUntil(5, () -> !shop.isShown());
    }

    @Test
    public void i_g10_theAchievementsPanelTellsWhatAnEarnedOneWasFor() {
        Achievements achievements = driver.module(0);
        GameDriver.sleep(1);
        driver.press(1604, 955);
        driver.waitUntil(5, achievements::isShown);
        GameDriver.sleep(1);
        // The tutorial's achievement (1606) is the first icon of the fourth row.
        driver.press(488, 595);
        // The description is read from Achievements' private descBar by reflection.
        assertEquals("You began the story.", driver.call(() -> ((MessageBar) GameDriver.field(achievements, Achievements.class, "descBar")).getMessage()));
        driver.pressBar(achievements, "exitBar");
        driver.waitUntil(5, () -> !achievements.isShown());
    }

    /**
     * Wraps the application logger so each message is recorded and still passed on to the previous
     * logger. Play time is then pushed to 2401 and later 2400, and the prompt shows each time. The
     * rating bar must log the store URI.
     */
    @Test
    public void j_g11_theRatingPromptComesAfterThePlayTime() {
        Achievements achievements = driver.module(0);
        Rating rating = driver.module(43);
        // A copy-on-write list, so contains can be called while the logger adds messages.
        List<String> logged = new CopyOnWriteArrayList<>();
        driver.run(() -> {
            ApplicationLogger logger = Gdx.app.getApplicationLogger();
            Gdx.app.setApplicationLogger(new Lwjgl3ApplicationLogger() {
                @Override
                public void log(String tag, String message) {
                    logged.add(message);
                    logger.log(tag, message);
                }
            });
        });
        GameDriver.sleep(1);
        driver.run(() -> achievements.updatePlayTime(2401));
        driver.waitUntil(5, rating::isShown);
        GameDriver.sleep(1);
        driver.pressBar(rating, "postponeBar");
        driver.waitUntil(5, () -> !rating.isShown());
        // After postponing, a second update to 2400 brings the prompt back.
        driver.run(() -> achievements.updatePlayTime(2400));
        driver.waitUntil(5, rating::isShown);
        GameDriver.sleep(1);
        driver.pressBar(rating, "goRatingBar");
        driver.waitUntil(5, () -> logged.contains("market://details?id=com.galriren.oneheart"));
    }

    @Test
    public void k_g16_quickPressesBlurTheScreen() {
        // The two-second pause puts the previous press far before the first of the five taps. Five
        // taps give four intervals, which together stay under a second.
        Checker checker = driver.module(7);
        GameDriver.sleep(2);
        // The blur comes when four intervals between presses add up to less than a second.
        for (int i = 0; i != 5; i++)
            driver.tap(700, 600);
        assertTrue(driver.call(checker::isBlurOn));
        assertEquals("Slow down!", driver.message());
        driver.waitUntil(10, () -> !checker.isBlurOn());
    }

    /**
     * The Forest at 1244 must start its ambient message, sound and effects, and the effects list
     * must be empty again after travelling to 1246.
     */
    @Test
    public void l_g17_theForestsAmbienceRunsOnlyThere() {
        GameDriver.sleep(1);
        driver.press(150, 775);
        driver.waitUntil(10, () -> driver.locationNow() == 1244);
        // Ambient messages follow the scene's own ones, so the bird is asked first, once the scene
        // takes presses.
        for (int i = 0; i != 10 && !"A bird sings.".equals(driver.message()); i++)
            driver.press(210, 120);
        driver.waitUntil(25, () -> "Something moves in the bushes.".equals(messages.getMessage()));
        // The glimmer is drawn where its item stands, in the bushes.
        assertEquals(230, (int) driver.call(() -> ((LocationManager) driver.module(29)).getAnimation(3).getPositionX()));
        assertTrue(driver.call(() -> ((Sounds) driver.module(46)).mayBePlaying(1752)));
        assertFalse(driver.call(() -> GameDriver.<Array<?>>field(driver.module(17), EventTrigger.class, "currentEffects").isEmpty()));
        driver.press(1225, 400);
        driver.waitUntil(10, () -> driver.locationNow() == 1246);
        assertTrue(driver.call(() -> GameDriver.<Array<?>>field(driver.module(17), EventTrigger.class, "currentEffects").isEmpty()));
    }

    /**
     * The door's cutscene returns to 1246 and a second press no longer starts it. The crate's
     * cutscene is ended once by a tap and once by Escape. Going to the wetlands plays theirs and
     * arrives at 1251.
     */
    @Test
    public void m_g14_cutscenesPlayAndComeBackAndSkippableOnesEndOnATapOrEscape() {
        // The door's cutscene plays once.
        driver.press(1360, 480);
        driver.waitUntil(10, () -> driver.game.getCurrentScreen().getType() == ScreenType.MovieScreen);
        driver.waitUntil(20, () -> driver.game.getCurrentScreen().getType() == ScreenType.GameScreen);
        assertEquals(1246, driver.location());
        // Each press after returning from a movie waits 1.5 s on the game screen first.
        GameDriver.sleep(1.5);
        driver.press(1360, 480);
        GameDriver.sleep(2);
        assertEquals(ScreenType.GameScreen, driver.screen());

        // The crate's one is a minute long and offers skipping.
        driver.press(770, 800);
        driver.waitUntil(10, () -> driver.game.getCurrentScreen().getType() == ScreenType.MovieScreen);
        GameDriver.sleep(2);
        driver.press(800, 500);
        driver.waitUntil(10, () -> driver.game.getCurrentScreen().getType() == ScreenType.GameScreen);
        GameDriver.sleep(1.5);
        driver.press(770, 800);
        driver.waitUntil(10, () -> driver.game.getCurrentScreen().getType() == ScreenType.MovieScreen);
        GameDriver.sleep(2);
        driver.key(GLFW.GLFW_KEY_ESCAPE);
        driver.waitUntil(10, () -> driver.game.getCurrentScreen().getType() == ScreenType.GameScreen);

        // The wetlands play theirs on the way in.
        GameDriver.sleep(1.5);
        driver.press(375, 600);
        driver.waitUntil(10, () -> driver.game.getCurrentScreen().getType() == ScreenType.MovieScreen);
        driver.waitUntil(20, () -> driver.game.getCurrentScreen().getType() == ScreenType.GameScreen);
        assertEquals(1251, driver.location());
    }

    /**
     * The press opens map zoom 1312, and tapping a place on it travels to 1244 and closes the
     * zoom.
     */
    @Test
    public void n_g12_theMapTravelsToAVisitedPlace() {
        Zoomer zoomer = driver.module(50);
        GameDriver.sleep(1.5);
        driver.press(1567, 475);
        driver.waitUntil(5, () -> zoomer.isShown() && zoomer.getZoomId() == 1312);
        GameDriver.sleep(1);
        driver.press(575, 489);
        driver.waitUntil(10, () -> driver.locationNow() == 1244);
        assertFalse(driver.call(zoomer::isShown));
    }

    /**
     * Walks 1246, 1251, 1273, then 1287, picking up item 224 on the way. The navigator then opens
     * zoom 1314, and two presses on it travel back to 1273.
     */
    @Test
    public void o_g12_theNavigatorTravelsByTheComputerMap() {
        Zoomer zoomer = driver.module(50);
        driver.go(1225, 400, 1246);
        driver.go(375, 600, 1251);
        driver.go(500, 375, 1273);
        // The computer map comes with its guide; the navigator button then works.
        driver.press(530, 540);
        driver.dismissGuide();
        assertTrue(driver.call(() -> inventory.hasItem(224)));
        driver.go(390, 300, 1287);
        driver.press(1716, 955);
        driver.waitUntil(5, () -> zoomer.isShown() && zoomer.getZoomId() == 1314);
        GameDriver.sleep(1);
        // The zoom's corner is read so the next presses are made relative to where the zoom is
        // drawn.
        Position corner = driver.call(zoomer::getCorner);
        driver.press(corner.x + 530, corner.y + 85);
        GameDriver.sleep(1.5);
        driver.press(corner.x + 180, corner.y + 120);
        driver.waitUntil(10, () -> driver.locationNow() == 1273);
    }

    /** Whether the talk has carried out the last choice pressed (its bars fade first). */
    private static boolean chosen(Conversations talk) {
        return (int) GameDriver.field(talk, Conversations.class, "pressedBarId") == -1
                && !(boolean) GameDriver.field(talk, Conversations.class, "isNextChosen");
    }

    @Test
    public void p_g13_aConversationChoosesReactsAndCloses() {
        Zoomer zoomer = driver.module(50);
        Conversations talk = driver.module(12);
        // The bars and the next bar are read once by reflection and reused for both talks.
        MessageBar[] bars = GameDriver.field(talk, Conversations.class, "bars");
        MessageBar next = GameDriver.field(talk, Conversations.class, "nextBar");
        GameDriver.sleep(1.5);
        driver.go(150, 775, 1251);
        driver.go(1300, 375, 1268);
        driver.press(800, 350);
        driver.waitUntil(5, () -> zoomer.isShown() && zoomer.getZoomId() == 68 && talk.isShown());
        GameDriver.sleep(1);
        // The first choice gives the bone, shows the answer and goes back to the choices.
        driver.pressBar(bars[0]);
        driver.waitUntil(5, () -> inventory.hasItem(104));
        driver.pressBar(next);
        driver.waitUntil(5, () -> chosen(talk));
        // The last choice ends the talk and closes the zoom; leaving goes on as always.
        driver.pressBar(bars[2]);
        driver.waitUntil(5, () -> !talk.isShown() && !zoomer.isShown());
        GameDriver.sleep(1);
        driver.go(150, 775, 1251);
        driver.go(1300, 375, 1268);
        // Farewell's answer closes the talk, whose hide script ends the ghost's conversation.
        driver.press(800, 350);
        driver.waitUntil(5, () -> talk.isShown());
        GameDriver.sleep(1);
        // The second choice is pressed in the second talk; after its answer the next bar closes
        // the talk and the zoom together.
        driver.pressBar(bars[1]);
        driver.waitUntil(5, () -> chosen(talk));
        driver.pressBar(next);
        driver.waitUntil(5, () -> !talk.isShown() && !zoomer.isShown());
        // Afterwards, the configuration's item 68 no longer has a conversation.
        assertFalse(driver.call(() -> ((Configuration) driver.module(11)).getItem(68).hasConversation()));
    }

    /**
     * The end door plays through to the title within 60 s. Both save files are gone by then, and a
     * new game starts at 1296 without the bone, 104, collected in p_.
     */
    @Test
    public void q_n5_theEndDoorPlaysTheEndingAndANewGameStartsAfresh() {
        GameDriver.sleep(1.5);
        driver.go(150, 775, 1251);
        driver.go(500, 375, 1273);
        // The grille's cutscene opens the shaft down to the end tunnel.
        driver.press(1225, 325);
        driver.waitUntil(10, () -> driver.game.getCurrentScreen().getType() == ScreenType.MovieScreen);
        driver.waitUntil(20, () -> driver.game.getCurrentScreen().getType() == ScreenType.GameScreen);
        GameDriver.sleep(1.5);
        driver.go(1225, 325, 1289);
        driver.press(800, 450);
        driver.waitUntil(60, () -> driver.game.getCurrentScreen().getType() == ScreenType.TitleScreen);
        // Both save files are looked for in the working directory.
        assertFalse(new File("saveSolid").exists() || new File("saveRisky").exists());
        GameDriver.sleep(2);
        driver.newGame();
        assertEquals(1296, driver.location());
        assertFalse(driver.call(() -> inventory.hasItem(104)));
    }
}
