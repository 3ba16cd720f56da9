/*
 * Registers no handlers, so its function map stays empty at the default capacity.
 */
package com.galriren.oneheart.android.model.code.events;

import com.badlogic.gdx.utils.IntMap;
import com.galriren.oneheart.android.model.code.AbstractCode;

class TalkShowCode extends AbstractCode {

    TalkShowCode() {
        functions = new IntMap<>();
    }
}
