/*
 * Target hint whose bar text comes from the hint itself rather than configuration; the text is set
 * before the base restart positions the bar.
 */
package com.galriren.oneheart.android.control.hints.handlers.target;

import com.galriren.oneheart.android.configuration.data.HintDescription;
import com.galriren.oneheart.android.model.wrappers.Hint;

public class Other extends TargetHandler {

    public Other() {
        type = HintDescription.HintType.Other;
    }

    @Override
    public void restart(Hint hint) {
        message.setMessage(hint.getTargetMessage());

        super.restart(hint);
    }
}
