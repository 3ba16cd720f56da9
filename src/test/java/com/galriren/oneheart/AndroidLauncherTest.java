/*
 * Robolectric tests of AndroidLauncher's storage permission flow and its store link. Each test
 * builds a fresh launcher through create, start and resume. It then checks the request made with
 * code 102, how a grant, a denial, a cancellation or a stray answer reaches the game, and whether
 * resuming asks again. The game object is read from the launcher's private field.
 */
package com.galriren.oneheart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.galriren.oneheart.android.screens.OneHeart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/**
 * instrumentedPackages lets Robolectric apply ShadowAndroidGraphics to the libgdx Android backend,
 * so its OpenGL ES 2.0 check passes without EGL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Reads the private game field by reflection, so renaming that field makes every test here
     * fail with NoSuchFieldException.
     */
    private static OneHeart game(AndroidLauncher launcher) throws Exception {
        Field field = AndroidLauncher.class.getDeclaredField("game");
        field.setAccessible(true);
        return (OneHeart) field.get(launcher);
    }

    private static ActivityController<AndroidLauncher> launch() {
        return Robolectric.buildActivity(AndroidLauncher.class).create().start().resume();
    }

    @Test
    public void launchWithoutPermissionAsksForIt() throws Exception {
        AndroidLauncher launcher = launch().get();
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Before any answer arrives, the game sees neither a grant nor a refusal, and no expansion
        // repository.
        assertFalse(game(launcher).isPermissionGranted());
        assertFalse(game(launcher).isExpansionRepositoryAvailable());
        assertFalse(game(launcher).isPermissionRefused());
    }

    @Test
    public void launchWithPermissionTellsTheGameAndAsksNothing() throws Exception {
        // The permission is granted before launch, so the launcher should pass the grant on and
        // make no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        AndroidLauncher launcher = launch().get();
        assertTrue(game(launcher).isPermissionGranted());
        assertNull(shadowOf(launcher).getLastRequestedPermission());
    }

    @Test
    public void permissionAnswersReachTheGame() throws Exception {
        AndroidLauncher granted = launch().get();
        // Answers go straight to the callback with code 102, the same code the launcher used for
        // its request.
        granted.onRequestPermissionsResult(102, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(game(granted).isPermissionGranted());
        assertFalse(game(granted).isPermissionRefused());

        AndroidLauncher refused = launch().get();
        refused.onRequestPermissionsResult(102, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(game(refused).isPermissionRefused());
        assertFalse(game(refused).isPermissionGranted());

        AndroidLauncher cancelled = launch().get();
        // An empty result array, as when the dialog is dismissed, must count as a refusal.
        cancelled.onRequestPermissionsResult(102, STORAGE, new int[0]);
        assertTrue(game(cancelled).isPermissionRefused());

        AndroidLauncher other = launch().get();
        // An answer under another request code must leave both flags untouched.
        other.onRequestPermissionsResult(7, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertFalse(game(other).isPermissionGranted());
        assertFalse(game(other).isPermissionRefused());
    }

    @Test
    public void resumeAsksAgainOnlyWhenNoAnswerCame() {
        ActivityController<AndroidLauncher> controller = launch();
        ShadowActivity shadow = shadowOf(controller.get());
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        controller.pause().resume();
        ShadowActivity.PermissionsRequest second = shadow.getLastRequestedPermission();
        // A new request object shows that the launcher asked again on resume while no answer had
        // come.
        assertNotSame(first, second);

        controller.pause();
        controller.get().onRequestPermissionsResult(102, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        controller.resume();
        // After an answer, resuming makes no request, so the last request is still the same
        // object.
        assertSame(second, shadow.getLastRequestedPermission());
    }

    @Test
    public void goToMarketOpensTheStoreApp() {
        AndroidLauncher launcher = launch().get();
        launcher.goToMarket();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.galriren.oneheart"), intent.getData());
        // The store must open in a separate document, marked by the NEW_DOCUMENT flag.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_DOCUMENT) != 0);
    }

    @Test
    public void goToMarketFallsBackToTheWebPage() {
        AndroidLauncher launcher = launch().get();
        Uri page = Uri.parse("http://play.google.com/store/apps/details?id=com.galriren.oneheart");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
        // With activity checking on, starting an intent that no activity resolves throws. The
        // market link then fails, and only the registered browser can take the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        launcher.goToMarket();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // The fallback started the web page address.
        assertEquals(page, intent.getData());
    }
}
