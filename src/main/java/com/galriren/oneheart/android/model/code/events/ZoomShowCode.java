/*
 * Registers no handlers; the functions map is created empty, with zero initial capacity.
 */
package com.galriren.oneheart.android.model.code.events;

import com.badlogic.gdx.utils.IntMap;
import com.galriren.oneheart.android.model.code.AbstractCode;

class ZoomShowCode extends AbstractCode {

    ZoomShowCode() {
        functions = new IntMap<>(0);
    }
}
