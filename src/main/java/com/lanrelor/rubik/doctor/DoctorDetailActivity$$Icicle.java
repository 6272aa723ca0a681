/*
 * Saves and restores DoctorDetailActivity's class_name and class_id in a Bundle under keys
 * prefixed with this class's full name, which keeps them apart from other entries in the same
 * Bundle.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;

public final class DoctorDetailActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.doctor.DoctorDetailActivity$$Icicle.";

  private DoctorDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(DoctorDetailActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "class_name", target.class_name);
    outState.putLong(BASE_KEY + "class_id", target.class_id);
  }

  public static void restoreInstanceState(DoctorDetailActivity target, Bundle state) {
    // A null state leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.class_name = state.getString(BASE_KEY + "class_name");
    target.class_id = state.getLong(BASE_KEY + "class_id");
  }
}
