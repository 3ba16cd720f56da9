/*
 * Registers seven event handlers in an IntMap keyed by integer IDs. Each is a Function whose
 * execute changes shared game state (inventory, location contents, sounds, stored executions,
 * screens or saved data) and returns true. None of the handlers reads its param argument, so the
 * outcome depends only on which ID is looked up.
 */
package com.galriren.oneheart.android.model.code.events;

import com.badlogic.gdx.utils.IntMap;
import com.galriren.oneheart.android.media.movie.MovieFlag;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.model.code.AbstractCode;
import com.galriren.oneheart.android.model.code.Function;
import com.galriren.oneheart.android.model.code.store.StoreEvent;
import com.galriren.oneheart.android.model.structures.Pair;
import com.galriren.oneheart.android.screens.ScreenType;
import com.galriren.oneheart.android.screens.fading.LoadingScreen;
import com.galriren.oneheart.android.screens.fading.MovieScreen;

import java.util.EnumSet;

class MovieHideCode extends AbstractCode {

    MovieHideCode() {
        // An initial capacity of 8 leaves room for the seven handlers put below.
        functions = new IntMap<>(8);

        functions.put(578, new Function() {
            @Override
            public boolean execute(int param) {
                inventory.removeItem(140);
                return true;
            }
        });

        functions.put(577, new Function() {
            @Override
            public boolean execute(int param) {
                sounds.removeSoundReference(1801);
                return true;
            }
        });

        functions.put(582, new Function() {
            @Override
            public boolean execute(int param) {
		location.addItem(840);
		location.addItem(851);
                location.addItem(837);
                location.removeItem(838);
                location.removeItem(849);
                location.removeItem(850);
                location.removeAnimation(27);
                // The sound is added with high priority only after the location's item and
                // animation changes are made.
                sounds.add(1868, Priority.High);

                return true;
            }
        });

        // The movie screen is prepared first so the loading screen, once restarted, can be handed
        // that movie. The game then switches to the loading screen, not to the movie itself.
        functions.put(1543, new Function() {
            @Override
            public boolean execute(int param) {
                MovieScreen movie = (MovieScreen) game.getScreen(ScreenType.MovieScreen);
                movie.launch(1541, game.getScreen(ScreenType.IntermediateScreen), EnumSet.of(MovieFlag.HighQualityBackground));
                movie.fadeInto();

                LoadingScreen loading = (LoadingScreen) game.getScreen(ScreenType.LoadingScreen);
                loading.restart();
                loading.launch(movie);
                loading.fadeInto();
                game.setScreen(loading);
                return true;
            }
        });

        functions.put(581, new Function() {
            @Override
            public boolean execute(int param) {
		// Does not change the location directly but records a LocationSetCutscene execution in the
		// store with the pair (1257, -1).
		store.addExecution(StoreEvent.LocationSetCutscene, new Pair<>(1257, -1));
                return true;
            }
        });

        functions.put(575, new Function() {
            @Override
            public boolean execute(int param) {

                pictures.clear();
                // The zoom message is set only when item 868 has a description, but the zoom opens
                // for 868 either way. Sound 1727 is removed only when that item has a sound.
                if (configuration.getItem(868).hasDescription()) zoomer.setMessage(configuration.getItem(868).getDescription());
                zoomer.show(868);

                if (configuration.getItem(868).hasSound()) sounds.remove(1727);

                return true;
            }
        });

        functions.put(1541, new Function() {
            @Override
            public boolean execute(int param) {
                // Clears the serializer before asking it to save only preferences.
                serializer.clear();
                serializer.saveOnlyPreferences(true);
                return true;
            }
        });

    }
}
