/*
 * Holds the live mini-games by ID, creating each one by reflection from the name the NameConverter
 * gives for its ID, and saves or restores them through Kryo. Saving writes a count and then one
 * Store per game. Loading is incremental: each deserialize call reads one Store and reports
 * whether more remain. Resetting or deleting releases a game's resources before dropping it.
 */
package com.galriren.oneheart.android.logic.control;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.IntMap;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.galriren.oneheart.android.configuration.NameConverter;
import com.galriren.oneheart.android.configuration.serialization.SerializeResult;
import com.galriren.oneheart.android.logic.Store;
import com.galriren.oneheart.android.screens.OneHeart;

import java.lang.reflect.Constructor;

public class MiniGameManager extends com.galriren.oneheart.android.module.Module {
    private NameConverter converter;
    private final IntMap<MiniGame> games = new IntMap<MiniGame>();
    private final Class<OneHeart> gameClass = OneHeart.class;

    @Override
    public void initialize(OneHeart _game) {
        super.initialize(_game);
        converter = game.getNameConverter();
    }

    /**
     * Number of Store records still to read on load; -1 means the count has not been read yet, and
     * onGameReset puts it back to -1.
     */
    private int elementsToRead = -1;

    @Override
    public void onGameReset() {
        elementsToRead = -1;
        // Calls each game's releaseResources hook directly rather than through
        // templateReleaseResources.
        for(MiniGame _g: games.values()) {
            _g.releaseResources();
        }
        games.clear();
    }

    public MiniGame getGame(int ID) {
        // Returns null for an unknown ID rather than creating the game.
        return games.containsKey(ID) ? games.get(ID) : null;
    }

    @SuppressWarnings("unchecked")
    public MiniGame createGame(int ID) {
        final String name = converter.getName(ID);
        MiniGame gameInstance;
        try {
            // An ID already in the map returns the existing instance, so each ID maps to at most
            // one game.
            if(false == games.containsKey(ID)) {
                // Mini-game classes are looked up by name and built through their OneHeart constructor.
                final Class<? extends MiniGame> cls = (Class<? extends MiniGame>) Class.forName("com.galriren.oneheart.android.logic."+name);
                final Constructor<? extends MiniGame> con = cls.getDeclaredConstructor(gameClass);
                // Opened for the call so non-public constructors also work, then closed again.
                con.setAccessible(true);
                gameInstance = con.newInstance(game);
                con.setAccessible(false);
                // The ID is set and the game stored before templateCreate, so create can already
                // read its ID.
                gameInstance.ID = ID;
                games.put(gameInstance.ID, gameInstance);
                gameInstance.templateCreate();
            } else {
                gameInstance = games.get(ID);
            }
        } catch (ClassNotFoundException e) {
            Gdx.app.log("Error","There is no game named " + name, e);
            // Failures are logged and yield null, so callers must check the result.
            gameInstance = null;
        } catch (Exception e) {
            Gdx.app.log("Error","Undefined problem with game creation of game: " + name, e);
            gameInstance = null;
        }
        return gameInstance;
    }

    public void deleteGame(int ID) {
        if(games.containsKey(ID)) {
            games.get(ID).releaseResources();
            games.remove(ID);
        }
    }

    @Override
    public void serialize(Kryo kryo, Output output) {
        kryo.writeObject(output, games.size);
        Store st_game;
        for(MiniGame g: games.values()) {
            st_game = new Store();
            g.templateSerialize(st_game);
            kryo.writeObject(output, st_game);
        }
    }

    @Override
    public SerializeResult deserialize(Kryo kryo, Input input) {
        // Example with three saved games: the first call reads 3 and one record and returns
        // WAIT_FOR_MORE, the second also returns WAIT_FOR_MORE, and the third brings the count to
        // 0 and returns DONE. A saved count of 0 gives NO_SERIALIZATION_REQUIRED at once.
        if(elementsToRead == -1) {
            elementsToRead = kryo.readObject(input, Integer.TYPE);
        }
        SerializeResult result;
        if (elementsToRead > 0) {
            Store st_game = kryo.readObject(input, Store.class);
            MiniGame _g = createGame(st_game.ID);
            // A record whose game cannot be built is still counted, so loading still reaches DONE.
            if(_g != null) {
                _g.templateDeserialize(st_game);
                games.put(_g.ID, _g);
                _g.isSavedAndLoaded = true;
            }
            elementsToRead--;
            result = (0 == elementsToRead) ? SerializeResult.DONE : SerializeResult.WAIT_FOR_MORE;
        } else {
            result = SerializeResult.NO_SERIALIZATION_REQUIRED;
        }
        return result;
    }
}
