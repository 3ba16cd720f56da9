package com.galriren.oneheart.android.control.hints;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntSet;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.galriren.oneheart.android.configuration.data.ConditionDescription;
import com.galriren.oneheart.android.configuration.data.DependencyDescription;
import com.galriren.oneheart.android.configuration.data.HintDescription.HintType;
import com.galriren.oneheart.android.configuration.serialization.SerializeResult;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.focus.Focusable;
import com.galriren.oneheart.android.control.hints.handlers.ChangeLocation;
import com.galriren.oneheart.android.control.hints.handlers.Combine;
import com.galriren.oneheart.android.control.hints.handlers.DefaultHandler;
import com.galriren.oneheart.android.control.hints.handlers.Grab;
import com.galriren.oneheart.android.control.hints.handlers.target.Click;
import com.galriren.oneheart.android.control.hints.handlers.target.Enter;
import com.galriren.oneheart.android.control.hints.handlers.target.Other;
import com.galriren.oneheart.android.control.hints.handlers.target.Pickup;
import com.galriren.oneheart.android.control.hints.handlers.target.Talk;
import com.galriren.oneheart.android.control.hints.handlers.target.Use;
import com.galriren.oneheart.android.control.hints.handlers.target.ZoomIn;
import com.galriren.oneheart.android.control.temporary.messages.MessageType;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.wrappers.Condition;
import com.galriren.oneheart.android.model.wrappers.Dependency;
import com.galriren.oneheart.android.model.wrappers.Hint;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.model.wrappers.Location;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Chooses a hint for the current location, charges hint points at most once per hint id, and runs
 * one handler at a time to show it. Handler choice, timers and flags live only in memory; only the
 * set of used hint ids is saved.
 */
public class HintManager extends com.galriren.oneheart.android.module.Module implements Focusable
{
    // Hint insides data.
    private final Map<HintType, HintHandler> handlers = new EnumMap<>(HintType.class);
    /**
     * This is static and is overwritten by every hint() call with the new message's display
     * length, or 4.5 when there is no message. hideHint, update and handlers read whatever value
     * the last hint() call left here.
     */
    private static float HINT_TIME = 4.5f;
    private int hintId;

    // States.
    private boolean isInfiniteHints = false;
    /**
     * When false, update never expires the handler. hint() clears this for ChangeLocation hints,
     * so those stay until clear() or a reset.
     */
    private boolean isCountingTime = false;
    // If hint was used in this request already it is free, it is not going to subtract from inventory.
    private boolean isFreeHint = false;
    // Flag that is set when an extra hint point is added.
    private boolean isHintClicked = false;

    // Temporary statuses.
    private float hint_time;
    /**
     * One shared wrapper, reset with setDescription for each DependencyDescription checked. Its
     * state after a search belongs to the last dependency it wrapped.
     */
    private Dependency dependency;
    private HintHandler handler;
    private boolean isHiding = false;

    /**
     * Ids of hints already paid for. A repeat request for one of these is free, and a new-hint
     * search skips them. This is the only state serialize writes.
     */
    private IntSet usedHints = new IntSet();

    @Override
    public void initialize(OneHeart game)
    {
        super.initialize(game);

        // Handlers setup.
        this.handlers.put(HintType.None, new DefaultHandler());
        this.handlers.put(HintType.Text, new Text());
        this.handlers.put(HintType.Enter, new Enter());
        this.handlers.put(HintType.ChangeLocation, new ChangeLocation());
        this.handlers.put(HintType.Click, new Click());
        this.handlers.put(HintType.Combine, new Combine());
        this.handlers.put(HintType.Grab, new Grab());
        this.handlers.put(HintType.Other, new Other());
        this.handlers.put(HintType.Pickup, new Pickup());
        this.handlers.put(HintType.Talk, new Talk());
        this.handlers.put(HintType.Use, new Use());
        this.handlers.put(HintType.ZoomIn, new ZoomIn());

        // One try covers the whole loop, so a throwing handler stops the handlers after it in enum
        // order from initializing. The error is logged, not rethrown, so initialize still finishes
        // and registers for focus.
        try
        {
            for (HintHandler handler : this.handlers.values())
                handler.templateInitialize(game);
        }
        catch (Exception e)
        {
            Gdx.app.log("Error", "Occurred during initialization process of hint handlers.", e);
        }

        // Temporary objects.
        this.dependency = new Dependency(game);

        // Register to particular focus events.
        this.focus.register(this, FocusType.ShowerAchievements);
    }

    @Override
    public void onGainFocus() { }

    @Override
    public void onLoseFocus() { }

    @Override
    public void onGameReset()
    {
        // Clear when game reset called.
        this.clear();
    }

    @Override
    public void onScreenReset()
    {
        // Clear hint on screen change.
        this.clear();
    }

    @Override
    public void onLocationReset()
    {
        // Clear hint on location change.
        this.clear();
    }

    /**
     * Skipped in the frame when addHintPoint set isHintClicked; update clears that flag on the
     * next frame. Otherwise the timer moves to at least 76% of HINT_TIME so the hint ends soon,
     * e.g. 4.5 s gives 3.42 s and leaves at most 1.08 s. Math.max never moves a later timer back.
     */
    public void hideHint()
    {
        if (!this.isHintClicked)
        {
            this.hint_time = Math.max(this.hint_time, 0.76f * HINT_TIME);
            this.isHiding = true;

            if (this.handler != null)
                this.handler.hide();

            // Disable niche aura.
            this.niche.hideAura();
        }
    }

    public void hint(int locationID) { this.hint(locationID, false); }

    /**
     * With showNewHint true, only hints not yet in usedHints can be found, and no hint point is
     * subtracted. The hint id is still recorded as used.
     */
    public void hint(int locationID, boolean showNewHint)
    {
        // If no hints available.
        if (!this.niche.isHintAvailable() && !this.isInfiniteHints)
        {
            // Activate shop.
            this.shop.show(-1);
        }
        else
        {
            // Get hint details.
            Hint currentHint = this.searchHint(locationID, showNewHint);

            // Nothing was found anywhere. A configured message is shown, and the handler already
            // running is left as it is.
            if (currentHint == null)
                this.messages.setMessage(this.configuration.getMessage(1419));
            else
            {
                // Store if it is new hint search.
                currentHint.setFoundByNewSearch(showNewHint);

                // Clear message.
                this.messages.clear();
                // Old text and pictures are removed before the new hint's message is set. The
                // returned message length becomes the display time.
                this.pictures.clear();

                // Check if message exist.
                if (currentHint.hasMessage())
                {
                    // Setup message.
                    HINT_TIME = this.messages.setMessage(currentHint.getMessage());
                    this.messages.setMessageType(MessageType.Hint);
                }
                else
                {
                    // Set default hint length.
                    HINT_TIME = 4.5f;
                }

                // Update time.
                this.niche.updateHintTime(HINT_TIME);

                // Check previous hint handler.
                if (this.handler != null && this.hintId != currentHint.getId())
                {
                    // Clear.
                    this.clearMessages();
                }

                // Check if it was used already.
                if (this.isInfiniteHints || this.usedHints.contains(currentHint.getId()))
                    this.isFreeHint = true;
                else
                {
                    // Decrease available hint amount.
                    if (!showNewHint)
                    {
                        // Locations 1296 and 1295 still subtract a point here; they only skip the
                        // achievement marks below.
                        this.niche.subHintAmount();

                        // Hint use is not counted in locations 1296 and 1295.
                        if ((locationID != 1296) && (locationID != 1295))
                        {
                            if (locationID == 1298)
                                this.achievements.markHintUsedInBears();

                            this.achievements.markHintUse();
                        }
                    }

                    // Mark hint as being used.
                    this.usedHints.add(currentHint.getId());

                    // Not free.
                    this.isFreeHint = false;
                }

                // Track down hint use.
                this.events.hint(currentHint.getId());

                // Get handler.
                this.handler = this.handlers.get(currentHint.getType());
                // Set time.
                handler.setHintTime(HINT_TIME);
                // Init handler.
                this.handler.restart(currentHint);

                // If this is not about location change.
                isCountingTime = handler.getType() != HintType.ChangeLocation;

                // Keep current hint.
                this.hintId = currentHint.getId();
                // A new hint is visible right away, even if an earlier hint was hiding.
                this.isHiding = false;

                // Notify sound manager to play sound.
                this.sounds.addParallel(1717, EnumSet.of(SoundFlag.AlwaysPlay));
                // Reset last so the new hint gets the full HINT_TIME before update drops it.
                this.hint_time = 0f;
            }
        }
    }

    /**
     * The search order sets which hint wins. First the current location (including an open zoom),
     * then the inventory, then the other visited, unblocked locations in LocationPriority.Sorted
     * order. The first hint found is returned.
     */
    private Hint searchHint(int locationID, boolean searchNewHint)
    {
        Hint hint = null;

        // Search in current location.
        hint = this.searchHint(locationID, searchNewHint, false);

        // Search in inventory.
        if (hint == null)
            hint = this.getHintFromInventory(searchNewHint);

        // Search maybe there are hints in other locations.
        if (hint == null)
        {
            // The start location is skipped here because the first step already searched it.
            for (int id : LocationPriority.Sorted)
            {
                // If found location and it is not location of hint manager start and it was visited.
                if ((id != locationID) && this.locations.getLocation(id).isVisited() && !this.locations.getLocation(id).isBlocked())
                {
                    // isOtherLocation true skips the zoom layer, since the zoom shown belongs to
                    // the current location.
                    hint = this.searchHint(id, searchNewHint, true);

                    // When hint is found - jump between locations invisible :)
                    if (hint != null)
                    {
                        // The hint found is discarded. The location's own hint, retyped
                        // ChangeLocation, is returned, so the player is sent to that location
                        // first instead of to the item inside it.
                        hint = this.configuration.getHint(id);
                        hint.setType(HintType.ChangeLocation);
                        break;
                    }
                }
            }
        }

        return hint;
    }

    /**
     * Searches one location and returns the first hint found, or null. With a zoom open in the
     * current location, the zoomed items go first, then the parent location. Only a hint from the
     * parent hides the zoom. Inventory dependencies for locationID are the last fallback.
     */
    private Hint searchHint(int locationID, boolean searchNewHint, boolean isOtherLocation)
    {
        Hint hint;

        // Initialize search position and location.
        Location zoom;
        IntArray pos;

        // Check zoom layer.
        if (this.zoomer.isShown() && !isOtherLocation)
        {
            // Scan zoomed area.
            zoom = this.locations.getLocation(this.zoomer.getZoomId());
            // A zoom location may have no items list; null skips straight to the parent location
            // scan.
            pos = zoom.getItems();

            // Scan items in zoomed area.
            if (pos != null)
            {
                // Walks from the last item down, so items later in the list take priority.
                for (int i = pos.size - 1; i >= 0; i--)
                {
                    int id = pos.get(i);
                    // A hint counts only if it is not disabled. An inventory hint also needs its
                    // item to have a pickup item. An Enter hint needs a link to an unvisited,
                    // unblocked location. A new search also rejects used ids. Typed hints are
                    // returned as they are; untyped ones (None) need an active item.
                    Item item = new Item(this.game).setDescription(this.configuration.getItem(id));

                    // Search for available hint.
                    hint = this.getHintFromConfiguration(id, zoom.getId(), searchNewHint);

                    // Check found hint.
                    if (hint != null && !hint.isDisabled() && (!hint.isInventory() || item.hasPickupItem()) &&
                        (hint.getType() != HintType.Enter                                                      ||
                            (item.hasLinkLocation() &&
                             !this.locations.getLocation(item.getLinkLocation()).isVisited() &&
                             !this.locations.getLocation(item.getLinkLocation()).isBlocked())) &&
                        (!searchNewHint || (searchNewHint && !this.usedHints.contains(hint.getId()))))
                    {
                        // Check hint type and return correct one.
                        if (hint.getType() != HintType.None)
                            return hint;
                        else if (item.isActive())
                        {
                            // Untyped hints pick a type from the item: pickup first, then story
                            // line as Click, otherwise a Use found through inventory dependencies.
                            if (item.hasPickupItem())
                            {
                                hint = this.obtainHintObjectForReturn(id, searchNewHint);
                                if (hint != null)
                                {
                                    hint.setType(HintType.Pickup);
                                    return hint;
                                }
                            }
                            else if (item.isStoryLine())
                            {
                                hint = this.obtainHintObjectForReturn(id, searchNewHint);
                                if (hint != null)
                                {
                                    hint.setType(HintType.Click);
                                    return hint;
                                }
                            }
                            else
                            {
                                // Look for dependency using inventory items.
                                hint = this.getDependencyHintFromLocation(item, searchNewHint);
                                if (hint != null)
                                    return hint;
                            }
                        }
                    }
                }
            }

            // We did not find anything.
            hint = this.searchLocation(locationID, searchNewHint);
            // Nothing usable in the zoom. The parent location is scanned, and the zoom is hidden
            // only when it yields a hint, so the hint points at something visible.
            if (hint != null)
            {
                // Hide zoom.
                this.zoomer.hide();
                return hint;
            }
        }
        else
        {
            // Scan location.
            hint = this.searchLocation(locationID, searchNewHint);
            if (hint != null)
                return hint;
        }

        // Scan dependencies from inventory.
        hint = this.getDependencyHintFromInventory(locationID, searchNewHint);
        hint = hint != null ? hint : null;
        return hint;
    }

    /**
     * Scans one location's items from last to first and considers only active ones. A typed hint
     * is returned as it is. An untyped one takes its type from the item: pickup as Pickup, story
     * line as Click, a link to an unvisited unblocked location as Enter, an unblocked zoom
     * container as ZoomIn, and otherwise a dependency with the inventory as Use.
     */
    private Hint searchLocation(int locationID, boolean searchNewHint)
    {
        // Initialize search position and location.
        IntArray pos = this.locations.getLocation(locationID).getItems();
        Hint hint = null;
        Location zoom;
        IntArray zmed;

        // A location without an items list yields no hint, not an exception.
        if (pos != null)
        {
            for (int i = pos.size - 1; i >= 0; i--)
            {
                int id = pos.get(i);
                Item item = new Item(this.game).setDescription(this.configuration.getItem(id));

                // Only active items are worth of looking.
                if (item.isActive())
                {
                    // Search for available hint.
                    hint = this.getHintFromConfiguration(id, locationID, searchNewHint);

                    // Check for hint.
                    if (hint != null &&
                        !hint.isDisabled() &&
                        (!hint.isInventory() || item.hasPickupItem()) &&

                        // This field supposed to contain either pickup item, or item that
                        // can be taken to inventory later. Enter is also allowed
                        // (only if location is visited / blocked).
                        (hint.getType() != HintType.Enter ||
                            (item.hasLinkLocation() &&
                            (!this.locations.getLocation(item.getLinkLocation()).isVisited()) &&
                            (!this.locations.getLocation(item.getLinkLocation()).isBlocked()))))
                    {
                        // Check hint type and return correct one.
                        if (hint.getType() != HintType.None)
                            return hint;
                        else if (item.hasPickupItem())
                        {
                            hint = this.obtainHintObjectForReturn(id, searchNewHint);
                            if (hint != null)
                            {
                                hint.setType(HintType.Pickup);
                                return hint;
                            }
                        }
                        else if (item.isStoryLine())
                        {
                            hint = this.obtainHintObjectForReturn(id, searchNewHint);
                            if (hint != null)
                            {
                                hint.setType(HintType.Click);
                                return hint;
                            }
                        }
                        else if (item.hasLinkLocation() &&
                                 (!this.locations.getLocation(item.getLinkLocation()).isVisited()) &&
                                 (!this.locations.getLocation(item.getLinkLocation()).isBlocked()))
                        {
                            hint = this.obtainHintObjectForReturn(id, searchNewHint);
                            if (hint != null)
                            {
                                hint.setType(HintType.Enter);
                                return hint;
                            }
                        }
                        else if (item.isZoomed() && (!this.locations.getLocation(item.getZoomedItem()).isBlocked()))
                        {
                            // Container itself is active - inner is always checked.
                            // Scan for active items in inner location.
                            zoom = this.locations.getLocation(item.getZoomedItem());
                            // The container's inner location is scanned front to back, unlike the
                            // outer loop.
                            zmed = zoom.getItems();

                            // Ensure there is any items.
                            if (zmed != null)
                            {
                                for (int j = 0; j != zmed.size; j++)
                                {
                                    int id2 = zmed.get(j);
                                    Item item2 = new Item(this.game).setDescription(this.configuration.getItem(id2));

                                    // Find hint for inner location's items.
                                    hint = this.getHintFromConfiguration(id2, zoom.getId(), searchNewHint);

                                    // If there is something.
                                    if (hint != null && !hint.isDisabled())
                                    {
                                        // Any usable inner hint returns the container's own hint,
                                        // retyped ZoomIn, so the player opens the container before
                                        // acting inside it. A typed inner hint skips the
                                        // inventory, Enter and active checks applied to untyped
                                        // ones.
                                        if (hint.getType() != HintType.None)
                                        {
                                            hint = this.obtainHintObjectForReturn(id, searchNewHint);
                                            if (hint != null)
                                            {
                                                hint.setType(HintType.ZoomIn);
                                                return hint;
                                            }
                                        }
                                        else
                                        {
                                            // Check additional things, just like before except zoom.
                                            if ((!hint.isInventory() || item2.hasPickupItem()) &&

                                                // Again, if this thing is enter and at same time location is available - leave it to inner check.
                                                (hint.getType() != HintType.Enter ||
                                                (item2.hasLinkLocation() &&
                                                (!this.locations.getLocation(item2.getLinkLocation()).isVisited()) &&
                                                (!this.locations.getLocation(item2.getLinkLocation()).isBlocked()))) &&

                                                // If inner item is active.
                                                item2.isActive())
                                            {
                                                // Check for what kind of item we have found there.
                                                if (item2.isStoryLine() || item2.hasPickupItem())
                                                {
                                                    hint = this.obtainHintObjectForReturn(id, searchNewHint);
                                                    if (hint != null)
                                                    {
                                                        hint.setType(HintType.ZoomIn);
                                                        return hint;
                                                    }
                                                }
                                                else
                                                {
                                                    // Look for dependency using inner location items from location.
                                                    hint = this.getDependencyHintFromLocation(item2, searchNewHint);

                                                    // The inner dependency hint is only a signal. The
                                                    // container's hint is returned instead.
                                                    if (hint != null)
                                                    {
                                                        hint = this.configuration.getHint(id);
                                                        hint.setType(HintType.ZoomIn);
                                                        return hint;
                                                    }

                                                    // Look for dependency using inner location items from inventory.
                                                    hint = this.getDependencyHintFromInventory(zoom.getId(), searchNewHint);

                                                    if (hint != null)
                                                    {
                                                        hint = this.configuration.getHint(id);
                                                        hint.setType(HintType.ZoomIn);
                                                        return hint;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else
                        {
                            // Look for dependency using location items.
                            hint = this.getDependencyHintFromLocation(item, searchNewHint);
                            if (hint != null)
                                return hint;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Finds an inventory item whose own hint is an inventory hint tied to locationID. It is
     * returned as Use with input set to its own id. Location 0 is passed on, so conditions that
     * have no location of their own are checked against location 0.
     */
    private Hint getDependencyHintFromInventory(int locationID, boolean searchNewHint)
    {
        Hint hint;
        IntArray inventory;

        // Look for interaction of location with inventory.
        inventory = this.inventory.getItems();

        // Inventory order decides which item wins, since the first match returns at once.
        for (int i = 0; i != inventory.size; i++)
        {
            hint = this.getHintFromConfiguration(inventory.get(i), 0, searchNewHint);
            if (hint != null && !hint.isDisabled() && hint.isInventory())
            {
                if (hint.hasLocation() && (hint.getLocation() == locationID))
                {
                    hint.setType(HintType.Use);
                    hint.setInput(hint.getId());
                    return hint;
                }
            }
        }

        return null;
    }

    /**
     * Looks for hints among held items. A container whose inner location has a usable hint returns
     * the container's hint as Grab. Any other item is paired with each later item, and the pair
     * counts if either one has a dependency on the other that has a game, a story line or an
     * output. A matching pair returns a Combine hint.
     */
    private Hint getHintFromInventory(boolean searchNewHint)
    {
        Hint hint;
        Location zoom;
        Item item1;
        Item item2;
        IntArray zmed;

        // The inventory list is read again on every pass, so the list must not change during the
        // search.
        for (int i = 0; i != this.inventory.getItems().size; i++)
        {
            item1 = new Item(this.game).setDescription(this.configuration.getItem(this.inventory.getItems().get(i)));

            // Check container.
            if (item1.isZoomed())
            {
                // Scan for active items in inner location.
                zoom = this.locations.getLocation(item1.getZoomedItem());

                // Blocked inner locations are never scanned.
                if (!zoom.isBlocked())
                {
                    zmed = zoom.getItems();

                    // Ensure there is any items.
                    if (zmed != null)
                    {
                        for (int j = 0; j != zmed.size; j++)
                        {
                            int id2 = zmed.get(j);
                            item2 = new Item(this.game).setDescription(this.configuration.getItem(id2));

                            // Find hint for inner location's items.
                            hint = this.getHintFromConfiguration(id2, zoom.getId(), searchNewHint);

                            // If there is something.
                            if (hint != null && !hint.isDisabled())
                            {
                                if (hint.getType() != HintType.None)
                                {
                                    // As with ZoomIn above, the hint names the container, not the
                                    // item inside it.
                                    hint = this.obtainHintObjectForReturn(item1.getId(), searchNewHint);
                                    if (hint != null)
                                    {
                                        hint.setType(HintType.Grab);
                                        return hint;
                                    }
                                }
                                else
                                {
                                    // Check additional things, just like before except zoom.
                                    if ((!hint.isInventory() || item2.hasPickupItem()) &&

                                        // Again, if this thing is enter and at same time location is available - leave it to inner check.
                                        (hint.getType() != HintType.Enter ||
                                            (item2.hasLinkLocation() &&
                                            (!this.locations.getLocation(item2.getLinkLocation()).isVisited()) &&
                                            (!this.locations.getLocation(item2.getLinkLocation()).isBlocked()))) &&

                                        // If inner item is active.
                                        item2.isActive())
                                    {
                                        // Check for what kind of item we have found there.
                                        if (item2.isStoryLine() || item2.hasPickupItem())
                                        {
                                            hint = this.obtainHintObjectForReturn(item1.getId(), searchNewHint);
                                            if (hint != null)
                                            {
                                                hint.setType(HintType.Grab);
                                                return hint;
                                            }
                                        }
                                        else
                                        {
                                            // Look for dependency using inner location items from location.
                                            hint = this.getDependencyHintFromLocation(item2, searchNewHint);

                                            if (hint != null)
                                            {
                                                hint = this.configuration.getHint(item1.getId());
                                                hint.setType(HintType.Grab);
                                                return hint;
                                            }

                                            // Look for dependency using inner location items from inventory.
                                            hint = this.getDependencyHintFromInventory(zoom.getId(), searchNewHint);

                                            if (hint != null)
                                            {
                                                hint = this.configuration.getHint(item1.getId());
                                                hint.setType(HintType.Grab);
                                                return hint;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                // Look for interaction with other inventory items.
                for (int j = 0; j != this.inventory.getItems().size; j++)
                {
                    // Only j > i is tried, so each unordered pair is checked once, e.g. three
                    // items give (0,1), (0,2) and (1,2). The reverse direction is covered by the
                    // else-if on the second item's dependencies.
                    if (j > i)
                    {
                        item2 = new Item(this.game).setDescription(this.configuration.getItem(this.inventory.getItems().get(j)));

                        // If first item has dependency for second one.
                        if (item1.hasDependency(item2.getId()))
                        {
                            Array<DependencyDescription> depends = item1.getDependencies(item2.getId());

                            // If there is any dependencies.
                            if (depends != null)
                            {
                                // Assume that there is no hint-related dependencies yet.
                                boolean isDependenciesExist = false;

                                // Parse them.
                                for (DependencyDescription dep : depends)
                                {
                                    // Wrap one by one to this thing.
                                    this.dependency.setDescription(dep);

                                    // If this dependency triggers game and hence it is related to the hint.
                                    if (this.dependency.hasGame() || this.dependency.isStoryLine() || this.dependency.hasOutput())
                                        isDependenciesExist = true;
                                }

                                // If there is things we are looking for.
                                if (isDependenciesExist)
                                {
                                    // Item i's hint is fetched first. If it is already a Combine
                                    // hint, it is kept and item j becomes its input. Otherwise
                                    // item j's hint is used with item i as input. The
                                    // reverse-direction branch below applies the same rule.
                                    hint = this.obtainHintObjectForReturn(this.inventory.getItems().get(i), searchNewHint);
                                    if (hint != null)
                                    {
                                        if (hint.getType() != HintType.Combine)
                                        {
                                            // Second item is prior item - take its id and set it as input for combine.
                                            hint = this.configuration.getHint(this.inventory.getItems().get(j));
                                            hint.setInput(this.inventory.getItems().get(i));
                                        }
                                        else
                                            // For chained combines.
                                            hint.setInput(this.inventory.getItems().get(j));

                                        hint.setType(HintType.Combine);
                                        return hint;
                                    }
                                }
                            }
                        }
                        // If second item has dependency for first one.
                        else if (item2.hasDependency(item1.getId()))
                        {
                            Array<DependencyDescription> depends = item2.getDependencies(item1.getId());

                            // If there is any dependencies.
                            if (depends != null)
                            {
                                // Assume that there is no hint-related dependencies yet.
                                boolean isDependenciesExist = false;

                                // Parse them.
                                for (DependencyDescription dep : depends)
                                {
                                    // Wrap one by one to this thing.
                                    this.dependency.setDescription(dep);

                                    // If this dependency triggers game and hence it is related to the hint.
                                    if (this.dependency.hasGame() || this.dependency.isStoryLine() || this.dependency.hasOutput())
                                        isDependenciesExist = true;
                                }

                                // If there is things we are looking for.
                                if (isDependenciesExist)
                                {
                                    // Same choice as the forward branch, so the hint returned does
                                    // not depend on which item holds the dependency.
                                    hint = this.obtainHintObjectForReturn(this.inventory.getItems().get(i), searchNewHint);
                                    if (hint != null)
                                    {
                                        if (hint.getType() != HintType.Combine)
                                        {
                                            // First item is prior item - take its id and set it as input for combine.
                                            hint = this.configuration.getHint(this.inventory.getItems().get(j));
                                            hint.setInput(this.inventory.getItems().get(i));
                                        }
                                        else
                                            // For chained combines.
                                            hint.setInput(this.inventory.getItems().get(j));

                                        hint.setType(HintType.Combine);
                                        return hint;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Checks a location item against each held item in both directions. Items with a pickup item
     * are skipped. Only dependencies with a game or a story line count; output alone does not,
     * unlike inventory pairs. The location item's hint is returned as Use, with the inventory item
     * as input.
     */
    private Hint getDependencyHintFromLocation(Item item, boolean searchNewHint)
    {
        IntArray inventory;
        Hint hint;

        // Look for interaction of location with inventory.
        inventory = this.inventory.getItems();

        for (int i = 0; i != inventory.size; i++)
        {
            int id = inventory.get(i);

            // If item has dependency from inventory itself.
            if (item.hasDependency(id) && !item.hasPickupItem())
            {
                // Look if one of dependencies triggers game.
                Array<DependencyDescription> depends = item.getDependencies(id);

                // If there is any dependencies.
                if (depends != null)
                {
                    // Assume that there is no hint-related dependencies yet.
                    boolean isDependenciesExist = false;

                    // Parse them.
                    for (DependencyDescription dep : depends)
                    {
                        // Wrap one by one to this thing.
                        this.dependency.setDescription(dep);

                        // If this dependency triggers game.
                        if (this.dependency.hasGame() || this.dependency.isStoryLine())
                            isDependenciesExist = true;
                    }

                    // If there is things we are looking for.
                    if (isDependenciesExist)
                    {
                        // In a new search, a used hint on this item yields null and the loop goes
                        // on to the next inventory item.
                        hint = this.obtainHintObjectForReturn(item.getId(), searchNewHint);
                        if (hint != null)
                        {
                            hint.setType(HintType.Use);
                            hint.setInput(id);
                            return hint;
                        }
                    }
                }
            }
            // If inventory item has dependency from location item.
            else if (this.configuration.getItem(id).hasDependency(item.getId()) && !item.hasPickupItem())
            {
                // Look if one of dependencies triggers game or storyline.
                Array<DependencyDescription> depends = this.configuration.getItem(id).getDependencies(item.getId());

                // If there is any dependencies.
                if (depends != null)
                {
                    // Assume that there is no hint-related dependencies yet.
                    boolean isDependenciesExist = false;

                    // Parse them.
                    for (DependencyDescription dep : depends)
                    {
                        // Wrap one by one to this thing.
                        this.dependency.setDescription(dep);

                        // If this dependency triggers game or storyline.
                        if (this.dependency.hasGame() || this.dependency.isStoryLine())
                            isDependenciesExist = true;
                    }

                    // If there is things we are looking for.
                    if (isDependenciesExist)
                    {
                        hint = this.obtainHintObjectForReturn(item.getId(), searchNewHint);
                        if (hint != null)
                        {
                            hint.setType(HintType.Use);
                            hint.setInput(id);
                            return hint;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns the hint for ID if it passes its conditions, or null. An inventory hint whose item
     * is not held becomes untyped, with ID as target item, so the callers' rules for untyped hints
     * apply. Untyped hints skip conditions altogether.
     */
    private Hint getHintFromConfiguration(int ID, int locationID, boolean searchNewHint)
    {
        Hint hint = null;
        Hint check = this.obtainHintObjectForReturn(ID, searchNewHint);

        if (check != null)
        {
            if (check.isInventory() && !this.inventory.hasItem(ID))
            {
                check.setType(HintType.None);
                check.setTargetItem(ID);
            }

            if (check.getType() == HintType.None)
                hint = check;
            else
            {
                // Is there any conditions on hint showing?
                if (check.hasCondition())
                {
                    // Conditions are tried in order. A failing one sets the result to null and
                    // keeps going; an And failure stops the loop with null. A passing Or returns
                    // the configuration hint at once, even after earlier failures. E.g. [A fails,
                    // B passes Or] returns the hint; [A passes, B fails] returns null.
                    for (ConditionDescription condition : check.getConditions())
                    {
                        // Wrap condition.
                        Condition c = new Condition(condition);

                        // Condition are needing script parse procedure.
                        if (c.isConditionCheck())
                        {
                            // Item should not be collected yet.
                            if (c.isNegativeCondition())
                            {
                                // If collected - drop condition.
                                if (this.conditions.checkHintCondition(c.getConditionItem()))
                                {
                                    // Remove found thing.
                                    check = null;

                                    // Also remove all other if "and" applied.
                                    if (c.isAndCondition())
                                        break;
                                }
                                else
                                {
                                    // Or operator - ok.
                                    if (c.isOrCondition())
                                        return this.configuration.getHint(ID);
                                }
                            }
                            // Item should already be collected.
                            else
                                // If not collected - drop condition.
                                if (!this.conditions.checkHintCondition(c.getConditionItem()))
                                {
                                    // Remove found thing.
                                    check = null;

                                    // Also remove all other if "and" applied.
                                    if (c.isAndCondition())
                                        break;
                                }
                                    // Or operator - ok.
                                else if (c.isOrCondition())
                                    return this.configuration.getHint(ID);
                        }
                        // Item should be already in game.
                        else if (c.isActiveCondition())
                        {
                            // Item should not be in game yet.
                            if (c.isNegativeCondition())
                            {
                                // If in game - drop condition.
                                if (this.configuration.getItem(c.getConditionItem()).isActive())
                                {
                                    // Remove found thing.
                                    check = null;

                                    // Also remove all other if "and" applied.
                                    if (c.isAndCondition())
                                        break;
                                }
                                else
                                {
                                    // Or operator - ok.
                                    if (c.isOrCondition())
                                        return this.configuration.getHint(ID);
                                }
                            }
                            // Item should already be in game.
                            else
                                // If not in game  - drop condition.
                                if (!this.configuration.getItem(c.getConditionItem()).isActive())
                                {
                                    // Remove found thing.
                                    check = null;

                                    // Also remove all other if "and" applied.
                                    if (c.isAndCondition())
                                        break;
                                }
                                    // Or operator - ok.
                                else if (c.isOrCondition())
                                    return this.configuration.getHint(ID);
                        }
                        // Item should be in inventory.
                        else if (c.isInventoryCondition())
                        {
                            // Item should not be in inventory.
                            if (c.isNegativeCondition())
                            {
                                // If in inventory - drop condition.
                                if (this.inventory.hasItem(c.getConditionItem()))
                                {
                                    // Remove found thing.
                                    check = null;

                                    // Also remove all other if "and" applied.
                                    if (c.isAndCondition())
                                        break;
                                }
                                else
                                {
                                    // Or operator - ok.
                                    if (c.isOrCondition())
                                        return this.configuration.getHint(ID);
                                }
                            }
                            // Item should be in inventory.
                            else
                                // If not in inventory - drop condition.
                                if (!this.inventory.hasItem(c.getConditionItem()))
                                {
                                    // Remove found thing.
                                    check = null;

                                    // Also remove all other if "and" applied.
                                    if (c.isAndCondition())
                                        break;
                                }
                                    // Or operator - ok.
                                else if (c.isOrCondition())
                                    return this.configuration.getHint(ID);
                        }
                        else
                        {
                            // Check item in some (or this) location.
                            if (c.isNegativeCondition())
                            {
                                // Item should not be in location, in which case it is either spawned and visible,
                                // or in inventory + we have check whether it is in inventory in upper checks.
                                if (c.hasLocation())
                                {
                                    // Here we either check whether item is visited if it is useful,
                                    // or it is item that was not visited and was pick up.
                                    Location loc = this.locations.getLocation(c.getLocation());
                                    // A negative condition with a location fails when it checks
                                    // visits and that location was visited. Otherwise it fails
                                    // when the location still holds the item.
                                    boolean vc = true;

                                    if (c.isVisitedCondition() && loc.isVisited())
                                        vc = false;
                                    else
                                    {
                                        if (loc.hasItem(c.getConditionItem()))
                                            vc = false;
                                    }

                                    if (!vc)
                                    {
                                        // Remove found thing.
                                        check = null;

                                        // Also remove all other if "and" applied.
                                        if (c.isAndCondition())
                                            break;
                                    }
                                    else
                                    {
                                        // Or operator - ok.
                                        if (c.isOrCondition())
                                            return this.configuration.getHint(ID);
                                    }
                                }
                                // Here we either check whether item is visible if it is useful,
                                // or it is item that was pick up.
                                else if (this.locations.getLocation(locationID).hasItem(c.getConditionItem()))
                                {
                                    // Remove found thing.
                                    check = null;

                                    // Also remove all other if "and" applied.
                                    if (c.isAndCondition())
                                        break;
                                }
                                else
                                {
                                    // Or operator - ok.
                                    if (c.isOrCondition())
                                        return this.configuration.getHint(ID);
                                }
                            }
                            // Item should be in location.
                            else
                            {
                                if (c.hasLocation())
                                {
                                    // Here we either check whether item is visible if it is useful,
                                    // or it is item that was pick up.
                                    Location loc = this.locations.getLocation(c.getLocation());
                                    // A positive condition with a location passes when the
                                    // location was visited (if visits are checked) or when it
                                    // holds the item.
                                    boolean vc = false;

                                    if (c.isVisitedCondition() && loc.isVisited())
                                        vc = true;
                                    else
                                    {
                                        if (loc.hasItem(c.getConditionItem()))
                                            vc = true;
                                    }

                                    if (!vc)
                                    {
                                        // Remove found thing.
                                        check = null;

                                        // Also remove all other if "and" applied.
                                        if (c.isAndCondition())
                                            break;
                                    }
                                    else
                                    {
                                        // Or operator - ok.
                                        if (c.isOrCondition())
                                            return this.configuration.getHint(ID);
                                    }
                                }
                                // If not collected - drop condition.
                                else if (!this.locations.getLocation(locationID).hasItem(c.getConditionItem()))
                                {
                                    // Remove found thing.
                                    check = null;

                                    // Also remove all other if "and" applied.
                                    if (c.isAndCondition())
                                        break;
                                }
                                    // Or operator - ok.
                                else if (c.isOrCondition())
                                    return this.configuration.getHint(ID);
                            }
                        }
                    }
                }

                // Return result.
                hint = check;
            }
        }

        return hint;
    }

    /**
     * In a new search, hints whose id is already in usedHints come back as null. In a normal
     * search, used hints are still returned.
     */
    private Hint obtainHintObjectForReturn(int ID, boolean searchNewHint)
    {
        Hint check = this.configuration.getHint(ID);
        if (searchNewHint && this.usedHints.contains(check.getId()))
            check = null;
        return check;
    }

    /**
     * A hiding hint counts as not shown, for this id check and the overload below.
     */
    public boolean isHinted(int ID) { return this.handler != null && !this.isHiding && this.hintId == ID; }

    public boolean isHinted() { return this.handler != null && !this.isHiding; }

    public boolean isFreeHintTriggered()
    {
        return this.isFreeHint;
    }

    /**
     * isHintClicked keeps hideHint from closing the current hint until update clears the flag on
     * the next frame. When the niche reports a collected hint, a new unseen hint is shown at no
     * cost; otherwise one point is added.
     */
    public void addHintPoint()
    {
        // Flag that we did this, so that hint will not be closed.
        this.isHintClicked = true;

        // Mark achievement.
        this.achievements.markExtraHint();

        // If there is hint amount collected for free hint.
        if (this.niche.isHintCollected())
            this.hint(this.location.getLocationId(), true);
        else
            // Add hint amount.
            this.niche.addHintAmount();
    }

    /**
     * Returns true on every frame a handler exists, including the frame it expires. isHiding is
     * recomputed from the niche each frame, so a value set by hideHint lasts only until the next
     * update.
     */
    @Override
    public boolean update(float delta)
    {
        boolean updated = false;

        if (this.handler != null)
        {
            this.handler.update(delta);

            // Reset hint click.
            this.isHintClicked = false;
            this.isHiding = !this.niche.isActive();

            if (this.isCountingTime)
            {
                // Add time to showed hints.
                this.hint_time = Math.min(this.hint_time + delta, HINT_TIME);

                // Check if hint need to dissapear.
                if (this.hint_time == HINT_TIME)
                    this.handler = null;
            }

            updated = true;
        }

        return updated;
    }

    /**
     * ChangeLocation handlers are skipped here; drawLocationShowerHint draws them instead.
     * Resetting the batch colour keeps a handler's tint from carrying into later drawing.
     */
    public void drawHints(SmartSpriteBatch batch, FrameBuffer frameBuffer)
    {
        if (this.handler != null)
        {
            if (this.handler.getType() != HintType.ChangeLocation)
                this.handler.draw(batch, frameBuffer);

            batch.setColor(Color.WHITE);
        }
    }

    public void drawLocationShowerHint(SmartSpriteBatch batch, FrameBuffer frameBuffer)
    {
        if (this.handler != null && this.handler.getType() == HintType.ChangeLocation)
            this.handler.draw(batch, frameBuffer);
    }

    private void clearMessages()
    {
        // Check handler.
        if (this.handler != null)
            this.handler.clear();

        // Null show time.
        this.hint_time = 0f;
    }

    /**
     * Drops the current hint and zeroes the timer. usedHints is kept, so hints already paid for
     * stay free after game, screen or location resets.
     */
    public void clear()
    {
        // Clear message.
        this.clearMessages();

        // Clear.
        if (this.handler != null)
            this.handler.clear();

        // Remove handler.
        handler = null;
    }

    /**
     * 0 means no hint is running. A hint that has expired or been cleared also reports 0, even
     * though hintId keeps the old value.
     */
    public int getHintId()
    {
        return this.handler != null ? this.hintId : 0;
    }

    public void setInfiniteHints(boolean isInfinite)
    {
        this.isInfiniteHints = isInfinite;
    }

    /**
     * Only usedHints is written; deserialize must read exactly this one object, in the same order.
     */
    @Override
    public void serialize(Kryo kryo, Output output)
    {
        kryo.writeObject(output, this.usedHints);
    }

    @Override
    public SerializeResult deserialize(Kryo kryo, Input input)
    {
        // Replaces the set instead of merging, so ids recorded before loading are lost.
        this.usedHints = kryo.readObject(input, IntSet.class);

        // It was done as local action without asks to other serialized object.
        return SerializeResult.DONE;
    }

    @Override
    public void dispose()
    {
        for (HintHandler handler : this.handlers.values())
            handler.dispose();
    }
}
