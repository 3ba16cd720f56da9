/*
 * Copies elements between a libGDX Queue and Array in head-to-tail order. Each result is a new
 * container holding the same element references.
 */
package com.galriren.oneheart.android.utility.calculations;

import com.badlogic.gdx.utils.Queue;

public class ClassTransformer {

// Libgdx classes utility methods
    public static <T> com.badlogic.gdx.utils.Array<T> toArray(Queue<T> queue) {
        // Sized to the queue up front.
        com.badlogic.gdx.utils.Array<T> array = new com.badlogic.gdx.utils.Array<T>(queue.size);
        for (T element : queue)
            array.add(element);
        return array;
    }

    public static <T> Queue<T> toQueue(com.badlogic.gdx.utils.Array<T> array) {
        Queue<T> queue = new Queue<T>();
        for (T element: array) {
            queue.addLast(element);
        }
        return queue;
    }
}
