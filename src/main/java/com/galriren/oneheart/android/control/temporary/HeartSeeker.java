/*
 * Shows the hearts-found message together with a pooled animation whenever increaseHearts is
 * called; the animation's length sets how long both stay on screen. update adds frame time to a
 * timer and, once the timer has reached the animation length, calls clear, which finalizes the
 * animation and hides the message; draw renders both while shown. The animation is played and
 * paused as ZoomInventory focus is gained and lost, and a location reset clears everything.
 */
package com.galriren.oneheart.android.control.temporary;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.focus.Focusable;
import com.galriren.oneheart.android.control.temporary.messages.LayoutAlign;
import com.galriren.oneheart.android.control.temporary.messages.MessageBar;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;

import java.util.EnumSet;

/**
 * Shows additional message, displayed when player finds the heart.
 */
public class HeartSeeker extends Module implements Focusable {

    private MessageBar message;
    private Animation fire;

    /**
     * DURATION is replaced by each new animation's length, while duration is the elapsed time,
     * clamped to DURATION so that update can detect the end by equality.
     */
    private float DURATION = 0;
    private float duration = 0;
    private boolean isShown = false;

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);

        message = new MessageBar(FontType.HintFont, 2.0f);
        message.initialize(game);
        message.setPosition(800, 685);
        message.setColor(Consts.HINT_BAR_COLOR);
        message.setLayoutAlign(LayoutAlign.PointCenter);
        message.setFocusType(FocusType.ZoomInventory);
        message.clear();

        // Registering under ZoomInventory is what routes onGainFocus and onLoseFocus here, so the
        // animation plays and pauses with that focus level.
        focus.register(this, FocusType.ZoomInventory);
    }

    @Override
    public void onLocationReset() {
        clear();
    }

    /**
     * Increases hearts amount both in achievements and in message displayed
     * to player.
     */
    public void increaseHearts() {
        // The value returned by markHidden is used as the count shown to the player.
        int hearts = achievements.markHidden();

        // Update message
        message.setMessage(configuration.getMessage(1463)
                + " " + (hearts) + "/18 "
                + configuration.getMessage(1464));

        // Play heart obtain sound
        sounds.addParallel(1724, EnumSet.of(SoundFlag.AlwaysPlay));

        duration = 0;
        // If an earlier animation is still alive from a previous find, it is finished and
        // finalized before being replaced, so a second find restarts the display instead of
        // stacking animations.
        if (fire != null) {
            fire.templateFinish();
            fire.templateFinalize();
        }
        fire = pool.createAnimation(51);
        DURATION = fire.getDuration();

        // The width is read after the new message text has been set, so the animation receives the
        // width of the updated text.
        fire.setExtraData(message.getWidth());

        if (!fire.isFinished()) {
            fire.templateFinish();
        }
        fire.templatePlay();
        // Giving the message the animation's length keeps the text and the animation ending
        // together.
        message.setDuration(DURATION);
        isShown = true;
    }

    @Override
    public boolean update(float delta) {
        boolean isActive = false;

        if (isShown) {
            isActive = true;

            // The message is cleared one frame after the timer reaches the end; for example, with
            // DURATION 2.0, duration 1.9 and delta 0.3, the timer clamps to 2.0, and the next call
            // takes the else branch.
            if (duration < DURATION) {
                duration = Math.min(duration + delta, DURATION);

                // The message only advances once the animation reports it is loaded, while the
                // animation itself is updated every frame.
                if (fire.isLoaded()) {
                    message.update(delta);
                }
                fire.templateUpdate(delta);
            } else {
                clear();
            }
        }

        return isActive;
    }

    @Override
    public void draw(SmartSpriteBatch batch, FrameBuffer buffer) {
        if (isShown) {
            message.draw(batch);
            fire.templateDraw(batch, buffer);
        }
    }

    /**
     * Clears this module and sets it to initial state.
     */
    public void clear() {
        // Setting the timer to DURATION leaves it in the finished state.
        duration = DURATION;

        if (fire != null) {
            fire.templateFinish();
            fire.templateFinalize();
            fire = null;
        }

        message.clear();
        isShown = false;
    }

    @Override
    public void dispose() {
        // The animation is finalized without being set to null.
        if (fire != null) {
            fire.templateFinalize();
        }
    }

    @Override
    public void onGainFocus() {
        if (isShown) {
            // fire is not null here, because increaseHearts sets fire and isShown together and
            // clear resets both.
            fire.templatePlay();
        }
    }

    @Override
    public void onLoseFocus() {
        if (isShown) {
            fire.templatePause();
        }
    }
}
