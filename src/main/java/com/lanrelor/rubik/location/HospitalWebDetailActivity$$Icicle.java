package com.lanrelor.rubik.location;

import android.os.Bundle;

/**
 * Saves and restores resId under keys prefixed with BASE_KEY. Save and restore
 * must use the same keys.
 */
public final class HospitalWebDetailActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.location.HospitalWebDetailActivity$$Icicle.";

  private HospitalWebDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(HospitalWebDetailActivity target, Bundle outState) {
    outState.putInt(BASE_KEY + "resId", target.resId);
  }

  public static void restoreInstanceState(HospitalWebDetailActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.resId = state.getInt(BASE_KEY + "resId");
  }
}
