/*
 * Handles use of an inventory item, keyed by item id. Each handler first checks the current
 * location id and does nothing when it does not match, and two of them also need a minigame to
 * exist. On success the used item, passed as action, is removed from the inventory and configured
 * items or the view are changed; the handler then returns true, otherwise false.
 */
package com.galriren.oneheart.android.model.code.events;

import com.badlogic.gdx.utils.IntMap;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.model.code.AbstractCode;
import com.galriren.oneheart.android.model.code.Function;

class InventoryCode extends AbstractCode
{
    InventoryCode()
    {
        functions = new IntMap<Function>(8);

        functions.put(215, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                // Succeeds only at location 1299 with minigame 1523 present. The item removed is
                // the one passed as action, and item 1236 is deactivated.
                if (location.getLocationId() == 1299)
                {
                    MiniGame razor = minigames.getGame(1523);
                    if (razor != null)
                    {
                        razor.templateMakeOuterAction(0);
                        inventory.removeItem(action);
                        configuration.getItem(1236).setActive(false);
                        result = true;
                    }
                }
                return result;
            }
        });
        functions.put(202, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result;
                // Same shape as 215 with an if/else for each failure: location 1290 with minigame
                // 1290 present. On success item 119 is activated and pictures are hidden.
                if (location.getLocationId() == 1290)
                {
                    MiniGame labyrinth = minigames.getGame(1290);
                    if (labyrinth != null)
                    {
                        labyrinth.templateMakeOuterAction(0);
                        inventory.removeItem(action);
                        configuration.getItem(119).setActive(true);
                        pictures.hide();
                        result = true;
                    }
                    else
                    {
                        result = false;
                    }
                }
                else
                {
                    result = false;
                }
                return result;
            }
        });
        functions.put(69, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                // Needs only location 1283, with no minigame check. It deactivates item 69, hides
                // the zoomer, removes item 112 from the location, sets the zoom to the used item
                // and takes it from the inventory.
                if (location.getLocationId() == 1283)
                {
                    configuration.getItem(69).setActive(false);
                    zoomer.hide();
                    location.removeItem(112);
                    zoom.setZoom(action);
                    inventory.removeItem(action);
                    // Sound 1764 is added at medium priority, and then its reference is removed
                    // straight away.
                    sounds.add(1764, Priority.Medium);
                    sounds.removeSoundReference(1764);
                    result = true;
                }
                return result;
            }
        });
    }
}
