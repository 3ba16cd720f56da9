/*
 * Makes a libGDX IntArray serializable through custom writeObject and readObject methods. They
 * write, and then read back, the backing items array, the size and the ordered flag in that same
 * order.
 */
package com.galriren.oneheart.android.model.structures;

import com.badlogic.gdx.utils.IntArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class SerializableIntArray extends IntArray implements Serializable {

    @SuppressWarnings("unused")
    public SerializableIntArray(IntArray ia) {
        // Takes the given array's items reference instead of copying it, so writes through either
        // object change the same storage.
        items = ia.items;
        ordered = ia.ordered;
        size = ia.size;
    }

    public SerializableIntArray(boolean ordered, int capacity) {
        super(ordered, capacity);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(items);
        out.writeInt(size);
        out.writeBoolean(ordered);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        items = (int[]) in.readObject();
        size = in.readInt();
        ordered = in.readBoolean();
    }

}
