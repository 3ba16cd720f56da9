/*
 * Builds a libGDX BitmapFont from a TrueType asset and wraps it with a stored draw position and a
 * reusable GlyphLayout for measuring text. Drawing subtracts y from 979 before handing coordinates
 * to the font.
 */
package com.galriren.oneheart.android.utility.drawing.fonts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.galriren.oneheart.android.model.structures.Position;

public class SmartFont {
    private final BitmapFont font;
    /**
     * setPosition(Position) stores the caller's object itself, so later edits to that object, or
     * to this one through setPosition(int, int), are shared.
     */
    private Position position = new Position();
    private final GlyphLayout layout = new GlyphLayout();

    public SmartFont(String FontName, int FontSize, String Characters) {
        FreeTypeFontGenerator fontFreeType = new FreeTypeFontGenerator(Gdx.files.internal("Miscellaneous/"+FontName+".ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParameter.size = FontSize;
        // Only glyphs listed in Characters are rasterized.
        fontParameter.characters = Characters;
        font = fontFreeType.generateFont(fontParameter);
        // The generator is freed immediately. The generated BitmapFont stays valid until
        // dispose().
        fontFreeType.dispose();
    }

    public void setColor(float r, float g, float b, float a) {
        font.setColor(r,g,b,a);
    }

    public void setColor(Color color) {
        font.setColor(color);
    }

    public Color getColor() {
        return font.getColor();
    }

    public void setPosition(int x, int y) {
        this.position.x = x;
        this.position.y = y;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    /**
     * Each measuring call overwrites the shared layout. Width 12.5 rounds to 13.
     */
    public int getW(String text) {
        layout.setText(font, text);
        return Math.round(layout.width);
    }

    public int getH(String text) {
        layout.setText(font, text);
        return Math.round(layout.height);
    }

    // y is given from the top; the font draws with a bottom-left origin
    public void draw(Batch batch, CharSequence text) {
        // For example, position.y 100 draws at font y 879.
        font.draw(batch, text, position.x, 979 - position.y);
    }

    public void draw(Batch batch, CharSequence text, int x, int y) {
        font.draw(batch, text, x, 979 - y);
    }

    public void dispose() {
        font.dispose();
    }
}
