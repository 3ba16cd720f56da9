/*
 * Shows four centred message lines above a navigator image that switches from its dark to its
 * light version, with a finger that grows into view and then shrinks and fades, on a repeating
 * six-second cycle. initialize sizes and centres the panel, update advances progress_time, plays a
 * sound once per cycle and wraps the timer, and draw derives the image choice and the finger crop
 * from progress_time. When the step is hidden, onHide posts a further message together with an
 * icon.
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

public class StepComputerMap extends DefaultStep {
    private static final float PROGRESS_TIME = 6;
    private TextureRegion finger;
    private SmartFont font;
    private TextureRegion navigatorDark;
    private String message1;
    private String message2;
    private String message3;
    private TextureRegion navigatorLight;
    private String message4;
    /**
     * Copy of finger made on first use and cropped every frame, so finger keeps the full height
     * that each crop and offset is computed from.
     */
    private TextureRegion fingerRegion;
    private float progress_time = 0;
    private boolean wasSoundPlayed = false;

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);
        message1 = configuration.getMessage(1491);
        message2 = configuration.getMessage(1492);
        message3 = configuration.getMessage(1493);
        message4 = configuration.getMessage(1494);
        font = fonts.createFont(FontType.HintFont);
        finger = loader.getPermanent(1628);
        navigatorDark = loader.getPermanent(1650);
        navigatorLight = loader.getPermanent(1652);
        W = Math.max(W, font.getW(message1));
        W = Math.max(W, font.getW(message2));
        W = Math.max(W, font.getW(message3));
        W = Math.max(W, font.getW(message4));
        // W ends as the widest message plus two paddings; H sums the four message heights, six
        // paddings and the light navigator's height.
        W = W + 2 * PADDING;
        H = H + font.getH(message1);
        H = H + font.getH(message2);
        H = H + font.getH(message3);
        H = H + font.getH(message4);
        H = H + 6 * PADDING;
        H = H + navigatorLight.getRegionHeight();
        // Centres the panel in a 1600 by 979 space; for W = 600 and H = 400 the corner is (500,
        // 289).
        area = new Area((1600 - W) / 2, (979 - H) / 2, W, H);
    }

    @Override
    public boolean update(float delta) {
        progress_time = progress_time + delta;
        // The quarter sine passes 0.4 at about 1.57 s of the 6 s cycle, the same point where draw
        // switches to navigatorLight; the flag keeps the sound to one play per cycle.
        if (Math.sin(progress_time / PROGRESS_TIME * Math.PI / 2) > 0.4f && !wasSoundPlayed) {
            wasSoundPlayed = true;
            sounds.addParallel(1734, EnumSet.of(SoundFlag.AlwaysPlay));
        }
        if (progress_time > PROGRESS_TIME) {
            wasSoundPlayed = false;
            // Keeps the overshoot, so 6.03 becomes 0.03, and re-arms the sound.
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

        float parameter = (float) Math.sin(progress_time / PROGRESS_TIME * Math.PI / 2);
        int middle = area.x + Math.round(area.w / 2.0f);
        if (parameter > 0.4f) {
            batch.draw(navigatorLight, middle - navigatorLight.getRegionWidth() / 2, area.y + area.h - 2 * PADDING - navigatorLight.getRegionHeight(), navigatorLight.getRegionWidth(), navigatorLight.getRegionHeight());
        } else {
            batch.draw(navigatorDark, middle - navigatorDark.getRegionWidth() / 2, area.y + area.h - 2 * PADDING - navigatorDark.getRegionHeight(), navigatorDark.getRegionWidth(), navigatorDark.getRegionHeight());
        }

        // First phase: the shown height grows from 0 to full while parameter goes from 0 to 0.2
        // (about 0.77 s), then holds until 0.4, with the finger's edge at area.y + area.h -
        // PADDING kept fixed.
        if (parameter <= 0.4) {
            float move = Math.min(1, parameter / 0.2f);
            if (fingerRegion == null) {
                fingerRegion = new TextureRegion(finger.getTexture(), finger.getRegionX(), finger.getRegionY(), finger.getRegionWidth(), finger.getRegionHeight());

            }
            fingerRegion.setRegionHeight((int) (finger.getRegionHeight() * move));
            batch.draw(fingerRegion, middle - fingerRegion.getRegionWidth() / 2 + 14, area.y + area.h - PADDING - fingerRegion.getRegionHeight(), fingerRegion.getRegionWidth(), fingerRegion.getRegionHeight());
        }

        // Second phase: move falls from 1 at 0.4 to 0 at 0.8 (about 3.54 s), shrinking and fading
        // the finger at once; this y equals the first phase's anchor, and past 0.8 no finger is
        // drawn.
        if (parameter > 0.4 && parameter <= 0.8) {
            float move = (0.8f - parameter) / 0.4f;
            batch.setColor(1, 1, 1, move);
            if (fingerRegion == null) {
                fingerRegion = new TextureRegion(finger.getTexture(), finger.getRegionX(), finger.getRegionY(), finger.getRegionWidth(), finger.getRegionHeight());

            }
            fingerRegion.setRegionHeight((int) (finger.getRegionHeight() * move));
            batch.draw(fingerRegion, middle - fingerRegion.getRegionWidth() / 2 + 14, area.y + area.h - PADDING - finger.getRegionHeight() + (finger.getRegionHeight() - fingerRegion.getRegionHeight()), fingerRegion.getRegionWidth(), fingerRegion.getRegionHeight());
            // Resets the tint so later draws are not faded.
            batch.setColor(Color.WHITE);
        }
    }


    @Override
    public void onHide() {
        String message = configuration.getMessage(1314);
        // The float that setMessage returns is passed to setIcon, so the icon call gets the time
        // value that the message call produced.
        float time = messages.setMessage(message);
        pictures.setIcon(224, time);
    }
}
