package com.galriren.oneheart.desktop;

import com.badlogic.gdx.utils.IntSet;
import com.galriren.oneheart.android.configuration.readers.Configuration;
import com.galriren.oneheart.android.control.inventory.Inventory;
import com.galriren.oneheart.android.control.temporary.Zoomer;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.logic.control.MiniGameManager;
import com.galriren.oneheart.android.model.location.LocationManager;
import com.galriren.oneheart.android.model.location.LocationPool;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.ScreenType;

import org.junit.AfterClass;

import java.util.Arrays;

/** A test class whose tests play on in one run of the game, started by its own @BeforeClass. */
public abstract class GameTest {
    protected static GameDriver driver;
    protected static Zoomer zoomer;

    /** Starts the game and plays the tutorial through to the Forest. */
    protected static void startInForest() {
        driver = GameDriver.start().atTitle();
        driver.toForest();
        zoomer = driver.module(50);
    }

    @AfterClass
    public static void stopGame() throws InterruptedException {
        if (driver.thread.isAlive()) driver.exit();
    }

    protected static LocationPool locations() {
        return driver.module(30);
    }

    protected static Configuration configuration() {
        return driver.module(11);
    }

    /** Goes each way in turn with GameDriver.go; a way is x, y and the place it leads to. */
    protected static void travel(int[][] way) {
        for (int[] step : way) driver.go(step[0], step[1], step[2]);
    }

    protected static boolean has(int location, int item) {
        return driver.call(() -> locations().getLocation(location).hasItem(item));
    }

    /** Whether the achievement is given, for code that runs on the render thread. */
    protected static boolean achieved(int achievement) {
        Object store = GameDriver.field(driver.module(0), driver.module(0).getClass(), "store");
        return ((IntSet) GameDriver.field(store, store.getClass(), "achievements")).contains(achievement);
    }

    protected static Inventory inventory() {
        return driver.module(27);
    }

    protected static MiniGame game(int id) {
        return driver.call(() -> ((MiniGameManager) driver.module(36)).getGame(id));
    }

    /** Opens the zoom of a scene item and gives its corner once it is fully shown. */
    protected static Position zoom(int x, int y, int zoom) {
        driver.press(x, y);
        driver.waitUntil(5, () -> zoomer.isShown() && zoomer.getZoomId() == zoom);
        GameDriver.sleep(1);
        return driver.call(zoomer::getCorner);
    }

    protected static boolean holds(int item) {
        return driver.call(() -> inventory().hasItem(item));
    }

    /** Whether the current place runs the animation. */
    protected static boolean runs(int animation) {
        return driver.call(() -> running(animation));
    }

    /** Whether the current place runs the animation, for code that runs on the render thread. */
    protected static boolean running(int animation) {
        return ((LocationManager) driver.module(29)).hasAnimation(animation);
    }

    protected static int slot(int item) {
        return driver.call(() -> inventory().getItems().indexOf(item));
    }

    /** Rolls the inventory until the items show. */
    protected static void show(int... items) {
        for (int roll = 0; roll != 20 && Arrays.stream(items).anyMatch(item -> slot(item) >= 8); roll++) {
            driver.press(1664, 950);
            GameDriver.sleep(0.6);
        }
    }

    /** Drags an inventory item onto a point of the scene. */
    protected static void use(int item, int x, int y) {
        show(item);
        driver.dragSlot(slot(item), x, y);
    }

    /** Drags an inventory item onto another. */
    protected static void combine(int item, int with) {
        show(item, with);
        driver.dragSlot(slot(item), GameDriver.SLOT_X, GameDriver.slotY(slot(with)));
    }

    /** Travels by the map to one of its places, given by its place on the map. */
    protected static void map(int x, int y, int location) {
        Position map = zoom(1567, 475, 1312);
        driver.go(map.x + x, map.y + y, location);
    }

    /** Presses the heart's niche, which asks for a hint. */
    protected static void pressNiche() {
        driver.press(1670, 110);
    }

    /** Waits out a movie that the last action started. */
    protected static void movie() {
        driver.waitUntil(10, () -> driver.game.getCurrentScreen().getType() == ScreenType.MovieScreen);
        driver.waitUntil(20, () -> driver.game.getCurrentScreen().getType() == ScreenType.GameScreen);
        GameDriver.sleep(1.5);
    }
}
