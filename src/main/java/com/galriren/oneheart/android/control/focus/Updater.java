/*
 * Keeps Updatable objects and passes the elapsed time to each of them in registration order on
 * every update, which always returns true. clearState forgets all of them.
 */
package com.galriren.oneheart.android.control.focus;

import com.badlogic.gdx.utils.Array;
import com.galriren.oneheart.android.module.Module;

public class Updater extends Module {
    Array<Updatable> updatables = new Array<Updatable>();

    public void register(Updatable updatable) {
        updatables.add(updatable);
    }

    @Override
    public boolean update(float deltaTime) {
        for (int i = 0; i != updatables.size; i++) {
            updatables.get(i).update(deltaTime);
        }

        return true;
    }

    public void clearState() {
        updatables.clear();
    }
}
