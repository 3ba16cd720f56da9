/*
 * Describes one item: its event, position lists, active state, display settings and dependencies
 * keyed by other item ids. Only id, event, isActive, messageChoice, xs and ys are non-transient.
 * completeData takes the event's four persisted ids, the position lists and isActive from another
 * instance and sets isModified. Configuration.getItem creates and stores a placeholder with
 * isExisting false for any id not loaded from XML.
 */
package com.galriren.oneheart.android.configuration.data;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;
import com.galriren.oneheart.android.model.wrappers.enums.MessageChoice;

import java.io.Serializable;

public class ItemDescription implements Serializable, DataDescription<ItemDescription>
{
    public int id = 0;
    public EventDescription event = new EventDescription();
    public boolean isActive = true;
    public transient boolean isMultiPosition;
    public transient boolean isDisappearing;
    public transient boolean isModified;
    /**
     * Maps an item id to the dependencies registered under it; each list is created on the first
     * addDependency for that id.
     */
    public transient IntMap<Array<DependencyDescription>> dependencies = new IntMap<>();

    public transient boolean isHint;
    public transient int showModeItem = 0;
    public transient int useSound = 0;
    public transient String alternativeMessage = "";
    public transient String inactiveMessage = "";
    public transient String description = "";

    public transient boolean isBoundingBox;
    public transient boolean isNoDetection;
    public transient boolean isDetectionPriority;
    public transient boolean isMask;

    public transient boolean isEllipse;
    public transient boolean isRectangle;
    public transient int radius;

    public transient boolean isTransparent;
    public transient boolean isLooping;

    public transient boolean isFadingOut = true;
    public transient boolean isFadingIn = true;
    public transient boolean isAnimation;
    public transient boolean isExisting = true;

    public transient boolean isGrabbed;
    public transient ShowMode showMode = ShowMode.Close;
    public transient float rotation;
    public transient int width;
    public transient int height;

    public transient float alphaLevel = 1.0f;
    public transient float fadeFactor = 1.0f;
    public transient float tintColorR = 1.0f;
    public transient float tintColorG = 1.0f;
    public transient float tintColorB = 1.0f;

    public transient boolean isNoThicken;
    public transient boolean isThicken;
    public transient boolean isHeart;
    public transient int delegateClickItem = -1;
    public transient int delegateTrailItem = -1;

    public MessageChoice messageChoice = MessageChoice.MessageBasic;
    /**
     * Ordered arrays with initial capacity 2. addX and addY append to them independently, so
     * keeping xs and ys the same length is up to the caller.
     */
    public IntArray xs = new IntArray(true, 2);
    public IntArray ys = new IntArray(true, 2);

    public void addDependency(int combinecItem, DependencyDescription description)
    {
        // Fetches the list for this id, or on first use creates an unordered list of capacity 1,
        // then appends; duplicate descriptions are kept.
        Array<DependencyDescription> set = dependencies.get(combinecItem);
        if (set == null)
        {
            dependencies.put(combinecItem, set = new Array<>(false, 1));
        }
        set.add(description);
    }

    public void addX(int x)
    {
        xs.add(x);
    }

    public void addY(int y)
    {
        ys.add(y);
    }

    @Override
    public void completeData(ItemDescription item)
    {
        this.event.completeData(item.event);
        // Assigns the other instance's arrays rather than copying them, so a later addX or addY on
        // either instance changes both.
        xs = item.xs;
        ys = item.ys;
        isActive = item.isActive;
        isModified = true;
    }

    public enum ShowMode
    {
        Far,
        Same,
        Close,
        Default
    }
}
