/*
 * Options for EventTrigger.remove; RemoveBySound matches effects by sound id.
 */
package com.galriren.oneheart.android.media.periodic;

public enum PeriodicFlag
{
	RemoveBySound
}
