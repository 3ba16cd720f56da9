package com.galriren.oneheart.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galriren.oneheart.android.control.hints.Guide;
import com.galriren.oneheart.android.control.inventory.Inventory;
import com.galriren.oneheart.android.screens.ScreenType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** New game and the tutorial, played through in one run of the game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StoryTest {
    private static GameDriver driver;

    @BeforeClass
    public static void startGame() {
        driver = GameDriver.start();
        driver.waitUntil(60, () -> driver.game.getCurrentScreen().getType() == ScreenType.TitleScreen);
        GameDriver.sleep(1.5);
    }

    @AfterClass
    public static void stopGame() {
        if (driver.thread.isAlive()) driver.run(() -> com.badlogic.gdx.Gdx.app.exit());
    }

    @Test
    public void n1_newGameGoesThroughTheIntroToTheTutorial() {
        driver.press(1400, 590);
        GameDriver.sleep(1);
        driver.press(150, 370);
        driver.waitUntil(30, () -> driver.game.getCurrentScreen().getType() == ScreenType.MovieScreen);
        driver.waitUntil(30, () -> driver.game.getCurrentScreen().getType() == ScreenType.TutorialScreen);
        assertEquals(1296, driver.location());
    }

    @Test
    public void n2_theTutorialLeadsToTheForest() {
        Guide guide = driver.module(22);
        Inventory inventory = driver.module(27);
        driver.waitUntil(10, () -> guide.isShown());
        GameDriver.sleep(1);
        driver.press(400, 400);
        driver.waitUntil(10, () -> !guide.isShown());
        GameDriver.sleep(1);
        driver.press(800, 420);
        driver.waitUntil(10, () -> driver.locationNow() == 1295);
        System.out.println("AT MEMORY");
        driver.waitUntil(10, () -> guide.isShown());
        GameDriver.sleep(1);
        driver.press(400, 400);
        GameDriver.sleep(0.5);
        driver.press(400, 400);
        driver.waitUntil(10, () -> !guide.isShown());
        GameDriver.sleep(1);
        driver.press(1175, 650);
        driver.waitUntil(5, () -> inventory.hasItem(123));
        System.out.println("HAS SYRINGE");
        driver.drag(1672, 273, 1672, 360);
        driver.waitUntil(5, () -> inventory.hasItem(140));
        assertFalse(driver.call(() -> inventory.hasItem(80) || inventory.hasItem(123)));
        System.out.println("HAS 140");
        driver.drag(1672, 273, 800, 400);
        driver.waitUntil(30, () -> driver.game.getCurrentScreen().getType() == ScreenType.GameScreen);
        assertEquals(1244, driver.location());
    }
}
