package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Saves and restores class_id, class_name and report_no under keys prefixed with BASE_KEY. Save
 * and restore must use the same keys.
 */
public final class CheckReportExamDetailActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.CheckReportExamDetailActivity$$Icicle.";

  private CheckReportExamDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(CheckReportExamDetailActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "class_id", target.class_id);
    outState.putString(BASE_KEY + "class_name", target.class_name);
    outState.putString(BASE_KEY + "report_no", target.report_no);
  }

  public static void restoreInstanceState(CheckReportExamDetailActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.class_id = state.getLong(BASE_KEY + "class_id");
    target.class_name = state.getString(BASE_KEY + "class_name");
    target.report_no = state.getString(BASE_KEY + "report_no");
  }
}
