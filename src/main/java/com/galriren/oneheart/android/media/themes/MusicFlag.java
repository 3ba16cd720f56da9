/*
 * Playback options that Themes.setMusic reads: looping, or restarting a resumed previous theme.
 */
package com.galriren.oneheart.android.media.themes;

public enum MusicFlag {
	StartingFromBeginning,
	Looping
}
