/*
 * Serializes a libGDX IntIntMap by flattening its entries into one SerializableIntArray of
 * alternating keys and values. On read, the map is rebuilt by putting each pair back.
 */
package com.galriren.oneheart.android.model.structures;

import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntIntMap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class SerializableIntIntMap extends IntIntMap implements Serializable {

    private void writeObject(ObjectOutputStream out) throws IOException {
        IntArray ia = new SerializableIntArray(true, 2 * size);
        for (IntIntMap.Entry entry : entries()) {
            ia.add(entry.key);
            ia.add(entry.value);
        }
        out.writeObject(ia);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        IntArray ia = (IntArray) in.readObject();
        // Steps by two so that positions i and i+1 are a key and its value; for example, [7, 3]
        // restores key 7 mapped to 3.
        for (int i = 0; i != ia.size; i = i + 2) {
            this.put(ia.get(i), ia.get(i + 1));
        }
    }

}
