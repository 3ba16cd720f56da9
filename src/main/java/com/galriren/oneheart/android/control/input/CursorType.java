/*
 * Enumerates the cursor types, None plus six other kinds.
 */
package com.galriren.oneheart.android.control.input;

public enum CursorType {
    None,
    Normal, Pass, View, Grab, Other,
    Question
}
