/*
 * Module deserialize status telling the loader to wait, advance, or skip.
 */
package com.galriren.oneheart.android.configuration.serialization;

public enum SerializeResult {
    WAIT_FOR_MORE,
    DONE,
    NO_SERIALIZATION_REQUIRED
}
