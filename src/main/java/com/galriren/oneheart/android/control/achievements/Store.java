/*
 * Holds every achievement counter and flag, plus sets of earned achievement ids and of seen
 * command and speaker ids; Achievements saves and loads it whole with Kryo.
 */
package com.galriren.oneheart.android.control.achievements;

import com.badlogic.gdx.utils.IntSet;

import java.io.Serializable;

public class Store implements Serializable {
    float time;
    int clicks;
    int failures;
    int movie;
    int extra;
    int hearts;
    int crates;
    int hints;
    boolean hintUsedInBear = false;
    boolean hintUsedInDots = false;
    IntSet achievements = new IntSet();
    IntSet commands = new IntSet();
    IntSet speakers = new IntSet();
}
