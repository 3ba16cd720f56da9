/*
 * Read-only view over a ConditionDescription. Each flag getter returns the matching description
 * field, and the has-checks test the condition item and the location against Consts.isNullId.
 * Every getter reads the wrapped description directly, so a null description makes each call throw
 * a NullPointerException.
 */
package com.galriren.oneheart.android.model.wrappers;

import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.configuration.data.ConditionDescription;

/**
 * Wrapper class that encapsulates one description of condition
 * (either deserialized or configured manually).
 */
@SuppressWarnings({"BooleanMethodIsAlwaysInverted", "unused"})
public class Condition {

    /**
     * Wrapped condition description
     */
    ConditionDescription condition;

    /**
     * Constructor that sets description to wrapper.
     * @param wrappedCondition condition description to be wrapped
     */
    public Condition(ConditionDescription wrappedCondition) {
        condition = wrappedCondition;
    }

    public boolean isNegativeCondition() {
        return condition.isNegativeCondition;
    }

    public boolean isInventoryCondition() {
        return condition.isInventoryCondition;
    }

    public boolean isConditionCheck() {
        return condition.isConditionCheck;
    }

    public boolean hasConditionItem() {
        return !Consts.isNullId(condition.conditionItem);
    }

    // Returns the raw id even when it counts as a null id; hasConditionItem is the way to tell the
    // two apart.
    public int getConditionItem() {
        return condition.conditionItem;
    }

    public boolean hasLocation() {
        return !Consts.isNullId(condition.location);
    }

    public int getLocation() {
        return condition.location;
    }

    // isOrCondition and isAndCondition read separate fields, so both, either or neither may be
    // true; nothing here makes them exclusive.
    public boolean isOrCondition() {
        return condition.isOrCondition;
    }

    public boolean isAndCondition() {
        return condition.isAndCondition;
    }

    public boolean isActiveCondition() {
        return condition.isActiveCondition;
    }

    public boolean isVisitedCondition() {
        return condition.isVisitedCondition;
    }

}
