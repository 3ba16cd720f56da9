/*
 * Writes a Color as four floats (red, green, blue and alpha), 16 bytes in all, and rebuilds it
 * from them.
 */
package com.galriren.oneheart.android.configuration.serialization;

import com.badlogic.gdx.graphics.Color;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

/**
 * Writes a Color's four components.
 */
public class ColorSerializer extends Serializer<Color> {

    @Override
    public void write(Kryo kryo, Output output, Color color) {
        output.writeFloat(color.r);
        output.writeFloat(color.g);
        output.writeFloat(color.b);
        output.writeFloat(color.a);
    }

    @Override
    public Color read(Kryo kryo, Input input, Class<Color> type) {
        // Java evaluates arguments left to right, so the four reads fill r, g, b and a in the
        // order they were written.
        return new Color(input.readFloat(), input.readFloat(), input.readFloat(), input.readFloat());
    }
}
