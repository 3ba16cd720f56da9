/*
 * Shows a column of icons for the disappearing story-line items of one location, and passes once
 * the current location holds none of them. create collects those item ids and fills a map from
 * item id to icon texture id. initialize sizes and places one slot per item, and onShow fetches
 * the icon textures. draw paints each item that is still present or still fading. A press only
 * sets a flag; update consumes it on the next frame to run the pass check, and
 * serialize/deserialize save and restore the item list.
 */
package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntIntMap;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

/**
 * <p>
 * This class implements "Collecting items" mini-game.
 * </p>
 */
public class CollectingItems extends MiniGame {
    /**
     * Multiplied by each item's fade factor in draw, so a background whose item has fade factor 1
     * is drawn at 70% opacity and fades out with its item.
     */
    private static final float BACKGROUND_ALPHA = 0.7f;
    /**
     * Vertical gap in pixels between neighbouring backgrounds; initialize also leaves one gap
     * above the first slot and one below the last.
     */
    private static final int BACKGROUND_DISTANCE_TEXTURE = 21;
    /**
     * Horizontal centre shared by every background and icon, since draw offsets both by half their
     * size from this x.
     */
    private static final int ICONS_X_TEXTURE = 1470;

    /**
     * Set in initialize from the item count; stays 0 when there are no items.
     */
    private int BACKGROUND_SIZE;
    private int ICON_SIZE;

    /**
     * Set by onPressAction and cleared by update, so the pass check runs at most once per frame
     * however many presses arrive.
     */
    private boolean wasPressed = false;

    /** <p> ICONS MAP - contains relations between GameObjectID and Icons that depict them. </p> */
    private final IntIntMap  ICONS_MAP = new IntIntMap();

    /** <p> List of GameObjectID whose icons have to be collected. </p> */
    private IntArray items = new IntArray(true, 8);

    TextureRegion[] icons;
    TextureRegion iconBackground;

    private int[] ICONS_Y_TEXTURE;

    // region LIFE CIRCLE

    CollectingItems(final OneHeart game) {
        super(game);
    }

    @Override
    public void create() {
        // Only items that are both disappearing and story-line enter the list, and their order in
        // the location's item array sets the top-to-bottom order of the slots.
        final IntArray itemsId = locations.getLocation(1306).getItems();
        for (int index = 0; index != itemsId.size; index++) {
            final int id = itemsId.get(index);
            if (configuration.getItem(id).isDisappearing() && configuration.getItem(id).isStoryLine())
                items.add(id);
        }

        iconBackground = loader.getPermanent(1637);

        // Keys are item ids and values are texture ids read in onShow; an item missing from this
        // map gets -1 as its texture id.
        ICONS_MAP.put(608, 612);
        ICONS_MAP.put(611, 598);
        ICONS_MAP.put(610, 604);
        ICONS_MAP.put(599, 600);
        ICONS_MAP.put(601, 603);
        ICONS_MAP.put(606, 614);
        ICONS_MAP.put(613, 609);
    }

    @Override
    public void reload() {
    }

    @Override
    protected void allocateResources() {
    }

    @Override
    public void initialize() {
        // Both arrays are sized from items.size, so initialize has to follow any change to items
        // or the indexes in onShow and draw no longer match.
        icons = new TextureRegion[items.size];

        // Guards the division below; with no items the sizes stay 0 and the loops do nothing.
        if (items.size != 0) {
            // Calculate some data.
            BACKGROUND_SIZE = Math.round((979 - (items.size + 1) * BACKGROUND_DISTANCE_TEXTURE) / items.size);
            BACKGROUND_SIZE = Math.min(BACKGROUND_SIZE, 186);
            // Icon side is the background side times √2/2, so the icon's diagonal equals the
            // background side; 186 gives 131.
            ICON_SIZE = (int)((Math.sqrt(2.0) / 2.0) * BACKGROUND_SIZE);
        }

        ICONS_Y_TEXTURE = new int[items.size];
        // Centre y of slot i is i + 1 gaps plus i full backgrounds plus half a background; with
        // size 186, slot 0 is at 21 + 93 = 114 and slot 1 at 42 + 186 + 93 = 321.
        for (int i = 0; i != items.size; i++)
            ICONS_Y_TEXTURE[i] = (i + 1) * BACKGROUND_DISTANCE_TEXTURE + BACKGROUND_SIZE * i + BACKGROUND_SIZE / 2;
    }

    @Override
    protected void onShow() {
        // Load all the necessary textures for features and backgrounds each time the mini-game is shown.
        for (int i = 0; i != items.size; i++)
            icons[i] = loader.getLocationObject(ICONS_MAP.get(items.get(i), -1));
    }

    @Override
    protected void onEnter() {
    }

    @Override
    protected boolean onHoverAction(final Position screenPosition) {
        return false;
    }

    @Override
    public boolean onPressAction(final Position screenPosition) {
        wasPressed = true;
        return false;
    }

    @Override
    protected boolean onTrailAction(final Position screenPosition) {
        return false;
    }

    @Override
    protected boolean onRaiseAction(final Position screenPosition) {
        return false;
    }

    @Override
    public void update(final float delta) {
        if (wasPressed) {
            templateCheckPassCondition();
            wasPressed = false;
        }
    }

    @Override
    public void draw(final SmartSpriteBatch batch, final FrameBuffer buffer) {
        // Draw all items that are in collection list.
        for (int i = 0; i != items.size; i++) {
            final float fadeFactor = configuration.getItem(items.get(i)).getFadeFactor();
            // An item is drawn while the location still holds it, or while its fade factor is
            // strictly between 0 and 1, so its slot stays visible during the fade after removal.
            if (location.hasItem(items.get(i)) || (fadeFactor > 0.0 && fadeFactor < 1.0f)) {
                batch.setColor(1.0f, 1.0f, 1.0f, BACKGROUND_ALPHA * fadeFactor);
                batch.draw(iconBackground, ICONS_X_TEXTURE - (BACKGROUND_SIZE / 2), ICONS_Y_TEXTURE[i] - (BACKGROUND_SIZE / 2), BACKGROUND_SIZE, BACKGROUND_SIZE);
                batch.draw(icons[i], ICONS_X_TEXTURE - (ICON_SIZE / 2), ICONS_Y_TEXTURE[i] - (ICON_SIZE / 2), ICON_SIZE, ICON_SIZE);
            }
        }

        // Resets the batch tint so later drawing is not faded by the last item's alpha.
        batch.setColor(Color.WHITE);
    }

    @Override
    protected boolean checkPassCondition() {
        boolean done = true;

        // Scans the location's current items rather than the saved list, so done stays true only
        // if none of them is both disappearing and story-line; a location with no items passes.
        final IntArray itemsId = location.getItems();
        for (int index = 0; index != itemsId.size; index++) {
            final int id = itemsId.get(index);
            if (configuration.getItem(id).isDisappearing() && configuration.getItem(id).isStoryLine())
                done = false;
        }

        return done;
    }

    @Override
    protected void onWin() {
        templateExecuteGameEffects();
    }

    @Override
    protected void executeGameEffects() {
        // The win adds two items to the location, then queues two sounds and sets a message.
        location.addItem(607);
        location.addItem(200);

        // Sound.
        sounds.add(1852, Priority.Medium);
        sounds.add(1725, Priority.Medium);

        // Message.
        messages.setMessage(configuration.getMessage(1456));
    }

    @Override
    public void releaseResources() {
    }

    @Override
    protected void serialize(final Store store) {
        // Only the item list is saved; deserialize reads it back from index 0, so the order of
        // store.data entries must match.
        store.data.add(items);
    }

    @Override
    protected void deserialize(final Store store) {
        items = (IntArray)store.data.get(0);
    }

    @Override
    protected void onFinish() {
    }


    @Override
    public void onOuterAction(int actionArgument) {
    }

    @Override
    protected void onActivate() {
    }

    @Override
    protected void onDeactivate() {
    }

    @Override
    protected void onChangeLocation() {
    }

    @Override
    protected void onLeaveLocation() {
    }

    @Override
    protected void onExit() {
    }

    // endregion
}
