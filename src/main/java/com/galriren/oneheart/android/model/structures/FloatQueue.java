/*
 * Fixed-capacity circular queue of floats. addLast writes at (index + size) modulo capacity,
 * getFirst removes the value at index and advances index with wraparound, and read peeks at an
 * offset from the head.
 */
package com.galriren.oneheart.android.model.structures;

@SuppressWarnings("WeakerAccess")
public class FloatQueue {

    private final float[] array;

    private static final int DEFAULT_CAPACITY = 8;

    private int index = 0;
    private int size = 0;

    public FloatQueue() {
        array = new float[DEFAULT_CAPACITY];
    }

    public FloatQueue(int capacity) {
        array = new float[capacity];
    }

    public void addLast(float f) {
        // When the queue is full, the value is dropped without any signal.
        if (this.size != this.array.length) {
            if (this.size == 0) {
                this.array[this.index] = f;
            } else {
                int lastIndex = (this.index + size) % this.array.length;
                this.array[lastIndex] = f;
            }
            this.size++;
        }
    }

    public float read(int n) {
        final int x = (index + n) % array.length;
        return array[x];
    }

    public float getFirst() {
        float f;
        if (this.size == 0) {
            // An empty queue returns 0 and leaves its state unchanged, so this 0 looks the same as
            // a stored zero.
            f = 0;
        } else {
            f = this.array[this.index];
            this.index = (this.index + 1) % this.array.length;
            this.size--;
        }
        return f;
    }

    public void clear() {
        this.index = 0;
        this.size = 0;
    }

}
