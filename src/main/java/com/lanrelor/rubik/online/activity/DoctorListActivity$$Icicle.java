package com.lanrelor.rubik.online.activity;

import android.os.Bundle;

/**
 * Saves and restores faculty_id under keys prefixed with BASE_KEY. Save and restore
 * must use the same keys.
 */
public final class DoctorListActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.online.activity.DoctorListActivity$$Icicle.";

  private DoctorListActivity$$Icicle() {
  }

  public static void saveInstanceState(DoctorListActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "faculty_id", target.faculty_id);
  }

  public static void restoreInstanceState(DoctorListActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.faculty_id = state.getLong(BASE_KEY + "faculty_id");
  }
}
