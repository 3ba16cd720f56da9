/*
 * Copies the values from index beginning up to but excluding end into a new int array; equal
 * bounds give an empty array.
 */
package com.galriren.oneheart.android.utility.calculations;

import com.badlogic.gdx.utils.IntArray;

public class CollectionToolkit {

    public static int[] subarray(IntArray array, int beginning, int end) {
        int[] result = new int[end - beginning];
        for (int i = beginning; i != end; i++) {
            result[i - beginning] = array.get(i);
        }
        return result;
    }
}
