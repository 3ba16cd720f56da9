/*
 * Module that owns a HintConditions table and passes hint ids to it. initialize must run before
 * checkHintCondition, because the table is only created there.
 */
package com.galriren.oneheart.android.model.code.conditions;

import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;

public class Conditions extends Module {
    private HintConditions hintConditions;

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);

        this.hintConditions = new HintConditions();
        this.hintConditions.initialize(game);
    }

    public boolean checkHintCondition(int hintId) {
        return this.hintConditions.execute(hintId);
    }
}
