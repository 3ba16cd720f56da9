/*
 * Holds reactions to general game events keyed by integer id. Every handler runs without
 * conditions and returns true. Three keys send outer actions 0, 1 and 2 to minigame 1535, one adds
 * item 104 to the inventory, and one closes out item 25's scene.
 */
package com.galriren.oneheart.android.model.code.events;

import com.badlogic.gdx.utils.IntMap;
import com.galriren.oneheart.android.model.code.AbstractCode;
import com.galriren.oneheart.android.model.code.Function;
import com.galriren.oneheart.android.model.code.store.StoreEvent;
import com.galriren.oneheart.android.model.structures.Pair;

class GameCode extends AbstractCode
{
    GameCode()
    {
        functions = new IntMap<Function>(8);

        functions.put(25, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                // Adds item 104 with its configured message, then queues an ItemUpdateMessage for
                // item 68; this event takes a bare Integer payload rather than a Pair.
                inventory.addToInventory(104, configuration.getItem(104).getMessage());
                store.addExecution(StoreEvent.ItemUpdateMessage, 68);
                return true;
            }
        });
        // Minigame
        functions.put(76, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                // Keys 76, 78 and 79 differ only in the outer action index passed, 0, 1 or 2 in
                // that order.
                minigames.getGame(1535).templateMakeOuterAction(0);
                return true;
            }
        });
        functions.put(78, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                minigames.getGame(1535).templateMakeOuterAction(1);
                return true;
            }
        });
        functions.put(79, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                minigames.getGame(1535).templateMakeOuterAction(2);
                return true;
            }
        });

        functions.put(77, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                // The conversation reset is only queued in the store, while the removal of item 68
                // and animation 25 from the current location and the hiding of the zoomer happen
                // at once.
                sounds.addParallel(1759);
                achievements.setAchievement(1589);
                // Resets the conversation of item 25
                store.addExecution(StoreEvent.ItemSetConversation, new Pair<Integer, Integer>(25, -1));
                location.removeItem(68);
                location.removeAnimation(25);
                zoomer.hide();
                return true;
            }
        });
    }
}
