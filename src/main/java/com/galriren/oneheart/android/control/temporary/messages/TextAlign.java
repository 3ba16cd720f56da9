/*
 * Chooses between centred and left-indented text in changeLayout.
 */
package com.galriren.oneheart.android.control.temporary.messages;

public enum TextAlign {
    Center, ToLeft
}
