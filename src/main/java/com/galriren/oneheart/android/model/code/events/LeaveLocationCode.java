/*
 * Holds reactions that run when a location is left, keyed by location id. Each handler acts only
 * when its condition holds and returns true then, otherwise false. One swaps items between
 * location 405 and the current location. Two others unlink an item and block a location once a
 * minigame is won and a given item is gone from the location being left.
 */
package com.galriren.oneheart.android.model.code.events;

import com.badlogic.gdx.utils.IntMap;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.model.code.AbstractCode;
import com.galriren.oneheart.android.model.code.Function;

class LeaveLocationCode extends AbstractCode
{
    LeaveLocationCode()
    {
        functions = new IntMap<Function>(2);

        functions.put(1246, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                // Item 259 in location 405 is the trigger, and it is removed here. The swap
                // therefore runs at most once unless something puts 259 back.
                if (locations.getLocation(405).hasItem(259))
                {
                    locations.getLocation(405).addItem(205);
                    locations.getLocation(405).addItem(260);
                    locations.getLocation(405).removeItem(259);
                    // These item changes apply to the current location field, not to location 405.
                    location.removeItem(407);
                    location.addItem(397);
                    location.addItem(409);
                    result = true;
                }
                return result;
            }
        });

        functions.put(1311, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                MiniGame bulbs = minigames.getGame(1530);
                // All three must hold: minigame 1530 exists, it is won, and the location being
                // left no longer has item 156. A link location of -1 then unlinks item 749, and
                // location 1311 is blocked.
                if (bulbs != null && bulbs.isWon() && !locations.getLocation(action).hasItem(156))
                {
                    configuration.getItem(749).setLinkLocation(-1);
                    locations.getLocation(1311).blockLocation();
                    result = true;
                }
                return result;
            }
        });

        functions.put(1284, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                MiniGame digits = minigames.getGame(1538);
                if (digits != null && digits.isWon() && !locations.getLocation(action).hasItem(1110))
                {
                    configuration.getItem(66).setLinkLocation(-1);
                    locations.getLocation(1284).blockLocation();
                    // The sound reference must be read before setSound(-1) runs. In the other
                    // order, -1 would be passed to removeSoundReference instead of item 66's
                    // sound.
                    sounds.removeSoundReference(configuration.getItem(66).getSound());
                    configuration.getItem(66).setSound(-1);
                    result = true;
                }
                return result;
            }
        });
    }
}
