package com.galriren.oneheart.android.model.location;

import com.badlogic.gdx.utils.IntArray;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.model.wrappers.Location;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.utility.design.MethodPermission;

/**
 * Base for managers that change a location's items, animations and games. Each change passes the
 * shared permission the Location methods require.
 */
public abstract class AbstractLocationManager extends Module {

    //***********************************************************************
    //							¤ Variables ¤
    //***********************************************************************

    /** A permission that is required to give access to some {@link Location} methods.*/
    protected static final LocationAccessPermission permission = new LocationAccessPermission();

    public AbstractLocationManager() {
        // Nothing to do.
    }


    //***********************************************************************
    //							¤ Methods ¤
    //***********************************************************************

    protected void addItemToLocation(Location location, int itemId) {
        location.addItemAsLocationManager(itemId, permission);
    }

    protected void removeItemFromLocation(Location location, int itemId) {
        location.removeItemAsLocationManager(itemId, permission);
    }

    /**
     * If the animation is a continuous animation it will be added to the location.
     * Also the atlas item will be added, if the animation is continuous and regular and the item exists.
     */
    protected void addAnimationToLocation(Location location, Animation animation) {
        // Only continuous animations are listed on the location. Others still go through the
        // dependency check, but it also requires a continuous animation, so they add nothing.
        if(animation.isContinuous()) {
            location.addAnimationAsLocationManager(animation.getId(), permission);
        }

        addAnimationDependenciesToLocation(location, animation);
    }

    protected void addAnimationDependenciesToLocation(Location location, Animation animation) {
        int associatedItemId = animation.getAtlasId();

        // If the animation refers to an item and the item exists, it is added to the location.
        if(animation.isContinuous() && animation.isRegular()
           && configuration.getItem(associatedItemId).isExisting()) {
            location.addItemAsLocationManager(associatedItemId, permission);

            // Mark the accompanying item as an animation.
            configuration.getItem(associatedItemId).setIsAnimation(true);
        }
    }

    /**
     * A continuous animation is always removed from the location, any other animation only if the location
     * contains it. For a continuous, regular animation the existing atlas item is removed as well.
     */
    protected void removeAnimationFromLocation(Location location, Animation animation) {
        if(animation.isContinuous()) {
            location.removeAnimationAsLocationManager(animation.getId(), permission);

        } else {
            // A non-continuous animation may never have been added, and the list may be null, so
            // removal is attempted only when the animation is present.
            IntArray animations = location.getAnimations();
            if(animations != null && animations.contains(animation.getId())) {
                location.removeAnimationAsLocationManager(animation.getId(), permission);
            }
        }

        int associatedItemId = animation.getAtlasId();

        // If the animation refers to an item and the item exists, it is removed from the location.
        if(animation.isContinuous() && animation.isRegular()
           && configuration.getItem(associatedItemId).isExisting()) {
            location.removeItemAsLocationManager(associatedItemId, permission);
        }
    }

    protected void addGameToLocation(Location location, MiniGame game) {
        location.addGameAsLocationManager(game.getId(), permission);
    }

    protected void removeGameFromLocation(Location location, MiniGame game) {
        location.removeGameAsLocationManager(game.getId(), permission);
    }

    /**
     * Permission that location managers pass to the restricted {@link Location} methods.
     */
    public static final class LocationAccessPermission implements MethodPermission {
        /**
         * Only this class can create the permission, so only location managers hold it.
         */
        private LocationAccessPermission() {
        }
    }


}
