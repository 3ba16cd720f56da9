/*
 * Tracks which of four stacked focus levels holds focus, and fades every level below it toward
 * grey. Modules are kept in one list per level, indexed by FocusType ordinal. setFocusLevel
 * notifies the levels it crosses. update animates lightness and updates only the modules at or
 * above the focused level. deregister only queues a module in toErase, so a module deregistering
 * from inside a callback does not shrink a list while it is being walked.
 */
package com.galriren.oneheart.android.control.focus;

import com.badlogic.gdx.utils.Array;
import com.galriren.oneheart.android.module.Module;

public class FocusIndicator extends Module {
    /**
     * Lightness reaches its floor of 1 - GREY_LEVEL = 0.5 after a level has been below focus for
     * GREY_TIME (0.4) seconds.
     */
    private static final float GREY_LEVEL = 0.5f;
    private static final float GREY_TIME = 0.4f;

    /**
     * The inner lists are unordered, so a removal may move the last module of a level into the
     * freed slot.
     */
    private final Array<Array<Focusable>> modules = new Array<Array<Focusable>>(true, 4);
    private FocusType prior = FocusType.AllFocused;
    private FocusType focus = FocusType.AllFocused;
    private final float[] grey_time = new float[]{0, 0, 0, 0};
    private final float[] lightness = new float[]{1, 1, 1, 1};

    private final Array<Array<Focusable>> toErase = new Array<Array<Focusable>>(true, 4);

    public FocusIndicator() {
        modules.add(new Array<Focusable>(false, 20));    // All
        modules.add(new Array<Focusable>(false, 8));    // Zoom Shower
        modules.add(new Array<Focusable>(false, 4));    // Achievements Shower
        modules.add(new Array<Focusable>(false, 12));   // Menu
        toErase.add(new Array<Focusable>(false, 1));    // All
        toErase.add(new Array<Focusable>(false, 1));    // Zoom Shower
        toErase.add(new Array<Focusable>(false, 1));    // Achievements Shower
        toErase.add(new Array<Focusable>(false, 1));    // Menu
    }

    public void register(Focusable module, FocusType type) {
        modules.get(type.ordinal()).add(module);
    }

    public void deregister(Focusable module, FocusType type) {
        // This is an identity check, so only a module actually registered at this level is queued;
        // it is removed at the next update.
        if (modules.get(type.ordinal()).contains(module, true)) {
            toErase.get(type.ordinal()).add(module);
        }
    }

    /**
     * prior changes only when the level really changes, so repeated calls switch back and forth
     * between the last two distinct levels.
     */
    public void setFocusToPriorLevel() {
        setFocusLevel(prior);
    }

    /**
     * Raising focus calls onLoseFocus on each level from the old one up to, but not including, the
     * new one. Lowering focus calls onGainFocus from just below the old level down to and
     * including the new one. For example, AllFocused to Menu makes levels 0, 1 and 2 lose focus,
     * and Menu to ZoomInventory makes levels 2 and 1 regain it.
     */
    public void setFocusLevel(FocusType type) {
        if (focus != type) {
            prior = focus;
            int prevLevel = focus.ordinal();
            focus = type;
            int currLevel = focus.ordinal();
            if (currLevel > prevLevel) {
                for (int i = prevLevel; i != currLevel; i++) {
                    for (Focusable focusable : modules.get(i)) {
                        focusable.onLoseFocus();
                    }
                }
            } else {
                for (int i = prevLevel - 1; i >= currLevel; i--) {
                    for (Focusable focusable : modules.get(i)) {
                        focusable.onGainFocus();
                    }
                }
            }
        }
    }

    public FocusType getFocusLevel() {
        return focus;
    }

    public FocusType getPriorLevel() {
        return prior;
    }

    /**
     * Get level of lightness for specified level of focus.
     *
     * @param type level of focus to check
     * @return level of lightness from 0.0 (black) to 1.0 (normal)
     */
    public float getLightnessLevel(FocusType type) {
        return lightness[type.ordinal()];
    }

    @Override
    public final boolean update(float delta) {
        int i;

        // Levels below focus grey out. With delta 0.1 from zero, grey_time becomes 0.1 and
        // lightness becomes 1 - (0.1 / 0.4) * 0.5 = 0.875.
        for (i = focus.ordinal() - 1; i >= 0; i--) {
            if (grey_time[i] < GREY_TIME) {
                grey_time[i] = Math.min(grey_time[i] + delta, GREY_TIME);
                lightness[i] = 1 - ((grey_time[i] / GREY_TIME) * GREY_LEVEL);
            }
        }

        // Levels at or above focus brighten back toward 1 by the same formula.
        for (i = focus.ordinal(); i != modules.size; i++) {
            if (grey_time[i] > 0) {
                grey_time[i] = Math.max(grey_time[i] - delta, 0);
                lightness[i] = 1 - ((grey_time[i] / GREY_TIME) * GREY_LEVEL);
            }

            Array<Focusable> focusables = modules.get(i);
            for (int j = 0; j < focusables.size; j++) {
                focusables.get(j).update(delta);
            }

            // Pending removals of every level are flushed after each level's updates. This loop
            // always runs at least once, because the focused ordinal is below modules.size.
            for (FocusType type : FocusType.values()) {
                Array<Focusable> array = toErase.get(type.ordinal());
                if (array.size > 0) {
                    modules.get(type.ordinal()).removeAll(array, true);
                    array.clear();
                }
            }
        }

        return true;
    }
}
