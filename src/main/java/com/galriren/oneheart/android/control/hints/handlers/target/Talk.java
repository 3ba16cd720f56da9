/*
 * Talk target hint: restart sets a fixed configuration message on the inherited bar before the
 * base restart positions it over the target.
 */
package com.galriren.oneheart.android.control.hints.handlers.target;

import com.galriren.oneheart.android.configuration.data.HintDescription;
import com.galriren.oneheart.android.model.wrappers.Hint;

public class Talk extends TargetHandler {

    public Talk() {
        type = HintDescription.HintType.Talk;
    }

    @Override
    public void restart(Hint hint) {
        message.setMessage(configuration.getMessage(1448));

        super.restart(hint);
    }
}
