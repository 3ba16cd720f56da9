/*
 * Shows an animated hint: four centred lines above a finger that drags a circled flask from the
 * right onto a stone on the left. After the drag, the finger shrinks away and a red cursor over
 * the stone fades out. initialize loads the assets and sizes the inherited W, H and area, and it
 * must run before draw. update runs a six-second looping clock and plays one sound per loop as the
 * drag lands. draw reads the same progress_time to place and fade everything.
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

public class StepJoin extends DefaultStep {
    private SmartFont font;
    private String message1, message2, message3, message4;
    private TextureRegion finger, circle, flask, stone, cursor;

    /**
     * Seconds into the current loop, shared by update and draw.
     */
    private float progress_time = 0;
    private static final float PROGRESS_TIME = 6;

    private boolean wasSoundPlayed = false;

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);

        message1 = configuration.getMessage(1507);
        message2 = configuration.getMessage(1508);
        message3 = configuration.getMessage(1509);
        message4 = configuration.getMessage(1510);

        font = fonts.createFont(FontType.HintFont);

        finger = loader.getPermanent(1628);
        circle = loader.getPermanent(1639);
        cursor = loader.getPermanent(1622);
        flask = loader.getSmallIcon(80);
        stone = loader.getSmallIcon(170);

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

        area = new Area((1600 - W) / 2, (979 - H) / 2, W, H);
    }

    @Override
    public boolean update(float delta) {
        progress_time += delta;

        // sin(t/6·pi/2) passes 0.6 near t ≈ 2.46 s, the same moment draw finishes the drag.
        if (Math.sin(progress_time / PROGRESS_TIME * Math.PI / 2) > 0.6f && !wasSoundPlayed) {
            wasSoundPlayed = true;

            sounds.addParallel(1718, EnumSet.of(SoundFlag.AlwaysPlay));
        }

        if (progress_time > PROGRESS_TIME) {
            wasSoundPlayed = false;

            // Keeps the overshoot past six seconds so the loop timing does not drift.
            progress_time %= PROGRESS_TIME;
        }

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

        // Quarter sine eases from 0 to 1 across one loop.
        float parameter = (float) Math.sin(progress_time / PROGRESS_TIME * Math.PI / 2);
        // beg and end are mirrored insets from the panel edges, each half a circle plus 50 px in.
        // The drag covers way = end - beg.
        int beg = area.x + circle.getRegionWidth() / 2 + 50;
        int end = area.x + area.w - (beg - area.x);
        int way = end - beg;
        int iconSize = 100;

        // The stone stays near beg for the whole loop.
        batch.draw(stone, beg - 50 - 9, area.y + area.h - 50 - finger.getRegionHeight() - 50 + 17, iconSize, iconSize);

        if (parameter > 0.6) {
            // Red tint whose alpha falls from 1 at parameter 0.6 to 0 at 1; for example, it is 0.5
            // at 0.8.
            batch.setColor(Color.RED.r, Color.RED.g, Color.RED.b, (1 - parameter) / 0.4f);
            batch.draw(cursor, beg - cursor.getRegionWidth() / 2 - 9, area.y + area.h - 50 - finger.getRegionHeight() - 9, cursor.getRegionWidth(), cursor.getRegionHeight());
            // Resets the tint so the later draws are not red.
            batch.setColor(Color.WHITE);
        }

        // Drag progress is parameter/0.6 capped at 1, so the group reaches beg exactly when
        // parameter hits 0.6.
        float modified = Math.min(1, parameter / 0.6f);

        if (parameter <= 0.6) {
            // Circle, flask and finger slide left together and are halfway at parameter 0.3.
            batch.draw(circle, end - finger.getRegionWidth() / 2 - way * modified - 42, area.y + area.h - 150 - circle.getRegionHeight() - 12, circle.getRegionWidth(), circle.getRegionHeight());
            batch.draw(flask,
                    end - finger.getRegionWidth() / 2 + (circle.getRegionWidth() - iconSize) / 2 - way * modified - 42,
                    area.y + area.h - 150 - circle.getRegionHeight() + (circle.getRegionHeight() - iconSize) / 2 - 12, iconSize, iconSize);

            batch.draw(finger, end - finger.getRegionWidth() / 2 - way * modified, area.y + area.h - 50 - finger.getRegionHeight(), finger.getRegionWidth(), finger.getRegionHeight());
        }

        if (parameter > 0.6 && parameter <= 0.8) {
            // Alpha and height both shrink from 1 at 0.6 to 0 at 0.8. At 0.7 the finger is half
            // height and half transparent, and above 0.8 it is not drawn.
            float move = (0.8f - parameter) / 0.2f;

            batch.setColor(1, 1, 1, move);
            // Created lazily as a separate region so that cropping it leaves the shared finger
            // region untouched.
            if (region1 == null) {
                region1 = new TextureRegion(finger.getTexture(), finger.getRegionX(), finger.getRegionY(), finger.getRegionWidth(), finger.getRegionHeight());
            }
            // The crop shows only part of the image. The y offset keeps its bottom edge where the
            // full finger's bottom edge was.
            region1.setRegionHeight((int) (finger.getRegionHeight() * move));
            batch.draw(region1, end - region1.getRegionWidth() / 2 - way, area.y + area.h - 50 - finger.getRegionHeight() + (finger.getRegionHeight() - region1.getRegionHeight()), region1.getRegionWidth(), region1.getRegionHeight());
            batch.setColor(Color.WHITE);
        }
    }

    /**
     * Reusable crop of the finger, made on first need in draw and resized on every frame that uses
     * it.
     */
    private TextureRegion region1;
}
