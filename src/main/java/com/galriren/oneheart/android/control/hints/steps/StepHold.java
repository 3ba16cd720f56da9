/*
 * Shows an animated hint: four centred lines of text above a finger that fades in and then drags a
 * circled flask to the right. initialize must run before update or draw. It loads the messages,
 * font and textures, and sizes the inherited W, H and area that draw lays out against. update
 * advances a five-second looping clock, progress_time, and fires one sound per loop. draw derives
 * every position and fade from that same clock.
 */
package com.galriren.oneheart.android.control.hints.steps;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Area;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;
import com.galriren.oneheart.android.utility.drawing.fonts.SmartFont;

import java.util.EnumSet;

public class StepHold extends DefaultStep {
    private SmartFont font;
    private String message1, message2, message3, message4;
    private TextureRegion finger, circle, flask;

    /**
     * Seconds into the current loop. update keeps it near or below PROGRESS_TIME, and draw reads
     * it as the animation clock.
     */
    private float progress_time = 0;
    private static final float PROGRESS_TIME = 5;

    /**
     * Limits the sound to one play per loop and is cleared when the clock wraps.
     */
    private boolean wasSoundPlayed = false;

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);

        message1 = configuration.getMessage(1503);
        message2 = configuration.getMessage(1504);
        message3 = configuration.getMessage(1505);
        message4 = configuration.getMessage(1506);

        font = fonts.createFont(FontType.HintFont);

        finger = loader.getPermanent(1628);
        circle = loader.getPermanent(1639);
        flask = loader.getSmallIcon(80);

        // Panel width is the widest message plus 50 px of margin on each side. Height adds every
        // line, fixed padding and room for the finger.
        W = Math.max(W, font.getW(message1));
        W = Math.max(W, font.getW(message2));
        W = Math.max(W, font.getW(message3));
        W = Math.max(W, font.getW(message4));
        W += 50 + 50;

        H += font.getH(message1);
        H += font.getH(message2);
        H += font.getH(message3);
        H += font.getH(message4);
        H += 375;

        H += finger.getRegionHeight();

        // Centres the panel in a 1600 by 979 space. Integer division rounds odd leftovers down.
        area = new Area((1600 - W) / 2, (979 - H) / 2, W, H);
    }

    @Override
    public boolean update(float delta) {
        progress_time += delta;

        // The eased value passes 0.5 when the angle reaches pi/6, which is 5/3 ≈ 1.67 s into each
        // loop.
        if (Math.sin(progress_time / PROGRESS_TIME * Math.PI / 2) > 0.5 && !wasSoundPlayed) {
            wasSoundPlayed = true;

            sounds.addParallel(1712, EnumSet.of(SoundFlag.AlwaysPlay));
        }

        if (progress_time > PROGRESS_TIME) {
            wasSoundPlayed = false;

            // Modulo rather than zeroing keeps the overshoot, so a clock of 5.1 s resumes at 0.1 s
            // and the loop does not drift.
            progress_time %= PROGRESS_TIME;
        }

        // Always returns true, so this step never ends on its own.
        return true;
    }

    @Override
    public void draw(SmartSpriteBatch batch) {
        int w;

        w = font.getW(message1);
        font.draw(batch, message1, area.x + (area.w - w) / 2, area.y + 50);
        w = font.getW(message2);
        font.draw(batch, message2, area.x + (area.w - w) / 2, area.y + 100);
        w = font.getW(message3);
        font.draw(batch, message3, area.x + (area.w - w) / 2, area.y + 150);
        w = font.getW(message4);
        font.draw(batch, message4, area.x + (area.w - w) / 2, area.y + 200);

        // Horizontal travel span for the drag: W less 250 px.
        w = W - 100 * 2 - 25 * 2;
        // A quarter sine eases from 0 at loop start to 1 at loop end, moving fast at first and
        // then slowing.
        float parameter = (float) Math.sin(progress_time / PROGRESS_TIME * Math.PI / 2);

        // Static flask at the start of the track, drawn at the circle's size.
        batch.draw(flask, area.x + (area.w - w) / 2 - 42, area.y + area.h - 50 - finger.getRegionHeight() - 37, circle.getRegionWidth(), circle.getRegionHeight());
        if (parameter > 0.5) {
            // Motion only starts at 0.6: values 0.6..1 map onto 0..1. At parameter 1 the group has
            // moved the full w - 50 px. Between 0.5 and 0.6 the circle shows but does not move.
            float modified = Math.max(0, 2.5f * (parameter - 0.6f));
            batch.draw(circle, area.x + (area.w - w) / 2 + (w - 50) * modified - 42, area.y + area.h - 150 - circle.getRegionHeight() - 12, circle.getRegionWidth(), circle.getRegionHeight());

            int flaskSize = 100;
            batch.draw(flask,
                    area.x + (circle.getRegionWidth() - flaskSize) / 2 + (area.w - w) / 2 + (w - 50) * modified - 42,
                    area.y + area.h - (circle.getRegionWidth() - flaskSize) / 2 - 150 - flaskSize - 12, flaskSize, flaskSize);
        }
        if (parameter > 0.2) {
            float modified = Math.max(0, 2.5f * (parameter - 0.6f));
            // Alpha rises from 0 at parameter 0.2 to 1 at about 0.37, so the finger is fully
            // visible before it starts sliding with the circle.
            batch.setColor(1, 1, 1, Math.min(1, 1 / 0.17f * (parameter - 0.2f)));
            batch.draw(finger, area.x + (area.w - w) / 2 + (w - 50) * modified, area.y + area.h - 50 - finger.getRegionHeight(), finger.getRegionWidth(), finger.getRegionHeight());
            // Resets the tint so later draws in the batch are opaque.
            batch.setColor(1, 1, 1, 1);
        }
    }
}
