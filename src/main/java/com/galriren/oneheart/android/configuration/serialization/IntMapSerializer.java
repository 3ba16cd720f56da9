package com.galriren.oneheart.android.configuration.serialization;

import com.badlogic.gdx.utils.IntMap;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

/**
 * Writes an IntMap's size, then every key with its value and the value's class.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class IntMapSerializer extends Serializer<IntMap> {

    @Override
    public void write(Kryo kryo, Output output, IntMap map) {
        output.writeInt(map.size, true);
        // A fresh iterator, because a value may itself be an IntMap written by this serializer.
        for (Object object : new IntMap.Entries(map)) {
            IntMap.Entry entry = (IntMap.Entry) object;
            output.writeInt(entry.key);
            kryo.writeClassAndObject(output, entry.value);
        }
    }

    @Override
    public IntMap read(Kryo kryo, Input input, Class<IntMap> type) {
        int size = input.readInt(true);
        IntMap map = new IntMap(Math.max(size, 1));
        kryo.reference(map);
        for (int i = 0; i != size; i++) {
            int key = input.readInt();
            map.put(key, kryo.readClassAndObject(input));
        }
        return map;
    }
}
