/*
 * Serializable mutable holder pairing one boolean with one float in public fields; the no-argument
 * constructor leaves them false and 0.
 */
package com.galriren.oneheart.android.model.structures;

import java.io.Serializable;

@SuppressWarnings("unused")
public class BooleanFloatPair implements Serializable {

    public boolean booleanValue;
    public float floatValue;

    public BooleanFloatPair() {
    }

    public BooleanFloatPair(boolean booleanValue, float floatValue) {
        this.booleanValue = booleanValue;
        this.floatValue = floatValue;
    }

}
