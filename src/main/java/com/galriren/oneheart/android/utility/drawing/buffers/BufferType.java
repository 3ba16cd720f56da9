/*
 * Keys for the six large frame buffers that BufferPool creates.
 */
package com.galriren.oneheart.android.utility.drawing.buffers;

public enum BufferType {

    BUFFER_1,
    BUFFER_2,
    BUFFER_3,
    BUFFER_4,
    BUFFER_5,
    BUFFER_6,

}
