/*
 * Options passed with a sound; SoundPool.obtain maps them onto SoundInfo fields.
 */
package com.galriren.oneheart.android.media.sounds;

public enum SoundFlag
{
	None,
	AlwaysPlay,
	NotFadeable,
	Looped,
	Background,
	Menu
}
