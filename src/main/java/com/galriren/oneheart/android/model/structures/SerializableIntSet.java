/*
 * Serializes a libGDX IntSet by copying its members into an unordered SerializableIntArray and
 * re-adding each element on read. The set's internal hash layout is not written.
 */
package com.galriren.oneheart.android.model.structures;

import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntSet;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableIntSet extends IntSet implements Serializable {

    private void writeObject(ObjectOutputStream out) throws IOException {
        // A capacity equal to size lets every member fit without the array growing.
        IntArray ia = new SerializableIntArray(false, size);
        IntSetIterator it = this.iterator();
        while (it.hasNext) {
            ia.add(it.next());
        }
        out.writeObject(ia);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        IntArray ia = (IntArray) in.readObject();
        for (int i = 0; i != ia.size; i++) {
            this.add(ia.get(i));
        }
    }

}
