/*
 * Plays one game from the title through a new game, the tutorial, saving, and the menu, ending
 * with a restart that checks saved volumes. Tests run in name order, and each relies on the state
 * the previous one left. d_ exits the game and replaces the static driver with a restarted one, so
 * stopGame acts on whichever game is running last.
 */
package com.galriren.oneheart.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galriren.oneheart.android.control.achievements.Achievements;
import com.galriren.oneheart.android.control.achievements.Notification;
import com.galriren.oneheart.android.control.hints.HintManager;
import com.galriren.oneheart.android.control.inventory.Inventory;
import com.galriren.oneheart.android.screens.ScreenType;

import com.galriren.oneheart.android.control.menu.Menu;
import com.galriren.oneheart.android.media.sounds.Sounds;
import com.galriren.oneheart.android.media.themes.Themes;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.io.File;

/** New game and the tutorial, played through in one run of the game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StoryTest {
    /**
     * Reassigned in d_ after the restart.
     */
    private static GameDriver driver;

    @BeforeClass
    public static void startGame() {
        driver = GameDriver.start().atTitle();
    }

    @AfterClass
    public static void stopGame() {
        // The game is exited only if its thread still runs.
        if (driver.thread.isAlive()) driver.run(() -> com.badlogic.gdx.Gdx.app.exit());
    }

    @Test
    public void a_n1_newGameGoesThroughTheIntroToTheTutorial() {
        driver.press(1400, 590);
        GameDriver.sleep(1);
        driver.press(150, 370);
        // Both screens are polled in turn: the intro movie must appear, and then the tutorial must
        // follow it.
        driver.waitUntil(30, () -> driver.game.getCurrentScreen().getType() == ScreenType.MovieScreen);
        driver.waitUntil(30, () -> driver.game.getCurrentScreen().getType() == ScreenType.TutorialScreen);
        assertEquals(1296, driver.location());
    }

    @Test
    public void b_n2_theTutorialLeadsToTheForest() {
        Inventory inventory = driver.module(27);
        driver.dismissGuide();
        HintManager hints = driver.module(25);
        driver.waitUntil(10, () -> hints.isHinted(124));
        // Play time counts while the tutorial is played with the menu closed.
        Achievements achievements = driver.module(0);
        // Play time must grow over one second while the tutorial runs with the menu closed.
        float played = driver.call(achievements::getTotalPlayTime);
        GameDriver.sleep(1);
        assertTrue(driver.call(achievements::getTotalPlayTime) > played);
        driver.press(800, 420);
        driver.waitUntil(10, () -> driver.locationNow() == 1295);
        driver.dismissGuide();
        driver.press(1175, 650);
        driver.waitUntil(5, () -> inventory.hasItem(123));
        // Slot 0 dropped onto slot 1 gives item 140 and removes both 80 and 123.
        driver.dragSlot(0, GameDriver.SLOT_X, GameDriver.slotY(1));
        driver.waitUntil(5, () -> inventory.hasItem(140));
        assertFalse(driver.call(() -> inventory.hasItem(80) || inventory.hasItem(123)));
        // Dropping the result on the scene finishes the tutorial. The banner is checked at once,
        // before waiting up to 30 s for the game screen at 1244.
        driver.dragSlot(0, 800, 400);
        // The first achievement comes with its banner.
        assertTrue(driver.call(() -> ((Notification) driver.module(39)).isNotificationUp()));
        driver.waitUntil(30, () -> driver.game.getCurrentScreen().getType() == ScreenType.GameScreen);
        assertEquals(1244, driver.location());
    }

    @Test
    public void c_n4_theGameSavesOnPauseAndOnAMarkedLocationChange() {
        // No save file may exist yet. Losing focus must then write saveRisky and preferences.
        assertFalse(new File("saveRisky").exists() || new File("saveSolid").exists());
        driver.focus(false);
        driver.waitUntil(5, () -> new File("saveRisky").exists() && new File("preferences").exists());
        driver.focus(true);

        // Every 30 s on the game screen marks a save, which the next change of location writes.
        driver.dismissGuide();
        // 31 s is just past the 30-second mark, so a save is marked, but saveSolid appears only
        // after the following travel.
        GameDriver.sleep(31);
        assertFalse(new File("saveSolid").exists());
        driver.press(1225, 400);
        driver.waitUntil(10, () -> driver.locationNow() == 1246);
        driver.waitUntil(5, () -> new File("saveSolid").exists());
        driver.press(150, 775);
        driver.waitUntil(10, () -> driver.locationNow() == 1244);
    }

    @Test
    public void d_g9_theMenuSetsVolumesReplaysMoviesAndExits() throws InterruptedException {
        Menu menu = driver.module(34);
        Themes themes = driver.module(47);
        Sounds sounds = driver.module(46);
        GameDriver.sleep(1);
        // The first back opens the menu, and the press at 580,284 closes it.
        driver.back();
        driver.waitUntil(5, menu::isShown);
        driver.press(580, 284);
        driver.waitUntil(5, () -> !menu.isShown());

        driver.back();
        driver.waitUntil(5, menu::isShown);
        // A held slider follows the cursor even over the other slider.
        float music = driver.call(themes::getMaxVolume);
        // The drag starts on one slider and ends over the other. The assertions show that only the
        // held slider's value may change.
        driver.drag(713 + 73, 560, 713 + 219, 450);
        assertEquals(music, driver.call(themes::getMaxVolume), 0.01f);
        assertEquals(0.75f, driver.call(sounds::getMaxVolume), 0.01f);
        // These two presses set the volumes to 0.5 and 0.25, which the restart below must read
        // back.
        driver.press(713 + 146, 450);
        driver.press(713 + 73, 560);
        assertEquals(0.5f, driver.call(themes::getMaxVolume), 0.01f);
        assertEquals(0.25f, driver.call(sounds::getMaxVolume), 0.01f);

        // The intro was seen, so the chronicle above the menu plays it again.
        driver.press(520, 90);
        driver.waitUntil(10, () -> driver.game.getCurrentScreen().getType() == ScreenType.MovieScreen);
        driver.waitUntil(20, () -> driver.game.getCurrentScreen().getType() == ScreenType.GameScreen);
        assertEquals(1244, driver.location());

        // The replay comes back to the open menu.
        GameDriver.sleep(1);
        assertTrue(driver.call(menu::isShown));
        driver.press(580, 704);
        // Waits up to 20 s for the game thread to end after the exit press.
        driver.thread.join(20000);
        assertFalse(driver.thread.isAlive());

        driver = GameDriver.restart().atTitle();
        assertEquals(0.5f, driver.call(() -> ((Themes) driver.module(47)).getMaxVolume()), 0.01f);
        assertEquals(0.25f, driver.call(() -> ((Sounds) driver.module(46)).getMaxVolume()), 0.01f);
    }
}
