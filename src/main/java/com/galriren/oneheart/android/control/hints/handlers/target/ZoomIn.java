/*
 * ZoomIn target hint: restart loads a fixed configuration message into the inherited bar before
 * the base restart places it at the target.
 */
package com.galriren.oneheart.android.control.hints.handlers.target;

import com.galriren.oneheart.android.configuration.data.HintDescription;
import com.galriren.oneheart.android.model.wrappers.Hint;

public class ZoomIn extends TargetHandler {

    public ZoomIn() {
        type = HintDescription.HintType.ZoomIn;
    }

    @Override
    public void restart(Hint hint) {
        message.setMessage(configuration.getMessage(1441));

        super.restart(hint);
    }
}
