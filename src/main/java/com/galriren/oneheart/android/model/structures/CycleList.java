/*
 * Int list built on libGDX IntArray whose field first marks the storage index treated as the start
 * of a cycle. Rolling, front insertion and removal adjust first so it keeps pointing at the same
 * logical start. getShowIndex maps a storage index to its position counted from first. The isLast
 * checks treat the element just before first as the last one, wrapping to the end when first is 0.
 */
package com.galriren.oneheart.android.model.structures;

import com.badlogic.gdx.utils.IntArray;

@SuppressWarnings("UnusedReturnValue")
public class CycleList extends IntArray {

    /**
     * Storage index of the cycle's start; it is reset to 0 by clearInventory and by
     * sortAccordingToCycleBegining.
     */
    private int first;

    public CycleList() {
    }

    public CycleList(boolean ordered, int capacity) {
        super(ordered, capacity);
    }

    public void clearInventory() {
        clear();
        first = 0;
    }

    public void addFront(int element) {
        insert(0, element);
        // Inserting at 0 shifts every element right, so a nonzero first moves along with its
        // element; when first is 0, the new element becomes the start.
        if (first != 0) {
            first++;
        }
    }

    public int remove(int index) {
        int elementToRemove;
        if (size > 1) {
            if (first == index && first == size - 1) {
                first--;
            } else if (index < first) {
                first--;
            }
            elementToRemove = super.removeIndex(index);
        } else {
            elementToRemove = super.removeIndex(index);
        }
        return elementToRemove;
    }

    /**
     * Move last element to the begining.
     */
    public void rollForward() {
        if (size >= 2) {
            final int element = this.get(size - 1);
            super.removeIndex(size - 1);
            insert(0, element);
            // The last element moves to index 0 and the rest shift right; for example, size 4 with
            // first 3 gives (3+1)%4 = 0, which is where that element now sits.
            first = (first + 1) % size;
        }
    }

    /**
     * Move first element to the end.
     */
    public void rollBack() {
        if (size >= 2) {
            final int element = this.get(0);
            super.removeIndex(0);
            add(element);
            first--;
            if (first < 0) {
                first = size - 1;
            }
        }
    }

    public boolean isFirstElement(int element) {
        return indexOf(element) == first;
    }

    public boolean isFirstIndex(int index) {
        return index == first;
    }

    public boolean isLastElement(int element) {
        int lastIndex;
        if ((first - 1) < 0) {
            lastIndex = size - 1;
        } else {
            lastIndex = first - 1;
        }
        return indexOf(element) == lastIndex;
    }

    public boolean isLastIndex(int index) {
        int lastIndex;
        if ((first - 1) < 0) {
            lastIndex = size - 1;
        } else {
            lastIndex = first - 1;
        }
        return index == lastIndex;
    }

    public int getShowIndex(int index) {
        // Example: size 5, first 3 and index 1 give 1-3 = -2, then -2+5 = 3.
        index -= first;
        if (index < 0) {
            index += size;
        }
        return index;
    }

    public void sortAccordingToCycleBegining() {
        first = 0;
    }

}
