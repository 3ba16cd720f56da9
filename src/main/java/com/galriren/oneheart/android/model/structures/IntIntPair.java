/*
 * Serializable mutable int key and int val held in public fields, both 0 by default.
 */
package com.galriren.oneheart.android.model.structures;

import java.io.Serializable;

@SuppressWarnings("unused")
public class IntIntPair implements Serializable {

    public int key;
    public int val;

    public IntIntPair() {
    }

    public IntIntPair(int key, int val) {
        this.key = key;
        this.val = val;
    }

}
