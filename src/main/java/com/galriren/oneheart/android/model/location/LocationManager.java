/*
 * Runs the active game location: switching between locations, per-frame updates of its animations
 * and minigames, drawing, and finding which item lies under the cursor. A switch has two phases.
 * changeLocation records the target, clears isReady and either loads the new assets at once or
 * starts a fade to black. updateDarkness loads them once the fade reaches DARKNESS_TIME. update
 * then, when the loader is ready and no lock or blackout is pending, tears down the live
 * animations and games, swaps in the staged ones and runs the entry steps. While focus is
 * elsewhere, draw reuses a snapshot in localBuffer instead of redrawing the scene.
 */
package com.galriren.oneheart.android.model.location;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.configuration.data.ItemDescription;
import com.galriren.oneheart.android.configuration.serialization.SerializeResult;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.focus.Focusable;
import com.galriren.oneheart.android.control.temporary.Temporary;
import com.galriren.oneheart.android.interfaces.Searchable;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.themes.MusicFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.model.wrappers.Location;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.buffers.BufferPool;
import com.galriren.oneheart.android.utility.drawing.buffers.BufferType;

import java.util.Collection;
import java.util.EnumSet;

public class LocationManager
        extends AbstractLocationManager
        implements Focusable, Searchable {
    /**
     * False from the moment changeLocation accepts a target until update finishes the switch;
     * while false, further changeLocation calls are ignored and updateDarkness advances the fade.
     */
    private boolean isReady = true;
    /**
     * Set while this manager has lost focus; searchItem then clears its result and reports no hit.
     */
    private boolean isSearchBlocked = false;
    private boolean isEntered = false;
    private boolean isBlackout = false;
    /**
     * Set from ChangeFlag.BlockChange; update will not perform the switch until releaseChangeLock
     * clears it.
     */
    private boolean isChangeLocked = false;
    /**
     * markSaveGame sets this; it turns into isSaveConfirmed only when a blackout fade completes,
     * and update then saves after the switch.
     */
    private boolean isSaveGameMarked = false;
    private boolean isLocationToBeBuffered = false;
    /**
     * True from the moment the fade completes until update starts the switch, so draw can capture
     * the outgoing location's last frame for a navigator location.
     */
    private boolean isAboutToChange = false;
    /**
     * True once localBuffer holds a snapshot of the scene; onGainFocus resets it so the next loss
     * of focus takes a fresh one.
     */
    private boolean isLocationBuffered = false;
    /**
     * Set by deserialize so the switch that follows a load skips clearing the temporary modules.
     */
    private boolean isGameJustLoaded = false;
    private boolean isSaveConfirmed = false;
    private boolean isToBePreserved = false;
    private Texture locationTexture;
    private FrameBuffer localBuffer;
    private Texture blackness;
    /**
     * animations and games are the live lists; newAnimations and newGames are staged by
     * loadNewLocationAssets and moved into the live lists by update.
     */
    private final Array<Animation> animations = new Array<>();
    private final Array<MiniGame> games = new Array<>();
    private final Array<Animation> newAnimations = new Array<>();
    private final Array<MiniGame> newGames = new Array<>();
    private Location currentLocation;
    /**
     * 0 means no item is selected.
     */
    private int currentItem = 0;
    private int newLocationId = 0;
    private static final float DARKNESS_TIME = 0.4f;
    /**
     * Ranges from 0 to DARKNESS_TIME; it rises during the fade out, falls after entry, and
     * drawDarkness uses darkness_time / DARKNESS_TIME as the overlay alpha.
     */
    private float darkness_time;
    /**
     * Position of the last successful hit; searchItem returns true at once for the same position.
     */
    private final Position lastCheck = new Position();

    Class<ChangeFlag> flagClass = ChangeFlag.class;
    /**
     * Filled in initialize from module indices 0 to 50, keeping only those that implement
     * Temporary.
     */
    Array<Temporary> temporaryModules = new Array<>();

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);

        localBuffer = buffers.obtainBuffer(BufferType.BUFFER_1);

        // The manager starts in location 1243, which draw and drawLocation also treat specially.
        currentLocation = locations.getLocation(1243);

        // Loading is finished and switched before getMainLocation so the starting location's main
        // texture is available.
        loader.finishLoading();
        loader.switchLocationAssets();

        locationTexture = loader.getMainLocation();

        blackness = (Texture) loader.getFile("Miscellaneous/Blackness.jpg");
        blackness.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        focus.register(this, FocusType.AllFocused);

        // update clears each collected module on every switch that does not follow a game load.
        for (int i = 0; i != 51; ++i) {
            Module module = game.getModule(i);
            if (module instanceof Temporary) {
                temporaryModules.add((Temporary) module);
            }
        }
    }

    @Override
    public void onGameReset() {
        // Both the live and the staged lists are emptied, so a change that was in progress loses
        // its staged content.
        games.clear();
        animations.clear();

        newGames.clear();
        newAnimations.clear();

        currentItem = 0;
        lastCheck.clear();
    }

    public void changeLocation(final int locationID) {
        changeLocation(locationID, EnumSet.noneOf(flagClass));
    }

    public void changeLocation(final int locationID, final Collection<ChangeFlag> flags) {
        // A request is ignored when the target is already the current location or when a change is
        // still in progress.
        if ((locationID != currentLocation.getId()) && isReady) {
            newLocationId = locationID;
            isReady = false;

            isChangeLocked = flags.contains(ChangeFlag.BlockChange);

            if (flags.contains(ChangeFlag.NoBlackout)) {
                isBlackout = false;
            } else {
                // The fade is skipped only when the target equals the current location's
                // no-blackout location; for example, if that value is 12 and locationID is 12, the
                // switch happens without darkness.
                isBlackout = currentLocation.getNoBlackoutLocation() != locationID;
            }

            // Without a blackout, assets load immediately; with one, updateDarkness loads them
            // when the fade completes.
            if (!isBlackout) {
                loadNewLocationAssets();
            }

            Location newLocation = locations.getLocation(locationID);
            // The current theme fades and the new one preloads only if the target has music
            // different from what is playing.
            if (newLocation.hasMusic() && (newLocation.getMusic() != themes.getMusic())) {
                themes.fadeAway();
                themes.loadMusic(newLocation.getMusic());
            }

            sounds.fadeLoopedSoundsAway();

            // Under a change lock, event removal and navigator buffering are deferred to
            // releaseChangeLock.
            if (!isChangeLocked) {
                trigger.removeAllEvents();

                if (BufferPool.NAVIGATOR_LOCATIONS.contains(newLocationId)) {
                    isLocationToBeBuffered = true;
                }
            }
        }
    }

    /**
     * Performs the steps changeLocation deferred under BlockChange; it does nothing when no lock
     * is held.
     */
    public void releaseChangeLock() {
        if (isChangeLocked) {
            trigger.removeAllEvents();

            if (BufferPool.NAVIGATOR_LOCATIONS.contains(newLocationId)) {
                isLocationToBeBuffered = true;
            }

            isChangeLocked = false;
        }
    }

    /**
     * Outgoing animations and games are notified first, then staged lists are built from the
     * target location's animation and game ids.
     */
    private void loadNewLocationAssets() {
        Location newLocation = locations.getLocation(newLocationId);

        loader.loadLocationAssets(newLocationId);

        for (Animation animation : animations) {
            animation.templateOnLeaveLocation();
        }

        for (MiniGame game : games) {
            game.templateChangeLocation();
        }

        IntArray animationsId = newLocation.getAnimations();
        if (animationsId != null) {
            // Ids are read from last to first; each non-continuous animation is passed to
            // removeAnimationFromLocation as soon as it is created.
            for(int index = animationsId.size - 1; index >= 0; --index) {
                Animation animation = pool.createAnimation(animationsId.get(index));
                newAnimations.add(animation);

                if (!animation.isContinuous()) {
                    removeAnimationFromLocation(newLocation, animation);
                }
            }
        }

        IntArray gamesId = newLocation.getGames();
        if (gamesId != null) {
            for(int index = 0; index != gamesId.size; ++index) {
                newGames.add(minigames.createGame(gamesId.get(index)));
            }
        }

        // Staged games only allocate resources here; update calls templateInitialize after the
        // switch.
        for (MiniGame game : newGames) {
            game.templateAllocateResources();
        }

        if (newLocation.hasZoom()) {
            zoom.loadLocationZoom(newLocation.getZoom());
        }
    }

    @Override
    public int getItem() {
        return currentItem;
    }

    /**
     * Returns true if an item lies under the position, with the hit left in currentItem. Hits are
     * cached in lastCheck, so repeating a position returns true without a new search. A miss
     * clears the cache.
     */
    @Override
    public boolean searchItem(final Position position) {
        if (isSearchBlocked) {
            clearSearchResult();
        } else if (lastCheck.equals(position)) {
            return true;
        } else if (position.x >= 1600) {
            clearSearchResult();
        } else if (inventory.contains(position)) {
            clearSearchResult();
        } else if (zoom.contains(position)) {
            // A zoom hit selects the current location's zoom id rather than an item id.
            currentItem = currentLocation.getZoom();
            lastCheck.x = position.x;
            lastCheck.y = position.y;
        } else {
            // Items with detection priority are checked before all other items.
            IntArray priority = currentLocation.getItemsWithDetectionPriority();

            // The list is scanned from its end, so a later entry wins when several contain the
            // position.
            for(int i = priority.size - 1; i >= 0; --i) {
                int ID = priority.get(i);
                if (calculator.contains(ID, position)){
                    currentItem = ID;
                    lastCheck.x = position.x;
                    lastCheck.y = position.y;

                    return true;
                }
            }

            // A transparent item is only chosen when no opaque item lies under the position.
            int transparentItem = 0;
            IntArray array = currentLocation.getItems();
            // Because the scan runs backwards and keeps overwriting transparentItem, the
            // earliest-listed transparent hit is kept. For example, with items [5, 7, 9] where 7
            // and 9 are transparent hits, 9 is seen first and then replaced by 7. If 5 is also an
            // opaque hit, 5 is returned instead.
            for (int i = array.size - 1; i >= 0; --i) {
                int ID = array.get(i);
                if (calculator.contains(ID, position)) {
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

            if (transparentItem == 0){
                clearSearchResult();
            } else {
                lastCheck.x = position.x;
                lastCheck.y = position.y;
                currentItem = transparentItem;

                return true;
            }
        }

        return false;
    }

    public void addItem(final int ID) {
        addItemToLocation(currentLocation, ID);
    }

    public void removeItem(final int ID) {
        removeItemFromLocation(currentLocation, ID);

        // If the removed item was selected, the selection and its cached position are cleared so
        // searchItem cannot return a stale id.
        if (ID == currentItem) {
            currentItem = 0;
            lastCheck.clear();
        }
    }

    /**
     * Goes through removeItem so the search cache is reset when the replaced item was selected.
     */
    public void replaceItem(final int ID, final int newID) {
        removeItem(ID);
        addItem(newID);
    }

    public IntArray getItems() {
        return currentLocation.getItems();
    }

    public boolean hasItem(final int ID) {
        return currentLocation.hasItem(ID);
    }

    public int getLocationId() {
        return currentLocation.getId();
    }

    /**
     * Plays the animation if it is not already playing. Unlike the id overload, it does not call
     * addAnimationToLocation.
     */
    public void addAnimation(final Animation animation) {
        if (!animation.isPlaying()) {
            animation.templatePlay();
        }

        animations.add(animation);
    }

    public void addAnimation(final int ID) {
        // An animation with this id that is already live is replayed instead of being created
        // twice.
        for (Animation animation : animations) {
            if (animation.getId() == ID) {
                animation.templatePlay();

                return;
            }
        }

        Animation animation = pool.createAnimation(ID);
        ItemDescription.ShowMode mode = animation.getShowMode();
        // draw iterates the list forward, so Close animations appended at the end are drawn over
        // the others and Far ones inserted at the front are drawn beneath them.
        if (mode == ItemDescription.ShowMode.Close) {
            animations.add(animation);
        } else if (mode == ItemDescription.ShowMode.Far) {
            animations.insert(0, animation);
        }
        animation.templatePlay();

        addAnimationToLocation(currentLocation, animation);
    }

    public void removeAnimation(final int ID) {
        // Only the match nearest the end is removed; pooled animations are removed without
        // templateFinalize.
        for (int i = animations.size - 1; i >=0; --i) {
            Animation animation = animations.get(i);

            if (animation.getId() == ID) {
                if (!animation.isPooled()) {
                    animation.templateFinalize();
                }

                animations.removeValue(animation, true);
                removeAnimationFromLocation(currentLocation, animation);

                break;
            }
        }
    }

    public Animation getAnimation(final int ID) {
        for (Animation animation : animations) {
            if (animation.getId() == ID) {
                return animation;
            }
        }

        return null;
    }

    public boolean hasAnimation(final int ID) {
        for (Animation animation : animations) {
            if (animation.getId() == ID) {
                return true;
            }
        }

        return false;
    }

    /**
     * An existing game with this id is reactivated; otherwise a new one is created, initialized,
     * activated and recorded in the location.
     */
    public void addGame(final int ID) {
        for (MiniGame game : games) {
            if (game.getId() == ID) {
                game.setActive(true);

                return;
            }
        }

        MiniGame minigame = minigames.createGame(ID);

        minigame.templateInitialize();
        games.add(minigame);
        minigame.setActive(true);

        addGameToLocation(currentLocation, minigame);
    }

    public void removeGame(final int ID) {
        for (int i = games.size - 1; i >= 0; --i) {
            MiniGame game = games.get(i);

            if (game.getId() == ID) {
                // Resources are always released, but the game is deleted from minigames only if it
                // has finished.
                game.templateReleaseResources();

                if (game.isFinished()) {
                    minigames.deleteGame(ID);
                }

                games.removeIndex(i);
                removeGameFromLocation(currentLocation, game);

                break;
            }
        }
    }

    public void reloadGames() {
        for (MiniGame game : games) {
            game.templateReload();
        }
    }

    @Override
    public boolean executeCursorPress(final Position position) {
        // events.click is evaluated only when the position is inside the zoom. If the click is
        // handled, the press is consumed; otherwise each game in list order gets the press until
        // one returns true.
        if (!zoom.contains(position)
            || !events.click(currentLocation.getZoom())) {
            for (MiniGame game : games) {
                if (game.templatePressAction(position)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public boolean executeCursorTrail(final Position position) {
        for (MiniGame game : games) {
            if (game.templateTrailAction(position)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean executeCursorRaise(final Position position) {
        for (MiniGame game : games) {
            if (game.templateRaiseAction(position)) {
                return true;
            }
        }

        return false;
    }

    /**
     * During a blackout change, darkness_time rises and is clamped at DARKNESS_TIME. The clamp
     * makes the exact equality test reachable: two steps of 0.25 give 0.25, then min(0.5, 0.4) =
     * 0.4, which triggers the asset load.
     */
    public void updateDarkness(final float delta) {
        if (!isReady) {
            if (isBlackout && (darkness_time < DARKNESS_TIME)) {
                darkness_time = Math.min(darkness_time + delta, DARKNESS_TIME);

                if (darkness_time == DARKNESS_TIME) {
                    loadNewLocationAssets();
                    isBlackout = false;

                    isAboutToChange = true;

                    // A zoom-and-inventory focus level is dropped back to AllFocused when the
                    // screen goes fully dark.
                    if (focus.getFocusLevel() == FocusType.ZoomInventory) {
                        focus.setFocusLevel(FocusType.AllFocused);
                    }

                    if (isSaveGameMarked) {
                        isSaveGameMarked = false;
                        isSaveConfirmed = true;
                    }
                }
            }
        } else if (isEntered) {
            if (darkness_time > 0) {
                darkness_time = Math.max(darkness_time - delta, 0);

                return;
            }
        }
    }

    @Override
    public boolean update(final float delta) {
        if (!isReady) {
            // The switch waits until assets are loaded, no change lock is held and the blackout
            // has finished.
            if (loader.isReady() && !isChangeLocked && !isBlackout){
                isAboutToChange = false;
                Array<Animation> sharedAnimations = null;

                // Location-shared animations are carried into the new location; all others are
                // finished (unless continuous), finalized, and removed from the old location's
                // record once they report finished.
                for (int i = animations.size - 1; i >= 0; --i) {
                    Animation animation = animations.get(i);

                    if (animation.isLocationShared()) {
                        if (sharedAnimations == null) {
                            sharedAnimations = new Array<>();
                        }

                        sharedAnimations.add(animation);
                        removeAnimationFromLocation(currentLocation, animation);
                    } else {
                        if (!animation.isContinuous()) {
                            animation.templateFinish();
                        }

                        animation.templateFinalize();

                        if (animation.isFinished()) {
                            removeAnimationFromLocation(currentLocation, animation);
                        }
                    }
                }

                // The animation pool is cleared only after every outgoing animation has been
                // finalized.
                pool.clearAnimationPool();

                // Every outgoing game leaves and releases resources; only finished ones are also
                // removed from the location and deleted.
                for (int i = games.size - 1; i >= 0; --i) {
                    MiniGame game = games.get(i);

                    game.templateLeaveLocation();
                    game.templateReleaseResources();

                    if (game.isFinished()) {
                        removeGameFromLocation(currentLocation, game);
                        minigames.deleteGame(game.getId());
                    }
                }

                sounds.stopLoopedSounds();

                if (!loader.isReady()) {
                    loader.finishLoading();
                }
                loader.switchLocationAssets();
                locationTexture = loader.getMainLocation();

                animations.clear();
                animations.addAll(newAnimations);
                newAnimations.clear();

                games.clear();
                games.addAll(newGames);
                newGames.clear();

                // events.leave must run while currentLocation still points at the old location,
                // before the reassignment below.
                events.leave(currentLocation.getId());

                currentLocation.finishLoadingItems();

                zoom.setLocation(newLocationId);

                Location previous = currentLocation;
                currentLocation = locations.getLocation(newLocationId);

                // The previous location is passed to blockLocation only when it reports itself
                // blocked.
                if (previous.isBlocked()) {
                    previous.blockLocation(permission);
                }

                // Staged animations are initialized and played first; shared animations are
                // appended afterwards, so they are drawn above the new ones.
                for (Animation animation : animations) {
                    animation.templateInitialize();
                    animation.templatePlay();

                    addAnimationDependenciesToLocation(currentLocation, animation);
                }

                if (sharedAnimations != null) {
                    animations.addAll(sharedAnimations);
                    for (Animation animation : sharedAnimations) {
                        addAnimationToLocation(currentLocation, animation);
                    }
                }

                for (MiniGame game : games) {
                    game.templateInitialize();
                }

                if (currentLocation.hasMusic()) {
                    themes.setMusic(currentLocation.getMusic(), EnumSet.of(MusicFlag.Looping));
                }

                isReady = true;
                isEntered = false;
                currentItem = 0;
                lastCheck.clear();

                // A switch caused by deserialize keeps the temporary modules' state; every other
                // switch clears them.
                if (isGameJustLoaded) {
                    isGameJustLoaded = false;
                } else {
                    for (Temporary temporaryModule : temporaryModules) {
                        temporaryModule.clear();
                    }
                }

                focus.setFocusLevel(FocusType.AllFocused);
                game.switchScreen();

                if (!isEntered) {
                    if (isSaveConfirmed) {
                        serializer.saveGameSolid();
                        isSaveConfirmed = false;
                    }

                    // Every module at indices 0 to 50 receives onLocationReset before the new
                    // location's events are added.
                    for (int module = 0; module != 51; ++module) {
                        game.getModule(module).onLocationReset();
                    }

                    trigger.addLocationEvents(currentLocation.getId());

                    themes.fadeInto();
                    events.enter(currentLocation.getId());
                    isEntered = true;

                    if (currentLocation.hasMessage()) {
                        messages.setMessage(currentLocation.getMessage());
                    }

                    // The map item is added and the location's sound played only on the first
                    // visit, because setVisited prevents a repeat.
                    if (!currentLocation.isVisited()) {
                        // The first visit marks the location's place on the map location.
                        if (currentLocation.hasMapPlace()) {
                            locations.getLocation(1312)
                                    .addItem(currentLocation.getMapPlace());
                        }

                        if (currentLocation.hasSound()) {
                            sounds.add(currentLocation.getSound(), Priority.High);
                        }

                        currentLocation.setVisited();
                    }

                    for (MiniGame game : games) {
                        game.templateOnShow();
                        game.templateOnEnter();
                    }

                    sounds.remove(1732);

                    sounds.fadeLoopedSoundsInto();
                }
            } else {
                for (int i = games.size - 1; i >= 0; --i) {
                    MiniGame game = games.get(i);

                    game.templateUpdate(delta);
                }

                for (int i = animations.size - 1; i >= 0; --i) {
                    Animation animation = animations.get(i);

                    animation.templateUpdate(delta);
                }

                currentLocation.update(delta);
            }
        } else {
            // Reverse iteration lets removeIndex drop finished games and animations without
            // skipping the next element.
            for (int i = games.size - 1; i >= 0; --i) {
                MiniGame game = games.get(i);
                game.templateUpdate(delta);

                if (game.isFinished()) {
                    game.templateReleaseResources();

                    games.removeIndex(i);
                    removeGameFromLocation(currentLocation, game);
                }
            }

            for (int i = animations.size - 1; i >= 0; --i) {
                Animation animation = animations.get(i);

                animation.templateUpdate(delta);

                if (animation.isFinished()) {
                    if (!animation.isPooled()) {
                        animation.templateFinalize();
                    }

                    animations.removeIndex(i);
                    removeAnimationFromLocation(currentLocation, animation);
                }
            }

            currentLocation.update(delta);
            zoom.update(delta);
        }

        return true;
    }

    private TextureRegion region;
    @Override
    public void draw(SmartSpriteBatch batch, FrameBuffer buffer) {
        // While focus is elsewhere (except in location 1243), the scene is drawn once into
        // localBuffer and then reused from that snapshot each frame.
        if ((focus.getFocusLevel() != FocusType.AllFocused)
            && (currentLocation.getId() != 1243)) {
            if (isLocationBuffered) {
                if (region == null) {
                    // The region is built once and flipped vertically because a libGDX frame
                    // buffer texture is stored upside down relative to the batch.
                    region = new TextureRegion(localBuffer.getColorBufferTexture(),
                            0, 0,
                            1741,
                            979);
                    region.flip(false, true);
                }

                batch.draw(region,
                        0f,
                        0f,
                        1600f,
                        979f);
            } else {
                drawLocation(batch, buffer);
                snapshots.preserveSnapshot(batch, buffer, localBuffer);
                isLocationBuffered = true;
            }

            if (isToBePreserved) {
                snapshots.preserveSnapshot(batch, buffer,
                        buffers.obtainNavigatorBuffer(getLocationId()));

                isToBePreserved = false;
            }
        } else {
            drawLocation(batch, buffer);
            // A navigator snapshot is captured on request, or in the last frame before a switch
            // when the target is a navigator location.
            if (isToBePreserved || (isLocationToBeBuffered && isAboutToChange)) {
                snapshots.preserveSnapshot(batch, buffer,
                        buffers.obtainNavigatorBuffer(getLocationId()));

                isLocationToBeBuffered = false;
                isToBePreserved = false;
            }
        }

        drawShadow(batch);
    }

    /**
     * The overlay alpha is 1 minus the AllFocused lightness; for example, a lightness of 0.25
     * gives a black overlay at 0.75 opacity, and a lightness of 1 makes it invisible.
     */
    private void drawShadow(SmartSpriteBatch batch) {
        float lightnessLevel = focus.getLightnessLevel(FocusType.AllFocused);
        batch.setColor(1f, 1f, 1f, 1f - lightnessLevel);

        batch.draw(blackness,
                0f,
                0f,
                1600f,
                979f);


        batch.setColor(Color.WHITE);
    }

    private void drawLocation(SmartSpriteBatch batch, FrameBuffer buffer) {
        // The background is drawn with blending off, so it covers whatever was below it; blending
        // is restored before the items are drawn.
        batch.disableBlending();

        // Only location 1243 draws its background offset 141 units to the right.
        if (currentLocation.getId() == 1243) {
            batch.draw(locationTexture,
                    141f,
                    0f,
                    1600f,
                    979f);
        } else {
            batch.draw(locationTexture,
                    0f,
                    0f,
                    1600f,
                    979f);
        }

        batch.enableBlending();

        // Items whose texture is not loaded are skipped. Each drawn item uses its tint, or white,
        // with its fade factor as alpha.
        IntArray ids = currentLocation.getItemsToDraw();
        for (int index = 0; index != ids.size; ++index) {
            int id = ids.get(index);

            TextureRegion object = loader.getLocationObject(id);
            if (object == null) {
                continue;
            }

            Item item = configuration.getItem(id);
            if (item.isTinted()) {
                float r = item.getTintR();
                float g = item.getTintG();
                float b = item.getTintB();

                batch.setColor(r, g, b, item.getFadeFactor());
            } else {
                batch.setColor(1f, 1f, 1f, item.getFadeFactor());
            }

            // A multi-position item is drawn once for each of its positions with the same
            // rotation.
            if (item.isMultiPosition()) {
                for (int i = 0; i != item.getPositionsCount(); ++i) {
                    batch.draw(object,
                            item.getX(i),
                            item.getY(i),
                            object.getRegionWidth(),
                            object.getRegionHeight(),
                            item.getRotation());
                }
            } else {
                batch.draw(object,
                        item.getInitialX(),
                        item.getInitialY(),
                        object.getRegionWidth(),
                        object.getRegionHeight(),
                        item.getRotation());
            }
        }

        batch.setColor(Color.WHITE);

        // Layering is background, items, animations, games, then zoom.
        for (Animation animation : animations) {
            animation.templateDraw(batch, buffer);
        }

        for (MiniGame game : games) {
            game.templateDraw(batch, buffer);
        }

        zoom.draw(batch);

        batch.setColor(Color.WHITE);
    }

    /**
     * The alpha scales with the remaining time; for example, 0.1 of 0.4 seconds gives an alpha of
     * 0.25.
     */
    public void drawDarkness(final SmartSpriteBatch batch) {
        if (darkness_time > 0) {
            batch.setColor(1f,
                    1f,
                    1f,
                    darkness_time / DARKNESS_TIME);

            batch.draw(blackness,
                    0f,
                    0f,
                    1600f,
                    979f);

            batch.setColor(Color.WHITE);
        }
    }

    /**
     * At most one animation moves to the zoomer: the one nearest the end of the list that is both
     * location-shared and zoom-originated.
     */
    public void transferSharedAnimationsToZoom() {
        for (int i = animations.size - 1; i >= 0; --i) {
            Animation animation = animations.get(i);

            if (animation.isLocationShared() && animation.isZoomOriginated()) {
                zoomer.addAnimation(animation);
                animations.removeIndex(i);

                break;
            }
        }
    }

    @Override
    public void serialize(Kryo kryo, Output output) {
        // Only the current location id is written; everything else is rebuilt by the switch that
        // deserialize triggers.
        kryo.writeObject(output, currentLocation.getId());
    }

    @Override
    public SerializeResult deserialize(Kryo kryo, Input input) {
        boolean wasReady = isReady;
        // The saved location is entered without a fade. The just-loaded mark is set only if this
        // call actually started a change, so loading the current location leaves the flag unset.
        changeLocation(kryo.readObject(input, int.class),
                EnumSet.of(ChangeFlag.NoBlackout));

        if (wasReady && !isReady) {
            isGameJustLoaded = true;
        }

        return SerializeResult.DONE;
    }

    @Override
    public void clearSearchResult() {
        lastCheck.clear();
        currentItem = 0;
    }

    public void markSaveGame() {
        isSaveGameMarked = true;
    }

    public void preserveLocationTexture() {
        isToBePreserved = true;
    }

    public boolean isReady() {
        return isReady;
    }

    public boolean isFadingAway() {
        // True while a blackout fade is still rising toward DARKNESS_TIME.
        return (isBlackout)
               && (darkness_time >= 0) && (darkness_time < DARKNESS_TIME);
    }

    public boolean isFadingInto() {
        // True whenever no blackout is pending and some darkness remains to fade out.
        return (!isBlackout)
                && (darkness_time > 0) && (darkness_time <= DARKNESS_TIME);
    }

    /**
     * Finishes live animations and exits games without the templateFinalize and
     * templateReleaseResources calls that finishAllActivities makes. Non-continuous animations are
     * removed from the location both as an animation and as an item with the same id.
     */
    public void finishAllActivitiesWithoutGlContext() {
        currentLocation.finishLoadingItems();

        for (Animation animation : animations) {
            animation.templateFinish();

            if (!animation.isContinuous()) {
                currentLocation.removeAnimation(animation.getId());
                currentLocation.removeItem(animation.getId());
            }
        }

        for (MiniGame game : games) {
            game.templatePerformExit();
        }
    }

    public void finishAllActivities() {
        currentLocation.finishLoadingItems();

        for (Animation animation : animations) {
            animation.templateFinish();
            animation.templateFinalize();

            if (!animation.isContinuous()) {
                currentLocation.removeAnimation(animation.getId());
                currentLocation.removeItem(animation.getId());
            }
        }

        for (MiniGame game : games) {
            game.templateReleaseResources();
            game.templatePerformExit();
        }
    }

    @Override
    public void onGainFocus() {
        // Search resumes, and the snapshot is invalidated so the next loss of focus captures the
        // current scene.
        isSearchBlocked = false;
        isLocationBuffered = false;
    }

    @Override
    public void onLoseFocus() {
        isSearchBlocked = true;
    }
}
