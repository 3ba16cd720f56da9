/*
 * Flickers each of five screen objects at random times and plays an electric sound with each
 * flicker. Each screen has its own AnimationInfo: update advances its timers, switches it between
 * a random wait and a 1.2-second twinkling phase, and fires a randomly chosen sound every twinkle
 * period. draw paints the screen black during the last hundredth of a second of each period. The
 * infos array is only filled in onCreate, so update and draw rely on onCreate having run first.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

import java.util.EnumSet;

/**
 * Shows twinkling animation of the monitors and TVs, with random electric sounds.
 *
 */
public class Screens extends Animation {
    //-----Statics----------------------------------------------------------------------------------------------//
    private static final float MAX_BLACKNESS_TIME = 0.01f;
    private static final float ANIMATION_MIN_TIME = 0.06f;
    private static final float ANIMATION_MAX_TIME = 0.1f;
    private static final float TWINKLING_DURATION = 1.2f;
    private static final float WAIT_BETWEEN_BLINK = 120f;

    /**
     * Each id is used both as a loader object id and as a configuration item id, and index i here
     * pairs with infos[i].
     */
    private final int[] SCREENS = {
            1051,
            1057,
            1058,
            1054,
            1056};
    //----------------------------------------------------------------------------------------------------------//

    //-----Privates---------------------------------------------------------------------------------------------//
    private final AnimationInfo[] infos = new AnimationInfo[SCREENS.length];
    //----------------------------------------------------------------------------------------------------------//

    class AnimationInfo {
        /**
         * animation_time measures the current wait or twinkling phase, while twinkling_time
         * measures the current twinkle period and is wrapped rather than reset when that period
         * ends.
         */
        float animation_time, twinkling_time;
        boolean isTwinkling = false;
        /**
         * The period between sounds and black flashes is fixed per screen at creation; a
         * generateFloat of 0.5 gives 0.06 + 0.5 * 0.04 = 0.08 seconds.
         */
        float TWINKLING_TIME = ANIMATION_MIN_TIME + generator.generateFloat() * (ANIMATION_MAX_TIME - ANIMATION_MIN_TIME);
        /**
         * A random wait before the next twinkling phase, scaled by WAIT_BETWEEN_BLINK, which is
         * drawn again each time a twinkling phase ends.
         */
        float ANIMATION_TIME = generator.generateFloat() * WAIT_BETWEEN_BLINK;
    }

    //-----Constructors-----------------------------------------------------------------------------------------//
    public Screens() {
        super();
    }

    //----------------------------------------------------------------------------------------------------------//

    @Override
    protected void onCreate() {
        for (int i = 0; i != infos.length; ++i) {
            infos[i] = new AnimationInfo();
        }
        setLooping(true);
    }

    @Override
    protected void update(final float delta) {
        for (int i = 0; i != infos.length; ++i) {
            AnimationInfo info = infos[i];
            info.animation_time += delta;
            if (info.isTwinkling) {
                info.twinkling_time += delta;
                if (info.twinkling_time > info.TWINKLING_TIME) {
                    int n = generator.generateInteger(3);

                    if (n == 0) {
                        sounds.addParallel(1271, EnumSet.of(SoundFlag.AlwaysPlay));
                    } else if (n == 1) {
                        sounds.addParallel(1741, EnumSet.of(SoundFlag.AlwaysPlay));
                    } else if (n == 2) {
                        sounds.addParallel(1742, EnumSet.of(SoundFlag.AlwaysPlay));
                    }

                    // The modulo keeps the overshoot so the periods don't drift: with a period of
                    // 0.08, a time of 0.085 becomes 0.005.
                    info.twinkling_time %= info.TWINKLING_TIME;
                }
                // Twinkling ends once TWINKLING_DURATION of phase time has passed, and the screen
                // goes back to waiting with a fresh random wait.
                if (info.animation_time > TWINKLING_DURATION) {
                    info.isTwinkling = false;
                    info.animation_time = 0f;
                    info.ANIMATION_TIME = generator.generateFloat() * WAIT_BETWEEN_BLINK;
                }
            } else {
                if (info.animation_time > info.ANIMATION_TIME) {
                    info.isTwinkling = true;
                    info.animation_time = 0f;
                }
            }
        }
    }

    @Override
    protected void draw(final SmartSpriteBatch batch, final FrameBuffer buffer) {
        for (int i = 0; i != infos.length; ++i) {
            // twinkling_time only exceeds TWINKLING_TIME - MAX_BLACKNESS_TIME just before it
            // wraps, so with a period of 0.08 the screen is black from 0.07 until the update that
            // wraps it.
            if (infos[i].isTwinkling && infos[i].twinkling_time > infos[i].TWINKLING_TIME - MAX_BLACKNESS_TIME) {
                batch.setColor(Color.BLACK);
                int screen = SCREENS[i];
                TextureRegion region = loader.getLocationObject(screen);
                if (region != null) {
                    batch.draw(region,
                            configuration.getItem(screen).getInitialX(),
                            configuration.getItem(screen).getInitialY(),
                            configuration.getItem(screen).getWidth(),
                            configuration.getItem(screen).getHeight(), 0.5f);
                }
                // Restores white so later draws on the same batch are not tinted black.
                batch.setColor(Color.WHITE);
            }
        }
    }
}
