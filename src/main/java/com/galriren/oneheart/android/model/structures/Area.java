/*
 * Stores four public int fields x, y, w and h, each rounded with Math.round from a float
 * constructor argument.
 */
package com.galriren.oneheart.android.model.structures;

@SuppressWarnings("unused")
public class Area {

    public int x, y, w, h;

    public Area(float x, float y, float w, float h) {
        this.x = Math.round(x);
        this.y = Math.round(y);
        this.w = Math.round(w);
        this.h = Math.round(h);
    }

}
