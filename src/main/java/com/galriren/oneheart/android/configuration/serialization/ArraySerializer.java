/*
 * Writes a libgdx Array as its ordered flag, its size and each element with its class, and reads
 * them back in that same order, so elements of mixed types return as they were.
 */
package com.galriren.oneheart.android.configuration.serialization;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

/**
 * Writes an Array's order flag, its size and every element with its class.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ArraySerializer extends Serializer<Array> {

    @Override
    public void write(Kryo kryo, Output output, Array array) {
        output.writeBoolean(array.ordered);
        output.writeInt(array.size, true);
        for (int i = 0; i != array.size; i++) {
            kryo.writeClassAndObject(output, array.get(i));
        }
    }

    @Override
    public Array read(Kryo kryo, Input input, Class<Array> type) {
        boolean ordered = input.readBoolean();
        int size = input.readInt(true);
        // Size 0 still gets capacity 1.
        Array array = new Array(ordered, Math.max(size, 1));
        // Registered before the elements are read, so an element that refers back to this array
        // gets this instance.
        kryo.reference(array);
        for (int i = 0; i != size; i++) {
            array.add(kryo.readClassAndObject(input));
        }
        return array;
    }
}
