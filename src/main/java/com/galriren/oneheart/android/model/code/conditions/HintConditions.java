/*
 * Builds a table of predicates keyed by hint id, each reporting from live game state whether that
 * hint applies: an item's conversation, whether a location was visited, mini-game progress, or the
 * current location. Conditions constructs it, calls initialize with the game, and then calls the
 * inherited execute with a hint id. Each predicate reads inherited fields such as configuration,
 * locations, location and minigames only when it is invoked, not at construction, so it sees the
 * state at that moment. None of the predicates uses its id argument; each checks fixed ids of its
 * own.
 */
package com.galriren.oneheart.android.model.code.conditions;

import com.badlogic.gdx.utils.IntMap;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.model.code.AbstractCode;
import com.galriren.oneheart.android.model.code.Function;

class HintConditions extends AbstractCode {
    HintConditions() {
        // Twelve hints are registered below, which fits within the initial capacity of 16.
        this.functions = new IntMap<Function>(16);

        //Hint 68
        this.functions.put(68, new Function() {
            @Override
            public boolean execute(int id) {
                // The && short-circuits, so the conversation number is read only when item 68 has
                // one; the hint applies only while that conversation is 25.
                return configuration.getItem(68).hasConversation() && (configuration.getItem(68).getConversation() == 25);
            }
        });

        //Hint 67
        this.functions.put(67, new Function() {
            @Override
            public boolean execute(int id) {
                // Hints 67, 66, 65 and 69 share this shape: each stays true until its location has
                // been visited, then turns false for good.
                return !locations.getLocation(1292).isVisited();
            }
        });
        //Hint 66
        this.functions.put(66, new Function() {
            @Override
            public boolean execute(int id) {
                return !locations.getLocation(1284).isVisited();
            }
        });
        //Hint 64
        this.functions.put(64, new Function() {
            @Override
            public boolean execute(int id) {
                return configuration.getItem(64).hasPickupItem();
            }
        });
        //Hint 63
        this.functions.put(63, new Function() {
            @Override
            public boolean execute(int id) {
                // Both must hold: item 259 is still placed in location 405, and the location field
                // reports id 1246.
                return locations.getLocation(405).hasItem(259) && (location.getLocationId() == 1246);
            }
        });
        //Hint 72
        this.functions.put(72, new Function() {
            @Override
            public boolean execute(int id) {
                MiniGame game = minigames.getGame(1300);
                // A game that is not found yields false, so hints 72, 73 and 74 apply only to a
                // mini-game that exists and is not yet won.
                return (game != null) && !game.isWon();
            }
        });
        //Hint 73
        this.functions.put(73, new Function() {
            @Override
            public boolean execute(int id) {
                MiniGame game = minigames.getGame(1537);
                return (game != null) && !game.isWon();
            }
        });
        //Hint 74
        this.functions.put(74, new Function() {
            @Override
            public boolean execute(int id) {
                MiniGame game = minigames.getGame(1522);
                return (game != null) && !game.isWon();
            }
        });
        //Hint 65
        this.functions.put(65, new Function() {
            @Override
            public boolean execute(int id) {
                return !locations.getLocation(1269).isVisited();
            }
        });
        //Hint 69
        this.functions.put(69, new Function() {
            @Override
            public boolean execute(int id) {
                return !locations.getLocation(1261).isVisited();
            }
        });
        //Hint 70
        this.functions.put(70, new Function() {
            @Override
            public boolean execute(int id) {
                // Unlike the other visited checks, this hint applies only after location 1293 has
                // been visited.
                return locations.getLocation(1293).isVisited();
            }
        });
        //Hint 71
        this.functions.put(71, new Function() {
            @Override
            public boolean execute(int id) {
                MiniGame game = minigames.getGame(1524);
                // Null is treated the opposite way from hints 72 to 74: a missing game counts as
                // true, as does a game that exists but is not active.
                return (game == null) || !game.isActive();
            }
        });
    }
}
