/*
 * Detects a fast burst of cursor presses and plays a zoom-blur effect centered on a point that
 * eases toward the cursor. Each press stores the time since the previous press in a queue of four
 * values, and when the four values read sum to under one second turnBlurOn adds the Zoom effect
 * and plays a sound. While the blur is on, hover and trail events set the target point and update
 * moves the origin toward it, raises the blur strength for three seconds, lowers it for three
 * more, then removes the effect.
 */
package com.galriren.oneheart.android.control;

import com.bitfire.postprocessing.effects.Zoomer;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.focus.Focusable;
import com.galriren.oneheart.android.control.temporary.messages.MessagePriority;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.model.structures.FloatQueue;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.EffectType;

public class Checker extends Module implements Focusable {

    private static final float CURSOR_FOLLOW_TIME = 0.85f;
    private static final float BLUR_TIME = 3;
    private static final float TARG_BLUR = 0.1f;
    private static final float INIT_BLUR = 0f;

    private final static int CLICK_AMOUNT = 4;
    private final static float MAX_PRESS_TIME = 1f;

    private boolean isBlurOn;
    private float blur_time;
    /**
     * Filling every entry with MAX_PRESS_TIME puts the starting sum at 4, well above the trigger
     * limit; intervals of 0.2 each sum to 0.8 and trigger, while 0.3 each gives 1.2 and does not.
     */
    private final FloatQueue times = new FloatQueue(CLICK_AMOUNT);
    private Zoomer blur;
    private Position destPosition = new Position();
    private Position currPosition = new Position();

    /**
     * Grows in update and is zeroed on each press, so it holds the interval since the last press.
     */
    private float timeSinceLastPress;

    public Checker() {
        fillTimes();
    }

    private void fillTimes() {
        times.clear();
        for (int i = 0; i != CLICK_AMOUNT; i++) {
            times.addLast(MAX_PRESS_TIME);
        }
    }

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);
        blur = (Zoomer) effects.getEffect(EffectType.Zoom);
        focus.register(this, FocusType.ShowerAchievements);
    }

    @Override
    public void onLocationReset() {
        fillTimes();
    }

    public boolean isBlurOn() {
        return isBlurOn;
    }

    @Override
    public boolean executeCursorHover(Position position) {
        // Returning true while the blur is on claims the event and moves the blur target.
        if (isBlurOn) {
            destPosition.x = position.x;
            destPosition.y = position.y;
            return true;
        }
        return false;
    }

    @Override
    public boolean executeCursorPress(Position position) {
        if (!isBlurOn) {
            times.getFirst();
            times.addLast(timeSinceLastPress);
            timeSinceLastPress = 0;

            float sum = 0;
            for (int i = 0; i != CLICK_AMOUNT; i++) {
                sum += times.read(i);
            }
            // A burst only counts while the blur is off, so presses during the effect are not
            // recorded.
            if (sum < MAX_PRESS_TIME) {
                turnBlurOn();
                return true;
            }
        }
        return false;
    }

    public void turnBlurOn() {
        if (!isBlurOn) {
            effects.addEffect(EffectType.Zoom);
            blur_time = 0;
            isBlurOn = true;
            sounds.add(1715, Priority.Medium);
        }
    }

    @Override
    public boolean executeCursorTrail(Position position) {
        if (isBlurOn) {
            destPosition.x = position.x;
            destPosition.y = position.y;
            return true;
        }
        return false;
    }

    @Override
    public boolean update(float delta) {
        timeSinceLastPress += delta;
        if (isBlurOn) {
            // Each frame covers delta / CURSOR_FOLLOW_TIME of the remaining distance, rounded to
            // whole pixels; at delta 0.017 a 100 pixel gap moves 2 pixels, and a gap under 25
            // pixels rounds to 0 and stops moving.
            int dx = Math.round((destPosition.x - currPosition.x) * (delta / CURSOR_FOLLOW_TIME));
            int dy = Math.round((destPosition.y - currPosition.y) * (delta / CURSOR_FOLLOW_TIME));
            currPosition.x = (currPosition.x + dx);
            currPosition.y = (currPosition.y + dy);
            blur.setOrigin(currPosition.x, currPosition.y);

            blur_time += delta;
            // Strength rises linearly from 0 to 0.1 over the first three seconds and falls back to
            // 0 over the next three; at 1.5 s and at 4.5 s it is 0.05.
            if (blur_time < BLUR_TIME) {
                blur.setBlurStrength(INIT_BLUR + (blur_time / BLUR_TIME) * TARG_BLUR);
            } else if (blur_time < 2 * BLUR_TIME) {
                blur.setBlurStrength(((blur_time - BLUR_TIME) / BLUR_TIME) * -TARG_BLUR + TARG_BLUR);
            } else {
                // After six seconds the effect is removed and message priority goes back to
                // Normal.
                isBlurOn = false;
                effects.removeEffect(EffectType.Zoom);
                messages.setPriority(MessagePriority.Normal);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onGainFocus() {

    }

    @Override
    public void onLoseFocus() {

    }
}
