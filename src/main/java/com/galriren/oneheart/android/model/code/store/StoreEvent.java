/*
 * Lists the kinds of change CodeStore records. They are saved by ordinal, so reordering or
 * inserting constants changes what existing saved data replays.
 */
package com.galriren.oneheart.android.model.code.store;

public enum StoreEvent {

    /** Item specific events. */
    ItemSetZoom,
    ItemSetCutscene,
    ItemSetDisappearingOnTrue,
    ItemSetConversation,
    ItemSetTintColor,
    ItemUpdateMessage,
    ItemUpdateMessageAdditional,
    ItemSetRotation,
    ItemSetStorylineOnTrue,
    /** Location specific events. */
    LocationBlock,
    LocationSetCutscene,
    LocationSetZoom

}
