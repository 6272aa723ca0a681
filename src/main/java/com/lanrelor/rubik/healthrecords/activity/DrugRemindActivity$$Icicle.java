package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Saves and restores targetId under keys prefixed with BASE_KEY. Save and restore must use the same
 * keys.
 */
public final class DrugRemindActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.DrugRemindActivity$$Icicle.";

  private DrugRemindActivity$$Icicle() {
  }

  public static void saveInstanceState(DrugRemindActivity target, Bundle outState) {
    outState.putInt(BASE_KEY + "targetId", target.targetId);
  }

  public static void restoreInstanceState(DrugRemindActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.targetId = state.getInt(BASE_KEY + "targetId");
  }
}
