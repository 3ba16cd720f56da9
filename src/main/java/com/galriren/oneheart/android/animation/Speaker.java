/*
 * Plays a location-specific theme once and fades it out when the location is left. onCreate maps
 * location ids to theme ids, asks the loader for the current location's theme, and registers for
 * movie pauses and music volume changes. update starts the music once the loader returns it and
 * then runs the fade. onFinalize undoes those registrations and unloads the theme.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.IntIntMap;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.control.pause.Pausable;
import com.galriren.oneheart.android.control.pause.PauseFlag;
import com.galriren.oneheart.android.media.VolumeObserver;

/**
 * Plays the speaker theme of the current location and fades it out when the location is left.
 *
 */
public class Speaker extends Animation implements Pausable, VolumeObserver {
    //-----Statics----------------------------------------------------------------------------------------------//
    private static final float FADE_TIME = 0.4f;
    //----------------------------------------------------------------------------------------------------------//

    //-----Privates---------------------------------------------------------------------------------------------//
    private Music music = null;
    private IntIntMap speakers;
    private int locationID = 0;
    private boolean isFading = false;
    private float fade_time = 0f,
            initialVolume;

    //----------------------------------------------------------------------------------------------------------//

    //-----Constructors-----------------------------------------------------------------------------------------//
    public Speaker() {
        super();
        speakers = new IntIntMap();
    }

    //----------------------------------------------------------------------------------------------------------//

    @Override
    protected void onCreate() {
        // Location id -> theme id.
        speakers.put(1244, 1566);
        speakers.put(1252, 1573);
        speakers.put(581, 1574);
        speakers.put(1266, 1565);
        speakers.put(1272, 1577);
        speakers.put(1288, 1575);
        speakers.put(1309, 1571);

        locationID = location.getLocationId();
        setDuration(25f);
        // A location with no entry yields -1, which is passed to the loader as it is.
        loader.loadTheme(speakers.get(locationID, -1));

        indicator.register(this, PauseFlag.MoviePause);
        themes.registerMusicObserver(this);
    }

    @Override
    protected void onStart() {
        initialVolume = themes.getMaxVolume();
    }

    @Override
    protected void update(final float delta) {
        super.update(delta);
        // This is checked on every update, so playback starts on the first frame that the loader
        // can return the theme; until then music stays null, and pausing, resuming and fading all
        // skip it.
        if (music == null) {
            if (loader.getTheme(speakers.get(locationID, -1)) != null) {
                music = loader.getTheme(speakers.get(locationID, -1));

                music.setVolume(themes.getMaxVolume());
                music.setLooping(false);
                music.play();
            }
        }
        if (isFading) {
            // The fade time is clamped at FADE_TIME, so the volume stops at zero; with
            // initialVolume 0.8 and fade_time 0.1, the volume is 0.8 * 0.75 = 0.6.
            fade_time = Math.min(fade_time + delta, FADE_TIME);
            if (music != null) {
                music.setVolume(initialVolume * (1f - fade_time / FADE_TIME));
            }
        }
    }

    @Override
    protected void onLeaveLocation() {
        isFading = true;
        // The fade starts from the current maximum volume rather than from the volume read in
        // onStart.
        initialVolume = themes.getMaxVolume();
    }

    @Override
    protected void onFinish() {

    }

    @Override
    protected void onFinalize() {
        music = null;
        // Unregisters with the same flag and observer used in onCreate; leaving one out would keep
        // this object receiving pause or volume signals.
        indicator.unregister(this, PauseFlag.MoviePause);
        themes.unregisterMusicObserver(this);

        loader.unloadTheme(speakers.get(locationID, -1));
    }

    @Override
    public void signalResume(final PauseFlag flag) {
        if (music != null) {
            music.play();
        }
    }

    @Override
    public void signalPause(final PauseFlag flag) {
        if (music != null) {
            music.pause();
        }
    }

    @Override
    public void onMusicVolumeChanged() {
        // A new maximum replaces the fade's base but is applied directly only while not fading, so
        // a running fade continues from the new level.
        initialVolume = themes.getMaxVolume();
        if (!isFading) {
            if (music != null) {
                music.setVolume(initialVolume);
            }
        }
    }

    @Override
    public void onSoundVolumeChanged() {

    }
}
