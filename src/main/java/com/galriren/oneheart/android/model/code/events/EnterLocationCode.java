/*
 * Builds the table of reactions that run when a location is entered. The constructor fills the
 * inherited functions map with Function objects keyed by integer id, and each one looks up the
 * location given as its action argument. Every handler acts only while that location is not yet
 * visited. It then grants an achievement, shows the guide, puts items into location 1314, relinks
 * or re-sounds configured items, or queues store updates, and returns true. Otherwise it does
 * nothing and returns false; the handler for 1261 also needs item 69 in the inventory. Handlers
 * reach game state only through fields inherited from AbstractCode, which are read when execute
 * runs, not at construction.
 */
package com.galriren.oneheart.android.model.code.events;

import com.badlogic.gdx.utils.IntMap;
import com.galriren.oneheart.android.model.code.AbstractCode;
import com.galriren.oneheart.android.model.code.Function;
import com.galriren.oneheart.android.model.code.store.StoreEvent;
import com.galriren.oneheart.android.model.structures.Pair;
import com.galriren.oneheart.android.model.wrappers.enums.MessageChoice;
import com.galriren.oneheart.android.utility.calculations.Compound;

class EnterLocationCode extends AbstractCode
{
    EnterLocationCode()
    {
        // Nineteen keys are registered below, and 32 is only the starting capacity; the libGDX
        // IntMap grows by itself if more entries are put.
        functions = new IntMap<Function>(32);

        // Keeps no state of its own, so one instance can serve several keys. It shows the guide
        // for whatever location id arrives as action, and only while that location is unvisited.
        final Function guideTrigger = new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                // This visited check is the guard every handler here repeats. On a second entry
                // into a visited location the handler returns false and changes nothing.
                if (!locations.getLocation(action).isVisited())
                {
                    guide.show(action);
                    result = true;
                }
                return result;
            }
        };

        // The same guideTrigger object is stored under three keys, so changing it changes the
        // reaction for all three.
        functions.put(1296, guideTrigger);
        functions.put(1295, guideTrigger);
        functions.put(1244, guideTrigger);

        functions.put(1258, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                if (!locations.getLocation(action).isVisited())
                {
                    // Sets the achievement with no canBeAchieved check, unlike the handlers for
                    // 1273 and 1270.
                    achievements.setAchievement(1608);
                    result = true;
                }
                return result;
            }
        });
        functions.put(1261, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                if (!locations.getLocation(action).isVisited())
                {
                    // The location must be unvisited and item 69 must be held. If either fails the
                    // handler returns false, so an unvisited location entered without the item
                    // still reports no reaction.
                    if (inventory.hasItem(69))
                    {
                        // The item leaves the inventory first. The float returned by setMessage is
                        // then passed to setIcon as its timeout, so the icon for item 69 lasts as
                        // long as the shown message.
                        inventory.removeItem(69);
                        float timeout = messages.setMessage(configuration.getMessage(1465));
                        pictures.setIcon(69, timeout);
                        result = true;
                    }
                }
                return result;
            }
        });
        functions.put(1259, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                if (!locations.getLocation(action).isVisited())
                {
                    achievements.setAchievement(1583);
                    result = true;
                }
                return result;
            }
        });
        functions.put(1287, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                if (!locations.getLocation(action).isVisited())
                {
                    // Like several handlers below, this one adds three items to location 1314
                    // whatever location was entered; each handler gives its own set of item ids.
                    locations.getLocation(1314).addItem(1005);
                    locations.getLocation(1314).addItem(1007);
                    locations.getLocation(1314).addItem(1002);
                    result = true;
                }
                return result;
            }
        });
        functions.put(1273, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                if (!locations.getLocation(action).isVisited())
                {
                    locations.getLocation(1314).addItem(1011);
                    locations.getLocation(1314).addItem(1017);
                    // Sets achievement 1587 only when canBeAchieved allows it, yet the handler
                    // still returns true when the achievement is skipped.
                    if (achievements.canBeAchieved(1587)) achievements.setAchievement(1587);
                    result = true;
                }
                return result;
            }
        });
        functions.put(1288, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                if (!locations.getLocation(action).isVisited())
                {
                    locations.getLocation(1314).addItem(1015);
                    locations.getLocation(1314).addItem(1010);
                    locations.getLocation(1314).addItem(1016);
                    // Items 1037, 1036 and 1038 are treated alike. Each gets the same animation
                    // Compound.of(26, 1567), then a queued ItemUpdateMessageAdditional store
                    // execution whose payload pairs the item id with MessageBasic.
                    configuration.getItem(1037).setAnimation(Compound.of(26, 1567));
                    store.addExecution(StoreEvent.ItemUpdateMessageAdditional, new Pair<Integer, MessageChoice>(1037, MessageChoice.MessageBasic));
                    configuration.getItem(1036).setAnimation(Compound.of(26, 1567));
                    store.addExecution(StoreEvent.ItemUpdateMessageAdditional, new Pair<Integer, MessageChoice>(1036, MessageChoice.MessageBasic));
                    configuration.getItem(1038).setAnimation(Compound.of(26, 1567));
                    store.addExecution(StoreEvent.ItemUpdateMessageAdditional, new Pair<Integer, MessageChoice>(1038, MessageChoice.MessageBasic));
                    result = true;
                }
                return result;
            }
        });
        functions.put(1291, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                if (!locations.getLocation(action).isVisited())
                {
                    // Both store executions target item 68: first a message update, then a
                    // conversation set to 75. The payload is a Pair whose second type depends on
                    // the StoreEvent, here MessageChoice and then Integer.
                    store.addExecution(StoreEvent.ItemUpdateMessageAdditional, new Pair<Integer, MessageChoice>(68, MessageChoice.MessageBasic));
                    store.addExecution(StoreEvent.ItemSetConversation, new Pair<Integer, Integer>(68, 75));
                    locations.getLocation(1314).addItem(1018);
                    locations.getLocation(1314).addItem(993);
                    locations.getLocation(1314).addItem(1000);
                    result = true;
                }
                return result;
            }
        });
        functions.put(1272, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                if (!locations.getLocation(action).isVisited())
                {
                    locations.getLocation(1314).addItem(997);
                    locations.getLocation(1314).addItem(996);
                    locations.getLocation(1314).addItem(1014);
                    result = true;
                }
                return result;
            }
        });
        functions.put(1294, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                if (!locations.getLocation(action).isVisited())
                {
                    locations.getLocation(1314).addItem(999);
                    locations.getLocation(1314).addItem(1013);
                    locations.getLocation(1314).addItem(1009);
                    result = true;
                }
                return result;
            }
        });
        functions.put(55, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                if (!locations.getLocation(action).isVisited())
                {
                    locations.getLocation(1314).addItem(995);
                    locations.getLocation(1314).addItem(1003);
                    locations.getLocation(1314).addItem(1004);
                    result = true;
                }
                return result;
            }
        });
        functions.put(586, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                if (!locations.getLocation(action).isVisited())
                {
                    locations.getLocation(1314).addItem(1008);
                    locations.getLocation(1314).addItem(994);
                    locations.getLocation(1314).addItem(998);
                    result = true;
                }
                return result;
            }
        });
        functions.put(1270, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                if (!locations.getLocation(action).isVisited())
                {
                    locations.getLocation(1314).addItem(1012);
                    locations.getLocation(1314).addItem(1006);
                    locations.getLocation(1314).addItem(1001);
                    // Uses the same guarded pattern as 1273: achievement 1592 is set only if
                    // canBeAchieved allows it, and the handler returns true either way.
                    if (achievements.canBeAchieved(1592)) achievements.setAchievement(1592);
                    result = true;
                }
                return result;
            }
        });

        functions.put(1306, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                if (!locations.getLocation(action).isVisited())
                {
                    // Links item 718 to location 1306, the same id this handler is registered
                    // under. The handlers for 1280 and 1305 follow the same pattern.
                    configuration.getItem(718).setLinkLocation(1306);
                    result = true;
                }
                return result;
            }
        });

        functions.put(1280, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                if (!locations.getLocation(action).isVisited())
                {
                    configuration.getItem(1265).setLinkLocation(1280);
                    // Besides linking item 1265 to 1280, this replaces the sound of item 65 with
                    // sound 1666.
                    configuration.getItem(65).setSound(1666);
                    result = true;
                }
                return result;
            }
        });

        functions.put(1305, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                if (!locations.getLocation(action).isVisited())
                {
                    configuration.getItem(1063).setLinkLocation(1305);
                    result = true;
                }
                return result;
            }
        });

        functions.put(1289, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                boolean result = false;
                if (!locations.getLocation(action).isVisited())
                {
                    achievements.setAchievement(1607);
                    result = true;
                }
                return result;
            }
        });
    }
}
