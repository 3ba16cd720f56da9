/*
 * Draws one icon over a round background, with fade-in, hold and fade-out driven by a single
 * timer. setIcon picks the icon and a lifetime of at least 3 seconds; 24% of it is the fade length
 * (RISE_TIME), and the full-alpha phase ends at 76% (SHOW_TIME). update moves time through the
 * rise phase and then the show phase, where alpha falls linearly over the last RISE_TIME. hide
 * jumps the timer into that fade-out, and an id of 0 means nothing is drawn.
 */
package com.galriren.oneheart.android.control.temporary;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galriren.oneheart.android.control.focus.Focusable;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

/**
 * Template which renders selected icon on the screen.
 */
public class IconShower extends Module implements Focusable {

    /**
     * The background is a square of twice the radius, and the icon fills 90% of it; with the
     * default radius 104, that gives 208 and round(187.2) = 187 pixels.
     */
    private final int X, Y;
    private final int RADIUS;
    private final int BACKGROUND_SIZE, ICON_SIZE;

    private int ICON_BACKGROUND_X, ICON_BACKGROUND_Y;
    private int ICON_X, ICON_Y;

    private TextureRegion background;

    private float time = 0,
                  alpha = 1;
    /**
     * A radius above this threshold selects the large icon texture, and any other radius selects
     * the small one.
     */
    private int SMALL_ICON_THRESHOLD;
    private float RISE_TIME,
                  SHOW_TIME,
                  MAX_LIMIT;
    private int id = 0;
    private boolean isRisingAlpha = false,
                    isFadingIn = false,
                    isNeverending = false;

    public IconShower(int x, int y, int radius) {

        this.X = x;
        this.Y = y;

        this.RADIUS = radius;

        this.BACKGROUND_SIZE = RADIUS * 2;
        this.ICON_SIZE = Math.round(BACKGROUND_SIZE * 0.9f);
    }

    public IconShower() {

        this(800, 469, 104);
    }

    @Override
    public void initialize(OneHeart game) {

        super.initialize(game);

        // The top-left corners are computed so that both squares are centered on (X, Y); for the
        // defaults this is 800 - 104 = 696 for the background.
        ICON_BACKGROUND_X = X - BACKGROUND_SIZE / 2;
        ICON_BACKGROUND_Y = Y - BACKGROUND_SIZE / 2;

        ICON_X = X - ICON_SIZE / 2;
        ICON_Y = Y - ICON_SIZE / 2;

        SMALL_ICON_THRESHOLD = 56;

        background = loader.getPermanent(1637);
    }

    @Override
    public void onScreenReset() {

        clear();
    }

    @Override
    public void onLocationReset() {

        clear();
    }

    /**
     * <p>If true, this will keep icon on screen infinitely until you hide it.</p>
     */
    public void setNeverending(boolean isNeverending) {

        this.isNeverending = isNeverending;
    }

    /**
     * Sets new position of the icon.
     */
    public void setPosition(int x, int y) {

        ICON_BACKGROUND_X = x - BACKGROUND_SIZE / 2;
        ICON_BACKGROUND_Y = y - BACKGROUND_SIZE / 2;

        ICON_X = x - ICON_SIZE / 2;
        ICON_Y = y - ICON_SIZE / 2;
    }

    /**
     * Sets icon to show.
     *
     * @param NEW_ID New icon for show.
     */
    public void setIcon(int NEW_ID, float duration) {

        if (id != NEW_ID) {

            id = NEW_ID;

            time = 0;
            // A new icon either starts from alpha 0 with a rise phase, or appears at full alpha
            // and goes straight to the show phase with time 0.
            if (isFadingIn) {

                alpha = 0;
                isRisingAlpha = true;
            } else {

                alpha = 1;
                isRisingAlpha = false;
            }

            // At least three seconds
            MAX_LIMIT = Math.max(duration, 3f);
            RISE_TIME = MAX_LIMIT * 0.24000001f;
            SHOW_TIME = MAX_LIMIT * 0.76f;

            isFadingIn = false;
        } else if (!isRisingAlpha) {

            // Requesting the same icon again while it is not rising restarts the rise from the
            // current alpha; for example, alpha 0.5 with RISE_TIME 1.2 sets time to 0.6, so full
            // alpha returns after 0.6 seconds.
            time = (alpha / 1f) * RISE_TIME;

            isRisingAlpha = true;
        }
    }

    @Override
    public boolean update(float delta) {

        if (id != 0) {

            if (isRisingAlpha) {

                time = Math.min(time + delta, RISE_TIME);

                alpha = time / RISE_TIME;

                // When the rise ends, time equals RISE_TIME, and the show phase continues counting
                // from there.
                if (time == RISE_TIME) {

                    isRisingAlpha = false;
                }
            } else {

                if (isNeverending) {

                    // In never-ending mode the timer is held at SHOW_TIME, so alpha stays at 1
                    // until hide clears the flag.
                    time = Math.min(time + delta, SHOW_TIME);
                } else {

                    time = Math.min(time + delta, MAX_LIMIT);

                    if (time > SHOW_TIME) {

                        // Because SHOW_TIME + RISE_TIME = MAX_LIMIT, alpha falls from 1 to 0
                        // across the fade; with the numbers above, time 4.4 gives (5 - 4.4) / 1.2
                        // = 0.5.
                        alpha = (1f / RISE_TIME) * (MAX_LIMIT - time);
                    }

                    if (time == MAX_LIMIT) {

                        id = 0;
                    }
                }
            }
        }

        // Always reports activity, even when no icon is set.
        return true;
    }

    @Override
    public void draw(SmartSpriteBatch spriteBatch) {

        if (id != 0) {

            // The background is drawn at 70% of the icon's alpha, so it fades along with the icon.
            spriteBatch.setColor(1, 1, 1, 0.7f * alpha);
            spriteBatch.draw(background, ICON_BACKGROUND_X, ICON_BACKGROUND_Y, BACKGROUND_SIZE, BACKGROUND_SIZE);

            spriteBatch.setColor(1, 1, 1, alpha);
            if (RADIUS > SMALL_ICON_THRESHOLD) {

                spriteBatch.draw(loader.getLargeIcon(id), ICON_X, ICON_Y, ICON_SIZE, ICON_SIZE);
            } else {

                spriteBatch.draw(loader.getSmallIcon(id), ICON_X, ICON_Y, ICON_SIZE, ICON_SIZE);
            }

            spriteBatch.setColor(Color.WHITE);
        }
    }

    /**
     * Starts hiding the icon.
     *
     * @return Duration of hiding animation of the icon.
     */
    public float hide() {

        if (id != 0) {
            if (isRisingAlpha) {

                // During a rise this equals MAX_LIMIT - time, which mirrors the timer into the
                // fade-out at the same alpha; rising at time 0.3 with alpha 0.25 becomes time 4.7,
                // where (5 - 4.7) / 1.2 = 0.25.
                time = SHOW_TIME + RISE_TIME - time;

                isRisingAlpha = false;
            } else {

                // A timer still inside the full-alpha phase jumps to SHOW_TIME, so the fade begins
                // at once, while a fade already under way continues.
                time = Math.max(time, SHOW_TIME);
            }

            isNeverending = false;
        }

        // The remaining fade time; for example, 5 - 3.8 = 1.2 when hide is called while the icon
        // is at full alpha.
        return id != 0 ? MAX_LIMIT - time : 0;
    }

    /**
     * Clears icon.
     */
    public void clear() {

        id = 0;
        alpha = 1;
        time = 0;
    }

    @Override
    public void onGainFocus() {}

    @Override
    public void onLoseFocus() {}
}
