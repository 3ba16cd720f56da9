/*
 * Declares searching for an item at a position, clearing that result, and reading the item as an
 * int.
 */
package com.galriren.oneheart.android.interfaces;

import com.galriren.oneheart.android.model.structures.Position;

public interface Searchable
{
    boolean searchItem(Position position);
    void clearSearchResult();
    int getItem();
}
