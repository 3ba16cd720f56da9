/*
 * Describes one location, with lazily created lists of item, game and animation ids plus display
 * and sound settings. Only id, the three id lists and isVisited are non-transient. completeData
 * takes the three lists and isVisited from another instance and sets isModified. Configuration
 * returns a fresh, unstored instance for ids it has not loaded.
 */
package com.galriren.oneheart.android.configuration.data;

import com.badlogic.gdx.utils.IntArray;

import java.io.Serializable;

public class LocationDescription implements Serializable, DataDescription<LocationDescription>
{
    public int id = 0;
    public IntArray items;
    public IntArray games;
    public IntArray animations;
    public boolean isVisited;
    public transient boolean isFading = true;
    public transient boolean isMenuStyle;
    public transient boolean isBlocked;
    public transient boolean isModified;
    public transient int mapPlace;
    public transient IntArray parents;
    public transient int insetW;
    public transient int insetH;
    public transient int insetX;
    public transient int insetY;
    public transient int cornerX;
    public transient int cornerY;
    public transient String message = "";
    public transient int music;
    public transient int cutscene;
    public transient IntArray loadSounds;
    public transient IntArray unloadSounds;
    public transient int zoom;
    public transient int noBlackout;
    public transient int sound;

    public void addItem(int context)
    {
        // The lists stay null until their first add call, so code reading items, games or
        // animations must handle null.
        if (items == null)
        {
            items = new IntArray(true, 1);
        }
        items.add(context);
    }

    public void addAnimation(int context)
    {
        if (animations == null)
        {
            animations = new IntArray(true, 1);
        }
        animations.add(context);
    }

    public void addGame(int context)
    {
        if (games == null)
        {
            games = new IntArray(true, 1);
        }
        games.add(context);
    }

    @Override
    public void completeData(LocationDescription location)
    {
        // Assigns the other instance's arrays, so both instances share them afterwards.
        items = location.items;
        animations = location.animations;
        games = location.games;
        isVisited = location.isVisited;
        isModified = true;
    }
}
