package com.lanrelor.rubik.doctor;

import android.os.Bundle;

/**
 * Saves and restores keywrod under keys prefixed with BASE_KEY. Save and restore
 * must use the same keys.
 */
public final class DoctorSearchActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.doctor.DoctorSearchActivity$$Icicle.";

  private DoctorSearchActivity$$Icicle() {
  }

  public static void saveInstanceState(DoctorSearchActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "keywrod", target.keywrod);
  }

  public static void restoreInstanceState(DoctorSearchActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.keywrod = state.getString(BASE_KEY + "keywrod");
  }
}
