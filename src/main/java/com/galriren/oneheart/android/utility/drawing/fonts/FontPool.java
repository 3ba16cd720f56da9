package com.galriren.oneheart.android.utility.drawing.fonts;

import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.module.Module;

import java.util.EnumMap;

/**
 * Builds each font type once, on its first request, and hands the same font out afterwards.
 * Every type is drawn with the one TTF shipped as Miscellaneous/DejaVuSans.ttf.
 */
public class FontPool extends Module {
    private static final String FONT_NAME = "DejaVuSans";
    private final EnumMap<FontType, SmartFont> fonts = new EnumMap<>(FontType.class);

    public SmartFont createFont(FontType type) {
        SmartFont font = fonts.get(type);
        if (font == null) {
            font = new SmartFont(FONT_NAME, getSize(type), Consts.SIGNS_COLLECTION);
            fonts.put(type, font);
        }
        return font;
    }

    private static int getSize(FontType type) {
        switch (type) {
            case HintFont:
                return Consts.HINT_FONT_SIZE;
            case LargeFont:
                return Consts.LARGE_FONT_SIZE;
            case MiniFont:
                return Consts.MINI_FONT_SIZE;
            case NormalFont:
                return Consts.NORMAL_FONT_SIZE;
            default:
                return Consts.SMALL_FONT_SIZE;
        }
    }

    @Override
    public void dispose() {
        for (SmartFont font : fonts.values())
            font.dispose();
        fonts.clear();
    }
}
