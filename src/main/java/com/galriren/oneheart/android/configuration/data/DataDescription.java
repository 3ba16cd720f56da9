/*
 * Lets a description take selected fields from another instance of its own type.
 */
package com.galriren.oneheart.android.configuration.data;

public interface DataDescription<T extends DataDescription>
{
    public void completeData(T dataDescription);
}
