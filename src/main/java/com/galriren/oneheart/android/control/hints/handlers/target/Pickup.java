/*
 * Pickup target hint: restart loads a fixed configuration message into the inherited bar, then the
 * base restart places it at the target.
 */
package com.galriren.oneheart.android.control.hints.handlers.target;

import com.galriren.oneheart.android.configuration.data.HintDescription;
import com.galriren.oneheart.android.model.wrappers.Hint;

public class Pickup extends TargetHandler {

    public Pickup() {
        type = HintDescription.HintType.Pickup;
    }

    @Override
    public void restart(Hint hint) {
        message.setMessage(configuration.getMessage(1438));

        super.restart(hint);
    }
}
