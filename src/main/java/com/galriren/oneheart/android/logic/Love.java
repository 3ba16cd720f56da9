/*
 * Runs a four-piece ordering puzzle: pressing four source items places matching pieces, and the
 * placement order must equal CODE. onPressAction adds each piece at most once and calls
 * templateCheckPassCondition after every addition. A wrong full sequence clears all pieces, and
 * the piece just pressed is then placed again to start a new attempt. The win effects activate
 * item 125, update then pulses its tint with a repeating sound, and pressing item 125 finishes the
 * game.
 */
package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.IntArray;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.code.store.StoreEvent;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

import java.util.EnumSet;

public class Love extends MiniGame {

    /**
     * Required order of pieces. The press handler maps item 301 to 304, 300 to 302, 308 to 305 and
     * 307 to 306, so the winning press order is 301, 300, 308, 307.
     */
    private final IntArray CODE = new IntArray(true, 4);

    /**
     * Pieces placed so far, in press order. It holds at most four values, since each piece is
     * added only when absent.
     */
    private IntArray word = new IntArray(true, 4);

    /**
     * Time within the current half of the tint pulse, from 0 to TINT_TIME. isShiningUp tells
     * whether this half brightens or darkens.
     */
    private float tint_time;

    private static final float TINT_TIME = 1.8f;
    /**
     * Largest drop of green and blue during the pulse, so both range from 0.6 to 1.
     */
    private static final float COLOR_THRESHOLD = 0.4f;

    private boolean isShiningUp;

    private final Color color = new Color();

    Love(OneHeart one_heart) {
        super(one_heart);
    }

    @Override
    protected void create() {
        CODE.add(304);
        CODE.add(302);
        CODE.add(305);
        CODE.add(306);
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void allocateResources() {

    }

    @Override
    protected void initialize() {

    }

    @Override
    protected void onShow() {

    }

    @Override
    protected void onEnter() {
        // On entry after a win, the pulse restarts at full brightness in the darkening half, and
        // its sound plays.
        if (isWon()) {
            isShiningUp = false;

            tint_time = 0;

            sounds.add(1794, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
        }
    }

    @Override
    protected boolean onHoverAction(Position position) {
        return false;
    }

    @Override
    protected boolean onPressAction(Position position) {
        if (isWon()) {
            // After winning, only item 125 reacts: pressing it removes item 947 from location 1249
            // and finishes the game.
            if (location.searchItem(position) && location.getItem() == 125) {
                locations.getLocation(1249).removeItem(947);

                templateFinish();
            }
        } else {
            int ID;

            if (location.searchItem(position)) {
                ID = location.getItem();

                // Each source item adds its piece once, then the check runs. If the check emptied
                // word, the piece just pressed is placed again as the first of a new attempt.
                // Example: pressing 301, 300, 307, 308 gives 304, 302, 306, 305, which fails at
                // the third entry, so all pieces go and 305 alone is put back.
                if (!word.contains(304) && ID == 301) {
                    word.add(304);
                    location.addItem(304);

                    cursor.enableClickPlace(Color.GREEN);

                    templateCheckPassCondition();

                    if (word.size == 0 && !isWon()) {
                        word.add(304);
                        location.addItem(304);
                    }
                }

                if (!word.contains(302) && ID == 300) {
                    word.add(302);
                    location.addItem(302);

                    cursor.enableClickPlace(Color.GREEN);

                    templateCheckPassCondition();

                    if (word.size == 0 && !isWon()) {
                        word.add(302);
                        location.addItem(302);
                    }
                }

                if (!word.contains(306) && ID == 307) {
                    word.add(306);
                    location.addItem(306);

                    cursor.enableClickPlace(Color.GREEN);

                    templateCheckPassCondition();

                    if (word.size == 0 && !isWon()) {
                        word.add(306);
                        location.addItem(306);
                    }
                }


                if (!word.contains(305) && ID == 308) {
                    word.add(305);
                    location.addItem(305);

                    cursor.enableClickPlace(Color.GREEN);

                    templateCheckPassCondition();

                    if (word.size == 0 && !isWon()) {
                        word.add(305);
                        location.addItem(305);
                    }
                }
            }
        }

        // Presses are never consumed.
        return false;
    }

    @Override
    protected boolean onTrailAction(Position position) {
        return false;
    }

    @Override
    protected boolean onRaiseAction(Position position) {
        return false;
    }

    @Override
    protected void update(float delta) {
        if (isWon()) {
            // Example: in the darkening half at tint_time 0.9, green and blue are 1 - 0.5 * 0.4 =
            // 0.8.
            tint_time += delta;

            // When a half ends, the time past TINT_TIME carries into the next half and the
            // direction flips. Sound 1794 replays each time a brightening half ends.
            if (tint_time > TINT_TIME) {
                tint_time = tint_time % TINT_TIME;

                if (isShiningUp) {
                    sounds.add(1794, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
                }

                isShiningUp = !isShiningUp;
            }

            if (isShiningUp) {
                color.r = 1.0f;
                color.g = 1.0f - (1.0f - tint_time / TINT_TIME) * COLOR_THRESHOLD;
                color.b = 1.0f - (1.0f - tint_time / TINT_TIME) * COLOR_THRESHOLD;
                color.a = 1.0f;
            } else {
                color.r = 1.0f;
                color.g = 1.0f - tint_time / TINT_TIME * COLOR_THRESHOLD;
                color.b = 1.0f - tint_time / TINT_TIME * COLOR_THRESHOLD;

                color.a = 1.0f;
            }

            // The tint is applied to item 125 on every frame after the win.
            configuration.getItem(125).setTintColor(color);
        }
    }

    @Override
    protected void draw(SmartSpriteBatch batch, FrameBuffer camera) {

    }

    @Override
    protected boolean checkPassCondition() {
        boolean flag = false;

        // Only a full word is judged; a shorter one returns false without change. The first
        // mismatch removes all four pieces from the location, empties word and plays sound 1792.
        if (word.size == CODE.size) {
            for (int i = 0; i != word.size; i++) {
                if (word.get(i) != CODE.get(i)) {
                    location.removeItem(302);
                    location.removeItem(306);
                    location.removeItem(305);
                    location.removeItem(304);

                    word.clear();

                    sounds.add(1792, Priority.Medium);

                    return flag;
                }
            }

            flag = true;
        }

        return flag;
    }

    @Override
    protected void executeGameEffects() {
        // Activates the pulsing item 125 and plays the win sounds and message.
        configuration.getItem(125).setActive(true);

        sounds.add(1793, Priority.Medium);

        messages.setMessage(configuration.getMessage(1466));

        sounds.add(1794, Priority.Medium);
    }

    @Override
    protected void onActivate() {

    }

    @Override
    protected void onDeactivate() {

    }

    @Override
    protected void onWin() {
        executeGameEffects();
    }

    @Override
    protected void onFinish() {
        // Stops the looping pulse sound, clears item 944's link location and records that change
        // in the store, then blocks location 1297.
        sounds.removeSoundReference(1794);
        sounds.remove(1794);

        configuration.getItem(944).setLinkLocation(-1);
        store.addExecution(StoreEvent.ItemUpdateMessage, 944);

        locations.getLocation(1297).blockLocation();
    }

    @Override
    protected void serialize(Store store) {
        // The placed sequence is stored at index 0, where deserialize reads it back.
        store.data.add(word);
    }

    @Override
    protected void deserialize(Store store) {
        word = (IntArray)store.data.get(0);
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onOuterAction(int action_argument) {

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
}
