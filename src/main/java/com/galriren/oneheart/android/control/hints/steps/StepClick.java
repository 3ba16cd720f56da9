/*
 * Shows four centred message lines above a finger that slides across the panel while a green
 * cursor mark fades out, repeating every four seconds. initialize sizes and centres the panel,
 * update advances progress_time, plays a sound at the start of each cycle and wraps the timer, and
 * draw turns progress_time into the slide position and the fade.
 */
package com.galriren.oneheart.android.control.hints.steps;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Area;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;
import com.galriren.oneheart.android.utility.drawing.fonts.SmartFont;

import java.util.EnumSet;

public class StepClick extends DefaultStep {
    private static final float PROGRESS_TIME = 4;
    private SmartFont font;
    private String message1;
    private String message2;
    private String message3;
    private String message4;
    private TextureRegion finger;
    private TextureRegion cursor;
    private float progress_time = 0;
    private boolean wasSoundPlayed = false;

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);
        message1 = configuration.getMessage(1487);
        message2 = configuration.getMessage(1488);
        message3 = configuration.getMessage(1489);
        message4 = configuration.getMessage(1490);
        font = fonts.createFont(FontType.HintFont);
        finger = loader.getPermanent(1628);
        cursor = loader.getPermanent(1622);
        W = Math.max(W, font.getW(message1));
        W = Math.max(W, font.getW(message2));
        W = Math.max(W, font.getW(message3));
        W = Math.max(W, font.getW(message4));
        W = W + 2 * PADDING;
        H = H + font.getH(message1);
        H = H + font.getH(message2);
        H = H + font.getH(message3);
        H = H + font.getH(message4);
        H = H + 5 * PADDING;
        H = H + finger.getRegionHeight();
        // W is the widest message plus two paddings; H adds the four message heights, five
        // paddings and the finger height, and the panel is centred in a 1600 by 979 space.
        area = new Area((1600 - W) / 2, (979 - H) / 2, W, H);
    }

    @Override
    public boolean update(float delta) {
        progress_time = progress_time + delta;
        // After any positive delta progress_time is above zero, so the sound plays on the first
        // update of each cycle; the wrap below clears the flag again.
        if (progress_time > 0 && !wasSoundPlayed) {
            wasSoundPlayed = true;
            sounds.addParallel(1449, EnumSet.of(SoundFlag.AlwaysPlay));
        }
        if (progress_time > PROGRESS_TIME) {
            wasSoundPlayed = false;
            progress_time = progress_time % PROGRESS_TIME;
        }
        return true;
    }

    @Override
    public void draw(SmartSpriteBatch batch) {
        int w;
        w = font.getW(message1);
        font.draw(batch, message1, area.x + (area.w - w) / 2, area.y + PADDING);
        w = font.getW(message2);
        font.draw(batch, message2, area.x + (area.w - w) / 2, area.y + 2 * PADDING);
        w = font.getW(message3);
        font.draw(batch, message3, area.x + (area.w - w) / 2, area.y + 3 * PADDING);
        w = font.getW(message4);
        font.draw(batch, message4, area.x + (area.w - w) / 2, area.y + 4 * PADDING);

        // Distance the finger travels: with W = 600 and a 100-wide finger, way is 400, so the
        // finger's far edge ends at area.x + W - PADDING.
        int way = W - 2 * PADDING - finger.getRegionWidth();
        float parameter = (float) Math.sin(progress_time / PROGRESS_TIME * Math.PI / 2);
        // parameter rises from 0 to 1 as a quarter sine of the cycle, so the cursor's alpha falls
        // from 1 to 0 while the finger eases toward the end of its path.
        batch.setColor(Color.GREEN.r, Color.GREEN.g, Color.GREEN.b, 1.0f - parameter);
        batch.draw(cursor, area.x + PADDING - 9, area.y + area.h - PADDING - finger.getRegionHeight() - 9, cursor.getRegionWidth(), cursor.getRegionHeight());
        // Resets the tint so the finger and later draws are not green or faded.
        batch.setColor(Color.WHITE);
        batch.draw(finger, area.x + PADDING + way * parameter, area.y + area.h - PADDING - finger.getRegionHeight(), finger.getRegionWidth(), finger.getRegionHeight());
    }

}
