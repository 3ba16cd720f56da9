/*
 * Holds the game's fixed layout sizes, timings, colours and switches, plus the screen and viewport
 * state that changes with the window. setRatio reads the current window size from Gdx.graphics and
 * subtracts the viewport's gutters. It then stores width and height ratios between the background
 * texture size of 1741 by 979 and that viewport. transform uses those ratios to turn screen
 * coordinates into texture coordinates and back, one axis at a time. setRatio must run before
 * transform, because until then both ratios are 0.
 */
package com.galriren.oneheart.android.configuration.consts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.viewport.Viewport;

public final class Consts {
    /**
     * Set only by setRatio: the window width minus the left and right viewport gutters.
     */
    @SuppressWarnings("PublicField")
    public static int VIEWPORT_W;
    @SuppressWarnings("PublicField")
    public static int VIEWPORT_H;
    /**
     * Set only by setRatio, straight from Gdx.graphics, with the gutters still included.
     */
    @SuppressWarnings("PublicField")
    public static int SCREEN_W;
    @SuppressWarnings("PublicField")
    public static int SCREEN_H;

    /**
     * Texture units per screen pixel, equal to BACKGROUND_H / VIEWPORT_H and BACKGROUND_W /
     * VIEWPORT_W. Both stay 0 until setRatio runs.
     */
    private static float H_RATIO;
    private static float W_RATIO;

    /**
     * Shortcuts to the enum values, so callers can write Consts.H_SCREEN_TO_TEXTURE directly.
     */
    public static final Transform H_SCREEN_TO_TEXTURE = Transform.H_SCREEN_TO_TEXTURE;
    public static final Transform H_TEXTURE_TO_SCREEN = Transform.H_TEXTURE_TO_SCREEN;
    public static final Transform W_SCREEN_TO_TEXTURE = Transform.W_SCREEN_TO_TEXTURE;
    public static final Transform W_TEXTURE_TO_SCREEN = Transform.W_TEXTURE_TO_SCREEN;

    /**
     * Various color constants.
     */
    public static final Color HINT_BAR_COLOR = new Color(0.3f, 0.1f, 0.1f, 0.7f);
    public static final Color HIGHLIGHT_COLOR = new Color(0.3f, 0.1f, 0.1f, 1.0f);
    public static final Color DEFAULT_COLOR = new Color(0.0f, 0.0f, 0.0f, 0.7f);
    public static final Color DESCRIPTION_COLOR = new Color(0.2f, 0.35f, 0.2f, 1.0f);
    public static final Color MAP_TINT_COLOR = new Color(0.9f, 0.7f, 0.7f, 1.0f);



    /**
     * Contains path to the application data.
     */
    public static final String APP_DATA_PATH = "";
    /**
     * Built once from the user.home system property with "/Desktop/" added to it.
     */
    public static final String DESKTOP_PATH = System.getProperty("user.home") + "/Desktop/";
    /**
     * All drawable signs.
     */
    public static final String SIGNS_COLLECTION = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;:,{}\"`'<>";

    /**
     * Texture size of the background. setRatio divides these by the viewport size.
     */
    public static final int BACKGROUND_W = 1741;
    public static final int BACKGROUND_H = 979;

    /**
     * 1574 + 167 = 1741, so the inventory strip reaches the right edge of the background.
     */
    public static final int INVENTORY_X = 1574;
    public static final int INVENTORY_W = 167;

    public static final int ICON_W = 87;
    public static final int ICON_H = 87;
    public static final int DEFAULT_ICON_RADIUS = 104;
    public static final int HINT_ICON_RADIUS = 68;
    public static final int HINT_H_BASIC_OFFSET = 19;

    public static final int SMALL_FONT_SIZE = 22;
    public static final int HINT_FONT_SIZE = 30;
    public static final int MINI_FONT_SIZE = 15;
    public static final int LARGE_FONT_SIZE = 48;
    public static final int NORMAL_FONT_SIZE = 25;

    public static final int MESSAGE_Y = 39;

    public static final int INVENTORY_SIZE = 8;

    public static final float EXIT_TIME = 3.500f;
    public static final float DEFAULT_LOCK_TIME = 5;
    public static final float HINT_TIME = 4.500f;
    public static final float FOCUS_TIME = 0.4f;

    public static final float FOCUS_LEVEL = 0.5f;

    /**
     * isNullId also treats 0 as null, not only this -1.
     */
    public static final int NULL_ID = -1;
    public static final float NULL_TIME = -1;
    public static final int BACKGROUND_WIDTH_WITHOUT_BLACK_STRIPE = 1600;
    public static final float MESSAGE_TIME_PARAMETER = 140.0f;
    public static final float MIN_MESSAGE_TIME = 3.000f;
    public static final float FADE_TIME_PARAMETER = 0.76f;
    public static final float RISE_TIME_PARAMETER = 0.24000001f;
    public static final float FAST_FADE_TIME_PARAMETER = 0.9f;
    public static final float FAST_RISE_TIME_PARAMETER = 0.100000024f;
    public static final float BELT_MESSAGE_HEIGHT_PARAMETER = 3.0f;
    public static final float HINT_MESSAGE_HEIGHT_PARAMETER = 2.3f;
    public static final float ICON_AREA_PARAMETER = 0.9f;

    public static final float MINIMUM_FPS = 30.000f;
    /**
     * 1 / 30 is about 0.0333, the frame time at MINIMUM_FPS.
     */
    public static final float MAXIMUM_DELTA = 1f / MINIMUM_FPS;
    public static final boolean DEV_MODE = false;
    public static final boolean ENVIRONMENT_MOBILE = true;
    public static final float DETECTION_ALPHA_THRESHOLD = 0.1f;
    public static final float MESSAGE_BAR_BACKGROUND_ALPHA = 0.7f;
    public static final int HIDDEN_OBJECTS = 18;

    public static final float AUTOSAVE_TIME = 30.0f;
    public static final boolean SHOW_AUTOSAVE_IMAGE = false;
    public static final float ACHIEVEMENT_SLIDE_TIME = 0.8f;
    public static final float ACHIEVEMENT_WAIT_TIME = 3.8f;
    public static final float ZOOM_FADE_TIME = 0.7f;
    public static final boolean LOAD_ALL_SOUNDS_BEFORE_LOCATION = true;
    public static final int PERMANENT_SOUNDS_SPECIAL_CODE = -1000;
    public static final float MOVIE_FADE_AWAY_TIME = 1.2f;
    public static final float MOVIE_FADE_INTO_TIME = 0.4f;
    public static final float MOVIE_PART_FADE_TIME = 0.4f;
    /**
     * 40 * 60 = 2400.
     */
    public static final float RATE_TIME = 40 * 60;

    public static final float OBJECTS_FADE_TIME = 1.0f;
    public static final float LOCATION_FADE_TIME = 0.4f;
    public static final int OBJECT_W_THICKEN_THRESHOLD = 100;
    public static final int OBJECT_H_THICKEN_THRESHOLD = 100;
    public static final int DEFAULT_X = 800;
    public static final int DEFAULT_Y = 469;

    /**
     * Must be called again whenever the window or viewport changes, because transform reads the
     * ratios stored here. Example: a viewport 870 pixels wide gives W_RATIO = 1741 / 870 ≈ 2.0011.
     */
    public static void setRatio(final Viewport viewport) {
        SCREEN_W = Gdx.graphics.getWidth();
        SCREEN_H = Gdx.graphics.getHeight();
        VIEWPORT_W = SCREEN_W - viewport.getLeftGutterWidth() - viewport.getRightGutterWidth();
        VIEWPORT_H = SCREEN_H - viewport.getTopGutterHeight() - viewport.getBottomGutterHeight();
        W_RATIO = Consts.BACKGROUND_W / (float) VIEWPORT_W;
        H_RATIO = Consts.BACKGROUND_H / (float) VIEWPORT_H;
    }

    /**
     * Rounds with Math.round, so the result is the nearest int. Example: with W_RATIO ≈ 2.0011,
     * W_SCREEN_TO_TEXTURE turns 100 into round(200.11) = 200, and W_TEXTURE_TO_SCREEN turns 1741
     * into 870. A null transform matches no branch and only rounds the value.
     */
    public static int transform(final float value, final Transform transform) {
        if (transform == Transform.H_SCREEN_TO_TEXTURE) {
            return Math.round(H_RATIO * value);
        } else if (transform == Transform.H_TEXTURE_TO_SCREEN) {
            return Math.round(value / H_RATIO);
        } else if (transform == Transform.W_SCREEN_TO_TEXTURE) {
            return Math.round(W_RATIO * value);
        } else if (transform == Transform.W_TEXTURE_TO_SCREEN) {
            return Math.round(value / W_RATIO);
        } else {
            return Math.round(value);
        }
    }

    /**
     * Any value of 0 or below counts as null, so both NULL_ID (-1) and 0 return true.
     */
    public static boolean isNullId(final int ID) {
        return ID <= 0;
    }

    /**
     * H values scale by the height ratio and W values by the width ratio. SCREEN_TO_TEXTURE
     * multiplies by the ratio, and TEXTURE_TO_SCREEN divides by it.
     */
    public enum Transform {
        H_SCREEN_TO_TEXTURE, H_TEXTURE_TO_SCREEN, W_SCREEN_TO_TEXTURE, W_TEXTURE_TO_SCREEN
    }
}
