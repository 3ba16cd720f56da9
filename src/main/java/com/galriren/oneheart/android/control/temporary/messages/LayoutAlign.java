/*
 * Selects how changeLayout turns x and y into the bar's corner.
 */
package com.galriren.oneheart.android.control.temporary.messages;

public enum LayoutAlign {
    LocationCenter, ScreenCenter, NoAlign, PointCenter
}
