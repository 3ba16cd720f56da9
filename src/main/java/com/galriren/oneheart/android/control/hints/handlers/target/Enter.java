/*
 * Enter target hint: restart sets a fixed configuration message on the inherited bar before the
 * base restart positions it over the target.
 */
package com.galriren.oneheart.android.control.hints.handlers.target;

import com.galriren.oneheart.android.configuration.data.HintDescription;
import com.galriren.oneheart.android.model.wrappers.Hint;

public class Enter extends TargetHandler {

    public Enter() {
        type = HintDescription.HintType.Enter;
    }

    @Override
    public void restart(Hint hint) {
        message.setMessage(configuration.getMessage(1439));

        super.restart(hint);
    }
}
