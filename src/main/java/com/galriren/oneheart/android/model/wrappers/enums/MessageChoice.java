/*
 * Enumerates two message variants: a basic one and a first additional one.
 */
package com.galriren.oneheart.android.model.wrappers.enums;

public enum MessageChoice
{
    MessageBasic,
    AdditionalMessage1
}
