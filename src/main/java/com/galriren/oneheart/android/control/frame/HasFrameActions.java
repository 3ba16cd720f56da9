/*
 * Hooks that FrameActions calls at the start and end of a frame.
 */
package com.galriren.oneheart.android.control.frame;

public interface HasFrameActions {
    void onFrameBegin(float deltaTime);

    void onFrameEnded(float deltaTime);
}
