/*
 * Thresholds that Achievements compares its Store counters against; the three click counts form
 * ascending tiers, and the time limits use the same unit as updatePlayTime's delta.
 */
package com.galriren.oneheart.android.control.achievements;

public final class AchievementsConsts {
    public static final int FAILURE_LIMIT = 15;
    public static final int DETECTIVE_CLICKS = 500;
    public static final int CRATES_TO_BE_SMASHED = 3;
    public static final int HINTS_TO_BE_FOUND = 2;
    public static final int MANIAC_TIME = 10800;
    public static final int DODGER_TIME = 10800;
    public static final int MOVIE_TO_BE_WATCHED_AGAIN = 3;
    public static final int SENIOR_DETECTIVE_CLICKS = 2000;
    public static final int REGULAR_GAMER_TIME = 3600;
    public static final int TINY_DETECTIVE_CLICKS = 200;
}
