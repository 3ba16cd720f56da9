/*
 * Writes a FloatArray as its ordered flag, its size and its values, and rebuilds it from them in
 * the same order.
 */
package com.galriren.oneheart.android.configuration.serialization;

import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

/**
 * Writes a FloatArray's order flag, its size and its values.
 */
public class FloatArraySerializer extends Serializer<FloatArray> {

    @Override
    public void write(Kryo kryo, Output output, FloatArray array) {
        output.writeBoolean(array.ordered);
        output.writeInt(array.size, true);
        // toArray copies only the first size values, and the size written just before tells read
        // how many floats to take.
        output.writeFloats(array.toArray());
    }

    @Override
    public FloatArray read(Kryo kryo, Input input, Class<FloatArray> type) {
        boolean ordered = input.readBoolean();
        int size = input.readInt(true);
        return new FloatArray(ordered, input.readFloats(size), 0, size);
    }
}
