/*
 * Shows an animated hint: two centred lines over an inventory panel with a looping heart
 * animation. A map slides out to the left from behind the panel, pauses, and slides back.
 * initialize loads the messages and textures, sizes the inherited W, H and area, and starts the
 * heart, so it must run before update or draw. update advances the heart and a four-second looping
 * clock. It fires one sound at each loop's start and another at the halfway point. draw picks the
 * map's offset from the fraction of that clock.
 */
package com.galriren.oneheart.android.control.hints.steps;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Area;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;
import com.galriren.oneheart.android.utility.drawing.fonts.SmartFont;

import java.util.EnumSet;

public class StepMap extends DefaultStep {

    private SmartFont font;
    private String message1, message2;
    private TextureRegion map, inventory;

    private Animation heart;

    private float progress_time = 0;
    private static final float PROGRESS_TIME = 4;

    /**
     * Extra height the inventory crop gets over the map, which leaves 20 px above and below the
     * centred map.
     */
    private static final int MAP_OFFSET = 12;
    private static final int HEIGHT_DIFFERENCE = 40;

    /**
     * Two flags so each of the two sounds plays once per loop.
     */
    private boolean wasSoundPlayed1 = false;
    private boolean wasSoundPlayed2 = false;

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);

        message1 = configuration.getMessage(1511);
        message2 = configuration.getMessage(1512);

        font = fonts.createFont(FontType.HintFont);

        inventory = loader.getPermanent(1640);
        map = loader.getPermanent(1312);

        W = Math.max(W, font.getW(message1));
        W = Math.max(W, font.getW(message2));
        W += 50 + 50;

        H += font.getH(message1);
        H += font.getH(message2);
        H += 250;

        H += map.getRegionHeight();

        area = new Area((1600 - W) / 2, (979 - H) / 2, W, H);

        heart = pool.createAnimation(18);
        heart.setLooping(true);
        // Started once here; update must keep calling templateUpdate for the animation to advance.
        heart.templatePlay();
    }

    @Override
    public boolean update(float delta) {
        heart.templateUpdate(delta);

        progress_time += delta;

        // Set on the first update after each wrap, so this sound starts every loop.
        if (!wasSoundPlayed1) {
            wasSoundPlayed1 = true;

            sounds.addParallel(1719, EnumSet.of(SoundFlag.AlwaysPlay));
        }

        // The second sound plays once the loop passes its halfway mark, 2 s in.
        if (!wasSoundPlayed2 && progress_time / PROGRESS_TIME > 0.5f) {
            wasSoundPlayed2 = true;

            sounds.addParallel(1720, EnumSet.of(SoundFlag.AlwaysPlay));
        }

        if (progress_time > PROGRESS_TIME) {
            wasSoundPlayed1 = false;
            wasSoundPlayed2 = false;

            // Keeps the overshoot so the four-second cycle does not drift.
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

        // Horizontal centre of the panel, rounded to the nearest pixel.
        int middle = area.x + Math.round((float) area.w / 2);

        // Maximum leftward slide of the map, in pixels.
        final int range = 35;
        if (region1 == null) {
            // Lazy crop of the inventory texture, map height plus HEIGHT_DIFFERENCE tall. It is
            // built once because the map size is fixed after initialize.
            region1 = new TextureRegion(inventory.getTexture(), inventory.getRegionX(), inventory.getRegionY(), inventory.getRegionWidth(), map.getRegionHeight() + HEIGHT_DIFFERENCE);
        }
        // Loop fraction 0..0.2: a quarter sine eases the map out from 0 to 35 px left.
        if (progress_time / PROGRESS_TIME <= 0.2f) {
            float parameter = (float) Math.sin(progress_time / PROGRESS_TIME / 0.2f * Math.PI / 2);
            batch.draw(map, middle - map.getRegionWidth() - range * parameter + MAP_OFFSET + map.getRegionWidth() / 4, area.y + area.h - 50 - region1.getRegionHeight() + (region1.getRegionHeight() - map.getRegionHeight()) / 2, map.getRegionWidth(), map.getRegionHeight());
        } else if (progress_time / PROGRESS_TIME > 0.5f && progress_time / PROGRESS_TIME < 0.7) {
            float parameter = (float) Math.sin((progress_time / PROGRESS_TIME - 0.5f) / 0.2f * Math.PI / 2 + Math.PI / 2);
            batch.draw(map, middle - map.getRegionWidth() - range * parameter + MAP_OFFSET + map.getRegionWidth() / 4, area.y + area.h - 50 - region1.getRegionHeight() + (region1.getRegionHeight() - map.getRegionHeight()) / 2, map.getRegionWidth(), map.getRegionHeight());
        } else if (progress_time / PROGRESS_TIME > 0.2f && progress_time / PROGRESS_TIME <= 0.5f) {
            batch.draw(map, middle - map.getRegionWidth() - range + MAP_OFFSET + map.getRegionWidth() / 4, area.y + area.h - 50 - region1.getRegionHeight() + (region1.getRegionHeight() - map.getRegionHeight()) / 2, map.getRegionWidth(), map.getRegionHeight());
        } else if (progress_time / PROGRESS_TIME >= 0.7f) {
            batch.draw(map, middle - map.getRegionWidth() + MAP_OFFSET + map.getRegionWidth() / 4, area.y + area.h - 50 - region1.getRegionHeight() + (region1.getRegionHeight() - map.getRegionHeight()) / 2, map.getRegionWidth(), map.getRegionHeight());
        }

        // Drawn after the map so the inventory covers the part they overlap.
        batch.draw(region1, middle - region1.getRegionWidth() / 2 + map.getRegionWidth() / 4, area.y + area.h - 50 - region1.getRegionHeight(), region1.getRegionWidth(), region1.getRegionHeight());

        // The heart is drawn last, on top. It shares the map-width/4 shift that moves the whole
        // group right.
        heart.setPosition(middle - heart.getW() / 2 + 25 + map.getRegionWidth() / 4, area.y + area.h - 50 - heart.getH() - 20);
        heart.drawRegular(batch);
    }

    /**
     * Inventory crop, built on the first draw and reused after.
     */
    private TextureRegion region1;
}
