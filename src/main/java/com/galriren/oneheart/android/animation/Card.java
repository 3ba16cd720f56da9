/*
 * Drives a three-loop card fold: the first loop slides items 131 and 618 left by up to 52 pixels,
 * the second holds them folded, and the third slides them back. onLoopAction advances the State at
 * each loop boundary and plays the matching sound. If item 621 is active when the fold ends, it
 * instead finishes at once: it clears the fold sounds, shows a message and adds new location
 * items. onFinish puts the items back on their starting x unless item 621 is active.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.Color;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.media.sounds.Priority;

public class Card extends Animation
{
        private enum State
        {
                Folded,
                Folding,
                Unfolded,
                Unfolding
        }

        private static final float DURATION = 0.3f;

        /**
         * Each start/minimum pair differs by 52, the peak offset in update, so folding ends on
         * MIN_X and MIN_MASK_X and unfolding starts from them.
         */
        private static final int INITIAL_MASK_X = 694;
        private static final int INITIAL_X = 619;

        private static final int MIN_MASK_X = 642;
        private static final int MIN_X = 567;

        private State state = State.Unfolded;

        @Override
        protected void onCreate()
        {
                setDuration(DURATION);
                setLoopsCount(3);
                setPooled(true);
        }

        @Override
        protected void onStart()
        {
                sounds.add(1738, Priority.Medium);

                // Set on every start so that a run always begins with folding, whatever state the
                // previous run ended in.
                state = State.Folding;
        }

        @Override
        protected void onLoopAction()
        {
                if (state == State.Folding)
                {
                        // Success path: the card stays folded, every fold sound reference is
                        // released, and templateFinish ends the run before the hold and unfold
                        // loops.
                        if (configuration.getItem(621).isActive())
                        {
                                configuration.getItem(841).setActive(true);

                                configuration.getItem(618)
                                        .setAnimation(0);
                                configuration.getItem(618).setActive(
                                        false);

                                state = State.Folded;

                                configuration.getItem(621).setTintColor(Color.WHITE);

                                sounds.add(1737, Priority.Medium);
                                sounds.removeSoundReference(1738);
                                sounds.removeSoundReference(1736);
                                sounds.removeSoundReference(1740);
                                sounds.removeSoundReference(1737);

                                messages.setMessage(configuration
                                        .getMessage(1518));

                                location.addItem(630);
                                location.addItem(631);
                                location.addItem(628);
                                location.addItem(629);

                                location.addItem(625);
                                location.addItem(626);
                                location.addItem(624);

                                templateFinish();
                        }
                        else
                        {
                                state = State.Folded;

                                sounds.add(1736, Priority.Medium);

                                messages.setMessage(configuration.getMessage(1437));
                        }
                }
                else if (state == State.Folded)
                {
                        state = State.Unfolding;

                        sounds.add(1740, Priority.Medium);
                }
                else
                        templateFinish();
        }

        @Override
        protected void update(float delta)
        {
                if (state == State.Folding)
                {
                        // Sine easing, fast at first and slowing near the end; at progress 0.5 the
                        // offset is (int) (0.707 * 52) = 36.
                        int offset = (int) (Math.sin(getProgress() * Math.PI / 2) * 52.0f);

                        configuration.getItem(131).setInitialX(INITIAL_X - offset);
                        configuration.getItem(618).setInitialX(
                                INITIAL_MASK_X - offset);
                }
                else if (state == State.Unfolding)
                {
                        int offset = (int) (Math.sin(getProgress() * Math.PI / 2) * 52.0f);

                        configuration.getItem(131).setInitialX(MIN_X + offset);
                        configuration.getItem(618).setInitialX(MIN_MASK_X
                                + offset);
                }
        }

        @Override
        protected void onFinish()
        {
                // The last frame's progress may fall short of 1, which would leave the truncated
                // offset a pixel off, so the start positions are set exactly here; while 621 is
                // active the folded positions are kept.
                if (!configuration.getItem(621).isActive())
                {
                        configuration.getItem(131).setInitialX(INITIAL_X);
                        configuration.getItem(618).setInitialX(INITIAL_MASK_X);
                }
        }
}
