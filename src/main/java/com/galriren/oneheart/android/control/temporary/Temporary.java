/*
 * Contract for overlays that can be shown, hidden and cleared.
 */
package com.galriren.oneheart.android.control.temporary;

public interface Temporary {
    public boolean isShown();

    public void show(int targetId);
    public void hide();

    public void clear();
}
