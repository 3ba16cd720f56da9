/*
 * Queues Functions to run from this module's update call. Each update runs every queued function
 * with id -1 and drops the ones that return true. A function that returns false stays queued and
 * runs again on the next update.
 */
package com.galriren.oneheart.android.model.code.deffered;

import com.badlogic.gdx.utils.Array;
import com.galriren.oneheart.android.model.code.Function;
import com.galriren.oneheart.android.module.Module;

public class DeferredCodeExecutor extends Module {
    Array<Function> functions;

    public DeferredCodeExecutor() {
        functions = new Array<Function>();
    }

    public void runCodeInMainLoop(Function function) {
        functions.add(function);
    }

    @Override
    public boolean update(float delta) {
        // Walking from the end means removeIndex only shifts entries that have already been
        // visited, so no entry is skipped.
        for(int i = functions.size - 1; i >= 0; i--) {
            Function function = functions.get(i);
            if(function.execute(-1)) {
                functions.removeIndex(i);
            }
        }

        return true;
    }
}
