/*
 * Serializable mutable holder pairing one int with one boolean in public fields; the no-argument
 * constructor leaves them 0 and false.
 */
package com.galriren.oneheart.android.model.structures;

import java.io.Serializable;

@SuppressWarnings("unused")
public class IntBooleanPair implements Serializable {

    public int intValue;
    public boolean booleanValue;

    public IntBooleanPair() {
    }

    public IntBooleanPair(int intValue, boolean booleanValue) {
        this.intValue = intValue;
        this.booleanValue = booleanValue;
    }

}
