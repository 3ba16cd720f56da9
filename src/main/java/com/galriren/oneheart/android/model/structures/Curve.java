/*
 * Growable list of 2D points kept as parallel x and y float arrays, with index counting how many
 * points are stored. Points are appended with add and read back with get. clearAndSuggestSize
 * resets the count so the arrays can be refilled, and it reallocates only when the suggested size
 * exceeds the current capacity.
 */
package com.galriren.oneheart.android.model.structures;

import com.badlogic.gdx.math.Vector2;

@SuppressWarnings("unused")
public class Curve {

    private float[] xs;
    private float[] ys;
    private int index = 0;
    /**
     * A single vector is reused by get, and each call overwrites it, so a caller must copy its
     * values before calling get again.
     */
    private final Vector2 position = new Vector2();

    public Curve(int initialCapacity) {
        xs = new float[initialCapacity];
        ys = new float[initialCapacity];
    }

    public Curve(Curve curve) {
        xs = new float[curve.xs.length];
        ys = new float[curve.ys.length];
        System.arraycopy(curve.xs, 0, xs, 0, xs.length);
        System.arraycopy(curve.ys, 0, ys, 0, ys.length);
        this.index = curve.index;
    }

    public void clearAndSuggestSize(int suggestedSize) {
        if (suggestedSize > xs.length) {
            xs = new float[suggestedSize];
            ys = new float[suggestedSize];
        }
        index = 0;
    }

    public void add(float x, float y) {
        try {
            xs[index] = x;
            ys[index] = y;
            index++;
        } catch (IndexOutOfBoundsException e) {
            // Writing past the end throws, so the capacity doubles (0 becomes 1) and the add is
            // retried; for example, 4 slots grow to 8.
            resize(Math.max(1, xs.length * 2));
            add(x, y);
        }
    }

    public Vector2 get(int i) {
        position.set(xs[i], ys[i]);
        return position;
    }

    public int size() {
        return index;
    }

    private void resize(int newCapacity) {
        float[] newXs = new float[newCapacity];
        float[] newYs = new float[newCapacity];
        System.arraycopy(xs, 0, newXs, 0, xs.length);
        System.arraycopy(ys, 0, newYs, 0, ys.length);
        xs = newXs;
        ys = newYs;
    }

}
