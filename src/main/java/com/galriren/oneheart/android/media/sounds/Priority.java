/*
 * Five priority levels; the ordinal rises as priority falls.
 */
package com.galriren.oneheart.android.media.sounds;

public enum Priority
{
	Highest,
	High,
	Medium,
	Low,
	Least
}
