package com.lanrelor.rubik.report.zjsrm;

import android.os.Bundle;

/**
 * Saves and restores the report type under keys prefixed with BASE_KEY. Save and restore
 * must use the same keys.
 */
public final class ReportSearchFragment$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.report.zjsrm.ReportSearchFragment$$Icicle.";

  private ReportSearchFragment$$Icicle() {
  }

  public static void saveInstanceState(ReportSearchFragment target, Bundle outState) {
    outState.putInt(BASE_KEY + "type", target.type);
  }

  public static void restoreInstanceState(ReportSearchFragment target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.type = state.getInt(BASE_KEY + "type");
  }
}
