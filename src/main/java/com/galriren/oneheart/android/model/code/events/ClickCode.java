/*
 * Maps clicked item ids to handlers that change game state: they add, remove or swap items in
 * locations and the inventory, queue later item changes on store, block locations, play sounds and
 * animations, and start screen transitions. Several ids share one Function instance, and such a
 * handler can tell which item fired only through its itemId argument. A handler returns true when
 * it took effect and false when its precondition failed. Every handler reads inherited fields such
 * as configuration, inventory, locations and location at click time, not when the table is built.
 */
package com.galriren.oneheart.android.model.code.events;

import com.badlogic.gdx.utils.IntMap;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.model.code.AbstractCode;
import com.galriren.oneheart.android.model.code.Function;
import com.galriren.oneheart.android.model.code.store.StoreEvent;
import com.galriren.oneheart.android.model.structures.Pair;
import com.galriren.oneheart.android.model.structures.Quartet;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.model.wrappers.Location;
import com.galriren.oneheart.android.screens.FadingScreen;
import com.galriren.oneheart.android.screens.ScreenType;
import com.galriren.oneheart.android.screens.fading.LoadingScreen;
import com.galriren.oneheart.android.screens.fading.MovieScreen;
import com.galriren.oneheart.android.utility.calculations.Compound;

class ClickCode extends AbstractCode {
    ClickCode() {
        // 48 ids are registered below, within the initial capacity of 64.
        this.functions = new IntMap<Function>(64);

        //Combination (Hexagon | star)
        Function event = new Function() {
            @Override
            public boolean execute(int itemId) {
                // Succeeds only when none of the four pieces 647, 642, 643 and 644 is left in the
                // current location; while any piece remains, the click changes nothing and returns
                // false.
                if((!location.hasItem(647))&&(!location.hasItem(642))&&(!location.hasItem(643))&&(!location.hasItem(644))){
                    // Both changes to item 116 are queued on store rather than applied here; 116
                    // is also registered below with the piece-counting handler.
                    store.addExecution(StoreEvent.ItemSetDisappearingOnTrue, 116);
                    store.addExecution(StoreEvent.ItemUpdateMessage, 116);
                    return true;
                }
                return false;
            }
        };
        this.functions.put(647, event);
        this.functions.put(642, event);
        this.functions.put(643, event);
        this.functions.put(644, event);

        //Collected pieces advance the inventory item 210 -> 211 -> 212 -> 213
        event = new Function() {
            @Override
            public boolean execute(int itemId) {
                Item item = configuration.getItem(itemId);
                // Only an item flagged as disappearing advances the count; any other click returns
                // false and leaves the inventory alone.
                if(!item.isDisappearing()){
                    return false;
                }

                // Stages are checked lowest first. Clicking 116, 92 and 91 in turn adds 210, then
                // swaps it to 211, then to 212, and a later click would reach 213. Holding only
                // 213 falls through to the else branch and adds a fresh 210.
                if(inventory.hasItem(210)){
                    inventory.replaceItem(210, 211, configuration.getItem(211).getMessage());}
                else if(inventory.hasItem(211)){
                    inventory.replaceItem(211, 212, configuration.getItem(212).getMessage());}
                else if(inventory.hasItem(212)){
                    inventory.replaceItem(212, 213, configuration.getItem(213).getMessage());}
                else {
                    inventory.addToInventory(210, configuration.getItem(210).getMessage());}

                return true;
            }
        };
        this.functions.put(116, event);
        this.functions.put(92, event);
        this.functions.put(91, event);

        //Disc
        event = new Function() {
            @Override
            public boolean execute(int itemId) {
                // Same staging as the pieces above but with no disappearing check: the first click
                // adds 195, the second swaps it to 196 and the third to 197. A click while only
                // 197 is held adds another 195.
                if(inventory.hasItem(195)){
                    inventory.replaceItem(195, 196, configuration.getItem(196).getMessage());}
                else if(inventory.hasItem(196)){
                    inventory.replaceItem(196, 197, configuration.getItem(197).getMessage());}
                else{
                    inventory.addToInventory(195, configuration.getItem(195).getMessage());}

                return true;
            }
        };
        this.functions.put(88, event);
        this.functions.put(89, event);
        this.functions.put(90, event);

        //Symbol (Snowflake)
        this.functions.put(96, new Function() {
            @Override
            public boolean execute(int itemId) {
                // Swaps item 1021 for 190 in the current location, then deactivates item 96
                // itself.
                location.removeItem(1021);
                location.addItem(190);

                Item item = configuration.getItem(96);
                item.setActive(false);

                sounds.add(1861, Priority.Medium);
                // Animation 3 started here is removed by the handler for item 190, the item placed
                // two lines above.
                location.addAnimation(3);

                // The tint is queued as the item id with three float components and applied later
                // by the store.
                store.addExecution(StoreEvent.ItemSetTintColor, new Quartet<Integer, Float, Float, Float>(96, 1f, 0.8f, 0.85f));

                return true;
            }
        });
        //Switch
        this.functions.put(97, new Function() {
            @Override
            public boolean execute(int itemId) {
                //Locations
                Location city = locations.getLocation(1257);
                // City location 1257 is changed through locations by id, so these edits apply
                // whether or not it is the location in play.
                city.addItem(464);city.addItem(471);city.addItem(469);
                city.removeItem(473);

                //Item
                Item item = configuration.getItem(97);
                item.setActive(false);

                //Navigator
                store.addExecution(StoreEvent.LocationSetCutscene, new Pair<Integer, Integer>(city.getId(), 581));
                // Item 711 is linked to location 581, the same id queued as the city's cutscene,
                // and is then taken out of location 1312.
                configuration.getItem(711).setLinkLocation(581);
                locations.getLocation(1312).removeItem(711);

                //Animation
                location.addAnimation(Compound.of(26, 1572));

                //Effects
                store.addExecution(StoreEvent.ItemSetTintColor, new Quartet<Integer, Float, Float, Float>(97, 1f, 0.8f, 0.85f));
                // Location 1307 is blocked after the switch; the same call closes other locations
                // in handlers further down.
                locations.getLocation(1307).blockLocation();

                return true;
            }
        });
        this.functions.put(205, new Function() {
            @Override
            public boolean execute(int itemId) {
                // Removes item 397 here, queues ItemSetZoom with the pair (405, -1), and blocks
                // location 405.
                location.removeItem(397);
                store.addExecution(StoreEvent.ItemSetZoom, new Pair<Integer, Integer>(405, -1));

                locations.getLocation(405).blockLocation();

                return true;
            }
        });
        this.functions.put(825, new Function() {
            @Override
            public boolean execute(int itemId) {
                // Works on location 581 by id, not on the current location.
                locations.getLocation(581).removeItem(906);
                return true;
            }
        });
        event = new Function() {
            @Override
            public boolean execute(int itemId) {
                // Shared by five ids; each click makes the current location reload its games and
                // always reports success.
                location.reloadGames();
                return true;
            }
        };
        this.functions.put(388, event);
        this.functions.put(94, event);
        this.functions.put(954, event);
        this.functions.put(1047, event);
        this.functions.put(912, event);

        //Bandage [Roll]
        event = new Function() {
            @Override
            public boolean execute(int itemId) {
                // The first click adds 134. The second swaps 134 for 135, and the check below then
                // sees 135 and adds nothing. After that, clicks change nothing but still return
                // true.
                if(inventory.hasItem(134)){
                    inventory.replaceItem(134, 135, configuration.getItem(135).getMessage());
                }

                // This runs after the swap, so the click that creates 135 does not also add a new
                // 134.
                if(!inventory.hasItem(135)){
                    inventory.addToInventory(134, configuration.getItem(134).getMessage());
                }

                return true;
            }
        };
        this.functions.put(100, event);
        this.functions.put(101, event);
        //The Container [FORTRESS]
        this.functions.put(748, new Function() {
            @Override
            public boolean execute(int itemId) {
                MiniGame framing = minigames.getGame(1521);
                // Seven fortress handlers (748, 231, 834, 378, 456, 962, 1064) differ only in the
                // slot index, 0 to 6. Each one needs mini-game 1521 to exist and be won; otherwise
                // it returns false.
                if(framing != null && framing.isWon()){
                    Item item = configuration.getItem(620);
                    // Slot 0 of item 620 is read before it is parked at (-200, -200), and the old
                    // coordinates are then appended to item 623's alternative positions.
                    int x = item.getX(0); int y = item.getY(0);
                    item.setX(0, -200); item.setY(0, -200);

                    item = configuration.getItem(623);
                    item.addAlternativeX(x); item.addAlternativeY(y);

                    // The count is checked after each append, so item 621 is activated and tinted
                    // on the click that brings item 623 to exactly seven positions.
                    if(item.getPositionsCount() == 7){
                        configuration.getItem(621).setActive(true);
                        configuration.getItem(621).setTintColor(1f, 1f, 0.8f);
                    }

                } else return false;

                return true;
            }
        });
        //FORTRESS [TOP]
        this.functions.put(231, new Function() {
            @Override
            public boolean execute(int itemId) {
                MiniGame framing = minigames.getGame(1521);
                if(framing != null && framing.isWon()){
                    Item item = configuration.getItem(620);
                    // Same steps as the handler for 748, using slot 1 of item 620.
                    int x = item.getX(1); int y = item.getY(1);
                    item.setX(1, -200); item.setY(1, -200);

                    item = configuration.getItem(623);
                    item.addAlternativeX(x); item.addAlternativeY(y);

                    if(item.getPositionsCount() == 7){
                        configuration.getItem(621).setActive(true);
                        configuration.getItem(621).setTintColor(1f, 1f, 0.8f);
                    }

                } else return false;

                return true;
            }
        });
        //FORTRESS [Right]
        this.functions.put(834, new Function() {
            @Override
            public boolean execute(int itemId) {
                MiniGame framing = minigames.getGame(1521);
                if(framing != null && framing.isWon()) {
                    Item item = configuration.getItem(620);
                    // Same steps using slot 2.
                    int x = item.getX(2); int y = item.getY(2);
                    item.setX(2, -200); item.setY(2, -200);

                    item = configuration.getItem(623);
                    item.addAlternativeX(x); item.addAlternativeY(y);

                    if(item.getPositionsCount() == 7){
                        configuration.getItem(621).setActive(true);
                        configuration.getItem(621).setTintColor(1f, 1f, 0.8f);
                    }

                } else return false;

                return true;
            }
        });
        //FORTRESS [Left]
        this.functions.put(378, new Function() {
            @Override
            public boolean execute(int itemId) {
                MiniGame framing = minigames.getGame(1521);
                if(framing != null && framing.isWon()){
                    Item item = configuration.getItem(620);
                    // Same steps using slot 3.
                    int x = item.getX(3); int y = item.getY(3);
                    item.setX(3, -200); item.setY(3, -200);

                    item = configuration.getItem(623);
                    item.addAlternativeX(x); item.addAlternativeY(y);

                    if(item.getPositionsCount() == 7){
                        configuration.getItem(621).setActive(true);
                        configuration.getItem(621).setTintColor(1f, 1f, 0.8f);
                    }

                } else return false;

                return true;
            }
        });
        //FORTRESS [bottom]
        this.functions.put(456, new Function() {
            @Override
            public boolean execute(int itemId) {
                MiniGame framing = minigames.getGame(1521);
                if(framing != null && framing.isWon()){
                    Item item = configuration.getItem(620);
                    // Same steps using slot 4.
                    int x = item.getX(4); int y = item.getY(4);
                    item.setX(4, -200); item.setY(4, -200);

                    item = configuration.getItem(623);
                    item.addAlternativeX(x); item.addAlternativeY(y);

                    if(item.getPositionsCount() == 7){
                        configuration.getItem(621).setActive(true);
                        configuration.getItem(621).setTintColor(1f, 1f, 0.8f);
                    }

                } else return false;

                return true;
            }
        });
        //FORTRESS [OPPOSITE SIDE]
        this.functions.put(962, new Function() {
            @Override
            public boolean execute(int itemId) {
                MiniGame framing = minigames.getGame(1521);
                if(framing != null && framing.isWon()){
                    Item item = configuration.getItem(620);
                    // Same steps using slot 5.
                    int x = item.getX(5); int y = item.getY(5);
                    item.setX(5, -200); item.setY(5, -200);

                    item = configuration.getItem(623);
                    item.addAlternativeX(x); item.addAlternativeY(y);

                    if(item.getPositionsCount() == 7){
                        configuration.getItem(621).setActive(true);
                        configuration.getItem(621).setTintColor(1f, 1f, 0.8f);
                    }

                } else return false;

                return true;
            }
        });
        //FORTRESS [Center]
        this.functions.put(1064, new Function() {
            @Override
            public boolean execute(int itemId) {
                MiniGame framing = minigames.getGame(1521);
                if(framing != null && framing.isWon()){
                    Item item = configuration.getItem(620);
                    // Same steps using slot 6, the last of the seven.
                    int x = item.getX(6); int y = item.getY(6);
                    item.setX(6, -200); item.setY(6, -200);

                    item = configuration.getItem(623);
                    item.addAlternativeX(x); item.addAlternativeY(y);

                    if(item.getPositionsCount() == 7){
                        configuration.getItem(621).setActive(true);
                        configuration.getItem(621).setTintColor(1f, 1f, 0.8f);
                    }

                } else return false;

                return true;
            }
        });
        //Intro
        this.functions.put(497, new Function() {
            @Override
            public boolean execute(int itemId) {
                // Both target screens are set up before anything fades. The movie screen is
                // launched with 1543 and the current screen, then a restarted loading screen is
                // launched toward the movie. Only after that is the loading screen handed to
                // delayScreen and the current screen faded away.
                MovieScreen movieScreen = (MovieScreen) game.getScreen(ScreenType.MovieScreen);
                movieScreen.launch(1543, game.getCurrentScreen());
                movieScreen.fadeInto();

                LoadingScreen loadingScreen = (LoadingScreen) game.getScreen(ScreenType.LoadingScreen);
                loadingScreen.restart();
                loadingScreen.launch(movieScreen);
                loadingScreen.fadeInto();

                // The cast below needs the current screen to be a FadingScreen; any other type
                // throws ClassCastException.
                game.delayScreen(loadingScreen);
                ((FadingScreen) game.getCurrentScreen()).fadeAway();

                return true;
            }
        });
        //A Bit of Context
        this.functions.put(224, new Function() {
            @Override
            public boolean execute(int itemId) {
                // Shows guide entry 224, the same id as the clicked item, and switches the
                // navigator button on.
                guide.show(224);
                buttons.setNavigatorActive(true);

                return true;
            }
        });

        //Mission - Escape (end) Scene
        this.functions.put(547, new Function() {
            @Override
            public boolean execute(int itemId) {
                // If item 961 is still in location 1252, item 974 is placed there. Otherwise item
                // 93 is added to the inventory with item 547's message, and pictures is cleared.
                // Items 966 and 978 are added in either case.
                if(locations.getLocation(1252).hasItem(961)){
                    locations.getLocation(1252).addItem(974);
                } else {
                    inventory.addToInventory(93, configuration.getItem(547).getMessage());
                    pictures.clear();
                }
                locations.getLocation(1252).addItem(966);
                locations.getLocation(1252).addItem(978);

                return true;
            }
        });
        //Crusty coat
        this.functions.put(977, new Function() {
            @Override
            public boolean execute(int itemId) {
                // Same pattern keyed on item 545 in location 1282, but item 974 goes to the
                // current location rather than to 1252. Animation 52 is removed from location 1252
                // in either case.
                if(locations.getLocation(1282).hasItem(545)){
                    location.addItem(974);
                } else {
                    inventory.addToInventory(93, configuration.getItem(977).getMessage());
                    pictures.clear();
                }
                locations.getLocation(1252).removeAnimation(52);

                return true;
            }
        });
        //Marks the speaker and checks the speaker achievements
        event = new Function() {
            @Override
            public boolean execute(int itemId) {
                // Shared by seven ids. The clicked id is recorded first, so both checks below see
                // it. Each achievement is checked separately, so one click can grant 1600 and 1585
                // together.
                achievements.markSpeaker(itemId);
                if(achievements.canBeAchieved(1600)){
                    achievements.setAchievement(1600);
                }
                if(achievements.canBeAchieved(1585)){
                    achievements.setAchievement(1585);
                }

                return true;
            }
        };
        this.functions.put(1136, event);
        this.functions.put(955, event);
        this.functions.put(904, event);
        this.functions.put(1030, event);
        this.functions.put(1066, event);
        this.functions.put(282, event);
        this.functions.put(246, event);

        //Loaded gun - remove sound
        this.functions.put(991, new Function() {
            @Override
            public boolean execute(int itemId) {
                // Only stops sound 1837; it adds no item or location change.
                sounds.remove(1837);
                return true;
            }
        });
        //Toy phone
        this.functions.put(194, new Function() {
            @Override
            public boolean execute(int itemId) {
                // Toy phone, nappy and feeder follow one pattern: set an item's link location to
                // -1, then block a location by id.
                configuration.getItem(965).setLinkLocation(-1);
                locations.getLocation(1299).blockLocation();
                return true;
            }
        });
        //Nappy
        this.functions.put(137, new Function() {
            @Override
            public boolean execute(int itemId) {
                configuration.getItem(981).setLinkLocation(-1);
                locations.getLocation(1298).blockLocation();
                return true;
            }
        });
        //Feeder
        this.functions.put(110, new Function() {
            @Override
            public boolean execute(int itemId) {
                configuration.getItem(907).setLinkLocation(-1);
                locations.getLocation(1281).blockLocation();
                return true;
            }
        });
        this.functions.put(764, new Function() {
            @Override
            public boolean execute(int itemId) {
                // Queues a message update for item 759, not for the clicked item 764.
                store.addExecution(StoreEvent.ItemUpdateMessage, 759);
                return true;
            }
        });
        //White ambrella
        this.functions.put(1025, new Function() {
            @Override
            public boolean execute(int itemId) {
                // The zoom is closed before the sound plays and the four items are activated.
                zoom.removeZoom();

                sounds.add(1725, Priority.Medium);

                configuration.getItem(1023).setActive(true);
                configuration.getItem(188).setActive(true);
                configuration.getItem(95).setActive(true);
                configuration.getItem(189).setActive(true);

                return true;
            }
        });
        //Toilet
        this.functions.put(69, new Function() {
            @Override
            public boolean execute(int itemId) {
                // Shows item 69's inactive message text through messages; nothing else changes.
                String message = configuration.getItem(69).getInactiveMessage();
                messages.setMessage(message);
                return true;
            }
        });
        //The Boathouse
        this.functions.put(115, new Function() {
            @Override
            public boolean execute(int itemId) {
                // Only blocks location 1285; the clicked item itself is left as it is.
                locations.getLocation(1285).blockLocation();
                return true;
            }
        });
        //The Darkity Cellar
        this.functions.put(190, new Function() {
            @Override
            public boolean execute(int itemId) {
                // Removes animation 3, which the snowflake handler for item 96 adds when it places
                // item 190 in the location.
                location.removeAnimation(3);
                return true;
            }
        });
    }
}
