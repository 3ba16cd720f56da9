/*
 * Runs a close-up "zoom" view over a location using two slots, current and previous. Each slot
 * holds its location, mini-game, animation, framebuffer, texture and region, so one zoom can fade
 * in while another fades out. show() compares the requested ID with both slots and then swaps
 * them, shifts current into previous, or starts a load through prepareNewZoom. update() finishes a
 * pending load once the loader has a texture, then advances both fade timers and ticks each slot.
 * draw() re-renders a slot into its framebuffer only when asked to or when its location changed,
 * then blits the buffer at the slot's alpha. Hit tests and cursor handlers turn global positions
 * into zoom-local ones by subtracting currCorner.
 */
package com.galriren.oneheart.android.control.temporary;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.IntArray;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.configuration.serialization.SerializeResult;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.focus.Focusable;
import com.galriren.oneheart.android.control.pause.PauseFlag;
import com.galriren.oneheart.android.control.temporary.messages.MessageType;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.location.AbstractLocationManager;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.model.wrappers.Location;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.screens.ScreenType;
import com.galriren.oneheart.android.utility.GlUtils;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.buffers.BufferType;

import java.util.EnumSet;

public class Zoomer extends AbstractLocationManager implements Focusable, Temporary {
    /**
     * Each prev/curr pair makes up one slot. curr is the zoom being shown or loaded and prev is
     * the one fading out; show() and moveZoomToPreviousZoom move these fields together as a group.
     */
    private Location prevZoom, currZoom;
    private MiniGame prevGame, currGame;
    private Animation prevAnimation, currAnimation;
    /**
     * Set from BUFFER_2 and BUFFER_3 in initialize and swapped along with the slots, so each
     * buffer keeps the image it last rendered for its zoom.
     */
    private FrameBuffer prevBuffer, currBuffer;
    private Texture prevZoomTexture, currZoomTexture;
    private TextureRegion prevZoomRegion, currZoomRegion;

    /**
     * Set while focus is lost; searchItem returns false for every position until focus comes back.
     */
    private boolean isSearchBlocked = false;

    /**
     * False from prepareNewZoom until update sees the loaded texture. While false, update does no
     * fading or ticking, and ID names the zoom being loaded.
     */
    private boolean isReady = true;
    private boolean isFadingAway = false;
    private boolean isFadingInto = false;
    /**
     * Tell draw to re-render a slot's framebuffer. They are set when a zoom finishes loading or a
     * mini-game asks for a redraw, and cleared once the render is done.
     */
    private boolean isCurrImageToBeRendered = false;
    private boolean isPrevImageToBeRendered = false;

    /**
     * Top-left offset of each slot's image. A global position minus currCorner gives a zoom-local
     * position.
     */
    private final Position currCorner = new Position();
    private final Position prevCorner = new Position();
    /**
     * Raw input position of the last successful search. Searching the same position again returns
     * true with the cached currentItem and skips the scan. Cleared on show, hide and removal of
     * currentItem.
     */
    private final Position lastCheck = new Position();

    /**
     * Scratch position reused by the search and cursor handlers, so they don't allocate on every
     * call.
     */
    private final Position zoomPosition = new Position();
    private int ID = 0;
    private int currentItem = 0;

    /**
     * One-shot overrides read by the next initiateNewZoom and reset to 0/null there. When they are
     * unset, the zoom's own sound and message are used and no conversation starts.
     */
    private int conversation, soundId;
    private String message;

    /**
     * Fade timers count up from 0 to FADE_TIME seconds. The incoming slot's alpha is
     * time/FADE_TIME and the outgoing slot's is 1 minus that; for example, currTime 0.35 gives
     * currAlpha 0.5.
     */
    private final float FADE_TIME = 0.7f;
    private float prevAlpha, currAlpha;
    private float prevTime, currTime;

    /**
     * Registers for ZoomInventory focus and claims two framebuffers. It must run before show or
     * draw, because draw renders into these buffers.
     */
    public void initialize(OneHeart game) {
        super.initialize(game);
        focus.register(this, FocusType.ZoomInventory);
        prevBuffer = buffers.obtainBuffer(BufferType.BUFFER_2);
        currBuffer = buffers.obtainBuffer(BufferType.BUFFER_3);
    }

    /**
     * Does nothing when ID is already the current zoom. Otherwise there are four cases: with a
     * current zoom and a previous one matching ID, the slots swap; with a current zoom only, any
     * previous is dropped, current moves to previous and ID loads; with no current zoom and a
     * previous one matching ID, the previous is promoted; otherwise ID loads fresh.
     */
    public void show(int ID) {
        if (currZoom == null || ID != currZoom.getId()) {
            // Resets the hit-test cache, since the cached item belongs to the old zoom.
            lastCheck.clear();
            currentItem = 0;

            hints.clear();
            if (currZoom != null) {
                if (prevZoom != null) {
                    if (ID == prevZoom.getId()) {
                        // The previous zoom's texture is still loaded, so it is activated directly
                        // instead of going through the loader, and isReady is left as it is.
                        initiateNewZoom(prevZoom);

                        Location zTempLocation = currZoom;
                        currZoom = prevZoom;
                        prevZoom = zTempLocation;

                        Texture zTempTexture = currZoomTexture;
                        currZoomTexture = prevZoomTexture;
                        prevZoomTexture = zTempTexture;

                        TextureRegion zTempRegion = currZoomRegion;
                        currZoomRegion = prevZoomRegion;
                        prevZoomRegion = zTempRegion;

                        // Buffers swap with the slots, so each buffer still holds the image of the
                        // zoom it was rendered for.
                        FrameBuffer zTempBuffer = currBuffer;
                        currBuffer = prevBuffer;
                        prevBuffer = zTempBuffer;

                        int zTempCornerX = prevCorner.x;
                        int zTempCornerY = prevCorner.y;
                        prevCorner.x = currCorner.x;
                        prevCorner.y = currCorner.y;
                        currCorner.x = zTempCornerX;
                        currCorner.y = zTempCornerY;

                        MiniGame zTempGame = prevGame;
                        prevGame = currGame;
                        currGame = zTempGame;

                        Animation zTempAnimation = prevAnimation;
                        prevAnimation = currAnimation;
                        currAnimation = zTempAnimation;

                        // Fade times are mirrored so a reversal carries on from the visible alpha.
                        // If the current zoom had faded in for 0.5 s (alpha 0.714), the outgoing
                        // slot gets prevTime 0.2, and 1 - 0.2/0.7 is the same 0.714.
                        float zTempTime = prevTime;
                        prevTime = Math.max(0f, FADE_TIME - currTime);
                        currTime = Math.max(0f, FADE_TIME - zTempTime);

                        setPreviousZoomFading(prevZoom);
                        setNewZoomFading(ID);
                    } else {
                        // Only two slots exist, so the older outgoing zoom is released at once
                        // before the current one takes its place.
                        clearPrevZoom();
                        moveZoomToPreviousZoom();
                        prepareNewZoom(ID);
                        // The outgoing zoom starts fully opaque and fades from there.
                        prevTime = 0.0f;

                        setPreviousZoomFading(prevZoom);
                    }
                } else {
                    moveZoomToPreviousZoom();
                    prepareNewZoom(ID);
                    prevTime = 0.0f;

                    setPreviousZoomFading(prevZoom);
                }
            } else {
                if (prevZoom != null) {
                    if (ID == prevZoom.getId()) {
                        initiateNewZoom(prevZoom);

                        // With no current zoom, the previous slot is promoted as a whole instead
                        // of swapped. prevGame and prevAnimation are nulled so the same objects
                        // are not held by both slots.
                        currZoom = prevZoom;
                        currZoomTexture = prevZoomTexture;
                        currZoomRegion = prevZoomRegion;
                        currGame = prevGame;
                        currAnimation = prevAnimation;
                        currBuffer = prevBuffer;

                        prevZoom = null;
                        prevZoomTexture = null;
                        prevGame = null;
                        prevAnimation = null;

                        currCorner.x = prevCorner.x;
                        currCorner.y = prevCorner.y;

                        // Mirrored as in the swap case: a previous fade-out at prevTime 0.3 (alpha
                        // 0.57) gives currTime 0.4, which is also alpha 0.57.
                        currTime = Math.max(0f, FADE_TIME - prevTime);

                        setNewZoomFading(ID);
                    } else {
                        prepareNewZoom(ID);
                    }
                } else {
                    prepareNewZoom(ID);
                }
            }
            // Runs on every zoom change, whichever branch was taken, and drops a fixed sound id
            // from the sound queue.
            events.showZoom(ID);
            sounds.remove(1449);
        }
    }

    /**
     * Starts an asynchronous load. The location, texture and corner are filled in later by update,
     * once loader.getZoom() is non-null.
     */
    private void prepareNewZoom(int ID) {
        if (!isReady) {
            // A zoom that is still loading is abandoned before the new one starts.
            if (currGame != null) {
                currGame.templateReleaseResources();
                currGame = null;
            }
            // this.ID still holds the abandoned zoom's id here, so its unload has to come before
            // the assignment below.
            loader.unloadZoom(this.ID);
        }
        isReady = false;
        loader.loadZoom(ID);
        this.ID = ID;

        // Only the first listed game and first listed animation are used. The game's resources are
        // allocated now, while its create, initialize, show and enter steps run in update after
        // loading.
        IntArray games = locations.getLocation(ID).getGames();
        if (games != null && games.size > 0) {
            currGame = minigames.createGame(games.get(0));
            currGame.templateAllocateResources();
        }

        IntArray animations = locations.getLocation(ID).getAnimations();
        if (animations != null && animations.size > 0) {
            currAnimation = pool.createAnimation(animations.get(0));
        }

        // A freshly loaded zoom always starts its fade-in from zero.
        currTime = 0.0f;

        setNewZoomFading(ID);
    }

    /**
     * Tears down the current slot. A finished mini-game is deleted and removed from the zoom; an
     * unfinished one is only released. A shared, unfinished animation is handed back to the main
     * location; any other animation is finalized and removed if it ends finished.
     */
    private void clearCurrZoom() {
        isFadingAway = false;

        if (currGame != null) {
            currGame.templateLeaveLocation();
            currGame.templateReleaseResources();
            if (currGame.isFinished()) {
                minigames.deleteGame(currGame.getId());
                if (currZoom != null) {
                    removeGameFromLocation(currZoom, currGame);
                }
            }
            currGame = null;
        }

        if (currAnimation != null) {
            if (currAnimation.isLocationShared() && !currAnimation.isFinished()) {
                location.addAnimation(currAnimation);
                removeAnimationFromLocation(currZoom, currAnimation);
            } else {
                currAnimation.templateFinalize();
                // Non-continuous animations are forced to finish so the check below removes them;
                // continuous ones stay attached to the location.
                if (!currAnimation.isContinuous() && !currAnimation.isFinished()) {
                    currAnimation.templateFinish();
                }
                if (currAnimation.isFinished()) {
                    removeAnimationFromLocation(currZoom, currAnimation);
                }
            }
            currAnimation = null;
        }

        if (currZoom != null) {
            // Item loading is completed before the zoom's assets are unloaded.
            currZoom.finishLoadingItems();
            loader.unloadZoom(currZoom.getId());
            currZoom = null;
            currZoomTexture = null;
        }

        currCorner.clear();
    }

    /**
     * Same teardown as clearCurrZoom, but for the previous slot; it also ends any fade-out. A
     * shared, unfinished animation goes to the current zoom when one is shown, and to the main
     * location otherwise.
     */
    private void clearPrevZoom() {
        isFadingAway = false;

        if (prevGame != null) {
            prevGame.templateLeaveLocation();
            prevGame.templateReleaseResources();
            if (prevGame.isFinished()) {
                minigames.deleteGame(prevGame.getId());
                if (prevZoom != null) {
                    removeGameFromLocation(prevZoom, prevGame);
                }
            }
            prevGame = null;
        }

        if (prevAnimation != null) {
            if (prevAnimation.isLocationShared() && !prevAnimation.isFinished()) {
                if (currZoom != null) {
                    // addAnimation finalizes, and possibly removes, the current zoom's animation
                    // before adopting this one.
                    addAnimation(prevAnimation);

                } else {
                    location.addAnimation(prevAnimation);
                }
                removeAnimationFromLocation(prevZoom, prevAnimation);
            } else {
                prevAnimation.templateFinalize();
                if (!prevAnimation.isContinuous() && !prevAnimation.isFinished()) {
                    prevAnimation.templateFinish();
                }
                if (prevAnimation.isFinished()) {
                    removeAnimationFromLocation(prevZoom, prevAnimation);
                }
            }
            prevAnimation = null;
        }

        if (prevZoom != null) {
            prevZoom.finishLoadingItems();
            loader.unloadZoom(prevZoom.getId());
            prevZoom = null;
            prevZoomTexture = null;
        }

        prevCorner.clear();
    }

    /**
     * For a fading zoom, alpha starts from currTime, so a resumed fade keeps its level. For a
     * non-fading zoom the fade is skipped by pinning time at FADE_TIME and alpha at 1.
     */
    private void setNewZoomFading(int zoomID) {
        if (locations.getLocation(zoomID).isFading()) {
            currAlpha = currTime / FADE_TIME;
            isFadingInto = true;
        } else {
            isFadingInto = false;
            currAlpha = 1.0f;
            currTime = FADE_TIME;
        }
    }

    /**
     * events always hears about the hide. A non-fading zoom is released immediately instead of
     * fading out.
     */
    private void setPreviousZoomFading(Location previousZoom) {
        events.hideZoom(previousZoom.getId());

        if (previousZoom.isFading()) {
            // With prevTime 0 this gives alpha 1; with prevTime 0.7 or more it gives 0.
            prevAlpha = 1.0f - Math.min(1.0f, prevTime / FADE_TIME);
            isFadingAway = true;
        } else {
            clearPrevZoom();
        }
    }

    /**
     * Shifts the current slot into the previous slot and empties current. It requires
     * currZoomTexture to be non-null. An existing region object is reused and reset to cover the
     * whole texture, then flipped on Y the same way update prepares currZoomRegion.
     */
    private void moveZoomToPreviousZoom() {
        prevZoomTexture = currZoomTexture;
        if (prevZoomRegion == null) {
            prevZoomRegion = new TextureRegion(prevZoomTexture, 0, 0, prevZoomTexture.getWidth(), prevZoomTexture.getHeight());
            prevZoomRegion.flip(false, true);
        } else {
            prevZoomRegion.setTexture(prevZoomTexture);
            prevZoomRegion.setRegion(0, 0, prevZoomTexture.getWidth(), prevZoomTexture.getHeight());
            prevZoomRegion.flip(false, true);
        }
        // prevBuffer and currBuffer now point to the same framebuffer. The next load in update
        // then picks whichever of BUFFER_3 and BUFFER_2 is not prevBuffer.
        prevBuffer = currBuffer;
        prevZoom = currZoom;
        prevGame = currGame;
        if (prevGame != null) {
            // The game and animation are told they are leaving the location, but they keep running
            // in the previous slot during its fade.
            prevGame.templateChangeLocation();
        }
        prevAnimation = currAnimation;
        if (prevAnimation != null) {
            prevAnimation.templateOnLeaveLocation();
        }

        currZoomTexture = null;
        currZoom = null;
        currGame = null;
        currAnimation = null;

        prevCorner.x = currCorner.x;
        prevCorner.y = currCorner.y;
    }

    /**
     * Activates a zoom whose texture is available. It pauses with ZoomPause, takes ZoomInventory
     * focus, starts any pending conversation, plays a sound and sets the message. It then resets
     * the one-shot overrides, so each override applies to exactly one zoom.
     */
    private void initiateNewZoom(Location zoom) {
        indicator.signalPause(PauseFlag.ZoomPause);
        focus.setFocusLevel(FocusType.ZoomInventory);

        if (conversation != 0) {
            conversations.show(conversation);
        }

        // A sound set with setSound takes priority over the zoom's own sound. With neither, a
        // fixed default sound id plays at medium priority.
        if (soundId == 0) {
            if (zoom.hasSound()) {
                soundId = zoom.getSound();
            }
        }

        if (soundId != 0) {
            sounds.add(soundId, Priority.High, EnumSet.of(SoundFlag.AlwaysPlay));
        } else {
            sounds.add(1727, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
        }

        if (message == null) {
            if (zoom.hasMessage()) {
                message = zoom.getMessage();
            }
        }

        // The fade-in restarts only when the text differs from the message already shown, so
        // reopening a zoom with the same text doesn't flicker. The message never expires on its
        // own and is tagged ZoomItem, which hide() uses to recognise it.
        if (message != null) {
            if (messages.hasMessage()) {
                if (!message.equals(messages.getMessage())) {
                    messages.setFadingInto();
                }
            } else {
                messages.setFadingInto();
            }
            messages.setMessage(message);
            messages.setDuration(2.9166665f);
            messages.setNeverending(true);
            messages.setMessageType(MessageType.ZoomItem);
        } else {
            messages.clear();
        }
        pictures.clear();

        message = null;
        soundId = 0;
        conversation = 0;
    }

    /**
     * Moves the current zoom to the previous slot to fade out, resumes from ZoomPause and restores
     * full focus. The fade-out starts from the current alpha: with currTime 0.7 (fully shown),
     * prevTime becomes 0 and alpha 1.
     */
    public void hide() {
        if (currZoom != null) {
            if (currZoom.isBlocked()) {
                currZoom.blockLocation(permission);
            }

            // Only messages tagged ZoomItem are hidden; any other message stays on screen.
            if (messages.hasMessage()) {
                if (messages.getMessageType() == MessageType.ZoomItem) {
                    messages.setDuration(2.9166665f);
                    messages.hide();
                }
            }

            moveZoomToPreviousZoom();

            prevTime = Math.max(0f, FADE_TIME - currTime);
            setPreviousZoomFading(prevZoom);

            sounds.add(1711, Priority.Medium);
            indicator.signalResume(PauseFlag.ZoomPause);
        }
        // Runs even when no zoom is shown, so a call during loading still restores focus.
        focus.setFocusLevel(FocusType.AllFocused);

        hints.hideHint();
        lastCheck.clear();
    }

    /**
     * True once a texture is in the current slot. It is false while loading and after hide.
     */
    public boolean isShown() {
        return currZoomTexture != null;
    }

    public boolean searchItemZoomPosition(Position position) {
        return searchItem(position, false);
    }

    public boolean searchItemGlobalPosition(Position position) {
        return searchItem(position, true);
    }

    /**
     * Scans items from last to first, so an item later in the list wins where items overlap. An
     * opaque hit returns at once. A transparent hit is remembered and used only if no opaque item
     * contains the point; because of the backward scan, the transparent item kept is the earliest
     * one in the list.
     */
    private boolean searchItem(Position position, boolean isGlobalCoordinates) {
        if (currZoom != null && !isSearchBlocked) {
            // lastCheck holds the position as passed in, so the cache matches on the caller's
            // coordinates whichever coordinate system is used.
            if (lastCheck.equals(position)) {
                return true;
            } else {
                if (isGlobalCoordinates) {
                    // For example, global (500, 300) with a corner of (200, 100) becomes
                    // zoom-local (300, 200).
                    zoomPosition.x = position.x - currCorner.x;
                    zoomPosition.y = position.y - currCorner.y;
                } else {
                    zoomPosition.x = position.x;
                    zoomPosition.y = position.y;
                }
                int transparentItem = 0;

                IntArray array = currZoom.getItems();
                if (array != null) {

                    for (int i = array.size - 1; i >= 0; i--) {
                        int ID = array.get(i);
                        if (calculator.contains(ID, zoomPosition)) {
                            if (!configuration.getItem(ID).isTransparent()) {
                                currentItem = ID;
                                lastCheck.x = position.x;
                                lastCheck.y = position.y;
                                return true;

                            } else {
                                transparentItem = ID;
                            }
                        }
                    }
                }

                // A miss leaves lastCheck unchanged and resets currentItem to 0.
                if (transparentItem == 0) {
                    currentItem = 0;
                } else {
                    lastCheck.x = position.x;
                    lastCheck.y = position.y;
                    currentItem = transparentItem;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Always returns false, so a hover is never reported as consumed, even when a game handles it.
     */
    public boolean executeCursorHover(Position position) {
        if (currGame != null) {
            zoomPosition.x = position.x - currCorner.x;
            zoomPosition.y = position.y - currCorner.y;
            currGame.templateHoverAction(zoomPosition);
        }
        return false;
    }

    /**
     * Returns whatever the game's press handler reports, and false when there is no game.
     */
    public boolean executeCursorPress(Position position) {
        boolean result = false;

        if (currGame != null) {
            zoomPosition.x = position.x - currCorner.x;
            zoomPosition.y = position.y - currCorner.y;
            result = currGame.templatePressAction(zoomPosition);
        }
        return result;
    }

    /**
     * Always returns true. While loading, it polls the loader; once ready, it advances both fades
     * and ticks both slots in previous-then-current order.
     */
    public boolean update(float delta) {
        if (!isReady) {
            if (loader.getZoom() != null) {
                // Zoom 1312 waits until map.isMapUnfolded() is true; every other zoom completes as
                // soon as the texture is available.
                if ((ID != 1312 || map.isMapUnfolded())) {
                    currZoom = locations.getLocation(ID);
                    currZoomTexture = loader.getZoom();
                    // BUFFER_3 is used unless the previous slot still holds it, in which case
                    // BUFFER_2 is used, so the incoming zoom never renders over the fading zoom's
                    // image.
                    FrameBuffer clean_buffer = buffers.obtainBuffer(BufferType.BUFFER_3);
                    if (clean_buffer == prevBuffer) {
                        currBuffer = buffers.obtainBuffer(BufferType.BUFFER_2);
                    } else {
                        currBuffer = clean_buffer;
                    }
                    isCurrImageToBeRendered = true;
                    if (currZoomRegion == null) {
                        currZoomRegion = new TextureRegion(currZoomTexture, 0, 0, currZoomTexture.getWidth(), currZoomTexture.getHeight());
                        currZoomRegion.flip(false, true);
                    } else {
                        currZoomRegion.setTexture(currZoomTexture);
                        currZoomRegion.setRegion(0, 0, currZoomTexture.getWidth(), currZoomTexture.getHeight());
                        currZoomRegion.flip(false, true);
                    }

                    initiateNewZoom(currZoom);
                    // A stored corner of 0 means it hasn't been set yet, so the image is centred
                    // and the result saved on the location for later shows. For example, a
                    // 1000-wide texture gives (1600 - 1000) / 2 = 300 on GameScreen and (1741 -
                    // 1000) / 2 = 370 otherwise; a 779-high one gives (979 - 779) / 2 = 100.
                    if (currZoom.getCornerX() == 0) {
                        if (game.getCurrentScreen().getType() == ScreenType.GameScreen) {
                            currCorner.x = (1600 - loader.getZoom().getWidth()) / 2;
                        } else {
                            currCorner.x = (1653 + 88 - loader.getZoom().getWidth()) / 2;
                        }
                        currZoom.setCornerX(currCorner.x);
                    } else {
                        currCorner.x = currZoom.getCornerX();
                    }
                    if (currZoom.getCornerY() == 0) {
                        currCorner.y = (979 - loader.getZoom().getHeight()) / 2;
                        currZoom.setCornerY(currCorner.y);
                    } else {
                        currCorner.y = currZoom.getCornerY();
                    }

                    // These lifecycle steps run in this order only after prepareNewZoom has
                    // allocated the game's resources.
                    if (currGame != null) {
                        currGame.templateCreate();
                        currGame.templateInitialize();
                        currGame.templateOnShow();
                        currGame.templateOnEnter();
                    }

                    // Shared animations move from the location into the zoom only when no zoom is
                    // fading out.
                    if (prevZoom == null) {
                        location.transferSharedAnimationsToZoom();
                    }
                    if (currAnimation != null) {
                        currAnimation.templatePlay();
                    }
                    isReady = true;
                }
            }
        } else {
            // Alpha is computed before the timer advances, so it lags the timer by one frame. The
            // flag clears on the first frame after the timer reaches FADE_TIME.
            if (isFadingInto) {
                currAlpha = Math.min(1.0f, currTime / FADE_TIME);
                if (currTime < FADE_TIME) {
                    currTime = Math.min(FADE_TIME, currTime + delta);
                } else {
                    isFadingInto = false;
                }
            }

            if (isFadingAway) {
                prevAlpha = 1.0f - Math.min(1.0f, prevTime / FADE_TIME);
                if (prevTime < FADE_TIME) {
                    prevTime = Math.min(FADE_TIME, prevTime + delta);
                } else {
                    // Once the fade-out completes, the previous slot is released.
                    clearPrevZoom();
                }
            }

            if (prevZoom != null) {
                prevZoom.update(delta);
            }

            if (prevGame != null) {
                prevGame.templateUpdate(delta);
            }

            if (prevAnimation != null) {
                prevAnimation.templateUpdate(delta);
                // A finished animation is finalized and dropped; only non-continuous ones are also
                // removed from the location.
                if (prevAnimation.isFinished()) {
                    if (!prevAnimation.isContinuous()) {
                        removeAnimationFromLocation(prevZoom, prevAnimation);
                    }
                    prevAnimation.templateFinalize();
                    prevAnimation = null;
                }
            }

            if (currZoom != null) {
                currZoom.update(delta);
            }

            if (currGame != null) {
                currGame.templateUpdate(delta);
            }

            if (currAnimation != null) {
                currAnimation.templateUpdate(delta);
                if (currAnimation.isFinished()) {
                    if (!currAnimation.isContinuous()) {
                        removeAnimationFromLocation(currZoom, currAnimation);
                    }
                    currAnimation.templateFinalize();
                    currAnimation = null;
                }
            }
        }
        return true;
    }

    /**
     * Lets a mini-game request a redraw. The flag of whichever slot holds source is set, and draw
     * re-renders that buffer on the next frame.
     */
    public void redrawCurrentBuffer(MiniGame source) {
        if (source.equals(prevGame)) {
            isPrevImageToBeRendered = true;
        }

        if (source.equals(currGame)) {
            isCurrImageToBeRendered = true;
        }
    }

    /**
     * The previous slot is drawn first, so the incoming zoom is layered on top. Each call returns
     * that slot's updated redraw flag.
     */
    public void draw(SmartSpriteBatch batch, FrameBuffer parentBuffer) {
        isPrevImageToBeRendered = drawZoomWithBuffer(batch, parentBuffer,
                prevBuffer, prevZoom, prevGame, prevAnimation, prevZoomTexture,
                prevZoomRegion, prevAlpha, prevCorner, isPrevImageToBeRendered);

        isCurrImageToBeRendered = drawZoomWithBuffer(batch, parentBuffer,
                currBuffer, currZoom, currGame, currAnimation, currZoomTexture,
                currZoomRegion, currAlpha, currCorner, isCurrImageToBeRendered);
    }

    /**
     * Re-renders the slot into its framebuffer only when flagged or when the location reports a
     * state change, and otherwise reuses the buffer. The batch and any parent buffer are ended
     * first and restarted afterwards, so the caller's drawing resumes where it left off.
     */
    private boolean drawZoomWithBuffer(SmartSpriteBatch batch, FrameBuffer parentBuffer,
                                       FrameBuffer zoomBuffer, Location zoomLocation, MiniGame minigame, Animation animation,
                                       Texture zoomTexture, TextureRegion zoomRegion, float alpha, Position corner,
                                       boolean isToBeRendered) {
        if (zoomLocation != null && zoomTexture != null) {
            if (isToBeRendered || zoomLocation.hasChangedItsState()) {
                batch.end();
                if (parentBuffer != null) {
                    parentBuffer.end();
                }

                zoomBuffer.begin();
                // Clearing is needed because a buffer may still hold another zoom's image after a
                // swap.
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

                batch.begin();
                batch.drawAndFlipYAxis(zoomRegion, corner.x, corner.y, zoomRegion.getRegionWidth(), zoomRegion.getRegionHeight());

                IntArray ids = zoomLocation.getItemsToDraw();
                for (int index = 0; index != ids.size; index++) {
                    int id = ids.get(index);
                    TextureRegion object = loader.getZoomObject(id);
                    if (object != null) {
                        Item item = configuration.getItem(id);
                        if (item.isTinted()) {
                            float r = item.getTintR();
                            float g = item.getTintG();
                            float b = item.getTintB();
                            batch.setColor(r, g, b, item.getFadeFactor());
                        } else {
                            batch.setColor(1.0f, 1.0f, 1.0f, item.getFadeFactor());
                        }
                        // Makes sure the region is flipped on Y while it is drawn. The flip after
                        // drawing toggles it again.
                        if (!object.isFlipY()) {
                            object.flip(false, true);
                        }
                        // Multi-position items are drawn once at each of their positions, each
                        // offset by the slot corner.
                        if (item.isMultiPosition()) {
                            for (int i = 0; i != item.getPositionsCount(); i++) {
                                batch.drawAndFlipYAxis(object, corner.x + item.getX(i), corner.y + item.getY(i), object.getRegionWidth(), object.getRegionHeight());
                            }
                        } else {
                            batch.drawAndFlipYAxis(object, corner.x + item.getInitialX(), corner.y + item.getInitialY(), object.getRegionWidth(), object.getRegionHeight());
                        }
                        object.flip(false, true);
                    }
                }
                batch.setColor(Color.WHITE);

                if (minigame != null) {
                    minigame.templateDraw(batch, zoomBuffer);
                }

                if (animation != null) {
                    animation.templateDraw(batch, zoomBuffer);
                }
                batch.end();

                // The inset rectangle's alpha is cleared. Its y is measured from the other edge of
                // a 979-unit span: corner.y 100, insetY 50 and insetH 200 give 979 - 350 = 629.
                if (zoomLocation.hasInset()) {
                    GlUtils.clearAlpha(corner.x + zoomLocation.getInsetX(), 979 - (corner.y + zoomLocation.getInsetY() + zoomLocation.getInsetH()), zoomLocation.getInsetW(), zoomLocation.getInsetH());
                }

                zoomBuffer.end();
                isToBeRendered = false;
                if (parentBuffer != null) {
                    parentBuffer.begin();
                }

                batch.begin();
                drawReadyImage(batch, zoomBuffer, zoomLocation, alpha, corner);
            } else {
                drawReadyImage(batch, zoomBuffer, zoomLocation, alpha, corner);
            }
        }
        return isToBeRendered;
    }

    /**
     * Draws the buffer tinted by the ZoomInventory lightness level and the slot's alpha. The
     * offset is the location's stored corner minus the slot corner, which is 0 whenever update
     * copied the stored corner into the slot.
     */
    private void drawReadyImage(SmartSpriteBatch batch, FrameBuffer zoomBuffer, Location zoom, float alpha, Position corner) {
        float lightnessLevel = focus.getLightnessLevel(FocusType.ZoomInventory);
        batch.setColor(lightnessLevel, lightnessLevel, lightnessLevel, alpha);
        batch.draw(zoomBuffer.getColorBufferTexture(), zoom.getCornerX() - corner.x, zoom.getCornerY() - corner.y, 1741.0f, 979.0f);
        batch.setColor(Color.WHITE);
    }

    /**
     * If the removed item is the cached hit, the cache is cleared so the next search rescans.
     */
    public void removeItem(int ID) {
        if (currZoom != null) {
            removeItemFromLocation(currZoom, ID);
        }
        if (ID == currentItem) {
            currentItem = 0;
            lastCheck.clear();
        }
    }

    public void addItem(int ID) {
        if (currZoom != null) {
            addItemToLocation(currZoom, ID);
        }
    }

    /**
     * Ignored when no zoom is shown. The current animation is finalized, and removed from the
     * location unless it is continuous and unfinished. The new animation then plays and is
     * attached to the zoom.
     */
    public void addAnimation(Animation animation) {
        if (currZoom != null) {
            if (currAnimation != null) {
                currAnimation.templateFinalize();
                if (!currAnimation.isContinuous() || currAnimation.isFinished()) {
                    removeAnimationFromLocation(currZoom, currAnimation);
                }
            }
            currAnimation = animation;
            currAnimation.templatePlay();
            addAnimationToLocation(currZoom, animation);
        }
    }

    /**
     * Does nothing if that id is already the current animation, or if the main location holds an
     * unfinished animation with that id. Otherwise a pooled animation is created, marked
     * zoom-originated, and replaces the current one in the same way as above.
     */
    public void addAnimation(int ID) {
        if (currZoom != null && (currAnimation == null || currAnimation.getId() != ID)) {
            Animation locationAnimation = location.getAnimation(ID);
            if (locationAnimation == null || locationAnimation.isFinished()) {
                if (currAnimation == null || currAnimation.getId() != ID) {
                    Animation animation = pool.createAnimation(ID);
                    animation.templatePlay();
                    animation.setZoomOriginated(true);
                    if (currAnimation != null) {
                        currAnimation.templateFinalize();
                        if (!currAnimation.isContinuous() || currAnimation.isFinished()) {
                            removeAnimationFromLocation(currZoom, currAnimation);
                        }
                    }
                    currAnimation = animation;
                    addAnimationToLocation(currZoom, animation);
                } else {
                    currAnimation.templatePlay();
                }
            }
        }
    }

    /**
     * Pooled animations are removed without being finalized here.
     */
    public void removeAnimation(int id) {
        if (currAnimation != null) {
            if (currAnimation.getId() == id) {
                if (!currAnimation.isPooled()) {
                    currAnimation.templateFinalize();
                }
                removeAnimationFromLocation(currZoom, currAnimation);
                currAnimation = null;
            }
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean hasMessage() {
        return message != null;
    }

    public void setSound(int soundId) {
        this.soundId = soundId;
    }

    public int getSound() {
        return soundId;
    }

    public void setConversation(int conversationId) {
        this.conversation = conversationId;
    }

    /**
     * A loaded zoom that fades counts as ready only after its fade-in finishes.
     */
    public boolean isReady() {
        if (isReady) {
            if (locations.getLocation(ID).isFading()) {
                return !isFadingInto;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Menu-style zooms use the menu's precise test. Other zooms first check the texture's bounding
     * box, with inclusive edges, then the loader's per-pixel test in zoom-local coordinates.
     */
    public boolean contains(Position position) {
        if (currZoom != null) {
            if (currZoom.isMenuStyle()) {
                return menu.containsPrecise(position);
            } else {
                if (position.x >= currCorner.x && position.x <= currCorner.x + currZoomTexture.getWidth()) {
                    if (position.y >= currCorner.y && position.y <= currCorner.y + currZoomTexture.getHeight()) {
                        return loader.hasZoomPixel(position.x - currCorner.x, position.y - currCorner.y);
                    }
                }
            }
        }
        return false;
    }

    public int getItem() {
        return currentItem;
    }

    public Position getCorner() {
        return currCorner;
    }

    public boolean hasItem(int ID) {
        return (currZoom != null && currZoom.getItems().contains(ID));
    }

    /**
     * Returns the current zoom's id, or the id being loaded, or 0 when neither exists.
     */
    public int getZoomId() {
        return currZoom != null ? currZoom.getId() : (!isReady ? ID : 0);
    }

    /**
     * Ends games and animations without releasing resources or finalizing animations.
     * finishAllActivities below performs the same steps and also releases and finalizes.
     */
    public void finishAllActivitiesWithoutGlContext() {
        if (currZoom != null) {
            currZoom.finishLoadingItems();
        }

        if (currGame != null) {
            currGame.templateLeaveLocation();
            currGame.templatePerformExit();
            currGame = null;
        }

        if (prevGame != null) {
            prevGame.templateLeaveLocation();
            prevGame.templatePerformExit();
            prevGame = null;
        }

        if (currAnimation != null) {
            currAnimation.templateFinish();
            currAnimation = null;
        }

        if (prevAnimation != null) {
            prevAnimation.templateFinish();
            prevAnimation = null;
        }
    }

    public void finishAllActivities() {
        if (currZoom != null) {
            currZoom.finishLoadingItems();
        }

        if (currGame != null) {
            currGame.templateLeaveLocation();
            currGame.templateReleaseResources();
            currGame.templatePerformExit();
            currGame = null;
        }

        if (prevGame != null) {
            prevGame.templateLeaveLocation();
            prevGame.templateReleaseResources();
            prevGame.templatePerformExit();
            prevGame = null;
        }

        if (currAnimation != null) {
            currAnimation.templateFinish();
            currAnimation.templateFinalize();
            currAnimation = null;
        }

        if (prevAnimation != null) {
            prevAnimation.templateFinish();
            prevAnimation.templateFinalize();
            prevAnimation = null;
        }
    }

    /**
     * Only the current zoom's id is written, or -1 when none is shown; the fade state and the
     * previous slot are not saved.
     */
    @Override
    public void serialize(Kryo kryo, Output output) {
        if (currZoom != null) {
            kryo.writeObject(output, currZoom.getId());
        } else {
            kryo.writeObject(output, -1);
        }
    }

    @Override
    public SerializeResult deserialize(Kryo kryo, Input input) {
        // The zoom id is looked up as an item. Its description, or else its message, becomes the
        // one-shot message before show reopens the zoom.
        int ID = kryo.readObject(input, int.class);
        if (ID != -1) {
            Item item = configuration.getItem(ID);
            if (item.hasDescription()) {
                setMessage(item.getDescription());
            } else if (item.hasMessage()) {
                setMessage(item.getMessage());
            }

            show(ID);
        }

        return SerializeResult.DONE;
    }

    /**
     * The previous slot is cleared while currZoom still exists, so a shared animation from it can
     * move into the current zoom and then be handled by clearCurrZoom.
     */
    public void clear() {
        clearPrevZoom();
        clearCurrZoom();
        indicator.signalResume(PauseFlag.ZoomPause);
    }

    public void dispose() {
    }

    /**
     * Re-enables item search once this overlay regains focus.
     */
    public void onGainFocus() {
        isSearchBlocked = false;
    }

    public void onLoseFocus() {
        isSearchBlocked = true;
    }
}
