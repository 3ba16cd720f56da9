/*
 * Passes frame-begin and frame-end signals, with the elapsed time, to every registered module. The
 * list is unordered, so deregistering (by identity, first match) may change the order in which the
 * remaining modules are called.
 */
package com.galriren.oneheart.android.control.frame;

import com.badlogic.gdx.utils.Array;
import com.galriren.oneheart.android.module.Module;

public class FrameActions extends Module {
    private final Array<HasFrameActions> modules = new Array<HasFrameActions>(false, 3);

    public void register(HasFrameActions module) {
        modules.add(module);
    }

    public void deregister(HasFrameActions module) {
        modules.removeValue(module, true);
    }

    public void signalFrameBegin(float deltaTime) {
        for (HasFrameActions module : modules) {
            module.onFrameBegin(deltaTime);
        }
    }

    public void signalFrameEnded(float deltaTime) {
        for (HasFrameActions module : modules) {
            module.onFrameEnded(deltaTime);
        }
    }
}
