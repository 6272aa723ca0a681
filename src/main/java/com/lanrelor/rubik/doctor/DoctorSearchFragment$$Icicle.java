package com.lanrelor.rubik.doctor;

import android.os.Bundle;

/**
 * Saves and restores keyword under keys prefixed with BASE_KEY. Save and restore
 * must use the same keys.
 */
public final class DoctorSearchFragment$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.doctor.DoctorSearchFragment$$Icicle.";

  private DoctorSearchFragment$$Icicle() {
  }

  public static void saveInstanceState(DoctorSearchFragment target, Bundle outState) {
    outState.putString(BASE_KEY + "keyword", target.keyword);
  }

  public static void restoreInstanceState(DoctorSearchFragment target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.keyword = state.getString(BASE_KEY + "keyword");
  }
}
