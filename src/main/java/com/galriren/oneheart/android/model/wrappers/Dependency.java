/*
 * Mutable wrapper around a DependencyDescription, created empty with the game reference and then
 * pointed at a description by either setDescription overload, which returns this for chaining.
 * Accessors read either the description's own fields (output, required item, save and replace
 * flags) or its nested event (sound, animation, game, item lists, messages, location). Presence
 * checks use Consts.isNullId for ids, a null test for item lists and isEmpty for messages, so an
 * absent message must be an empty string, not null.
 */
package com.galriren.oneheart.android.model.wrappers;

import com.badlogic.gdx.utils.IntArray;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.configuration.data.DependencyDescription;
import com.galriren.oneheart.android.screens.OneHeart;

/**
 * Dependency wrapper class ensures that some generic properties of dependencies can be
 * determined easily.
 */
@SuppressWarnings({"BooleanMethodIsAlwaysInverted", "unused"})
public class Dependency extends Wrapper<DependencyDescription, Dependency> {

    /**
     * Wrapped dependency description
     */
    private DependencyDescription description;

    /**
     * Constructor that creates empty wrapper.
     * @param game reference to parent game class
     */
    public Dependency(OneHeart game) {
            // description stays null until setDescription runs, so every accessor called before
            // that throws a NullPointerException.
            super(game);
        }

    /**
     * Sets wrapped description to a description wrapped in wrapper given as parameter.
     * @param wrapper wrapper to take description from
     * @return this after assignment
     */
    @Override
    public Dependency setDescription(Dependency wrapper) {
        // Shares the other wrapper's description object rather than copying it, so changes made
        // through one wrapper are seen by the other.
        description = wrapper.description;
        return this;
    }

    /**
     * Sets wrapped description to given description.
     * @param description dependency description
     * @return this after assignment
     */
    @Override
    public Dependency setDescription(DependencyDescription description) {
        this.description = description;
        return this;
    }

    @Override
    public int getId() {
        return 0;
    }

    // Returns the raw id even when it counts as a null id; hasOutput tells the two cases apart.
    public int getOutput() {
        return description.output;
    }

    public boolean hasOutput() {
        return !Consts.isNullId(description.output);
    }

    public int getRequiredItem() {
        return description.required;
    }

    public boolean hasRequiredItem() {
        return !Consts.isNullId(description.required);
    }

    // Every event accessor dereferences description.event, so each one throws if the description
    // has no event.
    public int getSound() {
        return description.event.sound;
    }

    public boolean hasSound() {
        return !Consts.isNullId(description.event.sound);
    }

    public int getAnimation() {
        return description.event.animation;
    }

    public boolean hasAnimation() {
        return !Consts.isNullId(description.event.animation);
    }

    public int getGame() {
        return description.event.game;
    }

    public boolean hasGame() {
        return !Consts.isNullId(description.event.game);
    }

    public IntArray getActivationItems() {
        return description.event.activateItems;
    }

    // Presence is only a null test, so an empty but non-null list still reports true.
    public boolean hasActivationItem() {
        return description.event.activateItems != null;
    }

    public IntArray getDeactivationItems() {
        return description.event.deactivateItems;
    }

    public boolean hasDeactivationItem() {
        return description.event.deactivateItems != null;
    }

    public String getMessage() {
        return description.event.message;
    }

    public boolean hasMessage() {
        // A null message throws a NullPointerException here instead of returning false.
        return !description.event.message.isEmpty();
    }

    public String getInactiveMessage() {
        return description.event.messageInactive;
    }

    public boolean hasInactiveMessage() {
        return !description.event.messageInactive.isEmpty();
    }

    public IntArray getDeletedItems() {
        return description.event.deleteItems;
    }

    public boolean hasDeletedItems() {
        return description.event.deleteItems != null;
    }

    public int getLocation() {
        return description.event.location;
    }

    public boolean hasLocation() {
        return !Consts.isNullId(description.event.location);
    }

    public Boolean isSpawnOpposite() {
        return description.spawnOpposite;
    }

    public Boolean isAlteredToBeSaved() {
        return description.saveAlteredItem;
    }

    public Boolean isStoryLine() {
        return description.event.isStoryLine;
    }

    public Boolean isItemToBeSaved() {
        return description.saveInventoryItem;
    }

    public Boolean isToBeReplaced() {
        return description.replace;
    }

    public Boolean isToBeAdded() {
        return description.add;
    }

}
