/*
 * Counts sample registrations against load reports; isReady holds when the two counts match, and
 * clearState zeroes both. addSound and addSounds have empty bodies.
 */
package com.galriren.oneheart.android.media.sounds;

import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntSet;
import com.galriren.oneheart.android.module.ModuleReader;

public class AndroidSounds extends ModuleReader
{
    private int loaderCount = 0;
    private int finishCount = 0;
    private IntSet sounds = new IntSet();
    private IntSet samples = new IntSet();

    public void addSound(int soundId)
    {
    }

    public void addSounds(IntArray sounds)
    {
    }

    public void registerAndroidSample(String key, int sampleID)
    {
        loaderCount++;
    }

    public void sampleLoaded(int sampleID)
    {
        finishCount++;
    }

    public boolean isReady()
    {
        // Also true when nothing was registered, since both counts are then zero.
        return (loaderCount == finishCount);
    }

    public void clearState()
    {
        finishCount = 0;
        loaderCount = 0;
    }
}
