/*
 * Shows four centred message lines above a looping heart animation, with a finger that grows
 * toward it and then fades, and an aura that fades out around the heart, on a six-second cycle.
 * initialize sizes and centres the panel and starts the heart, update advances both the heart and
 * progress_time, plays a sound once per cycle and wraps the timer, and draw uses progress_time for
 * the aura's alpha and the finger's crop.
 */
package com.galriren.oneheart.android.control.hints.steps;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Area;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;
import com.galriren.oneheart.android.utility.drawing.fonts.SmartFont;

import java.util.EnumSet;

public class StepHints extends DefaultStep {
    private static final float PROGRESS_TIME = 6;
    /**
     * Shift along x that is applied to the aura relative to the panel's middle.
     */
    private static final int X_AURA_OFFSET = -15;
    private SmartFont font;
    private String message1;
    private String message2;
    private String message3;
    private String message4;
    private TextureRegion finger;
    private TextureRegion aura;
    private Animation heart;
    private float progress_time = 0;
    private boolean wasSoundPlayed = false;
    /**
     * Copy of finger made on first use and cropped every frame, so finger keeps the full height
     * that each crop and offset is computed from.
     */
    private TextureRegion fingerRegion;

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);
        message1 = configuration.getMessage(1495);
        message2 = configuration.getMessage(1496);
        message3 = configuration.getMessage(1497);
        message4 = configuration.getMessage(1498);
        font = fonts.createFont(FontType.HintFont);
        finger = loader.getPermanent(1628);
        aura = loader.getPermanent(1631);
        W = Math.max(W, font.getW(message1));
        W = Math.max(W, font.getW(message2));
        W = Math.max(W, font.getW(message3));
        W = Math.max(W, font.getW(message4));
        W = W + 2 * PADDING;
        H = H + font.getH(message1);
        H = H + font.getH(message2);
        H = H + font.getH(message3);
        H = H + font.getH(message4);
        H = H + 6 * PADDING;
        // W becomes the widest message plus two paddings; H sums the four message heights, six
        // paddings and the finger height.
        H = H + finger.getRegionHeight();
        area = new Area((1600 - W) / 2, (979 - H) / 2, W, H);
        heart = pool.createAnimation(18);
        // The heart loops for as long as the step is updated, since update advances it through
        // templateUpdate on each frame.
        heart.setLooping(true);
        heart.templatePlay();
    }

    @Override
    public boolean update(float delta) {
        heart.templateUpdate(delta);
        progress_time = progress_time + delta;
        // The quarter sine passes 0.4 at about 1.57 s of 6, the point where draw starts the aura;
        // the flag keeps the sound to one play per cycle until the wrap re-arms it.
        if (Math.sin(progress_time / PROGRESS_TIME * Math.PI / 2) > 0.4f && !wasSoundPlayed) {
            wasSoundPlayed = true;
            sounds.addParallel(1717, EnumSet.of(SoundFlag.AlwaysPlay));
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

        float parameter = (float) Math.sin(progress_time / PROGRESS_TIME * Math.PI / 2);
        int middle = area.x + Math.round(area.w / 2.0f);
        // Above 0.4 the aura's alpha, (1 - parameter) / 0.6, falls from 1 at 0.4 to 0 at the end
        // of the cycle.
        if (parameter > 0.4) {
            batch.setColor(1, 1, 1, (1 - parameter) / 0.6f);
            batch.draw(aura, middle - aura.getRegionWidth() / 2 + X_AURA_OFFSET, area.y + area.h - PADDING - finger.getRegionHeight() - aura.getRegionHeight() / 2, aura.getRegionWidth(), aura.getRegionHeight());
            batch.setColor(Color.WHITE);
        }
        // The heart is centred on area.y + area.h - PADDING - finger height, where the uncropped
        // finger's far edge reaches; the aura is centred on the same line.
        heart.setPosition(middle - heart.getW() / 2, area.y + area.h - PADDING - finger.getRegionHeight() - heart.getH() / 2);
        heart.drawRegular(batch);

        // First phase: the shown height grows from 0 to full while parameter goes from 0 to 0.2
        // (about 0.77 s) and holds until 0.4; unlike the other steps, the finger has no extra x
        // offset.
        if (parameter <= 0.4) {
            float move = Math.min(1, parameter / 0.2f);
            if (fingerRegion == null) {
                fingerRegion = new TextureRegion(finger.getTexture(), finger.getRegionX(), finger.getRegionY(), finger.getRegionWidth(), finger.getRegionHeight());

            }
            fingerRegion.setRegionHeight((int) (finger.getRegionHeight() * move));
            batch.draw(fingerRegion, middle - fingerRegion.getRegionWidth() / 2, area.y + area.h - PADDING - fingerRegion.getRegionHeight(), fingerRegion.getRegionWidth(), fingerRegion.getRegionHeight());
        }

        // Second phase: move falls from 1 at 0.4 to 0 at 0.8 (about 3.54 s), shrinking and fading
        // the finger while keeping the first phase's anchor.
        if (parameter > 0.4 && parameter <= 0.8) {
            float move = (0.8f - parameter) / 0.4f;
            batch.setColor(1, 1, 1, move);
            if (fingerRegion == null) {
                fingerRegion = new TextureRegion(finger.getTexture(), finger.getRegionX(), finger.getRegionY(), finger.getRegionWidth(), finger.getRegionHeight());

            }
            fingerRegion.setRegionHeight((int) (finger.getRegionHeight() * move));
            batch.draw(fingerRegion, middle - fingerRegion.getRegionWidth() / 2, area.y + area.h - PADDING - finger.getRegionHeight() + (finger.getRegionHeight() - fingerRegion.getRegionHeight()), fingerRegion.getRegionWidth(), fingerRegion.getRegionHeight());
            batch.setColor(Color.WHITE);
        }
    }

    @Override
    public void onFinalize() {
    }
}
