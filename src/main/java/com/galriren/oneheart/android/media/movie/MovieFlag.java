/*
 * Named flags for controlling movie playback.
 */
package com.galriren.oneheart.android.media.movie;

public enum MovieFlag
{
	ShowEscapePrompt,
	ReturnToOldMusic,
	HighQualityBackground,
	DoNotExecuteMovieEffects
}
