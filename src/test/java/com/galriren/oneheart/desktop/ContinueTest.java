/*
 * Plays one save through three runs of the game. The first starts a new game, plays until item 123
 * is held and exits, which saves. The second checks that Continue is lit, declines the New Game
 * question and continues back at place 1295 with items 80 and 123. The third accepts starting
 * over, which deletes both save files and begins at 1296.
 */
package com.galriren.oneheart.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galriren.oneheart.android.control.inventory.Inventory;
import com.galriren.oneheart.android.control.temporary.Zoomer;
import com.galriren.oneheart.android.screens.ScreenType;

import org.junit.Test;

import java.io.File;

/** A save made in the tutorial: Continue comes back to it, and New Game asks before starting over. */
public class ContinueTest {
    private GameDriver driver;

    @Test
    public void n3_continueReturnsToTheSavedPlaceAndNewGameAsksFirst() throws InterruptedException {
        driver = GameDriver.start().atTitle();
        driver.newGame();
        Inventory inventory = driver.module(27);
        driver.dismissGuide();
        driver.press(800, 420);
        // The first press leads to place 1295. The wait checks on the render thread for up to ten
        // seconds of game time.
        driver.waitUntil(10, () -> driver.locationNow() == 1295);
        driver.dismissGuide();
        driver.press(1175, 650);
        driver.waitUntil(5, () -> inventory.hasItem(123));
        // Closing the program on the tutorial screen saves it.
        driver.exit();
        assertTrue(new File("saveRisky").exists() && new File("preferences").exists());

        driver = GameDriver.restart().atTitle();
        Zoomer zoomer = driver.module(50);
        driver.press(1400, 590);
        // Gives the menu opened by Play a second of game time before the pixel is read.
        GameDriver.sleep(1);
        // Continue is lit now that there is a save.
        assertTrue(GameDriver.brightness(driver.pixel(25, 445)) > GameDriver.brightness(0x2850aa));
        driver.press(150, 370);
        // New Game with a save present shows zoom 1315, which asks first instead of starting.
        driver.waitUntil(5, () -> zoomer.isShown() && zoomer.getZoomId() == 1315);
        GameDriver.sleep(1);
        driver.press(1000, 560);
        driver.waitUntil(5, () -> !zoomer.isShown());
        driver.press(150, 480);
        driver.waitUntil(30, () -> driver.game.getCurrentScreen().getType() == ScreenType.TutorialScreen);
        assertEquals(1295, driver.location());
        Inventory restored = driver.module(27);
        assertTrue(driver.call(() -> restored.hasItem(80) && restored.hasItem(123)));
        driver.exit();

        driver = GameDriver.restart().atTitle();
        Zoomer question = driver.module(50);
        driver.press(1400, 590);
        GameDriver.sleep(1);
        driver.press(150, 370);
        driver.waitUntil(5, () -> question.isShown() && question.getZoomId() == 1315);
        GameDriver.sleep(1);
        // This press answers the question the other way from the earlier one and starts over.
        driver.press(740, 560);
        driver.waitUntil(30, () -> driver.game.getCurrentScreen().getType() == ScreenType.TutorialScreen);
        assertFalse(new File("saveRisky").exists() || new File("saveSolid").exists());
        assertEquals(1296, driver.location());
        driver.exit();
    }
}
