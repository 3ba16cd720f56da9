/*
 * Serializable mutable holder of three generically typed public values; the no-argument
 * constructor leaves them null.
 */
package com.galriren.oneheart.android.model.structures;

import java.io.Serializable;

@SuppressWarnings("unused")
public class Triple<T, V, X> implements Serializable {

    public T value1;
    public V value2;
    public X value3;

    public Triple() {
    }

    public Triple(T value1, V value2, X value3) {
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }

}
