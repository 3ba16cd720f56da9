/*
 * Contract for modules that FocusIndicator notifies of focus changes and updates.
 */
package com.galriren.oneheart.android.control.focus;

public interface Focusable {
    void onGainFocus();

    void onLoseFocus();

    boolean update(float delta);
}
