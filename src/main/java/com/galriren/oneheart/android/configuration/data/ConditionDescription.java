/*
 * Holds one hint condition as flags set by HintsXmlReader, plus the item and location ids the
 * condition names.
 */
package com.galriren.oneheart.android.configuration.data;

public class ConditionDescription
{
    public boolean isActiveCondition;
    public boolean isInventoryCondition;
    public boolean isVisitedCondition;
    public boolean isAndCondition;
    public boolean isOrCondition;
    public boolean isNegativeCondition;
    public boolean isConditionCheck;

    public int conditionItem = 0;
    public int location = 0;
}
