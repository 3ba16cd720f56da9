/*
 * Registers two handlers that change inventory, location contents and item configuration. Handler
 * 577 picks which item to place at the current location by the location's ID, and every branch
 * takes item 86 from the inventory. Handler 574 places items and switches eight configured items
 * on.
 */
package com.galriren.oneheart.android.model.code.events;

import com.badlogic.gdx.utils.IntMap;
import com.galriren.oneheart.android.model.code.AbstractCode;
import com.galriren.oneheart.android.model.code.Function;

import java.util.Arrays;

class MovieShowCode extends AbstractCode {

    MovieShowCode() {
        functions = new IntMap<>(8);

        functions.put(577, new Function() {
            @Override
            public boolean execute(int param) {
                if (location.getLocationId() == 1246) {
                    location.addItem(406);
                    inventory.removeItem(86);
                } else if (location.getLocationId() == 1258) {
                    location.addItem(869);
                    inventory.removeItem(86);

                    // Advance the item through its stages 210 -> 211 -> 212 -> 213
                    if (inventory.hasItem(210)) {
                        // Only the first stage found is advanced: holding 211, for example,
                        // replaces it with 212 and 212's message. If none of 210, 211 or 212 is
                        // held, including when 213 is, item 210 is added.
                        inventory.replaceItem(210, 211, configuration.getItem(211).getMessage());
                    } else if (inventory.hasItem(211)) {
                        inventory.replaceItem(211, 212, configuration.getItem(212).getMessage());
                    } else if (inventory.hasItem(212)) {
                        inventory.replaceItem(212, 213, configuration.getItem(213).getMessage());
                    } else {
                        inventory.addToInventory(210, configuration.getItem(210).getMessage());
                    }
                } else if (location.getLocationId() == 1252) {
                    location.addItem(960);
                    inventory.removeItem(86);
                } else {
                    location.addItem(468);
                    inventory.removeItem(86);
                }
                return true;
            }
        });

        functions.put(574, new Function() {
            @Override
            public boolean execute(int param) {
                location.addItem(478);
                // Item 1115 goes to location 465 rather than the current one. The loop that
                // follows sets each of the eight listed configuration items active.
                locations.getLocation(465).addItem(1115);
                for (Integer ID : Arrays.asList(428, 425, 427, 422, 423, 419, 421, 418))
                    configuration.getItem(ID).setActive(true);
                return true;
            }
        });

    }
}
