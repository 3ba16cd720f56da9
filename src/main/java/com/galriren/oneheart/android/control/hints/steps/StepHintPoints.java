/*
 * Shows a static hint panel: four centred message lines above a dots image, with no timer or
 * sound. initialize sizes the panel from the messages and the image and centres it in a 1600 by
 * 979 space, and draw lays everything out from that area.
 */
package com.galriren.oneheart.android.control.hints.steps;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galriren.oneheart.android.model.structures.Area;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;
import com.galriren.oneheart.android.utility.drawing.fonts.SmartFont;

public class StepHintPoints extends DefaultStep {
    private SmartFont font;
    private String message1;
    private String message2;
    private String message3;
    private String message4;
    private TextureRegion dots;

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);
        message1 = configuration.getMessage(1499);
        message2 = configuration.getMessage(1500);
        message3 = configuration.getMessage(1501);
        message4 = configuration.getMessage(1502);
        font = fonts.createFont(FontType.HintFont);
        dots = loader.getPermanent(1633);
        W = Math.max(W, font.getW(message1));
        W = Math.max(W, font.getW(message2));
        W = Math.max(W, font.getW(message3));
        W = Math.max(W, font.getW(message4));
        // W is the widest message plus two paddings; H sums the four message heights, five
        // paddings and the dots height.
        W = W + 2 * PADDING;
        H = H + font.getH(message1);
        H = H + font.getH(message2);
        H = H + font.getH(message3);
        H = H + font.getH(message4);
        H = H + 5 * PADDING;
        H = H + dots.getRegionHeight();
        area = new Area((1600 - W) / 2, (979 - H) / 2, W, H);
    }

    @Override
    public boolean update(float delta) {
        // Returns true on every call, where the base step returns false, although nothing here
        // changes over time.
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

        int middle = area.x + Math.round(area.w / 2.0f);
        // The dots are centred on the panel's middle, with one PADDING between them and the area.y
        // + area.h edge.
        batch.draw(dots, middle - dots.getRegionWidth() / 2, area.y + area.h - PADDING - dots.getRegionHeight(), dots.getRegionWidth(), dots.getRegionHeight());
    }

    @Override
    public void onFinalize() {
    }
}
