/*
 * Keeps the patient name, patient code and search dates of a ReportExaminationListActivity across
 * recreation. saveInstanceState writes the four strings, and restoreInstanceState reads them back
 * by the same key suffixes.
 */
package com.lanrelor.rubik.report.zjsrm;

import android.os.Bundle;

/**
 * Saves and restores the patient, barcode and dates under keys prefixed with BASE_KEY. Save and restore
 * must use the same keys.
 */
public final class ReportExaminationListActivity$$Icicle {
  /**
   * The prefix keeps these keys apart from the identically named fields saved for the assay
   * screens and for ReportExaminationListFragment.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.report.zjsrm.ReportExaminationListActivity$$Icicle.";

  private ReportExaminationListActivity$$Icicle() {
  }

  public static void saveInstanceState(ReportExaminationListActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "patientName", target.patientName);
    outState.putString(BASE_KEY + "patientCode", target.patientCode);
    outState.putString(BASE_KEY + "start_time", target.start_time);
    outState.putString(BASE_KEY + "end_time", target.end_time);
  }

  /**
   * Without saved state, the fields keep their current values.
   */
  public static void restoreInstanceState(ReportExaminationListActivity target, Bundle state) {
    if (state == null) {
      return;
    }
    // getString returns null when a key is absent, so a suffix changed on one side only loses that
    // value.
    target.patientName = state.getString(BASE_KEY + "patientName");
    target.patientCode = state.getString(BASE_KEY + "patientCode");
    target.start_time = state.getString(BASE_KEY + "start_time");
    target.end_time = state.getString(BASE_KEY + "end_time");
  }
}
