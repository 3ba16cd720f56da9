package com.galriren.oneheart.android.model.wrappers;

import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.configuration.data.ConditionDescription;
import com.galriren.oneheart.android.configuration.data.HintDescription;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;

import java.util.List;

/**
 * Hint wrapper class ensures that some generic properties of hints can be determined easily.
 */
@SuppressWarnings({"ForLoopReplaceableByForEach", "BooleanMethodIsAlwaysInverted", "unused", "UnusedReturnValue"})
public class Hint extends Wrapper<HintDescription,Hint> {

    /**
     * Wrapped hint description
     */
    private HintDescription description;

    /**
     * Indicates whether hint was a new hint after several hint searches.
     */
    private boolean isFoundByNewSearch = false;

    /**
     * Constructor that creates empty hint wrapper
     * @param game reference to parent game class
     */
    public Hint(OneHeart game) {
        super(game);
    }

    /**
     * Sets wrapped description to given wrapper's description.
     * @param wrapper hint wrapper to take description from
     * @return this after assignment
     */
    @Override
    public Hint setDescription(Hint wrapper) {
        // The description object is shared, so setters on either wrapper change both.
        description = wrapper.description;
        return this;
    }

    /**
     * Sets wrapped description to given description.
     * @param description hint description
     * @return this after assignment
     */
    @Override
    public Hint setDescription(HintDescription description) {
        this.description = description;
        return this;
    }

    @Override
    public int getId() {
        return description.id;
    }

    public int getInputItem() {
        return description.inputItem;
    }

    public boolean hasInputItem() {
        return !Consts.isNullId(description.inputItem);
    }

    // This writes through to the shared description, so every wrapper of it sees the new input.
    public void setInput(int inputItem) {
        description.inputItem = inputItem;
    }

    public HintDescription.HintType getType() {
        return description.type;
    }

    public void setType(HintDescription.HintType type) {
        description.type = type;
    }

    public String getMessage() {
        return description.message;
    }

    public boolean hasMessage() {
        // The message must not be null. An empty string means no message.
        return !description.message.equals("");
    }

    public String getTargetMessage() {
        return description.targetMessage;
    }

    public Position getTargetOffset() {
        return description.offset;
    }

    public boolean hasLocation() {
        return !Consts.isNullId(description.location);
    }

    public int getLocation() {
        return description.location;
    }

    public boolean isInventory() {
        return description.isInventory;
    }

    public boolean isFromConfiguration() {
        return description.isFromConfiguration;
    }

    public boolean hasCondition() {
        // The conditions must not be null. An empty list means no condition.
        return !description.conditions.isEmpty();
    }

    public List<ConditionDescription> getConditions() {
        return description.conditions;
    }

    public boolean hasTargetItem() {
        return !Consts.isNullId(description.targetItem);
    }

    public int getTargetItem() {
        return description.targetItem;
    }

    // The assigned id is returned, so the call can be used inside an expression.
    public int setTargetItem(int ID) {
        return description.targetItem = ID;
    }

    public boolean isFoundByNewSearch() {
        return isFoundByNewSearch;
    }

    // This flag is kept on the wrapper, not the description. setDescription leaves it unchanged,
    // and wrappers sharing a description do not share it.
    public void setFoundByNewSearch(boolean foundByNewSearch) {
        this.isFoundByNewSearch = foundByNewSearch;
    }

    public boolean isDisabled() {
        return description.isDisabled;
    }

    // This also sets isModified on the description, alongside isDisabled.
    public void setDisabled() {
        description.isDisabled = true;
        description.isModified = true;
    }

}
