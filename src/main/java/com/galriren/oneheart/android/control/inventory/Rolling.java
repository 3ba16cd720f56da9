package com.galriren.oneheart.android.control.inventory;

/** The possible states for the rolling inventory */
public enum Rolling {
  /**
   * Not rolling; the other two values give the roll direction.
   */
  NoRoll,
  RollUp,
  RollDown ;
}
