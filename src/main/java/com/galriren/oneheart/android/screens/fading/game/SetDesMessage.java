/*
 * Shows the description of an inventory item when the player clicks on the inventory side of the
 * screen, and hides a description when the click lands elsewhere. `TutorialScreen` calls
 * `setDescriptionMessage` on each click while its location is ready. It reaches the shared
 * inventory, hints, messages, pictures, sounds, zoomer and configuration modules through
 * `ModuleReader`.
 */
package com.galriren.oneheart.android.screens.fading.game;

import com.galriren.oneheart.android.control.temporary.messages.MessageType;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.module.ModuleReader;
import com.galriren.oneheart.android.screens.OneHeart;

import java.util.EnumSet;

public class SetDesMessage extends ModuleReader
{
    private boolean isCursorOnInventorySide = false;

    /**
     * Package-private, so only classes in this package build it; the game is handed to
     * `ModuleReader.initialize` before `setDescriptionMessage` can run.
     */
    SetDesMessage(OneHeart game)
    {
        super.initialize(game);
    }

    public void setDescriptionMessage(Position position)
    {
        // Clicks right of x 1600 count as the inventory side. For example, x 1650 runs the item
        // lookup, while x 900 takes the hiding branch.
        if(position.x > 1600)
        {
            // `searchItem` both tests the position and selects the item that `getItem` returns.
            // Nothing is shown while a hint is on screen.
            if (inventory.searchItem(position) && !hints.isHinted())
            {
                if(inventory.checkIfDescriptionMayBeShowed()){

                    int id = inventory.getItem();
                    // Items whose configuration marks them as zoomed get no description here.
                    if (!(configuration.getItem(id).isZoomed()))
                    {
                        // When the zoom view already shows this item, the description is shown as
                        // a `ZoomItem` message, with pictures cleared and no sound.
                        if (zoomer.isShown() && id == zoomer.getZoomId())
                        {
                            messages.setMessage(configuration.getItem(id).getDescription());
                            messages.setMessageType(MessageType.ZoomItem);
                            pictures.clear();
                            inventory.setDescriptionAccepted();
                        } else {
                            // The time returned by `setMessage` is passed to `setIcon`, so the
                            // icon is timed by the same value as the message.
                            float time = messages.setMessage(configuration.getItem(id).getDescription());
                            pictures.setIcon(id, time);
                            messages.setMessageType(MessageType.Description);
                            sounds.add(1709, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
                            inventory.setDescriptionAccepted();
                        }
                    }
                }
            }
        } else {
            // Only a `Description` message is hidden; `ZoomItem` and other message types stay.
            if(messages.getMessageType() == MessageType.Description){
                messages.hide();
                pictures.hide();
            }
        }
    }
}
