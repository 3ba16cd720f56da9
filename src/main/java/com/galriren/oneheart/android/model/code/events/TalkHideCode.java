/*
 * Registers two handlers that close the zoom view when it is showing item 68, returning true only
 * when they hid it. Handler 25 first records an ItemSetConversation store execution for (68, -1)
 * when param is 10.
 */
package com.galriren.oneheart.android.model.code.events;

import com.badlogic.gdx.utils.IntMap;
import com.galriren.oneheart.android.model.code.AbstractCode;
import com.galriren.oneheart.android.model.code.Function;
import com.galriren.oneheart.android.model.code.store.StoreEvent;
import com.galriren.oneheart.android.model.structures.Pair;

class TalkHideCode extends AbstractCode {

    TalkHideCode() {
        functions = new IntMap<>(4);

        functions.put(25, new Function() {
            @Override
            public boolean execute(int param) {

		// This runs before the zoom check, so the execution is recorded even when nothing is
		// hidden and the handler returns false.
		if (param == 10) store.addExecution(StoreEvent.ItemSetConversation, new Pair<>(68, -1));


                if (zoomer.isShown() && zoomer.getZoomId() == 68) {
                    zoomer.hide();
                    return true;
                }

                return false;
            }
        });

        functions.put(75, new Function() {
            @Override
            public boolean execute(int param) {
                if (zoomer.isShown() && zoomer.getZoomId() == 68) {
                    zoomer.hide();
                    return true;
                }

                return false;
            }
        });
    }
}
