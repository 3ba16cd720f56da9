package com.galriren.oneheart.desktop;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.utils.BufferUtils;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.control.hints.Guide;
import com.galriren.oneheart.android.control.temporary.messages.MessageBar;
import com.galriren.oneheart.android.model.location.LocationManager;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.screens.ScreenType;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWKeyCallback;
import org.lwjgl.glfw.GLFWWindowFocusCallback;
import org.lwjgl.opengl.GL11;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the real game in a window, as the desktop start does, and acts on it as a player does:
 * presses go through the input processor the game installed, on the render thread, at texture
 * coordinates turned into screen ones. The working folder is the assets folder (surefire's).
 */
public class GameDriver {
    public final OneHeart game;
    public final Thread thread;
    /** Addresses the game asked to open. */
    public final List<String> openedURIs = new CopyOnWriteArrayList<>();
    /**
     * The game's own clock in seconds: each frame adds its time, at most a thirtieth of a second,
     * as OneHeart counts it. Waits follow it while a game runs, so a slow machine only makes them
     * longer.
     */
    private static volatile double clock;
    private static volatile GameDriver current;

    public GameDriver(OneHeart game) {
        this.game = game;
        Object previous = Gdx.graphics;
        thread = new Thread(() -> DesktopLauncher.start(game), "game");
        thread.setDaemon(true);
        thread.start();
        long end = System.nanoTime() + 60_000_000_000L;
        while (Gdx.graphics == previous || Gdx.graphics.getFrameId() < 2) {
            assertTrue("the game did not start", System.nanoTime() < end);
            sleep(0.05);
        }
        run(() -> Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] {Net.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("openURI")) openedURIs.add((String) args[0]);
                    return method.getReturnType() == boolean.class ? true : null;
                }));
        current = this;
        run(this::tick);
    }

    private void tick() {
        clock += Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f);
        Gdx.app.postRunnable(this::tick);
    }

    /** Whether a game runs, whose clock the waits follow. */
    private static boolean running() {
        return current != null && current.thread.isAlive();
    }

    /** Whether the seconds have passed since the moment given: on the game's clock while it runs. */
    private static boolean passed(double clockThen, long nanosThen, double seconds) {
        return running() ? clock - clockThen >= seconds : System.nanoTime() - nanosThen >= seconds * 1e9;
    }

    /** Starts the game as the desktop start does, with the game's files there and no saves. */
    public static GameDriver start() {
        for (String name : new String[] {"preferences", "saveSolid", "saveRisky"})
            new java.io.File(name).delete();
        return restart();
    }

    /** Starts the game again, keeping what the last run saved. */
    public static GameDriver restart() {
        return new GameDriver(DesktopLauncher.createGame(new java.io.File(".")));
    }

    /** Waits until the title screen has shown and faded in. */
    public GameDriver atTitle() {
        waitUntil(60, () -> game.getCurrentScreen().getType() == ScreenType.TitleScreen);
        sleep(1.5);
        return this;
    }

    /** Runs the call on the render thread, in the next frame, and returns its result. */
    public <T> T call(Callable<T> callable) {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(callable.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        try {
            return result.get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public void run(Runnable runnable) {
        call(() -> {
            runnable.run();
            return null;
        });
    }

    public void frames(int count) {
        for (int i = 0; i != count; i++) run(() -> { });
    }

    public void waitUntil(double seconds, BooleanSupplier condition) {
        double clockThen = clock;
        long nanosThen = System.nanoTime();
        while (!(thread.isAlive() ? call(condition::getAsBoolean) : condition.getAsBoolean())) {
            assertTrue("timed out", !passed(clockThen, nanosThen, seconds));
            sleep(0.05);
        }
    }

    public static void sleep(double seconds) {
        double clockThen = clock;
        long nanosThen = System.nanoTime();
        while (!passed(clockThen, nanosThen, seconds)) {
            // A frame at a time while the game runs, so that one that stops is caught.
            if (running()) current.frames(1);
            else try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public ScreenType screen() {
        return call(() -> game.getCurrentScreen() == null ? null : game.getCurrentScreen().getType());
    }

    public int location() {
        return call(this::locationNow);
    }

    /** The current location, for code that already runs on the render thread. */
    public int locationNow() {
        return ((LocationManager) game.getModule(29)).getLocationId();
    }

    /** A press and release of the left button at a point of the 1741x979 texture. */
    public void press(int x, int y) {
        tap(x, y);
        // Four presses within a second count as spamming, which the game answers with a blur.
        sleep(0.3);
    }

    /** Presses a way to another place and waits there until the place has settled. */
    public void go(int x, int y, int location) {
        press(x, y);
        waitUntil(10, () -> locationNow() == location);
        sleep(1.5);
    }

    /** A press and release with no pause after it. */
    public void tap(int x, int y) {
        int screenX = Consts.transform(x, Consts.W_TEXTURE_TO_SCREEN);
        int screenY = Consts.transform(y, Consts.H_TEXTURE_TO_SCREEN);
        run(() -> processor().touchDown(screenX, screenY, 0, Input.Buttons.LEFT));
        frames(1);
        run(() -> processor().touchUp(screenX, screenY, 0, Input.Buttons.LEFT));
        frames(1);
    }

    /** The centre of an inventory slot, counted from the top one shown. */
    public static final int SLOT_X = 1672;

    public static int slotY(int slot) {
        return 273 + 87 * slot;
    }

    public void pressSlot(int slot) {
        press(SLOT_X, slotY(slot));
    }

    public void dragSlot(int slot, int toX, int toY) {
        drag(SLOT_X, slotY(slot), toX, toY);
    }

    /** A press at one point, a drag over several frames, and a release at another. */
    public void drag(int fromX, int fromY, int toX, int toY) {
        int x0 = Consts.transform(fromX, Consts.W_TEXTURE_TO_SCREEN), y0 = Consts.transform(fromY, Consts.H_TEXTURE_TO_SCREEN);
        int x1 = Consts.transform(toX, Consts.W_TEXTURE_TO_SCREEN), y1 = Consts.transform(toY, Consts.H_TEXTURE_TO_SCREEN);
        run(() -> processor().touchDown(x0, y0, 0, Input.Buttons.LEFT));
        frames(3);
        for (int step = 1; step <= 10; step++) {
            int x = x0 + (x1 - x0) * step / 10, y = y0 + (y1 - y0) * step / 10;
            run(() -> processor().touchDragged(x, y, 0));
            frames(2);
        }
        run(() -> processor().touchUp(x1, y1, 0, Input.Buttons.LEFT));
        frames(3);
    }

    /** From the title: Play, then New Game, until the tutorial shows. */
    public void newGame() {
        press(1400, 590);
        sleep(1);
        press(150, 370);
        waitUntil(60, () -> game.getCurrentScreen().getType() == ScreenType.TutorialScreen);
    }

    /** From the title, plays the tutorial through to the Forest on the game screen. */
    public void toForest() {
        newGame();
        dismissGuide();
        press(800, 420);
        waitUntil(10, () -> locationNow() == 1295);
        dismissGuide();
        press(1175, 650);
        dragSlot(0, SLOT_X, slotY(1));
        dragSlot(0, 800, 400);
        waitUntil(30, () -> game.getCurrentScreen().getType() == ScreenType.GameScreen);
        dismissGuide();
    }

    /** Waits for the guide and taps through its steps, each once it is fully shown. */
    public void dismissGuide() {
        Guide guide = module(22);
        waitUntil(10, guide::isShown);
        for (int i = 0; i != 10 && call(guide::isShown); i++) {
            waitUntil(10, () -> !guide.isShown() || "Visible".equals(field(guide, Guide.class, "visibility").toString()));
            press(400, 400);
        }
        waitUntil(10, () -> !guide.isShown());
    }

    /** Closes the program and waits until it has ended. */
    public void exit() throws InterruptedException {
        run(() -> Gdx.app.exit());
        thread.join(20000);
    }

    /** The phone's Back button: the window's Backspace key, pressed and released. */
    public void back() {
        key(GLFW.GLFW_KEY_BACKSPACE);
    }

    /** A key of the window, pressed and released. */
    public void key(int key) {
        for (int action : new int[] {GLFW.GLFW_PRESS, GLFW.GLFW_RELEASE}) {
            run(() -> {
                long window = ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
                ((GLFWKeyCallback) field(Gdx.input, DefaultLwjgl3Input.class, "keyCallback")).invoke(window, key, 0, action, 0);
            });
            frames(2);
        }
    }

    /** The window losing or gaining focus, as the system reports it. */
    public void focus(boolean focused) {
        run(() -> {
            Lwjgl3Window window = ((Lwjgl3Graphics) Gdx.graphics).getWindow();
            ((GLFWWindowFocusCallback) field(window, Lwjgl3Window.class, "focusCallback")).invoke(window.getWindowHandle(), focused);
        });
        frames(3);
    }

    /** A private field of the object, found in its class or a superclass. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object object, Class<?> type, String name) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(object);
        } catch (NoSuchFieldException e) {
            return field(object, type.getSuperclass(), name);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text the game's message bar shows. */
    public String message() {
        return call(this::messageNow);
    }

    /** The same as message, for code that already runs on the render thread. */
    public String messageNow() {
        return ((MessageBar) module(35)).getMessage();
    }

    /** Presses the middle of a message bar that a module keeps in the named field. */
    public void pressBar(Object module, String name) {
        pressBar((MessageBar) field(module, module.getClass(), name));
    }

    /** Presses the middle of a message bar. */
    public void pressBar(MessageBar bar) {
        int[] centre = call(() -> {
            int minX = 1741, maxX = -1, minY = 979, maxY = -1;
            Position position = new Position();
            for (position.y = 0; position.y < 979; position.y += 3)
                for (position.x = 0; position.x < 1741; position.x += 3)
                    if (bar.contains(position)) {
                        minX = Math.min(minX, position.x);
                        maxX = Math.max(maxX, position.x);
                        minY = Math.min(minY, position.y);
                        maxY = Math.max(maxY, position.y);
                    }
            return new int[] {(minX + maxX) / 2, (minY + maxY) / 2};
        });
        press(centre[0], centre[1]);
    }

    /** The module in the game's slot, as the game's own code reaches it. */
    @SuppressWarnings("unchecked")
    public <T> T module(int slot) {
        return (T) game.getModule(slot);
    }

    private static InputProcessor processor() {
        return Gdx.input.getInputProcessor();
    }

    /**
     * The colour shown at a point of the texture, as 0xRRGGBB, read from the last frame shown
     * (Mesa's software renderer keeps it in the back buffer after the swap).
     */
    public int pixel(int x, int y) {
        return call(() -> readPixel(x, y));
    }

    /** The same as pixel, for code that already runs on the render thread. */
    public static int readPixel(int x, int y) {
        ByteBuffer rgb = BufferUtils.newByteBuffer(4);
        GL11.glReadPixels(x * Gdx.graphics.getBackBufferWidth() / 1741,
                (978 - y) * Gdx.graphics.getBackBufferHeight() / 979, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, rgb);
        return (rgb.get(0) & 0xff) << 16 | (rgb.get(1) & 0xff) << 8 | (rgb.get(2) & 0xff);
    }

    /** Brightness of a colour: the sum of its three components. */
    public static int brightness(int color) {
        return (color >> 16 & 0xff) + (color >> 8 & 0xff) + (color & 0xff);
    }
}
