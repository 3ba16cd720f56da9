/*
 * Hands out ids 0, 1, 2 and so on from each generator instance, passing the token that setUniqueId
 * demands. The token's private constructor keeps other classes from making one.
 */
package com.galriren.oneheart.android.utility.calculations;

import com.galriren.oneheart.android.utility.design.MethodPermission;

public class UniqueIdGenerator {
    private long currentId = 0;

    protected final static SetUniqueIdPermission permission = new SetUniqueIdPermission();

    public void generateUniqueId(HavingUniqueId object) {
        object.setUniqueId(currentId++, permission);
    }

    public static final class SetUniqueIdPermission implements MethodPermission {
        private SetUniqueIdPermission() {
        }
    }
}
