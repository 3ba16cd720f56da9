/*
 * Serializable mutable holder of four generically typed public values; the no-argument constructor
 * leaves all four null.
 */
package com.galriren.oneheart.android.model.structures;

import java.io.Serializable;

public class Quartet<T, V, X, Y> implements Serializable {

    public T value1;
    public V value2;
    public X value3;
    public Y value4;

    public Quartet() {
    }

    public Quartet(T value1, V value2, X value3, Y value4) {
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }
}
