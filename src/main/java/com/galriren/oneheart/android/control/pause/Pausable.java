package com.galriren.oneheart.android.control.pause;

import com.galriren.oneheart.android.utility.calculations.HavingUniqueId;

/**
 * Base interface, which allow class to register through {@link PauseIndicator}
 * and receive pause and resume signals.
 */
public interface Pausable extends HavingUniqueId {

    /**
     * Signals object to pause working.
     */
    void signalPause(PauseFlag flag);

    /**
     * Signals object to resume work.
     */
    void signalResume(PauseFlag flag);
}
