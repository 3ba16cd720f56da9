/*
 * Tag kept by a bar: setMessage sets Event, clear sets None.
 */
package com.galriren.oneheart.android.control.temporary.messages;

public enum MessageType {
    Event,
    Description,
    Hint,
    ZoomItem,
    PassMessage,
    Autosave,
    None
}
