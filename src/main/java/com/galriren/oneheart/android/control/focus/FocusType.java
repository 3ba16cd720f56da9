package com.galriren.oneheart.android.control.focus;

/**
 * The order is significant. FocusIndicator compares ordinals, treats a higher ordinal as a higher
 * priority, and uses the ordinal as an array index.
 */
public enum FocusType {
    // Lowest Priority
    AllFocused, ZoomInventory, ShowerAchievements, Menu
    // Highest Priority
}
