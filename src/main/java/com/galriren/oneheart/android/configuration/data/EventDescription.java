/*
 * Describes the event attached to an item. Only the location, link location, sound and animation
 * ids are non-transient, and completeData copies exactly those four from another event.
 */
package com.galriren.oneheart.android.configuration.data;

import com.badlogic.gdx.utils.IntArray;

import java.io.Serializable;

public class EventDescription implements Serializable, DataDescription<EventDescription>
{
    public int location = 0;
    public int linkLocation = 0;
    public int sound = 0;
    public int animation = 0;

    public transient int pickupItem = 0;
    public transient int cutscene = 0;
    /**
     * These four arrays start null, unlike the scalar and string fields, so code reading them must
     * handle null.
     */
    public transient IntArray deleteItems;
    public transient IntArray activateItems;
    public transient IntArray deactivateItems;
    public transient IntArray throwItems;
    public transient int game = 0;
    public transient String message = "";
    public transient String messageInactive = "";
    public transient int zoom = 0;
    public transient boolean isStoryLine;
    public transient int conversation = 0;

    @Override
    public void completeData(EventDescription event)
    {
        location = event.location;
        linkLocation = event.linkLocation;
        animation = event.animation;
        sound = event.sound;
    }
}
