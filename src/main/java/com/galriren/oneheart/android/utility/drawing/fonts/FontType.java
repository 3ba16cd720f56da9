/*
 * Six font variants as plain enum constants carrying no extra data.
 */
package com.galriren.oneheart.android.utility.drawing.fonts;

public enum FontType {
    HintFont,
    NormalFont,
    SmallFont,
    LargeFont,
    ComputerFont,
    MiniFont
}
