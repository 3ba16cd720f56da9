/*
 * Runs a keypad puzzle in which nine buttons each append their position number to an entered
 * sequence, and entering 7, 5, 4, 2, 2, 1 wins. onPressAction shifts the pressed button sideways,
 * records its number and triggers the check. update moves the button back after a short delay and
 * clears a sequence left idle too long. On the win, executeGameEffects changes items in this and
 * another location and blocks a further location.
 */
package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.IntArray;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.model.wrappers.Location;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

import java.util.EnumSet;

public class Code extends MiniGame {
    /**
     * Seconds without a press after which update discards the entered sequence; each press resets
     * this timer.
     */
    private final static float CODE_TIME = 1.7f;
    /**
     * Seconds a pressed button stays shifted before update restores it.
     */
    private final static float WAITING_TIME = 0.1f;

    /**
     * Target sequence of button numbers, filled in create.
     */
    private final IntArray CODE = new IntArray();
    /**
     * Sequence entered so far. It only grows until it is cleared, so once it is longer than CODE
     * it cannot match until the idle timeout or onEnter empties it.
     */
    private final IntArray code = new IntArray();
    private float code_time, waiting_time;

    /**
     * Distance a pressed button moves to the left along x.
     */
    private final int DEPTH = 7;
    /**
     * Item id of the button that is currently shifted, or 0 when none is.
     */
    private int clickedButton = 0;
    /**
     * Button item ids; a press records index + 1, so 513 enters 1 and 507 enters 9.
     */
    private int BUTTONS[] = {513, 502, 501, 504, 503,
            506, 505, 509, 507};

    Code(final OneHeart game) {
        super(game);
    }

    @Override
    protected void create() {
        CODE.add(7);
        CODE.add(5);
        CODE.add(4);
        CODE.add(2);
        CODE.add(2);
        CODE.add(1);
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
        // Each visit starts with an empty sequence.
        code.clear();
    }

    @Override
    protected boolean checkPassCondition() {
        // Only a sequence of exactly CODE's length is compared, element by element.
        if (code.size == CODE.size) {
            for (int i = code.size - 1; i >= 0; --i)
                if (code.get(i) != CODE.get(i))
                    return false;
            return true;
        }
        return false;
    }

    @Override
    protected boolean onHoverAction(final Position position) {
        return false;
    }

    @Override
    protected boolean onPressAction(final Position position) {
        for (int i = 0; i != BUTTONS.length; ++i) {
            final int button = BUTTONS[i];
            if (calculator.contains(button, position)) {
                // Restores any earlier button that is still shifted first, so at most one button
                // is offset at a time.
                if (clickedButton != 0) {
                    int x = configuration.
                            getItem(clickedButton).getInitialX();
                    configuration.
                            getItem(clickedButton).setInitialX(x + DEPTH);
                } else
                if (button == clickedButton)
                    return true;
                int x = configuration.
                        getItem(button).getInitialX();
                configuration.
                        getItem(button).setInitialX(x - DEPTH);
                sounds.add(1820, Priority.Medium,
                        EnumSet.of(SoundFlag.AlwaysPlay));
                clickedButton = button;
                // Records the button's position rather than its item id, and restarts both timers.
                code.add(i + 1);
                code_time = 0;
                waiting_time = 0;
                // The check is skipped after the win and while the location holds item 499; in
                // that case the timeout shows a different message.
                if (!isWon() && !location.hasItem(499))
                    templateCheckPassCondition();
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onTrailAction(final Position position) {
        return false;
    }

    @Override
    protected boolean onRaiseAction(final Position position) {
        return false;
    }

    @Override
    protected void update(final float delta) {
        if (code.size != 0 && !isWon()) {
            code_time += delta;
            // Idle timeout: clears the attempt and reports it, playing a sound only when item 499
            // is absent.
            if (code_time > CODE_TIME) {
                code.clear();
                code_time = 0;
                if (location.hasItem(499))
                    messages.setMessage(configuration.getMessage(1460));
                else {
                    sounds.add(1682, Priority.Medium,
                            EnumSet.of(SoundFlag.AlwaysPlay));
                    messages.setMessage(configuration.getMessage(1459));
                }
            }
        }
        // Restores the pressed button's x once WAITING_TIME has passed, undoing the DEPTH shift.
        if (clickedButton != 0) {
            waiting_time += delta;
            if (waiting_time > WAITING_TIME) {
                int x = configuration.
                        getItem(clickedButton).getInitialX();
                configuration.
                        getItem(clickedButton).setInitialX(x + DEPTH);
                clickedButton = 0;
                waiting_time = 0;
            }
        }
    }

    @Override
    protected void draw(final SmartSpriteBatch batch,
                        final FrameBuffer frameBuffer) {
    }

    @Override
    protected void onActivate() {
    }

    @Override
    public void onWin() {
        templateExecuteGameEffects();
    }

    @Override
    protected void executeGameEffects() {
        // Win effects: swaps several items in another location and starts an animation there.
        Location location = locations.getLocation(1273);
        location.removeItem(845);
        location.addItem(849);
        location.addItem(850);
        location.addItem(838);
        location.addItem(848);
        location.addItem(841);
        location.addItem(843);
        location.removeItem(846);
        locations.getLocation(1273).addAnimation(27);

        // Also swaps an item in this location.
        this.location.removeItem(99);
        this.location.addItem(500);

        sounds.add(1683, Priority.Medium);
        messages.setMessage(configuration.getMessage(1425));
        configuration.getItem(839).setLinkLocation(-1);
        locations.getLocation(1274).blockLocation();
    }

    @Override
    protected void onDeactivate() {
    }

    @Override
    protected void onFinish() {
    }

    @Override
    protected void serialize(Store store) {
    }

    @Override
    protected void deserialize(Store store) {
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected void onOuterAction(final int actionArgument) {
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
