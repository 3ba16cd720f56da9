/*
 * Objects holding a long id that only the holder of a permission token can set.
 */
package com.galriren.oneheart.android.utility.calculations;

public interface HavingUniqueId {

    long getUniqueId();

    void setUniqueId(long uniqueId, UniqueIdGenerator.SetUniqueIdPermission permission);

}
