package com.lanrelor.rubik.report.zjsrm;

import android.os.Bundle;

/**
 * Saves and restores patientName and patientCode under keys prefixed with BASE_KEY. Save and restore
 * must use the same keys.
 */
public final class ReportPhysicalAssayActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.report.zjsrm.ReportPhysicalAssayActivity$$Icicle.";

  private ReportPhysicalAssayActivity$$Icicle() {
  }

  public static void saveInstanceState(ReportPhysicalAssayActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "patientName", target.patientName);
    outState.putString(BASE_KEY + "patientCode", target.patientCode);
  }

  public static void restoreInstanceState(ReportPhysicalAssayActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.patientName = state.getString(BASE_KEY + "patientName");
    target.patientCode = state.getString(BASE_KEY + "patientCode");
  }
}
