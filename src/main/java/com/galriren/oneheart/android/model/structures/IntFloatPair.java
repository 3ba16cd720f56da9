/*
 * Serializable mutable holder pairing one int with one float in public fields; the empty
 * constructor leaves both zero.
 */
package com.galriren.oneheart.android.model.structures;

import java.io.Serializable;

@SuppressWarnings("unused")
public class IntFloatPair implements Serializable {

    public int integValue;
    public float floatValue;

    public IntFloatPair() {
    }

    public IntFloatPair(int integValue, float floatValue) {
        this.integValue = integValue;
        this.floatValue = floatValue;
    }

}
