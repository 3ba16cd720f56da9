/*
 * Records game-state changes so they can be saved and applied again after a load. Each change is
 * stored as a StoreEvent ordinal plus a payload object, in two parallel arrays that grow together.
 * addExecution records a change and applies it at once through executeOnLoadCode, which looks up
 * the target location or item and calls the matching setter with this store's permission.
 * serialize writes the ordinals and then the payloads. deserialize must be called twice in that
 * same order: the first call reads the ordinals, and the second reads the payloads and replays
 * every change.
 */
package com.galriren.oneheart.android.model.code.store;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.galriren.oneheart.android.configuration.serialization.SerializeResult;
import com.galriren.oneheart.android.model.structures.Pair;
import com.galriren.oneheart.android.model.structures.Quartet;
import com.galriren.oneheart.android.model.wrappers.enums.MessageChoice;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.utility.design.MethodPermission;

public class CodeStore extends Module {

    //***********************************************************************
    //							¤ Variables ¤
    //***********************************************************************

    private static final WrapperAccessPermission permission = new WrapperAccessPermission();

    /**
     * Tells the two deserialize calls apart; it becomes true once the ordinal array has been read.
     */
    private boolean wasExecutionStoreLoaded;

    /**
     * Holds one StoreEvent ordinal per recorded change, in the order the changes were added; entry
     * i belongs with dataStore entry i.
     */
    private IntArray executionStore;

    /**
     * Holds each change's payload, parallel to executionStore: an Integer id, a Pair, or a
     * Quartet, depending on the event.
     */
    private Array<Object> dataStore;

    /**
     * Cached so a stored ordinal can be mapped back to its constant, e.g. ordinal 9 gives
     * LocationBlock.
     */
    private StoreEvent[] events;


    //***********************************************************************
    //					¤ Initialization/Termination ¤
    //***********************************************************************

    public CodeStore() {
        // Starts false so the first deserialize call reads the ordinal array rather than the
        // payloads.
        wasExecutionStoreLoaded = false;

        // Initialize store components as ordered arrays with an initial capacity.
        executionStore = new IntArray(true, 16);
        dataStore = new Array<Object>();

        // Get values of events for later re-usage.
        events = StoreEvent.values();
    }


    //***********************************************************************
    //							¤ Methods ¤
    //***********************************************************************

    public void addExecution(StoreEvent eventName, Object executionData) {
        // Both arrays are appended together, which keeps the index pairing between event and
        // payload.
        executionStore.add(eventName.ordinal());
        dataStore.add(executionData);

        // The change is applied now as well as recorded, so replaying it on load reproduces the
        // same state.
        executeOnLoadCode(eventName, executionData);
    }

    @Override
    public void serialize(final Kryo kryo, final Output output) {
        // The write order must match deserialize, which expects the ordinals before the payloads.
        kryo.writeObject(output, executionStore);
        kryo.writeObject(output, dataStore);
    }

    @Override
    public SerializeResult deserialize(final Kryo kryo, final Input input) {
        /* On the first call, the event ordinals are read in.
         * On the second call, the data objects are read in and all stored events are executed again. */
        SerializeResult result;
        if (wasExecutionStoreLoaded) {
            // This is the second call: the ordinals are already in executionStore, so the payloads
            // can now be paired with them.
            dataStore = kryo.readObject(input, Array.class);

            // Go through the loaded arrays and get pairs of events and additional data objects.
            for (int i = 0; i < executionStore.size; i++) {
                // Changes are replayed in their original order, so each location and item receives
                // the same sequence of calls it got when the changes were first made.
                executeOnLoadCode(events[executionStore.get(i)],
                                  dataStore.get(i));
            }

            result = SerializeResult.DONE;

        } else {
            // This is the first call: the payloads are still unread in the stream, so nothing is
            // applied yet.
            executionStore = kryo.readObject(input, IntArray.class);

            wasExecutionStoreLoaded = true;
            // Signals that deserialize must be called again to read the payloads.
            result = SerializeResult.WAIT_FOR_MORE;
        }

        return result;
    }

    /**
     * Casts the payload to the shape its event was recorded with; a payload of a different shape
     * throws ClassCastException.
     */
    private void executeOnLoadCode(final StoreEvent event, final Object additionalData) {
        switch (event) {
            case LocationBlock:
                locations.getLocation((Integer) additionalData)
                         .markAsBlocked(permission);
                break;
            case LocationSetCutscene:
                // The Pair holds the location id first and the cutscene id second.
                Pair<?, ?> cutscene = (Pair<?, ?>) additionalData;
                locations.getLocation((Integer) cutscene.first)
                         .setCutscene((Integer) cutscene.second,
                                      permission);
                break;
            case LocationSetZoom:
                Pair<?, ?> zoom = (Pair<?, ?>) additionalData;
                locations.getLocation((Integer) zoom.first)
                         .setZoom((Integer) zoom.second,
                                  permission);
                break;
            case ItemSetDisappearingOnTrue:
                configuration.getItem((Integer) additionalData)
                             .setDisappearing(true, permission);
                break;
            case ItemSetConversation:
                Pair<?, ?> conversation = (Pair<?, ?>) additionalData;
                configuration.getItem((Integer) conversation.first)
                             .setConversation((Integer) conversation.second,
                                              permission);
                break;
            case ItemSetCutscene:
                Pair<?, ?> itemCutscene = (Pair<?, ?>) additionalData;
                configuration.getItem((Integer) itemCutscene.first)
                             .setCutscene((Integer) itemCutscene.second,
                                          permission);
                break;
            case ItemSetTintColor:
                // The Quartet holds the item id in value1 and three Float colour components in
                // value2 to value4; this call passes no permission.
                Quartet<?, ?, ?, ?> color = (Quartet<?, ?, ?, ?>) additionalData;
                configuration.getItem((Integer) color.value1)
                             .setTintColor((Float) color.value2, (Float) color.value3,
                                           (Float) color.value4);
                break;
            case ItemUpdateMessage:
                configuration.getItem((Integer) additionalData)
                             .updateMessage(permission);
                break;
            case ItemUpdateMessageAdditional:
                Pair<?, ?> message = (Pair<?, ?>) additionalData;
                // The Pair's second value is a MessageChoice, which selects the updateMessage
                // overload that takes a choice.
                configuration.getItem((Integer) message.first).updateMessage(
                        (MessageChoice) message.second,
                        permission);
                break;
            case ItemSetZoom:
                Pair<?, ?> zoomSecondary = (Pair<?, ?>) additionalData;
                configuration.getItem((Integer) zoomSecondary.first)
                             .setZoomedItem((Integer) zoomSecondary.second,
                                            permission);
                break;
            case ItemSetStorylineOnTrue:
                configuration.getItem((Integer) additionalData)
                             .setStoryLine(true, permission);
                break;
            case ItemSetRotation:
                Pair<?, ?> rotation = (Pair<?, ?>) additionalData;
                configuration.getItem((Integer) rotation.first).setRotation((Float) rotation.second);
                break;
            // Every current StoreEvent constant has its own case, so this branch only applies to a
            // constant that lacks one.
            default:
                break;
        }
    }

    /**
     * Permission that this store passes to the restricted wrapper methods it calls.
     */
    public static final class WrapperAccessPermission implements MethodPermission {
        /**
         * The private constructor means only the enclosing store can create an instance, and it
         * holds that single instance in its static field.
         */
        private WrapperAccessPermission() {
        }
    }


}
