package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Saves and restores class_type and content_id under keys prefixed with BASE_KEY. Save and restore must use the
 * same keys.
 */
public final class DoctorBedActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.DoctorBedActivity$$Icicle.";

  private DoctorBedActivity$$Icicle() {
  }

  public static void saveInstanceState(DoctorBedActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "class_type", target.class_type);
    outState.putLong(BASE_KEY + "content_id", target.content_id);
  }

  public static void restoreInstanceState(DoctorBedActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.class_type = state.getString(BASE_KEY + "class_type");
    target.content_id = state.getLong(BASE_KEY + "content_id");
  }
}
