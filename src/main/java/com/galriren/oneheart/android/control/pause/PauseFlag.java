package com.galriren.oneheart.android.control.pause;

/**
 * Types of pause. Each flag will send pause/resume signal through models
 * of registered {@link Pausable} objects.
 */
public enum PauseFlag {
    /**
     * Declaration order sets the level: pausing a flag also pauses every flag declared after it.
     */
    ApplicationPause, MenuPause, ZoomPause, MoviePause
}
