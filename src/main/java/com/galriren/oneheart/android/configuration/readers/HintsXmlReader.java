/*
 * Builds HintDescription objects from the hints XML by handling XmlReader's open, text and close
 * callbacks. A stack of element names tells text which element its content belongs to. The
 * isConditionConsidered flag switches between filling the current hint and filling the current
 * condition. When a hint element closes, its type is saved as configuredType and the hint is
 * stored in Configuration.hints under its id; when a condition element closes, the condition is
 * added to the current hint. Names in element text become ids through the game's NameConverter.
 */
package com.galriren.oneheart.android.configuration.readers;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.galriren.oneheart.android.configuration.NameConverter;
import com.galriren.oneheart.android.configuration.data.ConditionDescription;
import com.galriren.oneheart.android.configuration.data.HintDescription;
import com.galriren.oneheart.android.screens.OneHeart;

class HintsXmlReader extends XmlReader
{
    private final Configuration configuration;
    private final NameConverter converter;

    /**
     * Names of the elements currently open, innermost last; open pushes one entry and close pops
     * one for every element.
     */
    private Array<String> stack;

    /**
     * True between the open and close of a condition element, so that tags such as inventory and
     * location there refer to the condition, not the hint.
     */
    boolean isConditionConsidered;
    HintDescription hint;
    ConditionDescription condition;

    HintsXmlReader(Configuration configuration, OneHeart game)
    {
        this.stack = new Array<>(8);
        this.configuration = configuration;
        this.converter = game.getNameConverter();
    }

    @Override
    protected void open(String element)
    {
        // Every case except hint and condition writes into hint, which is null until the first
        // hint element opens, so child tags must sit inside a hint.
        if (!isConditionConsidered)
        {
            switch (element)
            {
                case "hint":
                    hint = new HintDescription();
                    break;
                case "inventory":
                    hint.isInventory = true;
                    break;
                case "use":
                    hint.type = HintDescription.HintType.Use;
                    break;
                case "pickup":
                    hint.type = HintDescription.HintType.Pickup;
                    break;
                case "enter":
                    hint.type = HintDescription.HintType.Enter;
                    break;
                case "text":
                    hint.type = HintDescription.HintType.Text;
                    break;
                case "zoomin":
                    hint.type = HintDescription.HintType.ZoomIn;
                    break;
                case "other":
                    hint.type = HintDescription.HintType.Other;
                    break;
                case "grab":
                    hint.type = HintDescription.HintType.Grab;
                    break;
                case "talk":
                    hint.type = HintDescription.HintType.Talk;
                    break;
                case "click":
                    hint.type = HintDescription.HintType.Click;
                    break;
                // From here until the matching close, element names are read as condition flags.
                case "condition":
                    condition = new ConditionDescription();
                    isConditionConsidered = true;
                    break;
            }
        }
        else
        {
            switch (element)
            {
                case "and":
                    condition.isAndCondition = true;
                    break;
                case "or":
                    condition.isOrCondition = true;
                    break;
                case "condition_check":
                    condition.isConditionCheck = true;
                    break;
                case "negative":
                    condition.isNegativeCondition = true;
                    break;
                case "visited":
                    condition.isVisitedCondition = true;
                    break;
                case "active":
                    condition.isActiveCondition = true;
                    break;
                case "inventory":
                    condition.isInventoryCondition = true;
                    break;
            }
        }
        // Every element is pushed, handled or not, so that close pops them in step.
        stack.add(element);
    }

    @Override
    protected void text(String text)
    {
        // peek gives the innermost open element; for example, text inside a name element within a
        // hint sees "name".
        String type = stack.peek();
        if (!isConditionConsidered)
        {
            switch (type)
            {
                case "name":
                    // This id becomes the key in Configuration.hints; a hint closed without a name
                    // is stored under 0.
                    hint.id = converter.getId(text);
                    hint.isInitialized = true;
                    break;
                case "message":
                    hint.message = text;
                    break;
                case "target_message":
                    hint.targetMessage = text;
                    break;
                case "input_item":
                    hint.inputItem = converter.getId(text);
                    break;
                case "target_item":
                    hint.targetItem = converter.getId(text);
                    break;
                case "location":
                    hint.location = converter.getId(text);
                    break;
                case "target_offset_x":
                    // Offsets are parsed as plain integers, so non-numeric text raises a
                    // NumberFormatException and stops the parse.
                    hint.offset.x = Integer.parseInt(text);
                    break;
                case "target_offset_y":
                    hint.offset.y = Integer.parseInt(text);
                    break;
            }
        }
        else
        {
            switch (type)
            {
                case "item":
                    condition.conditionItem = converter.getId(text);
                    break;
                // Inside a condition, location sets the condition's location rather than the
                // hint's.
                case "location":
                    condition.location = converter.getId(text);
                    break;
            }
        }
    }

    @Override
    protected void close()
    {
        // Pops the element that just closed; only hint and condition closes have any effect.
        String type = stack.pop();
        switch (type)
        {
            case "hint":
                // Keeps the parsed type for Configuration.getHint to restore later; a hint with no
                // type element keeps None.
                hint.configuredType = hint.type;
                // A later hint with the same id replaces the earlier one in the map.
                configuration.hints.put(hint.id, hint);
                // A fresh instance here means later tags cannot write into the hint just stored.
                hint = new HintDescription();
                break;
            case "condition":
                // Conditions are appended to the current hint in document order.
                hint.addCondition(condition);
                isConditionConsidered = false;
                break;
        }
    }
}
