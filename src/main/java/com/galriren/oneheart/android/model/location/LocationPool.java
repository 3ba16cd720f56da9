/*
 * Keeps one Location object per location ID, creating it on first request with its description
 * taken from the configuration, and saves and restores all of them. Saving writes the count, then
 * each ID followed by that location's own data. Loading reads one location per call and keeps a
 * countdown between calls, so a caller keeps calling until it gets DONE.
 */
package com.galriren.oneheart.android.model.location;

import com.badlogic.gdx.utils.IntMap;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.galriren.oneheart.android.configuration.serialization.SerializeResult;
import com.galriren.oneheart.android.model.wrappers.Location;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;

public class LocationPool extends Module {

    private final IntMap<Location> locations;
    /**
     * Number of locations still to read during loading. A value of -1 means the count has not been
     * read yet, so the next deserialize call reads it first.
     */
    private int elementsToRead;

    public LocationPool() {
        locations = new IntMap<>();
        elementsToRead = -1;
    }

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);
    }

    @Override
    public void onGameReset() {
        locations.clear();
        elementsToRead = -1;
    }

    /**
     * Creates the location lazily on first access, so callers never get null. For example, two
     * calls with ID 7 return the same object.
     */
    public Location getLocation(int locationID) {
        if (locations.containsKey(locationID))
            return locations.get(locationID);

        final Location newLocation = new Location(game);
        newLocation.setDescription(configuration.getLocationDescription(locationID));
        locations.put(locationID, newLocation);

        return newLocation;
    }

    /**
     * Resets only locations that have already been created; an ID that has never been requested is
     * ignored.
     */
    public void restartLocationIfInitialized(int locationID) {
        if (locations.containsKey(locationID)) {
            locations.get(locationID).initializeLocationData();
        }
    }

    @Override
    public void serialize(Kryo kryo, Output output) {
        kryo.writeObject(output, locations.size);
        for (Location location : locations.values()) {
            kryo.writeObject(output, location.getId());
            location.serialize(kryo, output);
        }
    }

    @Override
    public SerializeResult deserialize(Kryo kryo, Input input) {
        // Only the first call of a load reads the count; later calls go straight to the next
        // entry.
        if (elementsToRead == -1) {
            elementsToRead = kryo.readObject(input, int.class);
        }

        // Each call reads exactly one entry. With three saved locations, the calls return
        // WAIT_FOR_MORE, WAIT_FOR_MORE, then DONE. A saved count of zero returns
        // NO_SERIALIZATION_REQUIRED.
        if (elementsToRead > 0) {
            final int loadedID = kryo.readObject(input, int.class);
            final Location location;
            // An existing location is updated in place; otherwise a new one is built the same way
            // getLocation builds it before its data is read.
            if (locations.containsKey(loadedID)) {
                location = locations.get(loadedID);
            } else {
                location = new Location(game);
                location.setDescription(configuration.getLocationDescription(loadedID));
                locations.put(location.getId(), location);
            }
            location.deserialize(kryo, input);
            --elementsToRead;
            return elementsToRead == 0 ? SerializeResult.DONE : SerializeResult.WAIT_FOR_MORE;
        }
        return SerializeResult.NO_SERIALIZATION_REQUIRED;
    }

}
