/*
 * Saves game state to one of two local files with Kryo, and reads a save back a little at a time
 * across repeated update calls. A save writes the count of modified locations and the count of
 * modified items, then those location and item descriptions, then each module's own data for
 * module ids 0 to 50 in order. Loading starts with loadGame; each later update call continues from
 * the shared input stream, counters and moduleId until end of file calls endLoad. Preference
 * checksum flags record which file was fully written; they are cleared before writing, set after,
 * and used to choose the file to read.
 */
package com.galriren.oneheart.android.configuration.readers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.galriren.oneheart.android.configuration.Options;
import com.galriren.oneheart.android.configuration.data.ItemDescription;
import com.galriren.oneheart.android.configuration.data.LocationDescription;
import com.galriren.oneheart.android.configuration.serialization.ArraySerializer;
import com.galriren.oneheart.android.configuration.serialization.ColorSerializer;
import com.galriren.oneheart.android.configuration.serialization.FloatArraySerializer;
import com.galriren.oneheart.android.configuration.serialization.IntArraySerializer;
import com.galriren.oneheart.android.configuration.serialization.IntMapSerializer;
import com.galriren.oneheart.android.configuration.serialization.SerializeResult;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.module.Module;

public class Serializer extends Module {
    /**
     * Local file names; when a load of the risky file reaches end of file, it is copied over the
     * solid one.
     */
    public final static String saveFileNameSolid = "saveSolid";
    public final static String saveFileNameRisky = "saveRisky";
    /**
     * Reads allowed per update call, where one location record, one item record or one module step
     * each count as one.
     */
    private final static int ITEMS_LOADED_PER_EXECUTION = 50;
    /**
     * Starts true so update does nothing until loadGame sets it to false.
     */
    private boolean isGameLoaded = true;
    private boolean saveOnlyPreferences = false;
    private Kryo kryo;
    private Input input;
    private Output output;
    /**
     * -1 means the header count has not been read from the current file yet; endLoad sets it back
     * so the next load reads the header again.
     */
    private int elementsToReadFromGroupOne = -1;
    private int elementsToReadFromGroupTwo = -1;
    /**
     * Next module to deserialize, kept across update calls so one module's data can be read over
     * several calls.
     */
    private int moduleId;
    float time1, time2, time3, time4, time5, time6, time7, time8, time9, time10;

    /**
     * The same Kryo instance writes and reads saves, so these serializers for libGDX collections
     * and Color apply to both directions.
     */
    public Serializer() {
        kryo = new Kryo();
        kryo.register(Array.class, new ArraySerializer());
        kryo.register(IntArray.class, new IntArraySerializer());
        kryo.register(FloatArray.class, new FloatArraySerializer());
        kryo.register(Color.class, new ColorSerializer());
        kryo.register(IntMap.class, new IntMapSerializer());
    }

    @Override
    public void onGameReset() {
        // A reset closes any half-read save so a later load starts from the header.
        endLoad();
    }

    /**
     * Closes the save file and marks the load as done, so the next load reads the counts and the
     * module data from module 0 again.
     */
    private void endLoad() {
        if (input != null)
            input.close();
        input = null;
        elementsToReadFromGroupOne = -1;
        elementsToReadFromGroupTwo = -1;
        moduleId = 0;
        isGameLoaded = true;
    }

    public void saveGameSolid() {
        saveGame(saveFileNameSolid);
    }

    public void saveGameRisky() {
        saveGame(saveFileNameRisky);
    }

    private void saveGame(String name) {
        try {
            // Under either condition no file is written, yet the checksum flag for the target name
            // is still set further down.
            if (!saveOnlyPreferences && location.getLocationId() != 1243) {
                if (name.equals(saveFileNameRisky)) {
                    // Clearing the flag before writing means a write that fails midway leaves a
                    // file that isSaveFile and update will not pick.
                    options.setPreferenceField(Options.Field.ChecksumRisky, false);
                }
                if (name.equals(saveFileNameSolid)) {
                    options.setPreferenceField(Options.Field.ChecksumSolid, false);
                }
                options.savePreferences();
                output = new com.esotericsoftware.kryo.io.Output(Gdx.files.local("" + name).write(false));
                // The two counts lead the file so the loader knows how many location and then item
                // records come before module data.
                int length = 0;
                for (LocationDescription location : configuration.locations.values()) {
                    if (location.isModified) {
                        length++;
                    }
                }
                output.writeInt(length);
                length = 0;
                for (ItemDescription item : configuration.items.values()) {
                    if (item.isModified) {
                        length++;
                    }
                }
                output.writeInt(length);
                for (LocationDescription description : configuration.locations.values()) {
                    if (description.isModified) {
                        // Animation items are removed from the live list only for writing, then
                        // the copy is put back; for items [3,7,9] where 7 is an animation, [3,9]
                        // is saved and [3,7,9] restored. Walking backwards keeps indices valid
                        // after removeIndex.
                        IntArray array = null;
                        if (description.items != null) {
                            array = new IntArray(description.items);
                            for (int i = description.items.size - 1; i >= 0; i--) {
                                Item item = configuration.getItem(description.items.get(i));
                                if (item.isAnimation()) {
                                    description.items.removeIndex(i);
                                }
                            }
                        }
                        kryo.writeObject(output, description);
                        if (description.items != null)
                            description.items = array;
                    }
                }
                for (ItemDescription description : configuration.items.values()) {
                    if (description.isModified) {
                        kryo.writeObject(output, description);
                    }
                }
                // Modules write in id order, and update reads them back in the same order through
                // moduleId.
                for (int i = 0; i != 51; i++) {
                    game.getModule(i).serialize(kryo, output);
                }
                output.close();
            }
            // Flags are set only after the file is closed, so a true flag means the write
            // finished; a solid save also clears the risky flag so later loads read the solid
            // file.
            if (name.equals(saveFileNameRisky)) {
                options.setPreferenceField(Options.Field.ChecksumRisky, true);
            }
            if (name.equals(saveFileNameSolid)) {
                options.setPreferenceField(Options.Field.ChecksumSolid, true);
                options.setPreferenceField(Options.Field.ChecksumRisky, false);
            }
            options.savePreferences();
        } catch (Exception e) {
            Gdx.app.log("Error", "Problem occurred while saving a game.", e);
        } finally {
            // Closing here also covers a write that threw before reaching the close in the try
            // block.
            if (output != null)
                output.close();
        }

    }

    // Loads at most ITEMS_LOADED_PER_EXECUTION entries per call; returns true once loading has finished.
    public boolean update() {
        boolean result = true;
        if (!isGameLoaded) {
            // When both flags are set, the risky file wins because it is chosen second.
            String save = "";
            if (options.getChecksumSolid())
                save = saveFileNameSolid;
            boolean done = options.getChecksumRisky();
            try {
                if (done)
                    save = saveFileNameRisky;
                // The input stays open between calls so each call continues where the previous one
                // stopped.
                if (input == null)
                    input = new Input(Gdx.files.local("" + save).read());
                if (elementsToReadFromGroupOne == -1) {
                    elementsToReadFromGroupOne = input.readInt();
                }
                if (elementsToReadFromGroupTwo == -1) {
                    elementsToReadFromGroupTwo = input.readInt();
                }
                // Each pass reads one location, one item, or runs module steps, in that order of
                // priority.
                for (int i = 0; i != ITEMS_LOADED_PER_EXECUTION; i++) {
                    // End of file finishes the load and returns true; if the risky flag is set,
                    // the risky file becomes the new solid file.
                    if (input.eof()) {
                        endLoad();
                        if (options.getChecksumRisky())
                            Gdx.files.local(saveFileNameRisky).copyTo(Gdx.files.local(saveFileNameSolid));
                        return result;
                    } else if (elementsToReadFromGroupOne > 0) {
                        LocationDescription description = kryo.readObject(input, LocationDescription.class);
                        // Saved fields are merged into the existing description with completeData,
                        // and an already initialized location is restarted to pick them up.
                        LocationDescription temporary = configuration.locations.get(description.id);
                        temporary.completeData(description);
                        locations.restartLocationIfInitialized(description.id);
                        elementsToReadFromGroupOne--;
                    } else if (elementsToReadFromGroupTwo > 0) {
                        ItemDescription description = kryo.readObject(input, ItemDescription.class);
                        // An item whose id is not in the configuration is still read, so the
                        // stream stays aligned, and then dropped.
                        if (configuration.items.containsKey(description.id)) {
                            ItemDescription temporary = configuration.items.get(description.id);
                            temporary.completeData(description);
                        }
                        elementsToReadFromGroupTwo--;
                    } else {
                        // DONE moves to the next module and ends this pass; WAIT_FOR_MORE keeps
                        // the same module for the next pass; NO_SERIALIZATION_REQUIRED moves on at
                        // once without using up a pass.
                        while (true) {
                            SerializeResult code = game.getModule(moduleId).deserialize(kryo, input);
                            if (code == SerializeResult.DONE) {
                                moduleId++;
                                break;
                            } else if (code == SerializeResult.WAIT_FOR_MORE) {
                                break;
                            } else {
                                moduleId++;
                            }
                        }
                    }
                }
                // False tells the caller the file is not finished and update must be called again.
                done = false;
                return done;
            } catch (Exception e) {
                // Any read error resets the load state, so update returns false now and true on
                // later calls.
                endLoad();
                Gdx.app.log("Error", "Error loading saved game.", e);
                result = false;
            }
        }
        return result;
    }

    public void saveOnlyPreferences(boolean onlyPreferences) {
        this.saveOnlyPreferences = onlyPreferences;
    }

    /**
     * Only marks the load as pending; the reading happens in later update calls.
     */
    public void loadGame() {
        isGameLoaded = false;
    }

    public boolean isSaveFile() {
        // A file counts as a save only when its checksum flag confirms the write completed.
        return (Gdx.files.local(saveFileNameSolid).exists() && options.getChecksumSolid()) || (Gdx.files.local(saveFileNameRisky).exists() && options.getChecksumRisky());
    }

    public void clear() {
        // Deletes both files; the checksum flags are left as they are.
        Gdx.files.local(saveFileNameSolid).delete();
        Gdx.files.local(saveFileNameRisky).delete();
    }

}
