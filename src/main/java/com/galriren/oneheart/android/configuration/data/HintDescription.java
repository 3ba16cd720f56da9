/*
 * Describes one hint: its input and target items, location, messages, type and a list of
 * conditions filled in by HintsXmlReader. Configuration keeps the parsed instances, and getHint
 * resets type to configuredType on every lookup, so a runtime change to type lasts only until the
 * next lookup of that id. Only isDisabled and isModified are non-transient.
 */
package com.galriren.oneheart.android.configuration.data;

import com.galriren.oneheart.android.model.structures.Position;

import java.util.LinkedList;
import java.util.List;

public class HintDescription implements DataDescription<HintDescription>
{
    public transient boolean isFromConfiguration;
    public transient boolean isInitialized;
    public transient List<ConditionDescription> conditions = new LinkedList<>();
    public transient int id = 0;
    public transient int inputItem = 0;
    public transient int targetItem = 0;
    public transient int location = 0;
    public transient boolean isInventory;
    public transient Position offset = new Position();
    public transient String message = "";
    public transient String targetMessage = "";
    public transient HintType type = HintType.None;
    /**
     * Type as read from XML; HintsXmlReader copies type into it when the hint element closes.
     */
    public transient HintType configuredType = HintType.None;
    public boolean isDisabled = false;
    public boolean isModified = false;

    public HintDescription()
    {
    }

    public HintDescription(int id)
    {
        this.id = id;
    }

    public void addCondition(ConditionDescription description)
    {
        conditions.add(description);
    }

    @Override
    public void completeData(HintDescription hint)
    {
        isDisabled = hint.isDisabled;
        isModified = true;
    }

    public enum HintType
    {
        None,
        Pickup,
        Use,
        Combine,
        Enter,
        Text,
        ZoomIn,
        Other,
        Grab,
        ChangeLocation,
        Talk,
        Click;
    }
}
