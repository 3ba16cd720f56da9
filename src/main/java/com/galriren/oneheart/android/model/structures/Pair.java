/*
 * A serializable holder of two values of any types, with public fields read and set directly.
 */
package com.galriren.oneheart.android.model.structures;

import java.io.Serializable;

public class Pair<A, B> implements Serializable {

    public A first;
    public B second;

    public Pair() {
    }

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
