/*
 * Callback interface, notified separately when the sound volume or the music volume changes.
 */
package com.galriren.oneheart.android.media;

public interface VolumeObserver {
    public void onSoundVolumeChanged();
    public void onMusicVolumeChanged();
}
