/*
 * The ordinal of each constant is the slot for its effect inside Effects.
 */
package com.galriren.oneheart.android.utility;

public enum EffectType {
  Zoom, Bloom, Vignette, Monitor
}
