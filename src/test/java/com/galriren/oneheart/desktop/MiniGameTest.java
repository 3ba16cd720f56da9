package com.galriren.oneheart.desktop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galriren.oneheart.android.control.temporary.Zoomer;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.logic.control.MiniGameManager;
import com.galriren.oneheart.android.model.location.LocationPool;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.ScreenType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The mini-games, each played to its win from the Forest on, in one run of the game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MiniGameTest {
    private static GameDriver driver;
    private static Zoomer zoomer;

    @BeforeClass
    public static void startGame() {
        driver = GameDriver.start().atTitle();
        driver.toForest();
        zoomer = driver.module(50);
        driver.press(1225, 400);
        driver.waitUntil(10, () -> driver.locationNow() == 1246);
        GameDriver.sleep(1.5);
        driver.press(375, 600);
        driver.waitUntil(30, () -> driver.locationNow() == 1251 && driver.game.getCurrentScreen().getType() == ScreenType.GameScreen);
        GameDriver.sleep(1.5);
        driver.press(500, 375);
        driver.waitUntil(10, () -> driver.locationNow() == 1273);
        GameDriver.sleep(1.5);
    }

    @AfterClass
    public static void stopGame() throws InterruptedException {
        if (driver.thread.isAlive()) driver.exit();
    }

    private static boolean has(int location, int item) {
        return driver.call(() -> ((LocationPool) driver.module(30)).getLocation(location).hasItem(item));
    }

    private static MiniGame game(int id) {
        return driver.call(() -> ((MiniGameManager) driver.module(36)).getGame(id));
    }

    /** Opens the zoom of a scene item and gives its corner once it is fully shown. */
    private static Position zoom(int x, int y, int zoom) {
        driver.press(x, y);
        driver.waitUntil(5, () -> zoomer.isShown() && zoomer.getZoomId() == zoom);
        GameDriver.sleep(1);
        return driver.call(zoomer::getCorner);
    }

    @Test
    public void a_m1_theTimerWinsAfter26CoversInTime() {
        driver.press(390, 300);
        driver.waitUntil(10, () -> driver.locationNow() == 1287);
        GameDriver.sleep(1.5);
        Position corner = zoom(725, 525, 591);
        MiniGame timer = game(1519);
        // A cover left open too long is a miss.
        driver.press(corner.x + 350, corner.y + 435);
        driver.waitUntil(5, () -> (int) GameDriver.field(timer, timer.getClass(), "randomCover") != 0);
        driver.waitUntil(10, () -> (int) GameDriver.field(timer, timer.getClass(), "randomCover") == 0);
        assertTrue(has(591, 1108));
        driver.press(corner.x + 350, corner.y + 435);
        int[] covers = {1102, 1103, 1106, 1107, 1104, 1105};
        for (int hit = 0; hit != 26; hit++) {
            driver.waitUntil(5, () -> (int) GameDriver.field(timer, timer.getClass(), "randomCover") != 0);
            int cover = driver.call(() -> GameDriver.field(timer, timer.getClass(), "randomCover"));
            int i = 0;
            while (covers[i] != cover) i++;
            driver.press(corner.x + 125 + 225 * (i % 3), corner.y + 140 + 150 * (i / 3));
        }
        driver.waitUntil(5, () -> !zoomer.isShown());
        assertTrue(has(1287, 589) && has(1287, 592) && !has(1287, 594));
    }
}
