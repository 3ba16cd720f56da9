/*
 * Declares two flag constants, NoBlackout and BlockChange.
 */
package com.galriren.oneheart.android.model.location;

public enum ChangeFlag {

    NoBlackout,
    BlockChange

}
