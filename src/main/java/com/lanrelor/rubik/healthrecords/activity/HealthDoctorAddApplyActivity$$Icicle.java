package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Saves and restores barcode under keys prefixed with BASE_KEY. Save and restore must use the
 * same keys.
 */
public final class HealthDoctorAddApplyActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.HealthDoctorAddApplyActivity$$Icicle.";

  private HealthDoctorAddApplyActivity$$Icicle() {
  }

  public static void saveInstanceState(HealthDoctorAddApplyActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "barcode", target.barcode);
  }

  public static void restoreInstanceState(HealthDoctorAddApplyActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.barcode = state.getString(BASE_KEY + "barcode");
  }
}
