/*
 * Writes an IntArray as its ordered flag, its size and its values, and rebuilds it from them in
 * the same order.
 */
package com.galriren.oneheart.android.configuration.serialization;

import com.badlogic.gdx.utils.IntArray;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

/**
 * Writes an IntArray's order flag, its size and its values.
 */
public class IntArraySerializer extends Serializer<IntArray> {

    @Override
    public void write(Kryo kryo, Output output, IntArray array) {
        output.writeBoolean(array.ordered);
        output.writeInt(array.size, true);
        output.writeInts(array.toArray());
    }

    @Override
    public IntArray read(Kryo kryo, Input input, Class<IntArray> type) {
        boolean ordered = input.readBoolean();
        int size = input.readInt(true);
        // The size read just before tells readInts how many values to take, and all of them, from
        // index 0, fill the new array.
        return new IntArray(ordered, input.readInts(size), 0, size);
    }
}
