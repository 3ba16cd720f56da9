/*
 * A per-frame callback that Updater drives with the elapsed time.
 */
package com.galriren.oneheart.android.control.focus;

public interface Updatable {
    void update(float deltaTime);
}
