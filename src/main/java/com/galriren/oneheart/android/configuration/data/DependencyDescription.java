/*
 * One dependency entry that ItemDescription stores in a list under the id passed to addDependency.
 * Every field is transient, so Java serialization writes none of them, and completeData copies
 * nothing.
 */
package com.galriren.oneheart.android.configuration.data;

import java.io.Serializable;

public class DependencyDescription implements Serializable, DataDescription<DependencyDescription>
{
    public transient EventDescription event = new EventDescription();
    public transient int output = 0;
    public transient int required = 0;
    public transient boolean replace;
    public transient boolean spawnOpposite;
    public transient boolean add;
    public transient boolean saveInventoryItem;
    public transient boolean saveAlteredItem;

    @Override
    public void completeData(DependencyDescription dataDescription)
    {

    }
}
