package com.galriren.oneheart.android.control.pause;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.IntSet;
import com.galriren.oneheart.android.module.Module;

/**
 * Pause system. It stores all {@link Pausable} object registered in it,
 * and mechanism of sending pause and resume signals.
 */
public class PauseIndicator extends Module {

    /**
     * List of objects grouped by types of pause flags.
     */
    private final Array<Array<Pausable>> collections;

    /**
     * List of flags, which pause is in progress right now.
     */
    private final IntSet marked,

    /**
     * List of flags, which pause was initiated successfully.
     */
    paused,

    /**
     * List of objects to receive pause and resume signals.
     */
    record,

    /**
     * List of objects to receive all pause and resume signals.
     */
    notify,

    /**
     * Temporary list of pause flags.
     */
    copied;

    /**
     * Register of objects together with their types of pause.
     */
    private final IntIntMap registrationMap;

    private final PauseFlag[] values;

    public PauseIndicator() {
        // Indexed by PauseFlag ordinal, so slot i holds the objects registered at that level.
        collections = new Array<Array<Pausable>>(true, 4);

        marked = new IntSet();
        paused = new IntSet();

        record = new IntSet();
        notify = new IntSet();

        copied = new IntSet();
        registrationMap = new IntIntMap();

        values = PauseFlag.values();

        // There is one collection per PauseFlag, and the count must equal values.length, since the
        // signal loops call get(i) up to it. The collections are unordered, so a removal may
        // reorder the objects in a level.
        collections.add(new Array<Pausable>(false, 8));
        collections.add(new Array<Pausable>(false, 8));
        collections.add(new Array<Pausable>(false, 8));
        collections.add(new Array<Pausable>(false, 8));
    }

    @Override
    public void onGameReset() {
        for (Array<Pausable> array : collections) {
            array.clear();
        }

        marked.clear();
        paused.clear();

        record.clear();
        notify.clear();
        registrationMap.clear();
    }

    /**
     * <p>For normal objects, which forgets about paused state
     * after resuming work (such as animations, particles and others).</p>
     *
     * @param object Object, which should receive pause signals.
     * @param flag   Level to pause from.
     */
    public void register(Pausable object, PauseFlag flag) {
        register(object, flag, false);
    }

    /**
     * <p>For normal objects, which forgets about paused state
     * after resuming work (such as animations, particles and others).</p>
     *
     * @param object               Object, which should receive pause signals.
     * @param flag                 Level to pause from.
     * @param notifyAboutAllEvents Pause object even when
     *                             it's already paused.
     */
    public void register(Pausable object, PauseFlag flag, boolean notifyAboutAllEvents) {
        int id = (int) object.getUniqueId();

        if (record.contains(id)) {
            // Ordinals start at 0, so -1 means the id has no recorded level.
            int currentLevel = registrationMap.get(id, -1);

            // Applies only when previous level of pause is lower
            // than new one.
            if (currentLevel != -1 && flag.ordinal() > currentLevel) {

                // Unregister from previous level...
                unregister(object, values[currentLevel]);
            } else {

                // A call for the same or a lower level, or with no recorded level, is ignored. The
                // object keeps its old level and its old notify setting.
                return;
            }
        }

        register(object, flag, notifyAboutAllEvents, id);
    }

    /**
     * Registering.
     */
    private void register(Pausable object, PauseFlag flag, boolean notifyAboutAllEvents, int id) {

        // Add object to the correct collection for its level ...
        collections.get(flag.ordinal()).add(object);

        // ... and finally add it to the special record sets.
        record.add(id);
        // Notified objects also receive pauses while their level is already paused, and they
        // receive the resumes sent by lower levels.
        if (notifyAboutAllEvents) {

            notify.add(id);
        }

        // Mark that this object need pause...
        registrationMap.put(id, flag.ordinal());
    }

    /**
     * Unregistering.
     */
    public void unregister(Pausable object, PauseFlag flag) {
        // The flag must be the one the object was registered with. Otherwise the object stays in
        // that collection while its record, notify and level entries are still dropped.
        collections.get(flag.ordinal()).removeValue(object, true);

        record.remove((int) object.getUniqueId());
        notify.remove((int) object.getUniqueId());

        // The second argument is the default return value, not a value to match, so the key is
        // removed whatever level it held.
        registrationMap.remove((int) object.getUniqueId(), flag.ordinal());
    }

    /**
     * <p>Signal {@link Pausable pausables}, that they should pause.
     * For correct pause, pause levels should be
     * specified in the correct order (from lower to higher).</p>
     *
     * <p>Objects on levels, which were already paused, receive
     * the pause signal again only when they registered
     * to be notified about all events.</p>
     *
     * @param level Level of pause.
     */
    public void signalPause(PauseFlag level) {

        // A level that is already marked is ignored until signalResume clears it.
        if (!marked.contains(level.ordinal())) {

            // Looping from current level to highest one.
            for (int i = level.ordinal(); i < values.length; i++) {
                // Pausing level L reaches every collection from L upward. Example: MenuPause walks
                // collections 1 to 3.
                for (Pausable object : collections.get(i)) {
                    // Send pause objects, which can accept pause signals.
                    if (notify.contains((int) object.getUniqueId())
                            || !paused.contains(i)) {

                        // Each collection gets one pause signal; after that, only notify objects
                        // get more. Example: ApplicationPause after MenuPause signals all of
                        // collection 0 but only the notify objects in 1 to 3. The signal carries
                        // the requested flag, not the object's own level.
                        object.signalPause(level);
                    }
                }

                // Mark that we send pause to collection.
                // This won't trigger pause effects for already paused
                // objects, except the objects, which registered to receive
                // such signals.
                if (!paused.contains(i)) {
                    // paused records which collections have already been signalled, whichever flag
                    // did it.
                    paused.add(i);
                }
            }

            // Mark current level as paused.
            marked.add(level.ordinal());
        }
    }

    /**
     * Signal {@link Pausable pausables}, that they should work again.
     * For correct work of this, pause and resume should happen
     * from the lowest level to highest level.
     *
     * @param level Level of pause.
     */
    public void signalResume(PauseFlag level) {
        // Resuming a level that was never marked does nothing.
        if (marked.contains(level.ordinal())) {

            // For each pause layer up to current one, find if it marked as paused.
            boolean isHigherPriorityPaused = false;
            // Lower ordinals outrank higher ones. If any of them is still marked, nothing resumes
            // and only this level's mark is dropped, so the later resume of the lower level
            // carries on through this one.
            for (int i = 0; i < level.ordinal(); i++) {
                if (marked.contains(i)) {

                    isHigherPriorityPaused = true;
                }
            }

            // copied holds the other marked levels, and the loop below stops at the first of them.
            // Example: with MenuPause and MoviePause marked, resuming MenuPause resumes
            // collections 1 and 2 only.
            copied.clear();
            copied.addAll(marked);
            copied.remove(level.ordinal());

            // Resume if there is no higher levels marked.
            boolean isPaused;
            if (!isHigherPriorityPaused) {

                for (int i = level.ordinal();
                     i < values.length && !copied.contains(i); i++) {

                    // If layer was successfully paused ...
                    isPaused = paused.contains(i);
                    if (isPaused) {

                        // ... and it's current target pause level, resume all objects
                        for (Pausable object : collections.get(i)) {
                            object.signalResume(level);
                        }
                        // ... and it's higher level, send resume
                        // only to objects which received all pause events
                        for (int j = i + 1; j < values.length; j++) {
                            // Notify objects in every higher collection get this resume once per
                            // resumed layer below them, even past a level that is still marked.
                            for (Pausable object : collections.get(j)) {
                                if (notify.contains((int) object.getUniqueId())) {

                                    object.signalResume(level);
                                }
                            }
                        }

                        // Unmark pause at this layer.
                        paused.remove(i);
                    }
                }
            }

            // Unmark current level as paused.
            marked.remove(level.ordinal());
        }
    }

    /**
     * Method, which determines if specified pause level
     * is still marked.
     */
    public boolean isMarked(PauseFlag level) {
        // True only for flags passed to signalPause directly, not for levels paused from below.
        return marked.contains(level.ordinal()) ? true : false;
    }
}
