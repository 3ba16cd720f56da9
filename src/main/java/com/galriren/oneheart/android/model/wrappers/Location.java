package com.galriren.oneheart.android.model.wrappers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntFloatMap;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.IntSet;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.galriren.oneheart.android.animation.control.AnimationManager;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.configuration.consts.identifiers.Items;
import com.galriren.oneheart.android.configuration.data.ItemDescription;
import com.galriren.oneheart.android.configuration.data.LocationDescription;
import com.galriren.oneheart.android.configuration.readers.Configuration;
import com.galriren.oneheart.android.control.inventory.Inventory;
import com.galriren.oneheart.android.control.temporary.Zoomer;
import com.galriren.oneheart.android.media.sounds.Sounds;
import com.galriren.oneheart.android.model.code.store.CodeStore;
import com.galriren.oneheart.android.model.code.store.StoreEvent;
import com.galriren.oneheart.android.model.location.AbstractLocationManager;
import com.galriren.oneheart.android.model.location.LocationManager;
import com.galriren.oneheart.android.model.structures.IntIntPair;
import com.galriren.oneheart.android.model.structures.Pair;
import com.galriren.oneheart.android.screens.OneHeart;

import java.lang.reflect.Field;

/**
 * Wrap properties accessible in a {@link LocationDescription}
 *
 * @see Wrapper
 */
public class Location extends Wrapper<LocationDescription, Location> {

    // -------- CONTROL --------

    /**
     * Control module structures.
     */
    private final AnimationManager pool;
    private final Configuration configuration;
    private final LocationManager location;
    private final Sounds sounds;
    private final Zoomer zoomer;
    private Inventory inventory;
    private CodeStore store;

    // -------- DESCRIPTION --------

    /**
     * Temporary {@link LocationDescription} storing configuration data.
     */
    protected LocationDescription description;

    /*
     *   DRAWING/ITEMS UTILS
     */

    /**
     * Items having detection priority.
     */
    private final IntArray preferences = new IntArray(1);

    /**
     * Items which should be drawn.
     */
    private final IntArray itemsToDraw = new IntArray(true, 8);

    /**
     * Reusable wrapper of the item currently being added.
     */
    Item item;

    /**
     * Map storing fading times of items which are fading in/out.
     */
    private final IntFloatMap fadingTimes = new IntFloatMap(2);

    /**
     * Items which are currently fading in.
     * Stores item ids.
     */
    private final IntSet isAppearing = new IntSet(2);

    /**
     * Map over positions of removed items in show order, used when items are added again.
     * Item id is a map 'key', position of the item in the items list is stored as 'value'.
     */
    private IntIntMap showMap = new IntIntMap();

    /**
     * Time within which objects freshly added to the location should be shown.
     */
    private float FADE_TIME = 1f;

    /**
     * Flag, updated during {@link #update(float)} infos about
     * items being at appearing/disappearing state.
     */
    private boolean hasChangedItsState = false;

    /**
     * Main constructor which should be used to create this object.
     *
     * @param game {@link OneHeart} object
     */
    public Location(OneHeart game) {
        super(game);

        // Each module is fetched by numeric index and cast. An index that returns a different type
        // fails here with ClassCastException.
        pool = (AnimationManager) game.getModule(1);
        configuration = (Configuration) game.getModule(11);
        location = (LocationManager) game.getModule(29);
        sounds = (Sounds) game.getModule(46);
        zoomer = (Zoomer) game.getModule(50);

        inventory = (Inventory) game.getModule(27);
        store = (CodeStore) game.getModule(9);
    }

    /**
     * Sets description to allow proper field inquirement.
     * Creates necessary structures.
     *
     * @param wrapper wrapper from which description will be set
     */
    @Override
    public Location setDescription(Location wrapper) {
        // The other wrapper's description object is shared, not copied, so edits through either
        // wrapper affect both. Draw and fade state is rebuilt, but showMap keeps its remembered
        // positions.
        description = wrapper.description;
        initializeLocationData();

        return this;
    }

    /**
     * Sets description to allow proper field inquirement.
     * Creates necessary structures.
     *
     * @param description description which should be set
     */
    @Override
    public Location setDescription(LocationDescription description) {
        // The description is kept by reference and changed by every add and remove. showMap is not
        // reset, so positions remembered under a previous description remain.
        this.description = description;
        initializeLocationData();

        return this;
    }

    /**
     * Create/reset fields based on {@link #description}.
     */
    public void initializeLocationData() {
        // Clear before filling
        itemsToDraw.clear();
        // Any fade in progress is dropped. Items that were fading out vanish at once, because
        // itemsToDraw is rebuilt only from description.items.
        preferences.clear();

        fadingTimes.clear();
        isAppearing.clear();

        // Update items to show and items with detection priority
        if (description.items != null) {
            // itemsToDraw follows the order of description.items and skips figures and animations.
            // A null item list leaves both arrays empty.
            for (int i = 0; i != description.items.size; i++) {
                int ID = description.items.get(i);
                Item item = configuration.getItem(ID);

                if (!item.isFigure() && !item.isAnimation()) {
                    itemsToDraw.add(ID);
                }

                // Collect detection priority items
                if (item.isDetectionPriority()) {
                    preferences.add(ID);
                }

            }

        }

    }

    // ---- GENERAL ----

    @Override
    public int getId() {
        return description.id;
    }

    /**
     * Get x position of the location in room.
     * @return Location x position
     */
    public int getCornerX() {
        return description.cornerX;
    }

    /**
     * Set x position of the location in room.
     * @param x Location x position
     */
    public void setCornerX(int x) {
        description.cornerX = x;
    }

    /**
     * Get y position of the location in room.
     * @return Location y position
     */
    public int getCornerY() {
        return description.cornerY;
    }

    /**
     * Set y position of the location in room.
     * @param y Location y position
     */
    public void setCornerY(int y) {
        description.cornerY = y;
    }

    /**
     * Inquire if state of the wrapper has changed during the last update.
     * @return True if state did change
     */
    public boolean hasChangedItsState() {
        return hasChangedItsState;
    }

    // ---- ITEMS ----

    /**
     * Add item to the location.
     * Location item will be added immediately.
     * @param ID ID of item which should be added
     */
    public void addItem(int ID) {
        // The current and zoom locations hand the change to their managers. Any other location is
        // edited directly with isCurrentLocation false, so no fade is started.
        if (description.id == location.getLocationId()) {
            // Adding item to the current location
            location.addItem(ID);
        } else if (description.id == zoomer.getZoomId()) {
            // Adding item to the zoom location
            zoomer.addItem(ID);
        } else {
            // Adding item to the unknown location
            addItem(ID, false);
        }
    }

    /**
     * Add item to the location as {@link AbstractLocationManager}.
     * @param ID ID of item which should be added
     * @param permission permission object verifying access rights
     */
    public void addItemAsLocationManager(int ID, AbstractLocationManager.LocationAccessPermission permission) {
        checkPermission(permission);

        addItem(ID, true);
    }

    /**
     * Internal {@link #addItem(int)}
     * @param ID ID of item which should be added
     * @param isCurrentLocation flag marking if action is allowed, because add is done by LocationManager
     */
    private void addItem(int ID, boolean isCurrentLocation) {
        // Created on first add. A location may have no array until then.
        if (description.items == null) {
            description.items = new IntArray(true, 1);
        }

        // An ID that is already present is ignored completely, including show mode and fade
        // handling.
        if (!description.items.contains(ID)) { // not already added
            description.isModified = true;
            // One wrapper is reused for every add. After the call it describes the last item
            // added.
            if (item == null) {
                item = new Item(game).setDescription(configuration.getItem(ID));
            } else {
                item.setDescription(configuration.getItem(ID));
            }

            if (item.isDetectionPriority())
                preferences.add(ID);

            boolean isToDraw = (!item.isFigure() && !item.isAnimation());

            // Add to draw if added to currently active location
            if (isCurrentLocation && isToDraw) {
                 // The item is still drawn but no longer in description.items, so it is fading
                 // out. Its direction is reversed and its current time is kept, so it fades back
                 // in from its present alpha. For example, a time of 0.3 of 1 climbs from 0.3
                 // instead of restarting at 0.
                 if (itemsToDraw.contains(ID)) { // fading out
                    isAppearing.add(ID);
                    fadingTimes.put(ID, fadingTimes.get(ID, 0));
                 } else {
                    if (item.isFadingIn()) { // fading in
                        fadingTimes.put(ID, 0);
                        isAppearing.add(ID);
                    } else { // appears as it is
                        // The item is shown at once at full alpha. Any leftover fade entry is
                        // dropped so update does not overwrite the factor.
                        item.setFadeFactor(item.getAlphaLevel()); // Make sure about alpha level
                        fadingTimes.remove(ID, 0f);
                        isAppearing.remove(ID);
                    }
                }
            }

            // Choose method of drawing
            ItemDescription.ShowMode mode = item.getShowMode();

            // Default mode appends a non-fading item to the end of both the draw order and the
            // item list.
            if (mode == ItemDescription.ShowMode.Default) {

                if (isToDraw) {

                    if (itemsToDraw.contains(ID)) { // fading out
                        description.items.add(ID);
                    } else { // no fading
                        itemsToDraw.add(ID);
                        description.items.add(ID);
                    }

                } else { // just add to the list
                    description.items.add(ID);
                }

            } else if (mode == ItemDescription.ShowMode.Close) {

                if (isToDraw) {

                    // Close mode moves the item to the end of draw order even while it is fading
                    // out. Its fade entry is left alone, so the fade carries on.
                    if (itemsToDraw.contains(ID)) { // already contained - remember to retain fading
                        itemsToDraw.removeValue(ID);
                    }

                    itemsToDraw.add(ID);
                    description.items.add(ID);
                } else { // just add to the list
                    description.items.add(ID);
                }

            } else if (mode == ItemDescription.ShowMode.Far) {

                // Far mode puts the item at the front of both lists, so it is drawn first.
                if (isToDraw) {

                    if (itemsToDraw.contains(ID)) {
                        itemsToDraw.removeValue(ID);
                    }

                    itemsToDraw.insert(0, ID);
                }

                description.items.insert(0, ID);

                // All items shifted right by one, so every remembered position goes up by one. For
                // example, a removed item remembered at 2 now maps to 3.
                for (IntIntMap.Keys keys = showMap.keys(); keys.hasNext; ) {
                    int key = keys.next();
                    showMap.put(key, showMap.get(key, 0) + 1);
                }

            } else if (mode == ItemDescription.ShowMode.Same) {
                // Set to show with same method as item defined in a field
                int showItem = item.getShowModeItem();

                // showItem was removed earlier, so the new item takes showItem's remembered
                // position in description.items.
                if (showMap.containsKey(showItem)) { // not appearing from scratch
                    int index = showMap.get(showItem, 0); // get target item index
                    if (isToDraw) {
                        // Drop the item from drawing if it is still there
                        itemsToDraw.removeValue(ID);

                        // Get index at which it should be added in draw order
                        boolean hasBeenInserted = false;
                        // j counts the drawable items before index, turning an item-list position
                        // into a draw-order position. For example, items [A, F(figure), B] with
                        // index 2 give j = 1.
                        for (int i = 0, j = 0; i != description.items.size; i++) {
                            // we reached target index
                            if (i == index) {
                                // add index 'j' here
                                itemsToDraw.insert(j, ID);
                                hasBeenInserted = true;
                                break;
                            }

                            // move index following draw array indexing
                            int tempID = description.items.get(i);
                            Item tempItem = configuration.getItem(tempID);

                            if (!tempItem.isFigure() && !tempItem.isAnimation())
                                ++j;
                        }

                        // An index at or past the end of the item list appends the item to the
                        // draw order.
                        if (!hasBeenInserted) // item index is last
                            itemsToDraw.add(ID);
                    }


                    // Added at index retrieved above
                    description.items.insert(index, ID);

                    // Update map over other items position after current item was added
                    for (IntIntMap.Keys keys = showMap.keys(); keys.hasNext; ) {
                        int key = keys.next();
                        // Entries at or after index go up by one. This includes showItem's own
                        // entry, which equals index.
                        if (showMap.get(key, 0) >= index) {
                            showMap.put(key, showMap.get(key, 0) + 1);
                        }
                    }
                } else { // Get index after which it should be added (just after current item index)
                    // The new item is placed directly after showItem's current position.
                    if (description.items.contains(showItem)) { // measure index only if item is added already
                        int itemIndex = 0;

                        if (isToDraw) {
                            // Drop the item from drawing if it is still there
                            itemsToDraw.removeValue(ID);

                            // Get index after which it should be added (just after current item index)
                            for (int i = 0, drawIndex = 0; i != description.items.size; i++) {
                                int tempID = description.items.get(i);
                                Item tempItem = configuration.getItem(tempID);

                                // drawIndex counts drawable items up to and including showItem.
                                // Inserting at drawIndex therefore puts the new item right after
                                // showItem in draw order.
                                if (!tempItem.isFigure() && !tempItem.isAnimation())
                                    ++drawIndex;

                                if (tempID == showItem) {
                                    description.items.insert(i + 1, ID);
                                    itemIndex = i;
                                    // Items that are fading out stay in itemsToDraw after leaving
                                    // description.items. Each one found in the scanned prefix
                                    // moves the insert point one further, and the loop bound grows
                                    // with it. For example, items [A, S] with itemsToDraw [X
                                    // fading out, A, S] turn drawIndex 2 into 3, so the item lands
                                    // after S.
                                    for (int j = 0; j != drawIndex; j++) {
                                        int drawId = itemsToDraw.get(j);
                                        if (fadingTimes.containsKey(drawId) && !isAppearing.contains(drawId)) // is disappearing
                                            ++drawIndex;
                                    }
                                    itemsToDraw.insert(drawIndex, ID);
                                    break;
                                }
                            }
                        } else { // no draw measuring, directly find showMode item index
                            for (int i = 0; i != description.items.size; i++) {
                                int tempID = description.items.get(i);
                                if (tempID == showItem) {
                                    description.items.insert(i + 1, ID);
                                    itemIndex = i;
                                    break;
                                }
                            }
                        }

                        for (IntIntMap.Keys keys = showMap.keys(); keys.hasNext; ) {
                            int key = keys.next();
                            // The new item sits at itemIndex + 1, so only entries above itemIndex
                            // go up by one.
                            if (showMap.get(key, 0) > itemIndex) {
                                showMap.put(key, showMap.get(key, 0) + 1);
                            }
                        }
                    } else { // reference item unknown, append to the end
                        if (isToDraw) {
                            itemsToDraw.removeValue(ID);
                            itemsToDraw.add(ID);
                        }
                        description.items.add(ID);
                    }
                }

            }
        }

    }

    /**
     * Remove item from location.
     * Location item will be removed immediately.
     * @param ID ID of item which should be removed
     */
    public void removeItem(int ID) {
        if (description.id == location.getLocationId()) {
            // Removing item from the current location
            location.removeItem(ID);
        } else if (description.id == zoomer.getZoomId()) {
            // Removing item from the zoom location
            zoomer.removeItem(ID);
        } else {
            // Removing item from the unknown location
            removeItem(ID, false);
        }
    }

    /**
     * Remove item from location as {@link AbstractLocationManager}.
     * @param ID ID of item which should be removed
     * @param permission permission object verifying access rights
     */
    public void removeItemAsLocationManager(int ID, AbstractLocationManager.LocationAccessPermission permission) {
        checkPermission(permission);

        removeItem(ID, true);
    }

    /**
     * Internal {@link #removeItem(int)}
     * @param ID ID of item which should be removed
     * @param isCurrentLocation flag marking if action is allowed, because remove is done by LocationManager
     */
    private void removeItem(int ID, boolean isCurrentLocation) {
        // A location that never had items has nothing to remove.
        if (description.items == null)
            return; // no items at all

        if (description.items.contains(ID)) { // already added
            description.isModified = true;

            // Remove itemID from preference list
            Item item = configuration.getItem(ID);

            if (item.isDetectionPriority())
                preferences.removeValue(ID);

            // Remove itemID from draw
            if (itemsToDraw.contains(ID)) {
                // An item fades out only when this is the shown location and the item fades out.
                // It stays in itemsToDraw until update brings its time to 0.
                if (item.isFadingOut() && isCurrentLocation) {
                    // An item that is still fading in turns around from its current time rather
                    // than restarting at FADE_TIME, so its alpha does not jump.
                    if (fadingTimes.containsKey(ID)) { // is already fading
                        isAppearing.remove(ID);
                    } else { // fade out
                        fadingTimes.put(ID, FADE_TIME);
                    }
                } else { // remove as it is
                    itemsToDraw.removeValue(ID);
                    fadingTimes.remove(ID, 0);
                    isAppearing.remove(ID);
                }
            }

            // The position must be read before removal. It is remembered so a later add in Same
            // mode can reinsert an item there.
            int index = description.items.indexOf(ID);

            // Remember position of the removed item
            showMap.put(ID, description.items.indexOf(ID));

            // Remove itemID from list
            description.items.removeValue(ID);

            // Update map over other items position after current value was removed
            for (IntIntMap.Keys keys = showMap.keys(); keys.hasNext; ) {
                int key = keys.next();
                // Entries after the removed position go down by one. The removed ID's own entry
                // equals index and stays as it is. For example, removing B from [A, B, C]
                // remembers B at 1 and moves an entry at 2 down to 1.
                if (showMap.get(key, 0) > index) {
                    showMap.put(key, showMap.get(key, 0) - 1);
                }
            }

            // The item's sound reference is released together with the item.
            if (item.hasSound()) {
                sounds.removeSoundReference(item.getSound());
            }

        }
    }

    /**
     * Check if given item belongs to this location.
     *
     * @param id item id which should be checked
     * @return true if location has the item
     */
    public boolean hasItem(int id) {
        return description.items != null && description.items.contains(id);
    }

    /**
     * Get all items IDs from location.
     *
     * @return items from location
     */
    public IntArray getItems() {
        // This is the live array. It may be null, and changes write through to the description.
        return description.items;
    }

    /**
     * Get items which should be currently shown.
     *
     * @return visible items
     */
    public IntArray getItemsToDraw() {
        // This is the live draw order. Fading-out items stay in it until update drops them.
        return itemsToDraw;
    }

    /**
     * Get items with priority when resolving conflicting item selections.
     * These items will always be preferred to others.
     *
     * @return priority items
     */
    public IntArray getItemsWithDetectionPriority() {
        return preferences;
    }

    // ---- ANIMATIONS ----

    /**
     * Add animation to location.
     * Location animation will be added immediately.
     * @param ID ID of animation which should be added
     */
    public void addAnimation(int ID) {
        if (description.id == location.getLocationId()) {
            // Adding animation to the current location
            location.addAnimation(ID);
        } else {
            // Adding animation to the unknown location
            addAnimation(ID, false);
        }
    }

    /**
     * Add animation to the location as {@link AbstractLocationManager}.
     *
     * @param ID ID of animation which should be added
     * @param permission permission object verifying access rights
     */
    public void addAnimationAsLocationManager(int ID, AbstractLocationManager.LocationAccessPermission permission) {
        checkPermission(permission);

        addAnimation(ID, true);
    }

    /**
     * Internal {@link #addAnimation(int)}
     * @param ID ID of animation which should be added
     * @param isCurrentLocation flag marking if action is allowed, because add is done by LocationManager
     */
    private void addAnimation(int ID, boolean isCurrentLocation) {
        if (description.animations == null) {
            description.animations = new IntArray(true, 1);
        }

        // Unlike items, duplicates are not checked, so adding an animation twice stores it twice.
        description.animations.add(ID);
        description.isModified = true;
    }

    /**
     * Remove animation from location.
     * Location animation will be removed immediately.
     * @param ID ID of animation which should be removed
     */
    public void removeAnimation(int ID) {
        if (description.id == location.getLocationId()) {
            // Removing animation from the current location
            location.removeAnimation(ID);
        } else if (description.id == zoomer.getZoomId()) {
            // Removing animation from the zoom location
            zoomer.removeAnimation(ID);
        } else {
            // Removing animation from the unknown location
            removeAnimation(ID, false);
        }
    }

    /**
     * Remove animation from location as {@link AbstractLocationManager}.
     *
     * @param ID ID of animation which should be removed
     * @param permission permission object verifying access rights
     */
    public void removeAnimationAsLocationManager(int ID, AbstractLocationManager.LocationAccessPermission permission) {
        checkPermission(permission);

        removeAnimation(ID, true);
    }

    /**
     * Internal {@link #removeAnimation(int)}
     * @param ID ID of animation which should be removed
     * @param isCurrentLocation flag marking if action is allowed, because remove is done by LocationManager
     */
    private void removeAnimation(int ID, boolean isCurrentLocation) {
        // The animation list must already exist; if nothing was ever added it is null and this
        // throws NullPointerException. removeValue drops only the first match.
        description.animations.removeValue(ID);
        description.isModified = true;
    }

    /**
     * Get list of animations belonging to this location.
     * @return Animations IDs
     */
    public IntArray getAnimations() {
        return description.animations;
    }

    /**
     * Check if given animation belongs to this location.
     *
     * @param ID animation ID
     * @return true if animation belongs to this location
     */
    public boolean hasAnimation(int ID) {
        return description.animations != null && description.animations.contains(ID);
    }

    // ---- GAMES ----

    /**
     * Add mini game ID to this location.
     *
     * @param ID mini game ID
     */
    public void addGame(int ID) {
        if (description.id == location.getLocationId()) {
            // Adding game to the current location
            location.addGame(ID);
        } else {
            // Adding game to the unknown location
            addGame(ID, false);
        }
    }

    /**
     * Add mini game ID to the location as {@link AbstractLocationManager}.
     *
     * @param ID ID of game which should be added
     * @param permission permission object verifying access rights
     */
    public void addGameAsLocationManager(int ID, AbstractLocationManager.LocationAccessPermission permission) {
        checkPermission(permission);

        addGame(ID, true);
    }

    /**
     * Internal {@link #addGame(int)}
     *
     * @param ID mini game ID to add
     * @param isCurrentLocation flag marking if action is allowed, because add is done by LocationManager
     */
    private void addGame(int ID, boolean isCurrentLocation) {
        if (description.games == null) {
            description.games = new IntArray(true, 1);
        }

        // Duplicates are not checked here either.
        description.games.add(ID);
        description.isModified = true;
    }

    /**
     * Remove mini game ID from this location.
     *
     * @param ID mini game ID
     */
    public void removeGame(int ID) {
        if (description.id == location.getLocationId()) {
            // Removing game from the current location
            location.removeGame(ID);
        } else {
            // Removing game from the unknown location
            removeGame(ID, false);
        }
    }

    /**
     * Remove mini game ID from location as {@link AbstractLocationManager}.
     *
     * @param ID ID of game which should be removed
     * @param permission permission object verifying access rights
     */
    public void removeGameAsLocationManager(int ID, AbstractLocationManager.LocationAccessPermission permission) {
        checkPermission(permission);

        removeGame(ID, true);
    }

    /**
     * Internal {@link #removeGame(int)}
     *
     * @param ID mini game ID to remove
     * @param isCurrentLocation flag marking if action is allowed, because remove is done by LocationManager
     */
    private void removeGame(int ID, boolean isCurrentLocation) {
        // The game list must already exist; if nothing was ever added it is null and this throws
        // NullPointerException.
        description.games.removeValue(ID);
        description.isModified = true;
    }

    /**
     * Get list of games belonging to this location.
     *
     * @return games IDs
     */
    public IntArray getGames() {
        return description.games;
    }

    /**
     * Check if given game belongs to this location.
     *
     * @param gameID game ID
     * @return true if game belongs to this location
     */
    public boolean hasGame(int gameID) {
        return description.games != null && description.games.contains(gameID);
    }

    // ---- CONTROL METHODS ----

    /**
     * Finish fading of items immediately after loading.
     */
    public void finishLoadingItems() {
        // Fades jump to their end state instead of animating. Appearing items get full alpha, and
        // disappearing items get 0 and leave the draw order.
        for (IntFloatMap.Keys keys = fadingTimes.keys(); keys.hasNext;) {
            int ID = keys.next();
            if (isAppearing.contains(ID)) {
                Item item = configuration.getItem(ID);
                item.setFadeFactor(item.getAlphaLevel());
            } else { // remove, do not touch time
                configuration.getItem(ID).setFadeFactor(0f);
                if (itemsToDraw.contains(ID)) {
                    itemsToDraw.removeValue(ID);
                }
            }
        }

        // Both structures are cleared only after the loop, because the keys iterator is still
        // walking fadingTimes during it.
        isAppearing.clear();
        fadingTimes.clear();
    }

    /**
     * Update state of appearing/disappearing objects.
     */
    public void update(float delta) {
        // This is reset on every call. It becomes true if any item had a fade entry at the start
        // of this update, including one that finishes now.
        hasChangedItsState = false;

        // Check items times
        for (IntFloatMap.Keys keys = fadingTimes.keys(); keys.hasNext;) {
            hasChangedItsState = true;

            int ID = keys.next();
            float time = fadingTimes.get(ID, 0); // fade_in or fade_out

            if (isAppearing.contains(ID))  { // is fading in
                // Math.min returns FADE_TIME exactly, so the float equality test below is
                // reliable.
                time = Math.min(time + delta, FADE_TIME);

                if (time == FADE_TIME) { // appearing over
                    isAppearing.remove(ID);
                    // Removing through the iterator keeps the iteration valid. A put on an
                    // existing key changes no structure.
                    keys.remove();
                } else {
                    fadingTimes.put(ID, time);
                }
            } else { // is fading out
                // Math.max returns exactly 0, so the equality test below ends the fade. Only then
                // does the item leave the draw order.
                time = Math.max(time - delta, 0);

                if (time == 0) { // disappearing over, remove objects
                    keys.remove();
                    itemsToDraw.removeValue(ID);
                } else {
                    fadingTimes.put(ID, time);
                }
            }

            Item item = configuration.getItem(ID);
            // Alpha scales with the share of time elapsed. For example, alpha 0.8 at time 0.25
            // with FADE_TIME 1 gives 0.2. Finished fades land on full alpha or 0.
            item.setFadeFactor(item.getAlphaLevel() * (time / FADE_TIME));
        }




    }

    /**
     * Get cutscene ID.
     *
     * @return cutscene ID
     */
    public int getCutscene() {
        return description.cutscene;
    }

    public boolean hasCutscene() {
        return !Consts.isNullId(description.cutscene);
    }

    /**
     * Set cutscene ID for this location.
     * Permission object is necessary to allow this operation.
     *
     * @param cutscene cutscene ID to set
     * @param permission permission object approving this action
     */
    public void setCutscene(int cutscene, CodeStore.WrapperAccessPermission permission) {
        checkPermission(permission);
        description.cutscene = cutscene;
    }

    /**
     * Get message of this location.
     *
     * @return location message
     */
    public String getMessage() {
        return description.message;
    }

    public boolean hasMessage() {
        // The message must be non-null. An empty string means there is no message.
        return !description.message.isEmpty();
    }

    /**
     * Set message of this location.
     * Action requires {@link CodeStore.WrapperAccessPermission} provided from {@link CodeStore}.
     *
     * @param message message to set
     * @param permission permission object
     */
    public void setMessage(String message, CodeStore.WrapperAccessPermission permission) {
        checkPermission(permission);
        description.message = message;
    }

    /**
     * Get music track ID for this location.
     *
     * @return Music ID
     */
    public int getMusic() {
        return description.music;
    }

    /**
     * Set music track for this location.
     * Action requires {@link CodeStore.WrapperAccessPermission} provided from {@link CodeStore}.
     *
     * @param music music ID
     * @param permission permission object
     */
    public void setMusic(int music, CodeStore.WrapperAccessPermission permission) {
        checkPermission(permission);
        description.music = music;
    }

    public boolean hasMusic() {
        return !Consts.isNullId(description.music);
    }

    /**
     * Get ID describing map place for this location.
     *
     * @return map place ID
     */
    public int getMapPlace() {
        return description.mapPlace;
    }

    /**
     * Set place on map connected with this location.
     *
     * @param mapPlace map ID
     * @param permission permission object
     *
     */
    public void setMapPlace(int mapPlace, CodeStore.WrapperAccessPermission permission) {
        checkPermission(permission);
        description.mapPlace = mapPlace;
    }

    public boolean hasMapPlace() {
        return !Consts.isNullId(description.mapPlace);
    }

    /**
     * Get ID of the zoom which should be shown when zoomed over this location.
     *
     * @return Zoom ID
     */
    public int getZoom() {
        return description.zoom;
    }

    /**
     * Set Zoom location which is connected with this location.
     * Action requires {@link CodeStore.WrapperAccessPermission} provided from {@link CodeStore}.
     *
     * @param zoom zoom ID
     * @param permission permission object
     */
    public void setZoom(int zoom, CodeStore.WrapperAccessPermission permission) {
        checkPermission(permission);
        description.zoom = zoom;
    }

    public boolean hasZoom() {
        return !Consts.isNullId(description.zoom);
    }

    /**
     * Get Sound ID played in this location.
     *
     * @return Sound ID
     */
    public int getSound() {
        return description.sound;
    }

    public boolean hasSound() {
        return !Consts.isNullId(description.sound);
    }

    /**
     * Set Sound ID to be played while in this location.
     * Action requires {@link CodeStore.WrapperAccessPermission} provided from {@link CodeStore}.
     *
     * @param sound Sound ID
     * @param permission permission object
     */
    public void setSound(int sound, CodeStore.WrapperAccessPermission permission) {
        checkPermission(permission);
        description.sound = sound;
    }

    public int getNoBlackoutLocation() {
        return description.noBlackout;
    }

    public void setNoBlackoutLocation(int location, CodeStore.WrapperAccessPermission permission) {
        checkPermission(permission);
        description.noBlackout = location;
    }

    public boolean hasNoBlackoutLocation() {
        return !Consts.isNullId(description.noBlackout);
    }

    public boolean hasParents() {
        return description.parents != null;
    }

    /**
     * Get parent locations of this one.
     *
     * @return parents of this location
     */
    public IntArray getParents() {
        return description.parents;
    }

    public void setFading(boolean fading, CodeStore.WrapperAccessPermission permission) {
        checkPermission(permission);
        description.isFading = fading;
    }

    public boolean isFading() {
        return description.isFading;
    }

    public boolean isMenuStyle() {
        return description.isMenuStyle;
    }

    public boolean isBlocked() {
        return description.isBlocked;
    }

    /**
     * Blocks this location by queuing the block event in {@link CodeStore}.
     */
    public void blockLocation() {
        store.addExecution(StoreEvent.LocationBlock, description.id);
    }

    /**
     * Block this location as {@link AbstractLocationManager}, marking its items
     * which are not in the inventory as unmodified.
     *
     * @param permission permission object verifying access rights
     */
    public void blockLocation
    (AbstractLocationManager.LocationAccessPermission permission) {
        checkPermission(permission);

        // This is cleared before the scan, which only changes the state of items.
        description.isModified = false;
        try {
            String name = game.getNameConverter().getName(getId());

            // The scan looks for a nested class of Items whose simple name equals this location's
            // name. If none matches, nothing is marked.
            for (Class<?> clazz : Items.class.getClasses()) {
                if (clazz.getSimpleName().equals(name)) {
                    Field[] fields = clazz.getFields();
                    for (Field field : fields) {
                        // Every public field must be a static int. getInt(null) throws
                        // NullPointerException on an instance field and IllegalArgumentException
                        // on a non-int field, and neither is caught here.
                        int id = field.getInt(null);
                        // Items held in the inventory keep their modified state.
                        if (!inventory.hasItem(id)) {
                            configuration.getItem(id).setUnmodified();
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // The exception is only logged, and the fields after the failing one are left
            // unprocessed.
            Gdx.app.log("Warning", "IllegalAccessException occurred while reading static fields from Items.");
        }
    }

    /**
     * Marks this location as blocked.
     *
     * @param permission permission object
     */
    public void markAsBlocked(CodeStore.WrapperAccessPermission permission) {
        checkPermission(permission);
        description.isBlocked = true;
    }

    /**
     * Visit location.
     * Executions should cause changes upon visit.
     */
    public void setVisited() {
        // This runs once. Later visits change nothing.
        if (!description.isVisited) { // first visit
            description.isVisited = true;
            description.isModified = true;

            // Execute code instructions
            if (hasCutscene()) {
                // The cutscene change to -1 is queued through the code store instead of being set
                // directly.
                store.addExecution(StoreEvent.LocationSetCutscene, new Pair<Integer, Integer>(description.id, -1));
            }

            if (hasSound()) {
                sounds.removeSoundReference(description.sound);
            }

            // The sound is overwritten with -1 on every first visit, even when the location had no
            // sound. Any held reference is released just before.
            description.sound = -1;
        }
    }

    public boolean isVisited() {
        return description.isVisited;
    }

    public IntArray getSemiPermanentsLoadingSounds() {
        return description.loadSounds;
    }

    public IntArray getSemiPermanentsUnloadingSounds() {
        return description.unloadSounds;
    }

    // ---- INSETS ----

    /**
     * Check if this location has insets.
     * @return true if insets are defined
     */
    public boolean hasInset() {
        // Both width and height must be nonzero. The inset position is not checked.
        return description.insetW != 0 && description.insetH != 0;
    }

    /**
     * Get x position of inset on this location.
     * @return x position
     */
    public int getInsetX() {
        return description.insetX;
    }

    /**
     * Get y position of inset on this location.
     * @return y position
     */
    public int getInsetY() {
        return description.insetY;
    }


    /**
     * Get width of this location's inset.
     * @return inset width
     */
    public int getInsetW() {
        return description.insetW;
    }


    /**
     * Get height of this location's inset.
     * @return inset height
     */
    public int getInsetH() {
        return description.insetH;
    }


    /**
     * Set fade time of items in this location.
     *
     * @param time time in which objects should appear/disappear
     */
    public void setObjectFadeTime(float time) {
        // The time must be positive, because update divides by it and 0 gives 0/0. Fades already
        // running keep their times, and an appearing one above the new value is clamped on the
        // next update.
        this.FADE_TIME = time;
    }

    // ---- IO METHODS --------------------------------------------------------------------------------------------

    /**
     * Write object data to a binary output.
     *
     * @param kryo {@link Kryo} object serializing data
     * @param output {@link Output} object to which data should be written
     */
    public void serialize(Kryo kryo, Output output) {
        // Only showMap is saved; draw and fade state are rebuilt from the description. Entries are
        // copied into new pairs because libGDX reuses one Entry object while iterating.
        Array<IntIntPair> entries = new Array<IntIntPair>();
        for (IntIntMap.Entry entry : showMap.entries()) {
            entries.add(new IntIntPair(entry.key, entry.value));
        }

        kryo.writeObject(output, entries);
    }

    /**
     * Read object data from a binary input.
     *
     * @param kryo {@link Kryo} object serializing data
     * @param input {@link Input} object from which will be data read
     */
    @SuppressWarnings({"unchecked"})
    public void deserialize(Kryo kryo, Input input) {
        // Read entries are merged into the current showMap without clearing it. The element type
        // must match what serialize wrote.
        Array<IntIntPair> entries = kryo.readObject(input, Array.class);
        for (IntIntPair pair : entries) {
            showMap.put(pair.key, pair.val);
        }
    }

    /**
     * Only null is rejected. Any non-null permission object passes, here and in the overload
     * below.
     */
    private void checkPermission(CodeStore.WrapperAccessPermission permission) {
        if (permission == null) {
            throw new RuntimeException("Cannot proceed with null permission object.");
        }
    }

    private void checkPermission(AbstractLocationManager.LocationAccessPermission permission) {
        if (permission == null) {
            throw new RuntimeException("Cannot proceed with null permission object.");
        }
    }

}
