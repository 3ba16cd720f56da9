/*
 * Serializes a libGDX IntMap as two parallel objects: a SerializableIntArray of keys and an
 * ArrayList of the matching values, both filled in one pass over the keys. Reading puts them back
 * by position, so the i-th key receives the i-th value.
 */
package com.galriren.oneheart.android.model.structures;

import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unchecked"})
public class SerializableIntMap<T> extends IntMap<T> implements Serializable {

    private void writeObject(ObjectOutputStream out) throws IOException {
        IntArray ia = new SerializableIntArray(true, size);
        Collection<T> list = new ArrayList<>(size);
        Keys keys = keys();
        while (keys.hasNext) {
            int key = keys.next();
            ia.add(key);
            list.add(this.get(key));
        }
        out.writeObject(ia);
        out.writeObject(list);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Objects must be read in the order they were written: the key array first, then the value
        // list.
        IntArray ia = (IntArray) in.readObject();
        List<T> list = (List<T>) in.readObject();
        for (int i = 0; i != ia.size; i++) {
            this.put(ia.get(i), list.get(i));
        }
    }

}
