/*
 * Base for the hint steps: it holds the size W and H and the Area that a subclass computes in
 * initialize, and gives empty defaults for draw, onHide and onFinalize, with update returning
 * false.
 */
package com.galriren.oneheart.android.control.hints.steps;

import com.galriren.oneheart.android.model.structures.Area;
import com.galriren.oneheart.android.module.ModuleReader;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

public abstract class DefaultStep extends ModuleReader {
    protected int W;
    protected int H;
    protected static final int PADDING = 50;
    protected Area area;

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);
    }

    public Area getArea() {
        return area;
    }

    public boolean update(float delta) {
        return false;
    }

    public void draw(SmartSpriteBatch batch) {
    }

    public void onHide() {
    }

    public void onFinalize() {
    }
}
