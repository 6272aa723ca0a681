package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Saves and restores content_id, class_type and class_name under keys prefixed with BASE_KEY. Save and restore must use the
 * same keys.
 */
public final class DoctorBillingActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.DoctorBillingActivity$$Icicle.";

  private DoctorBillingActivity$$Icicle() {
  }

  public static void saveInstanceState(DoctorBillingActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "content_id", target.content_id);
    outState.putString(BASE_KEY + "class_type", target.class_type);
    outState.putString(BASE_KEY + "class_name", target.class_name);
  }

  public static void restoreInstanceState(DoctorBillingActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.content_id = state.getLong(BASE_KEY + "content_id");
    target.class_type = state.getString(BASE_KEY + "class_type");
    target.class_name = state.getString(BASE_KEY + "class_name");
  }
}
