/*
 * The ordinal order None < Low < Normal < High drives replacement decisions.
 */
package com.galriren.oneheart.android.control.temporary.messages;

public enum MessagePriority {
    None, Low, Normal, High
}
