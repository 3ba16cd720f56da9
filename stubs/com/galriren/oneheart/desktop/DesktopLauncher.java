/*
 * Stand-in for the phone: it does the host's part of AndroidLauncher and the device, and no more.
 * It starts the real game in a 1741x979 window with libGDX's desktop backend. The working folder
 * is the game's assets folder, read as the phone reads its APK assets and its expansion file; the
 * game's own files (preferences, saves) are written there too. The phone's Back button is the
 * Backspace key of the window, and the window losing focus pauses the game as Home does on a
 * phone (libGDX pauses it when the window is minimised).
 */
package com.galriren.oneheart.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.galriren.oneheart.android.interfaces.PlayServices;
import com.galriren.oneheart.android.screens.OneHeart;

import org.lwjgl.glfw.GLFW;

import java.io.File;

public class DesktopLauncher {
    private static final String PACKAGE = "com.galriren.oneheart";

    /** The store stand-in: it logs the market address the phone would open. */
    static final PlayServices PLAY_SERVICES = new PlayServices() {
        @Override
        public void goToMarket() {
            Gdx.app.log("Market", "market://details?id=" + PACKAGE);
        }
    };

    public static void main(String[] args) {
        start(createGame(new File(".")));
    }

    /**
     * Creates the game as the phone does: the permission is granted, and the expansion is
     * available when the game's files are in the given folder.
     */
    public static OneHeart createGame(File folder) {
        OneHeart game = new OneHeart(PLAY_SERVICES, new InternalFileHandleResolver());
        game.permissionGranted();
        if (new File(folder, "identifiersL").exists())
            game.expansionFileAvailable();
        return game;
    }

    /** Opens the window and runs the game until it exits. */
    public static void start(OneHeart game) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("One Heart");
        config.setWindowedMode(1741, 979);
        config.setBackBufferConfig(8, 8, 8, 8, 16, 0, 4);
        config.setWindowListener(new Lwjgl3WindowAdapter() {
            @Override
            public void created(Lwjgl3Window window) {
                // The game's create() drops any billing manager (PurchaseSystem.onAppRestarted), as
                // on a phone, where gdx-pay then sets its own; the stand-in is set right after it.
                window.postRunnable(() -> PurchaseSystem.setManager(new UnpaidPurchaseManager()));
            }

            @Override
            public void focusLost() {
                game.pause();
            }

            @Override
            public void focusGained() {
                game.resume();
            }
        });
        new Lwjgl3Application(game, config) {
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window window) {
                return new DefaultLwjgl3Input(window) {
                    @Override
                    public int getGdxKeyCode(int key) {
                        return key == GLFW.GLFW_KEY_BACKSPACE ? Input.Keys.BACK : super.getGdxKeyCode(key);
                    }
                };
            }
        };
    }
}
