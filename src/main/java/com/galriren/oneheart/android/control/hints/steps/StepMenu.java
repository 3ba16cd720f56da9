/*
 * Shows an animated hint: two centred lines where a finger presses a back button, the button turns
 * into a scaled-down menu image, and the finger fades away. initialize loads the messages,
 * textures and back-button texture, and sizes the inherited W, H and area. update runs a
 * six-second looping clock and plays one sound per loop at the moment of the switch. draw reads
 * the same progress_time to choose the picture and the finger's crop and fade.
 */
package com.galriren.oneheart.android.control.hints.steps;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Area;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;
import com.galriren.oneheart.android.utility.drawing.fonts.SmartFont;

import java.util.EnumSet;

public class StepMenu extends DefaultStep {

    private SmartFont font;
    private String message1, message2;
    private TextureRegion finger, menu;
    private Texture back;

    private float progress_time = 0;
    private static final float PROGRESS_TIME = 6;
    /**
     * The menu image is drawn at 1/2.5 of its size.
     */
    private static final float MENU_PARAMETER = 2.5f;
    private static final int BACK_BUTTON_SIZE = 100;

    private boolean wasSoundPlayed = false;

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);

        message1 = configuration.getMessage(1513);
        message2 = configuration.getMessage(1514);

        font = fonts.createFont(FontType.HintFont);

        finger = loader.getPermanent(1628);
        menu = loader.getPermanent(1620);
        // finishLoading blocks until the queued texture is ready, so getOther can find it
        // afterwards. These three calls must stay in this order.
        loader.loadOther("BackButton");
        loader.finishLoading();
        back = loader.getOther("BackButton");

        W = Math.max(W, font.getW(message1));
        W = Math.max(W, font.getW(message2));
        W += 50 + 50;

        H += font.getH(message1);
        H += font.getH(message2);
        H += 250;

        // Leaves room for the back button's full texture height.
        H += back.getHeight();

        area = new Area((1600 - W) / 2, (979 - H) / 2, W, H);
    }

    @Override
    public boolean update(float delta) {
        progress_time += delta;

        // sin(t/6·pi/2) passes 0.4 near t ≈ 1.57 s, the frame where draw switches from button to
        // menu.
        if (!wasSoundPlayed && Math.sin(progress_time / PROGRESS_TIME * Math.PI / 2) > 0.4f) {
            wasSoundPlayed = true;

            sounds.addParallel(1729, EnumSet.of(SoundFlag.AlwaysPlay));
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

        int middle = area.x + Math.round((float) area.w / 2);

        float parameter = (float) Math.sin(progress_time / PROGRESS_TIME * Math.PI / 2);

        if (parameter > 0.4f) {
            // Scaled menu, centred on middle and on a point 175 px above the panel's lower edge.
            batch.draw(menu, middle - menu.getRegionWidth() / MENU_PARAMETER / 2, area.y + area.h - 175 - menu.getRegionHeight() / MENU_PARAMETER / 2, menu.getRegionWidth() / MENU_PARAMETER, menu.getRegionHeight() / MENU_PARAMETER);
        } else {
            // Until the switch, the back button shows as a fixed 100 px square.
            batch.draw(back, middle - BACK_BUTTON_SIZE / 2, area.y + area.h - 100 - BACK_BUTTON_SIZE + 25, BACK_BUTTON_SIZE, BACK_BUTTON_SIZE);
        }

        if (parameter <= 0.4) {
            // The finger grows in: crop height rises from 0 to full by parameter 0.2 and stays
            // full until 0.4, with its bottom edge fixed.
            float move = Math.min(1, parameter / 0.2f);
            // Either finger branch may be the first to need region1, so each one checks for it.
            if (region1 == null) {
                region1 = new TextureRegion(finger.getTexture(), finger.getRegionX(), finger.getRegionY(), finger.getRegionWidth(), finger.getRegionHeight());
            }
            region1.setRegionHeight((int) (finger.getRegionHeight() * move));
            batch.draw(region1, middle - region1.getRegionWidth() / 2 + 14, area.y + area.h - 50 - region1.getRegionHeight(), region1.getRegionWidth(), region1.getRegionHeight());
        }

        if (parameter > 0.4 && parameter <= 0.8) {
            // Height and alpha both fall from 1 at 0.4 to 0 at 0.8. At 0.6 the finger is
            // half-cropped and half transparent.
            float move = (0.8f - parameter) / 0.4f;

            batch.setColor(1, 1, 1, move);
            if (region1 == null) {
                region1 = new TextureRegion(finger.getTexture(), finger.getRegionX(), finger.getRegionY(), finger.getRegionWidth(), finger.getRegionHeight());
            }
            region1.setRegionHeight((int) (finger.getRegionHeight() * move));
            batch.draw(region1, middle - region1.getRegionWidth() / 2 + 14, area.y + area.h - 50 - finger.getRegionHeight() + (finger.getRegionHeight() - region1.getRegionHeight()), region1.getRegionWidth(), region1.getRegionHeight());
            // Resets the tint so later draws are opaque.
            batch.setColor(Color.WHITE);
        }
    }

    /**
     * Shared finger crop, created on first use and resized by whichever phase is drawing.
     */
    private TextureRegion region1;
}
