/*
 * Maps hint ids to actions. One adds item 555 to the current location, and the other three send an
 * outer action to a minigame only when that game exists. Every handler returns true, even when the
 * minigame lookup gives null and nothing happens.
 */
package com.galriren.oneheart.android.model.code.events;

import com.badlogic.gdx.utils.IntMap;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.model.code.AbstractCode;
import com.galriren.oneheart.android.model.code.Function;

class HintCode extends AbstractCode
{
    HintCode()
    {
        functions = new IntMap<Function>(8);

        functions.put(119, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                // Adds item 555 to the current location, whatever location that is.
                location.addItem(555);
                return true;
            }
        });
        functions.put(117, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                MiniGame game = minigames.getGame(1519);
                // If minigame 1519 is absent, the call is skipped but the hint still counts as
                // handled.
                if (game != null) game.templateMakeOuterAction(0);
                return true;
            }
        });
        functions.put(130, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                MiniGame game = minigames.getGame(1521);
                if (game != null) game.templateMakeOuterAction(0);
                return true;
            }
        });
        functions.put(128, new Function()
        {
            @Override
            public boolean execute(int action)
            {
                MiniGame game = minigames.getGame(1523);
                // Unlike the two hints above, this one sends outer action 1 rather than 0.
                if (game != null) game.templateMakeOuterAction(1);
                return true;
            }
        });
    }
}
