/*
 * Builds a table of item-use handlers: the constructor fills the inherited functions IntMap with
 * Function objects keyed by int id, and nothing runs until a key's execute is called. The handlers
 * read and change inherited shared state (the current location, other locations, inventory,
 * configuration items, achievements, sounds, messages, store, zoomer and game screens), so what
 * one handler finds depends on what others left there. Some keys share one Function instance, so
 * every key in such a group runs the same check. Each execute returns a boolean that most bodies
 * keep in a local named fadeAway; handlers with a condition return false when it fails, though
 * some return true either way. Movie handlers all wire the same chain: movie screen, a loading
 * screen that launches it, game.delayScreen, then fadeAway on the current screen.
 */
package com.galriren.oneheart.android.model.code.events;

import com.badlogic.gdx.utils.IntMap;
import com.galriren.oneheart.android.media.movie.MovieFlag;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.code.AbstractCode;
import com.galriren.oneheart.android.model.code.Function;
import com.galriren.oneheart.android.model.code.store.StoreEvent;
import com.galriren.oneheart.android.model.location.ChangeFlag;
import com.galriren.oneheart.android.model.structures.Pair;
import com.galriren.oneheart.android.screens.FadingScreen;
import com.galriren.oneheart.android.screens.ScreenType;
import com.galriren.oneheart.android.screens.fading.LoadingScreen;
import com.galriren.oneheart.android.screens.fading.MovieScreen;

import java.util.EnumSet;

class UseItemCode extends AbstractCode {

    UseItemCode() {
        // 64 is only the initial capacity; IntMap grows as keys are added, and a second put under
        // an existing key would silently replace the earlier handler.
        functions = new IntMap<Function>(64);

        functions.put(140, new Function() {
            @Override
            public boolean execute(int itemId) {
                // This handler has no condition and always returns true; it also ignores its
                // itemId argument, as most handlers here do.
                hints.setInfiniteHints(false);
                achievements.setAchievement(1606);

                // The game screen is restarted and used as the movie's return target, rather than
                // whatever screen is current, so after the movie play resumes on a freshly
                // restarted game screen.
                final FadingScreen screen = (FadingScreen) game.getScreen(ScreenType.GameScreen);
                screen.restart();
                screen.fadeInto();

                final MovieScreen movieScreen = (MovieScreen) game.getScreen(ScreenType.MovieScreen);
                movieScreen.launch(578, screen, EnumSet.of(MovieFlag.ReturnToOldMusic));
                movieScreen.fadeInto();

                // The loading screen is restarted before launch and callbacks are added, which
                // keeps earlier launches from mixing into this one.
                final LoadingScreen loading = (LoadingScreen) game.getScreen(ScreenType.LoadingScreen);
                loading.restart();
                loading.launch(movieScreen);
                loading.fadeInto();

                // The initial callback changes location with NoBlackout and BlockChange; the
                // cleanup callback below calls releaseChangeLock, and both are registered on the
                // same loading screen. Both callbacks ignore their argument and return false.
                loading.addOnInitialFunction(new Function() {
                    @Override
                    public boolean execute(int locationId) {
                        location.changeLocation(1244, EnumSet.of(ChangeFlag.NoBlackout, ChangeFlag.BlockChange));
                        return false;
                    }
                });

                loading.addOnCleanupFunction(new Function() {
                    @Override
                    public boolean execute(int locationId) {
                        game.disposeScreen(ScreenType.TutorialScreen);
                        location.releaseChangeLock();
                        return false;
                    }
                });

                // The casts to FadingScreen throw ClassCastException if the current screen is of
                // another type; the current screen fades away only after the loading screen has
                // been handed to delayScreen.
                game.delayScreen(loading);
                ((FadingScreen) game.getCurrentScreen()).fadeAway();

                return true;
            }
        });


        // This instance is registered under five keys, and the check tests five items that differ
        // from those keys. Only when all five are at the current location does it swap six items
        // out for one, relink item 670, add animation 29, remove game 1539 and show message 29.
        Function event = new Function() {
            @Override
            public boolean execute(int itemId) {
                boolean fadeAway;

                if (location.hasItem(682) && location.hasItem(677) && location.hasItem(665) &&
                        location.hasItem(676) && location.hasItem(685)) {
                    achievements.setAchievement(1593);
                    location.removeItem(680);
                    location.removeItem(681);
                    location.removeItem(662);
                    location.removeItem(663);
                    location.removeItem(656);
                    location.removeItem(658);

                    location.addItem(679);
                    configuration.getItem(670).setLinkLocation(1248);
                    location.addAnimation(29);
                    location.removeGame(1539);
                    messages.setMessage(configuration.getMessage(29));

                    fadeAway = true;
                } else {
                    fadeAway = false;
                }

                return fadeAway;
            }
        };

        // The same object is stored under each key, so its behaviour does not depend on which key
        // triggered it.
        functions.put(182, event);
        functions.put(125, event);
        functions.put(222, event);
        functions.put(136, event);
        functions.put(170, event);


        // Shared by keys 209, 206 and 208, which are also the three items the check requires. For
        // example, if only 209 and 208 are present, nothing changes and false is returned.
        event = new Function() {
            @Override
            public boolean execute(int itemId) {
                boolean fadeAway;

                if (location.hasItem(209) && location.hasItem(206) && location.hasItem(208)) {
                    location.addItem(636);
                    location.addItem(638);
                    location.addItem(207);

                    location.removeItem(635);

                    sounds.add(1779, Priority.Medium);
                    fadeAway = true;
                } else {
                    fadeAway = false;
                }

                return fadeAway;
            }
        };

        functions.put(209, event);
        functions.put(206, event);
        functions.put(208, event);


        // Handlers 183 and 158 follow one pattern: relink a configured item, then queue an
        // ItemUpdateMessage for that same item id through store.
        functions.put(183, new Function() {
            @Override
            public boolean execute(int itemId) {
                configuration.getItem(937).setLinkLocation(1258);
                store.addExecution(StoreEvent.ItemUpdateMessage, 937);
                return true;
            }
        });

        functions.put(158, new Function() {
            @Override
            public boolean execute(int itemId) {
                configuration.getItem(243).setLinkLocation(1259);
                store.addExecution(StoreEvent.ItemUpdateMessage, 243);
                return true;
            }
        });


        // Handlers 184 and 186 both relink item 742. 184 moves to 1262 but links 742 to 1263; 186
        // moves to 1264 and links 742 to 1264. Each then blocks the location before the one it
        // moves to.
        functions.put(184, new Function() {
            @Override
            public boolean execute(int itemId) {
                configuration.getItem(742).setLinkLocation(1263);
                location.changeLocation(1262);

                locations.getLocation(1261).blockLocation();

                return true;
            }
        });

        functions.put(186, new Function() {
            @Override
            public boolean execute(int itemId) {
                configuration.getItem(742).setLinkLocation(1264);
                location.changeLocation(1264);

                locations.getLocation(1263).blockLocation();

                return true;
            }
        });


        // Succeeds only once none of 373, 372, 371 or 370 remain at the current location. For
        // example, with 371 still present it returns false; once all four are gone it activates
        // item 369 and returns true.
        event = new Function() {
            @Override
            public boolean execute(int itemId) {
                boolean fadeAway;

                if (location.hasItem(373) || location.hasItem(372) || location.hasItem(371) ||
                        location.hasItem(370)) {
                    fadeAway = false;
                } else {
                    configuration.getItem(369).setActive(true);
                    fadeAway = true;
                }

                return fadeAway;
            }
        };

        // All four keys are the same items the check looks for, so any of them can trigger the
        // final activation.
        functions.put(373, event);
        functions.put(372, event);
        functions.put(371, event);
        functions.put(370, event);


        // Same "none left" pattern as the previous group, over items 538, 541, 540 and 543. On
        // success it also adds 536, shows message 1429 and takes item 214 out of the inventory.
        event = new Function() {
            @Override
            public boolean execute(int itemId) {
                boolean fadeAway;

                if (location.hasItem(538) || location.hasItem(541) ||
                        location.hasItem(540) || location.hasItem(543)) {
                    fadeAway = false;
                } else {
                    configuration.getItem(542).setActive(true);
                    location.addItem(536);
                    messages.setMessage(configuration.getMessage(1429));
                    inventory.removeItem(214);
                    fadeAway = true;
                }

                return fadeAway;
            }
        };

        functions.put(538, event);
        functions.put(541, event);
        functions.put(540, event);
        functions.put(543, event);


        // Handlers 867, 401, 973 and 477 each test three of the same four location/item pairs
        // (1246/410, 1258/865, 1252/987, 1257/470), each leaving out a different pair. When all
        // three tested pairs hold, movie 577 plays.
        functions.put(867, new Function() {
            @Override
            public boolean execute(int itemId) {
                // markCrates runs on every call, before the check, and again after the movie chain
                // is set up.
                achievements.markCrates();

                if (locations.getLocation(1246).hasItem(410)
                        && locations.getLocation(1252).hasItem(987)
                        && locations.getLocation(1257).hasItem(470)) {

                    final MovieScreen movieScreen = (MovieScreen) game.getScreen(ScreenType.MovieScreen);
                    movieScreen.launch(577, game.getCurrentScreen(), EnumSet.of(MovieFlag.ReturnToOldMusic));
                    movieScreen.fadeInto();

                    final LoadingScreen loading = (LoadingScreen) game.getScreen(ScreenType.LoadingScreen);
                    loading.restart();
                    loading.launch(movieScreen);
                    loading.fadeInto();

                    game.delayScreen(loading);
                    ((FadingScreen) game.getCurrentScreen()).fadeAway();

                    achievements.markCrates();

                } else if (inventory.hasItem(210)) {
                    // When the movie condition fails, the inventory steps one stage along the
                    // chain 210, 211, 212, 213, with the new item's message. For example, holding
                    // 211 gives 212; holding only 213, or none of them, takes the last branch and
                    // adds 210. This handler returns true on every path.
                    inventory.replaceItem(210, 211, configuration.getItem(211).getMessage());
                } else if (inventory.hasItem(211)) {
                    inventory.replaceItem(211, 212, configuration.getItem(212).getMessage());
                } else if (inventory.hasItem(212)) {
                    inventory.replaceItem(212, 213, configuration.getItem(213).getMessage());
                } else {
                    inventory.addToInventory(210, configuration.getItem(210).getMessage());
                }

                return true;
            }
        });

        // Unlike 867, it returns false when the check fails, and it leaves the inventory
        // unchanged.
        functions.put(401, new Function() {
            @Override
            public boolean execute(int itemId) {
                achievements.markCrates();
                boolean fadeAway;

                if (locations.getLocation(1258).hasItem(865)
                        && locations.getLocation(1252).hasItem(987)
                        && locations.getLocation(1257).hasItem(470)) {
                    fadeAway = true;

                    final MovieScreen movieScreen = (MovieScreen) game.getScreen(ScreenType.MovieScreen);
                    movieScreen.launch(577, game.getCurrentScreen(), EnumSet.of(MovieFlag.ReturnToOldMusic));
                    movieScreen.fadeInto();

                    final LoadingScreen loading = (LoadingScreen) game.getScreen(ScreenType.LoadingScreen);
                    loading.restart();
                    loading.launch(movieScreen);
                    loading.fadeInto();

                    game.delayScreen(loading);
                    ((FadingScreen) game.getCurrentScreen()).fadeAway();

                } else {
                    fadeAway = false;
                }

                return fadeAway;
            }
        });

        // Same shape as 401, but it leaves out the 1252/987 pair instead of 1246/410.
        functions.put(973, new Function() {
            @Override
            public boolean execute(int itemId) {
                achievements.markCrates();
                boolean fadeAway;

                if (locations.getLocation(1246).hasItem(410)
                        && locations.getLocation(1258).hasItem(865)
                        && locations.getLocation(1257).hasItem(470)) {
                    fadeAway = true;

                    final MovieScreen movieScreen = (MovieScreen) game.getScreen(ScreenType.MovieScreen);
                    movieScreen.launch(577, game.getCurrentScreen(), EnumSet.of(MovieFlag.ReturnToOldMusic));
                    movieScreen.fadeInto();

                    final LoadingScreen loading = (LoadingScreen) game.getScreen(ScreenType.LoadingScreen);
                    loading.restart();
                    loading.launch(movieScreen);
                    loading.fadeInto();

                    game.delayScreen(loading);
                    ((FadingScreen) game.getCurrentScreen()).fadeAway();

                } else {
                    fadeAway = false;
                }

                return fadeAway;
            }
        });


        // All five listed items must be at the current location; only then is item 274 activated.
        // There is no other side effect.
        functions.put(272, new Function() {
            @Override
            public boolean execute(int itemId) {
                boolean fadeAway;

                if (location.hasItem(266) && location.hasItem(267) && location.hasItem(273) &&
                        location.hasItem(271) && location.hasItem(270)) {
                    configuration.getItem(274).setActive(true);
                    fadeAway = true;
                } else {
                    fadeAway = false;
                }

                return fadeAway;
            }
        });

        // On success, items 102 and 1097 are deactivated and the three checked items are
        // activated. Then item 1089, the key itself, is removed from the location.
        functions.put(1089, new Function() {
            @Override
            public boolean execute(int itemId) {
                boolean fadeAway;

                if (location.hasItem(1096) && location.hasItem(1095) && location.hasItem(1086)) {
                    configuration.getItem(102).setActive(false);
                    configuration.getItem(1097).setActive(false);

                    configuration.getItem(1096).setActive(true);
                    configuration.getItem(1095).setActive(true);
                    configuration.getItem(1086).setActive(true);

                    location.removeItem(1089);

                    fadeAway = true;
                } else {
                    fadeAway = false;
                }

                return fadeAway;
            }
        });


        // Plays movie 574 unconditionally, returning to whatever screen is current, and always
        // returns true.
        functions.put(1114, new Function() {
            @Override
            public boolean execute(int itemId) {
                final MovieScreen screen = (MovieScreen) game.getScreen(ScreenType.MovieScreen);
                screen.launch(574, game.getCurrentScreen(), EnumSet.of(MovieFlag.ReturnToOldMusic));
                screen.fadeInto();

                final LoadingScreen loading = (LoadingScreen) game.getScreen(ScreenType.LoadingScreen);
                loading.restart();
                loading.launch(screen);
                loading.fadeInto();

                game.delayScreen(loading);
                ((FadingScreen) game.getCurrentScreen()).fadeAway();

                return true;
            }
        });


        // The only handler that uses its itemId argument: on success it removes that exact item
        // from the inventory. Its condition depends on zoomer state, not on location contents.
        functions.put(157, new Function() {
            @Override
            public boolean execute(int itemId) {
                boolean fadeAway;

                // Both parts matter: an id of 465 left over from a hidden zoom does not count,
                // because isShown is checked first.
                if (zoomer.isShown() && zoomer.getZoomId() == 465) {
                    fadeAway = true;

                    location.removeItem(465);
                    location.removeItem(478);

                    location.addItem(463);
                    location.addItem(466);

                    // The location swap happens before the sound and zoomer.hide call.
                    sounds.add(1842, Priority.High, EnumSet.of(SoundFlag.Background));
                    inventory.removeItem(itemId);
                    zoomer.hide();
                } else {
                    fadeAway = false;
                }

                return fadeAway;
            }
        });


        // Handlers 760 and 763 differ only in the item they check (769 or 762). Both return true
        // even when the check fails and nothing changes.
        functions.put(760, new Function() {
            @Override
            public boolean execute(int itemId) {
                if (location.hasItem(769)) {
                    configuration.getItem(774).setActive(true);
                    location.addItem(775);
                    inventory.removeItem(171);
                }
                return true;
            }
        });

        functions.put(763, new Function() {
            @Override
            public boolean execute(int itemId) {
                if (location.hasItem(762)) {
                    configuration.getItem(774).setActive(true);
                    location.addItem(775);
                    inventory.removeItem(171);
                }
                return true;
            }
        });

        // Swaps 204 for 171 in the inventory with a null message, unlike the 867 chain, which
        // passes each new item's configured message. Item 171 is what 760 and 763 later remove.
        functions.put(457, new Function() {
            @Override
            public boolean execute(int itemId) {
                inventory.replaceItem(204, 171, null);
                return true;
            }
        });

        // Removes sound 1440 with no condition.
        functions.put(135, new Function() {
            @Override
            public boolean execute(int itemId) {
                sounds.remove(1440);
                return true;
            }
        });

        // The achievement is set before the check, so it is granted even when the movie does not
        // play; the handler returns true in both cases.
        functions.put(477, new Function() {
            @Override
            public boolean execute(int itemId) {
                achievements.setAchievement(1599);

                if (locations.getLocation(1246).hasItem(410)
                        && locations.getLocation(1258).hasItem(865)
                        && locations.getLocation(1252).hasItem(987)) {

                    final MovieScreen movieScreen = (MovieScreen) game.getScreen(ScreenType.MovieScreen);
                    movieScreen.launch(577, game.getCurrentScreen(), EnumSet.of(MovieFlag.ReturnToOldMusic));
                    movieScreen.fadeInto();

                    final LoadingScreen loading = (LoadingScreen) game.getScreen(ScreenType.LoadingScreen);
                    loading.restart();
                    loading.launch(movieScreen);
                    loading.fadeInto();

                    game.delayScreen(loading);
                    ((FadingScreen) game.getCurrentScreen()).fadeAway();
                }

                return true;
            }
        });


        // Shared by four keys; it only calls markCrates and returns true.
        event = new Function() {
            @Override
            public boolean execute(int itemId) {
                achievements.markCrates();
                return true;
            }
        };

        functions.put(979, event);
        functions.put(983, event);
        functions.put(984, event);
        functions.put(1142, event);


        // Handlers 1241 and 1115 queue an ItemSetZoom event whose Pair holds an id and -1, then
        // block the location with that same id number.
        functions.put(1241, new Function() {
            @Override
            public boolean execute(int itemId) {
                store.addExecution(StoreEvent.ItemSetZoom,
                        new Pair<Integer, Integer>(413, -1));
                locations.getLocation(413).blockLocation();

                return true;
            }
        });

        functions.put(1115, new Function() {
            @Override
            public boolean execute(int itemId) {
                store.addExecution(StoreEvent.ItemSetZoom,
                        new Pair<Integer, Integer>(465, -1));
                locations.getLocation(465).blockLocation();

                return true;
            }
        });


        // Handlers 830, 751 and 666 each test two of three pairs (1259/747, 584/675, 1267/833),
        // each leaving out a different one. On success each adds its own item to the current
        // location and removes item 185 from the inventory.
        functions.put(830, new Function() {
            @Override
            public boolean execute(int itemId) {
                boolean fadeAway;

                if (locations.getLocation(1259).hasItem(747) && locations.getLocation(584).hasItem(675)) {
                    location.addItem(831);
                    inventory.removeItem(185);

                    fadeAway = true;
                } else {
                    fadeAway = false;
                }

                return fadeAway;
            }
        });

        // Leaves out the 1259/747 pair and adds item 745.
        functions.put(751, new Function() {
            @Override
            public boolean execute(int itemId) {
                boolean fadeAway;

                if (locations.getLocation(1267).hasItem(833) && locations.getLocation(584).hasItem(675)) {
                    location.addItem(745);
                    inventory.removeItem(185);

                    fadeAway = true;
                } else {
                    fadeAway = false;
                }

                return fadeAway;
            }
        });

        // Leaves out the 584/675 pair and adds item 683.
        functions.put(666, new Function() {
            @Override
            public boolean execute(int itemId) {
                boolean fadeAway;

                if (locations.getLocation(1259).hasItem(747) && locations.getLocation(1267).hasItem(833)) {
                    location.addItem(683);
                    inventory.removeItem(185);

                    fadeAway = true;
                } else {
                    fadeAway = false;
                }

                return fadeAway;
            }
        });
    }
}
