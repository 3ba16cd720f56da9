/*
 * Keeps the frame buffers that drawing code renders into. Six 1741x979 RGBA buffers are created at
 * initialize and keyed by BufferType. Buffers of 350x220 are created on the first request for each
 * integer id and kept for reuse. dispose releases both groups.
 */
package com.galriren.oneheart.android.utility.drawing.buffers;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.IntSet;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;

import java.util.AbstractMap;
import java.util.EnumMap;

public class BufferPool extends Module {

    /**
     * Public static set filled by initialize and not read in this class; IntSet ignores duplicate
     * adds.
     */
    public static IntSet NAVIGATOR_LOCATIONS = new IntSet();

    private final IntMap<FrameBuffer> smallBuffers = new IntMap<>();
    private final AbstractMap<BufferType, FrameBuffer> largeBuffers = new EnumMap<>(BufferType.class);

    public BufferPool() {
    }

    /**
     * Creating FrameBuffers needs libGDX's GL context, so this must run after that context exists.
     * obtainBuffer returns null before this call.
     */
    @Override
    public void initialize(final OneHeart game) {
        super.initialize(game);

        NAVIGATOR_LOCATIONS.addAll(1287, 1291, 1272, 1270, 586, 1288, 1273, 1294, 55);
        largeBuffers.put(BufferType.BUFFER_1, new FrameBuffer(Pixmap.Format.RGBA8888, 1741, 979, false));
        largeBuffers.put(BufferType.BUFFER_2, new FrameBuffer(Pixmap.Format.RGBA8888, 1741, 979, false));
        largeBuffers.put(BufferType.BUFFER_3, new FrameBuffer(Pixmap.Format.RGBA8888, 1741, 979, false));
        largeBuffers.put(BufferType.BUFFER_4, new FrameBuffer(Pixmap.Format.RGBA8888, 1741, 979, false));
        largeBuffers.put(BufferType.BUFFER_5, new FrameBuffer(Pixmap.Format.RGBA8888, 1741, 979, false));
        largeBuffers.put(BufferType.BUFFER_6, new FrameBuffer(Pixmap.Format.RGBA8888, 1741, 979, false));
    }

    /**
     * Lets callers tell whether a buffer for the id already exists before obtainNavigatorBuffer
     * would create one.
     */
    public boolean isNavigatorBufferCreated(int bufferId) {
        return smallBuffers.containsKey(bufferId);
    }

    public FrameBuffer obtainNavigatorBuffer(int bufferId) {
        FrameBuffer buffer = smallBuffers.get(bufferId);
        if (buffer == null) {
            smallBuffers.put(bufferId, new FrameBuffer(Pixmap.Format.RGBA8888, 350, 220, false));
        }
        // The second lookup returns the buffer just stored, so the same instance comes back for
        // this id on every later call.
        return smallBuffers.get(bufferId);
    }

    public FrameBuffer obtainBuffer(BufferType type) {
        return largeBuffers.get(type);
    }

    @Override
    public void dispose() {
        for (FrameBuffer buffer : largeBuffers.values()) {
            buffer.dispose();
        }
        for (FrameBuffer buffer : smallBuffers.values()) {
            buffer.dispose();
        }
    }
}
