/*
 * Keeps a checklist of items to find in the current location, with a remaining count for each of
 * four groups, drawn as text lines on a background whose size is measured from that text. A press
 * that hits a listed item decrements its group's count, rebuilds that group's line and runs the
 * pass check, which succeeds when all four counts reach zero. Winning removes item 899, activates
 * item 137 and queues its disappearing behaviour, then shows a message and may grant an
 * achievement. After the win, the background and text fade with item 899, and leaving the location
 * finishes the game.
 */
package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.model.code.store.StoreEvent;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;
import com.galriren.oneheart.android.utility.drawing.fonts.SmartFont;

/**
 * <p>
 * This class implements "Collecting items" mini-game.
 * </p>
 */
public class CollectingItems2 extends MiniGame {
    /**
     * Vertical gap between text lines; initialize also uses it above the first line and below the
     * last.
     */
    private static final int OFFSET_Y = 25;

    private int BACKGROUND_X;
    private int BACKGROUND_Y;
    private int BACKGROUND_W;
    private int BACKGROUND_H;

    /**
     * X of every text line; initialize derives the background's side padding from its distance to
     * BACKGROUND_X.
     */
    private int FONT_X = 86;
    /**
     * Y of each entry in strings, filled in initialize from the font's line heights.
     */
    private int[] FONT_Y = new int[6];

    /**
     * Remaining items per group, decremented in onPressAction; checkPassCondition passes when
     * their sum is 0.
     */
    private int HEART_COUNT = 6;
    private int HOOKS_COUNT = 3;
    private int PHOTOS_COUNT = 2;
    private int RIBBON_COUNT = 1;

    private SmartFont font;

    /**
     * Index 0 is the title, 1 its underline, and 2 to 5 the count lines for hearts, hooks, photos
     * and ribbon.
     */
    String[] strings = new String[6];

    // region LIFE CIRCLE

    CollectingItems2(final OneHeart game) {
        super(game);
    }

    @Override
    protected void create() {
    }

    @Override
    protected void reload() {
    }

    @Override
    protected void allocateResources() {
    }

    @Override
    protected void initialize() {
        // The background's origin is taken from item 889's initial position.
        BACKGROUND_X = configuration.getItem(889).getInitialX();
        BACKGROUND_Y = configuration.getItem(889).getInitialY();

        strings[0] = configuration.getMessage(1451);
        // A String built from n + 3 chars holds only '\0' characters, and replace turns each into
        // '_', so a 10-character title gets a 13-character underline.
        strings[1] = new String(new char[configuration.getMessage(1451).length() + 3]).replace('\0', '_');
        strings[2] = HEART_COUNT + "x" + configuration.getMessage(1452);
        strings[3] = HOOKS_COUNT + "x" + configuration.getMessage(1454);
        strings[4] = PHOTOS_COUNT + "x" + configuration.getMessage(1455);
        strings[5] = RIBBON_COUNT + "x" + configuration.getMessage(1453);

        // The font is created before the y and size calculations below, which measure text with
        // it.
        font = fonts.createFont(FontType.LargeFont);

        // The underline starts only 5 pixels below the title, so the two overlap as one heading;
        // each later line's y is the previous y plus that line's height plus OFFSET_Y.
        FONT_Y[0] = BACKGROUND_Y + OFFSET_Y;
        FONT_Y[1] = FONT_Y[0] + 5;
        FONT_Y[2] = FONT_Y[1] + font.getH(strings[1]) + OFFSET_Y;
        FONT_Y[3] = FONT_Y[2] + font.getH(strings[2]) + OFFSET_Y;
        FONT_Y[4] = FONT_Y[3] + font.getH(strings[3]) + OFFSET_Y;
        FONT_Y[5] = FONT_Y[4] + font.getH(strings[4]) + OFFSET_Y;

        // The width is the widest string, measured with the starting counts, plus the FONT_X −
        // BACKGROUND_X gap on both sides; with BACKGROUND_X at 60, that adds 26 * 2 = 52.
        for (int i = 0; i != strings.length; i++)
            BACKGROUND_W = Math.max(BACKGROUND_W, font.getW(strings[i]));
        // Add width for left and right paddings regards to X parameter.
        BACKGROUND_W += (FONT_X - BACKGROUND_X) * 2;

        // The height runs from BACKGROUND_Y to the bottom of the last line, plus one more OFFSET_Y
        // gap.
        BACKGROUND_H = FONT_Y[5] + font.getH(strings[5]) + OFFSET_Y - BACKGROUND_Y;
    }

    @Override
    protected void onShow() {
    }

    @Override
    protected void onEnter() {
    }

    @Override
    protected boolean onHoverAction(final Position screenPosition) {
        return false;
    }

    @Override
    protected boolean onPressAction(final Position screenPosition) {
        // Presses are ignored after the win; getItem is read only after searchItem succeeds for
        // this position.
        if (!isWon() && location.searchItem(screenPosition)) {
            final int item = location.getItem();

            // Each case id belongs to exactly one group; any other id leaves the counts unchanged
            // but still reaches the pass check below.
            switch (item) {
                //region TASK

                // Heart pieces.
                case 900:
                case 897:
                case 898:
                case 895:
                case 896:
                case 894:
                    HEART_COUNT--;
                    strings[2] = HEART_COUNT + "x" + configuration.getMessage(1452);
                    break;

                // Hooks.
                case 888:
                case 887:
                case 891:
                    HOOKS_COUNT--;
                    strings[3] = HOOKS_COUNT + "x" + configuration.getMessage(1454);
                    break;

                // Photos.
                case 892:
                case 901:
                    PHOTOS_COUNT--;
                    strings[4] = PHOTOS_COUNT + "x" + configuration.getMessage(1455);
                    break;

                // Ribbon.
                case 890:
                    RIBBON_COUNT--;
                    strings[5] = RIBBON_COUNT + "x" + configuration.getMessage(1453);
                    break;

                //endregion
            }

            // Runs after every hit, so the check sees the count that was just updated.
            templateCheckPassCondition();
        }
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
    protected void update(final float delta) {
    }

    @Override
    protected void draw(final SmartSpriteBatch batch, final FrameBuffer buffer) {
        // Visibility and the after-win fade both follow item 899: drawing happens while the
        // location holds it or while its fade factor is strictly between 0 and 1.
        final float alpha = configuration.getItem(899).getFadeFactor();
        if (location.hasItem(899) || (alpha > 0 && alpha < 1)) {
            // Background.
            if (isWon()) {
                batch.setColor(1.0f, 1.0f, 1.0f, alpha);
                batch.draw(loader.getLocationObject(889), BACKGROUND_X, BACKGROUND_Y, BACKGROUND_W, BACKGROUND_H);
                font.setColor(1.0f, 1.0f, 1.0f, alpha);
            } else {
                batch.draw(loader.getLocationObject(889), BACKGROUND_X, BACKGROUND_Y, BACKGROUND_W, BACKGROUND_H);
                font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            }

            // Text.
            for (int i = 0; i != strings.length; i++)
                font.draw(batch, strings[i], FONT_X, FONT_Y[i]);

            // Restore.
            font.setColor(Color.WHITE);
            // Both the font and the batch tint are reset so later drawing is unaffected.
            batch.setColor(Color.WHITE);
        }
    }

    @Override
    protected boolean checkPassCondition() {
        // The sum reaches 0 only when every group has been fully collected.
        return HEART_COUNT + HOOKS_COUNT + PHOTOS_COUNT + RIBBON_COUNT == 0;
    }

    @Override
    protected void onWin() {
        // Effects run directly here rather than through the template call.
        executeGameEffects();
    }

    /**
     * Plays the win sound, removes item 899 so draw starts its fade, activates item 137 with a
     * stored disappearing behaviour, shows a message, grants the achievement if allowed, and then
     * drops the sound reference.
     */
    @Override
    protected void executeGameEffects() {
        // Sound.
        sounds.add(1810, Priority.High);

        // Game objects.
        location.removeItem(899);

        // Direct game objects stuff.
        configuration.getItem(137).setActive(true);

        // Set behaviours.
        store.addExecution(StoreEvent.ItemSetDisappearingOnTrue, 137);

        // Message.
        messages.setMessage(configuration.getMessage(1461));

        // Achievements.
        if (achievements.canBeAchieved(1604))
            achievements.setAchievement(1604);

        // Resources management.
        sounds.removeSoundReference(1810);
    }

    @Override
    protected void serialize(final Store store) {
        // The four counts are stored in a fixed order, which deserialize reads back as indices 0
        // to 3.
        store.data.add(HEART_COUNT);
        store.data.add(HOOKS_COUNT);
        store.data.add(PHOTOS_COUNT);
        store.data.add(RIBBON_COUNT);
    }

    @Override
    protected void deserialize(final Store store) {
        HEART_COUNT = (int)store.data.get(0);
        HOOKS_COUNT = (int)store.data.get(1);
        PHOTOS_COUNT = (int)store.data.get(2);
        RIBBON_COUNT = (int)store.data.get(3);
    }

    @Override
    protected void onFinish() {
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected void onOuterAction(int actionArgument) {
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
        // Leaving the location after the win finishes the game; before the win, leaving does
        // nothing here.
        if (isWon())
            templateFinish();
    }

    @Override
    protected void onExit() {
    }

    // endregion
}
