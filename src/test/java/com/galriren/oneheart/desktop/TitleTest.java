/*
 * Boots the game and checks its loading bar, the title buttons' colours, the play and link
 * buttons, and the exit. Tests run in name order, so t3's exit comes last. Pixel colours are read
 * as 0xRRGGBB integers and compared exactly or by brightness.
 */
package com.galriren.oneheart.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galriren.oneheart.android.screens.ScreenType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.List;

/** The boot and the title screen's buttons, in one run of the game (the exit comes last). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TitleTest {
    private static GameDriver driver;
    /**
     * Colours compared with pixel reads; BLACK is 0.
     */
    private static final int BACKGROUND = 0x141a2d, BLACK = 0;

    @BeforeClass
    public static void startGame() {
        driver = GameDriver.start();
    }

    @AfterClass
    public static void stopGame() {
        if (driver.thread.isAlive()) driver.run(() -> com.badlogic.gdx.Gdx.app.exit());
    }

    /**
     * The sampler reposts itself each frame while the initialization screen is current and stops
     * once the screen changes. The one-element array lets the anonymous class record whether green
     * was ever seen.
     */
    @Test
    public void b1_bootShowsTheProgressBarThenTheTitle() {
        // The bar window of the loading screen, centred in the texture, lights up while loading:
        // each frame is looked at until the title shows.
        boolean[] barSeen = {false};
        Runnable sampler = new Runnable() {
            @Override
            public void run() {
                if (driver.game.getCurrentScreen().getType() != ScreenType.InitializationScreen) return;
                barSeen[0] |= isGreen(GameDriver.readPixel(570 + 50, 289 + 331 + 15));
                com.badlogic.gdx.Gdx.app.postRunnable(this);
            }
        };
        driver.run(sampler);
        driver.waitUntil(60, () -> driver.game.getCurrentScreen().getType() == ScreenType.TitleScreen);
        assertTrue(barSeen[0]);
        assertEquals(1243, driver.location());
        GameDriver.sleep(2);
        // The three title buttons at x 1305 must share one colour, 0x2850aa.
        int play = driver.pixel(1305, 565);
        assertEquals(0x2850aa, play);
        assertEquals(play, driver.pixel(1305, 655));
        assertEquals(play, driver.pixel(1305, 745));
    }

    @Test
    public void t1_playSlidesOutNewGameAndADimmedContinueForEightSeconds() {
        assertEquals(BLACK, driver.pixel(25, 335));
        driver.press(1400, 590);
        GameDriver.sleep(1);
        int newGame = driver.pixel(25, 335);
        int dimmedContinue = driver.pixel(25, 445);
        // New Game must be brighter than the button colour. Continue must sit between the button
        // colour and the background. Eight seconds later the point at 25,335 is black again.
        assertTrue(GameDriver.brightness(newGame) > GameDriver.brightness(0x2850aa));
        assertTrue(GameDriver.brightness(dimmedContinue) < GameDriver.brightness(0x2850aa));
        assertTrue(GameDriver.brightness(dimmedContinue) > GameDriver.brightness(BACKGROUND));
        GameDriver.sleep(8);
        assertEquals(BLACK, driver.pixel(25, 335));
    }

    @Test
    public void t2_socialLinksAndTheLogoOpenTheirAddresses() {
        driver.press(1400, 680);
        GameDriver.sleep(1);
        driver.press(150, 360);
        driver.press(150, 470);
        driver.press(1000, 190);
        // openedURIs must record the three presses in press order.
        assertEquals(List.of("https://www.facebook.com/ExampleStudio?fref=ts",
                "http://store.steampowered.com/app/YOUR_STEAM_APP_ID/", "http://www.studio.example"), driver.openedURIs);
    }

    @Test
    public void t3_exitFadesOutAndEndsTheProgram() throws InterruptedException {
        // Exits the program, then waits up to 20 s for the game thread to end.
        driver.press(1400, 770);
        driver.thread.join(20000);
        assertFalse(driver.thread.isAlive());
    }

    private static boolean isGreen(int color) {
        // Reads green from bits 8 to 15 and red from bits 16 to 23. For example, 0x2850aa has
        // green 0x50, which is 80, so it is not green.
        return (color >> 8 & 0xff) > 100 && (color >> 16 & 0xff) < 100;
    }
}
