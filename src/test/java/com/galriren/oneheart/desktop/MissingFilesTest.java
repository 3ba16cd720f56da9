/*
 * Boots the game once with an empty file root and once with read permission refused, and checks
 * that each boot screen shows its own message while frames keep advancing. The shared check
 * compares where the message's bright pixels begin with where its centred text should start, then
 * exits and checks that the game was disposed.
 */
package com.galriren.oneheart.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.utils.BufferUtils;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.screens.ScreenType;
import com.galriren.oneheart.android.utility.drawing.fonts.FontPool;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;

import org.junit.Test;
import org.lwjgl.opengl.GL11;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/** Without the game's files the boot only tells why, and keeps running. */
public class MissingFilesTest {
    private static final String FILES_MISSING = "Your game files weren't downloaded properly and cannot be opened.";
    private static final String PERMISSION_REFUSED = "Your system requires read access for this game to run.";

    @Test
    public void b2_theBootTellsWhyTheFilesCantBeRead() throws Exception {
        // A freshly created temporary directory is empty, so the launched game gets none of its
        // files.
        File empty = Files.createTempDirectory("no-files").toFile();
        GameDriver driver = new GameDriver(DesktopLauncher.createGame(empty));
        assertMessageShown(driver, FILES_MISSING);

        OneHeart refused = new OneHeart(DesktopLauncher.PLAY_SERVICES, new InternalFileHandleResolver());
        // The refusal is set before this game is handed to a driver.
        refused.permissionRefused();
        assertMessageShown(new GameDriver(refused), PERMISSION_REFUSED);
    }

    /** The first line of the message is centred at y 191, and the game goes on running. */
    private static void assertMessageShown(GameDriver driver, String message) throws InterruptedException {
        long frame = driver.call(() -> Gdx.graphics.getFrameId());
        GameDriver.sleep(2);
        // More than ten new frames during the sleep show the game is still rendering rather than
        // stalled on the error.
        assertTrue(driver.call(() -> Gdx.graphics.getFrameId()) > frame + 10);
        assertEquals(ScreenType.InitializationScreen, driver.screen());
        // Left edge of the text centred in a 1741-pixel span: a message 600 pixels wide gives
        // (1741 - 600) / 2 = 570.
        int expected = driver.call(() -> (1741 - ((FontPool) driver.game.getModule(19)).createFont(FontType.HintFont).getW(message)) / 2);
        int left = driver.call(() -> {
            ByteBuffer rgb = BufferUtils.newByteBuffer(1741 * 50 * 4);
            // OpenGL counts rows upward, so this strip, 50 rows high, begins 979 - 240 = 739 rows
            // from the bottom.
            GL11.glReadPixels(0, 979 - 240, 1741, 50, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, rgb);
            int min = 1741;
            for (int i = 0; i != 1741 * 50; i++)
                if ((rgb.get(i * 4) & 0xff) > 200 && (rgb.get(i * 4 + 1) & 0xff) > 200) min = Math.min(min, i % 1741);
            return min;
        });
        assertTrue(left + " vs " + expected, Math.abs(left - expected) <= 4);
        driver.run(() -> Gdx.app.exit());
        // The wait for the game thread to end is capped at ten seconds.
        driver.thread.join(10000);
        // Closing on the boot screen disposes the whole game: nothing is left to finish or save.
        assertNull(GameDriver.field(driver.game, OneHeart.class, "modules"));
    }
}
