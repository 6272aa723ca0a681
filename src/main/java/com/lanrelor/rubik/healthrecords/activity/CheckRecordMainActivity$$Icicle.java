package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Saves and restores pos under keys prefixed with BASE_KEY. Save and restore must use the same
 * keys.
 */
public final class CheckRecordMainActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.CheckRecordMainActivity$$Icicle.";

  private CheckRecordMainActivity$$Icicle() {
  }

  public static void saveInstanceState(CheckRecordMainActivity target, Bundle outState) {
    outState.putInt(BASE_KEY + "pos", target.pos);
  }

  public static void restoreInstanceState(CheckRecordMainActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.pos = state.getInt(BASE_KEY + "pos");
  }
}
