/*
 * Shows a snapshot of a location, composited into a frame, as an overlay that fades in and out,
 * and on a press sends the game to the hinted location. show records the target and asks snapshots
 * to prepare assets. A later draw, once snapshots.canSnapshotBeCreated() holds, renders the
 * snapshot off-screen, combines it with the frame in terminalBuffer and raises focus to
 * ShowerAchievements. After that, update advances show_time and drawReadyImage blends the held
 * texture by it. hide restores the earlier focus level, and update then fades the image out before
 * resetting locationId to -1.
 */
package com.galriren.oneheart.android.control.hints;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.focus.Focusable;
import com.galriren.oneheart.android.control.temporary.Temporary;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.code.Function;
import com.galriren.oneheart.android.model.location.ChangeFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.model.wrappers.Location;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.FadingScreen;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.screens.ScreenType;
import com.galriren.oneheart.android.screens.fading.LoadingScreen;
import com.galriren.oneheart.android.screens.fading.MovieScreen;
import com.galriren.oneheart.android.utility.GlUtils;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.buffers.BufferType;

import java.util.EnumSet;

public class ChangeShower extends Module implements Focusable, Temporary {
    /**
     * show_time runs from 0 to SHOW_TIME and sets the composite's alpha. hover_time runs up to
     * HOVER_TIME and sets the light's alpha.
     */
    private static final float SHOW_TIME = 0.7f;
    private static final float HOVER_TIME = 0.7f;

    /**
     * Placement of the snapshot inside terminalBuffer, beneath the frame, which covers the full
     * 1741 by 979 area.
     */
    private static final int OUTPUT_X_BUFFER = 110;
    private static final int OUTPUT_Y_BUFFER = 104;
    private static final int OUTPUT_W_BUFFER = 1488;
    private static final int OUTPUT_H_BUFFER = 783;

    private FrameBuffer snapshotBuffer;
    private Texture locationTex;

    private FrameBuffer terminalBuffer;
    private Texture completeLocationWithFrame;

    private TextureRegion region;
    private TextureRegion frame;
    private TextureRegion light;

    private int LIGHT_W;
    private int LIGHT_H;
    private int LIGHT_X;
    private int LIGHT_Y;

    private int FRAME_OUTPUT_W;
    private int FRAME_OUTPUT_H;
    private int FRAME_OUTPUT_X;
    private int FRAME_OUTPUT_Y;

    /**
     * This is captured only when a show starts from the hidden state, so repeated show calls do
     * not overwrite it with ShowerAchievements.
     */
    private FocusType priorFocusLevel;

    private int locationId = 0;
    private float show_time = 0;
    private float hover_time = 0;

    /**
     * isShined starts the light animation after a press. isLoaded means the composite is ready.
     * isFocSet records whether focus was already raised for this showing.
     */
    private boolean isShined = false;
    private boolean isHiding = true;
    private boolean isLoaded = false;
    private boolean isFocSet = false;

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);

        snapshotBuffer = buffers.obtainBuffer(BufferType.BUFFER_5);
        terminalBuffer = buffers.obtainBuffer(BufferType.BUFFER_6);

        // The frame is centred in a 1600 by 979 area using integer division. For example, a region
        // 1400 wide would give FRAME_OUTPUT_X = (1600 - 1400) / 2 = 100.
        FRAME_OUTPUT_W = loader.getPermanent(1643).getRegionWidth();
        FRAME_OUTPUT_H = loader.getPermanent(1643).getRegionHeight();
        FRAME_OUTPUT_X = (1600 - FRAME_OUTPUT_W) / 2;
        FRAME_OUTPUT_Y = (979 - FRAME_OUTPUT_H) / 2;

        frame = loader.getPermanent(1643);
        frame.flip(false, true);
        light = loader.getPermanent(1644);
        // The light is drawn 10% wider and 15% taller than its region and centred the same way, so
        // its offsets go negative if it grows past the area.
        LIGHT_W = (int) (1.1 * light.getRegionWidth());
        LIGHT_H = (int) (1.15 * light.getRegionHeight());
        LIGHT_X = (1600 - LIGHT_W) / 2;
        LIGHT_Y = (979 - LIGHT_H) / 2;
    }

    public boolean isReady() {
        return isLoaded;
    }

    @Override
    public boolean isShown() {
        return locationId != -1 && !isHiding;
    }

    @Override
    public void show(int locationId) {
        if (!achievements.isShown()) {
            this.hover_time = 0;
            if (isHiding) {
                priorFocusLevel = focus.getFocusLevel();
            }

            // For a new location with no texture held, readiness and focus are reset and assets
            // are requested; draw then builds the composite and update raises focus later.
            // show_time restarts at 0 in either case.
            if (locationId != this.locationId) {
                if (locationTex == null) {
                    isLoaded = false;
                    isFocSet = false;
                    snapshots.prepareAssets(locationId);
                }
                this.locationId = locationId;
                this.show_time = 0;
            } else {
                // For the same location the composite already exists, so if it was hidden, focus
                // and the sound are applied now instead of waiting for draw.
                if (isHiding) {
                    focus.setFocusLevel(FocusType.ShowerAchievements);
                    sounds.add(1730, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
                }
                isLoaded = true;
                isFocSet = true;
            }

            this.isHiding = false;
            this.isShined = false;
        }
    }

    @Override
    public void hide() {
        if (!this.isHiding) {
            this.isHiding = true;
            focus.setFocusLevel(priorFocusLevel);
        }
    }

    @Override
    public boolean executeCursorHover(Position position) {
        return false;
    }

    /**
     * Returns true only for a press inside menu's precise area, which sends the player to the
     * location of hints.getHintId().
     */
    @Override
    public boolean executeCursorPress(Position position) {
        boolean executed = false;

        if (menu.containsPrecise(position)) {
            final Location linkLocation = locations.getLocation(hints.getHintId());
            // With a cutscene, the movie is queued behind a restarted loading screen. The loading
            // screen's start-up function leaves ZoomInventory focus and changes location with
            // ChangeFlag.BlockChange set. Its clean-up function calls
            // location.releaseChangeLock().
            if (linkLocation.hasCutscene()) {

                MovieScreen movie = (MovieScreen) game.getScreen(ScreenType.MovieScreen);
                movie.launch(linkLocation.getCutscene(), game.getCurrentScreen());
                movie.fadeInto();

                LoadingScreen loading = (LoadingScreen) game.getScreen(ScreenType.LoadingScreen);
                loading.restart();
                loading.launch(movie);
                loading.fadeInto();

                loading.addOnInitialFunction(new Function() {
                    @Override
                    public boolean execute(int value) {
                        if (focus.getFocusLevel() == FocusType.ZoomInventory) {
                            focus.setFocusLevel(FocusType.AllFocused);
                        }
                        location.changeLocation(linkLocation.getId(), EnumSet.of(ChangeFlag.NoBlackout, ChangeFlag.BlockChange));
                        return false;
                    }
                });

                loading.addOnCleanupFunction(new Function() {
                    @Override
                    public boolean execute(int value) {
                        location.releaseChangeLock();
                        return false;
                    }
                });

                game.delayScreen(loading);
                if (game.getCurrentScreen() instanceof FadingScreen) {
                    ((FadingScreen) game.getCurrentScreen()).fadeAway();
                }
            } else {
                location.changeLocation(hints.getHintId());
            }

            // From here update grows hover_time, which fades in the light.
            isShined = true;
            map.fold();
            executed = true;
        }

        return executed;
    }

    @Override
    public boolean executeCursorTrail(Position position) {
        return false;
    }

    /**
     * Returns false only when locationId is -1. While hiding, it counts show_time down and at zero
     * drops the location and clears hints. While showing, it counts show_time up to SHOW_TIME once
     * isLoaded is true, raising focus once per showing.
     */
    @Override
    public boolean update(float delta) {
        boolean needsDraw = true;

        if (isShined) {
            hover_time = Math.min(hover_time + delta, HOVER_TIME);
        }

        if (locationId == -1) {
            needsDraw = false;
        } else if (isHiding) {
            show_time = Math.max(show_time - delta, 0);
            if (show_time == 0) {
                locationId = -1;
                hints.clear();
            }
        } else if (isLoaded) {
            if (!isFocSet) {
                focus.setFocusLevel(FocusType.ShowerAchievements);
                isFocSet = true;
            }
            if (show_time < SHOW_TIME) {
                show_time = Math.min(show_time + delta, SHOW_TIME);
            }
        }

        return needsDraw;
    }

    @Override
    public void draw(SmartSpriteBatch batch, FrameBuffer buffer) {
        // A held texture is drawn directly. Otherwise the composite is built as soon as a snapshot
        // can be created, and the image first appears on the next draw.
        if (locationId != -1) {
            if (locationTex != null) {
                drawReadyImage(batch);
            } else if (snapshots.canSnapshotBeCreated()) {
                // The caller's batch and frame buffer are ended because the snapshot and the
                // composite render into other buffers. Both are begun again below so the caller
                // can go on drawing.
                batch.end();
                buffer.end();

                locationTex = snapshots.createSnapshot(batch, snapshotBuffer);

                isLoaded = true;
                messages.clear();
                pictures.clear();
                focus.setFocusLevel(FocusType.ShowerAchievements);

                if (region == null) {
                    region = new TextureRegion(locationTex, 0, 0, 1600, 979);
                } else {
                    region.setTexture(locationTex);
                }

                terminalBuffer.begin();
                batch.begin();
                batch.enableBlending();
                batch.drawAndFlipYAxis(region, OUTPUT_X_BUFFER, OUTPUT_Y_BUFFER, OUTPUT_W_BUFFER, OUTPUT_H_BUFFER);
                batch.drawAndFlipYAxis(frame, 0, 0, 1741, 979);
                batch.end();
                terminalBuffer.end();

                completeLocationWithFrame = terminalBuffer.getColorBufferTexture();

                buffer.begin();
                batch.begin();

                snapshots.deleteAssets();
                sounds.add(1730, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
            }
        }
    }

    private void drawReadyImage(SmartSpriteBatch batch) {
        // Both layers take the ShowerAchievements grey level, so they darken while a higher level
        // such as Menu has focus.
        float lightLevel = focus.getLightnessLevel(FocusType.ShowerAchievements);

        // The light reaches full alpha at half of HOVER_TIME; for example, hover_time 0.175 gives
        // 2 * 0.175 / 0.7 = 0.5.
        batch.setColor(lightLevel, lightLevel, lightLevel, Math.min(2 * hover_time / HOVER_TIME, 1));
        batch.draw(light, LIGHT_X, LIGHT_Y, LIGHT_W, LIGHT_H);
        GlUtils.clearAlpha(0, 0, 1741, 979);

        // The composite fades with show_time; for example, 0.35 gives 0.35 / 0.7 = 0.5.
        batch.setColor(lightLevel, lightLevel, lightLevel, show_time / SHOW_TIME);
        batch.draw(completeLocationWithFrame, FRAME_OUTPUT_X, FRAME_OUTPUT_Y, FRAME_OUTPUT_W, FRAME_OUTPUT_H);
        batch.setColor(Color.WHITE);
    }

    @Override
    public void onGainFocus() {
        // unused
    }

    @Override
    public void onLoseFocus() {
        // unused
    }

    /**
     * Forgets the location and texture, so the next show requests a fresh snapshot.
     */
    @Override
    public void clear() {
        isHiding = true;
        isShined = false;
        locationId = -1;
        locationTex = null;
    }
}
