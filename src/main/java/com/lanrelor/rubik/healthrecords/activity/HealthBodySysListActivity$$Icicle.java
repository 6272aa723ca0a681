/*
 * Saves class_id and class_name of a HealthBodySysListActivity into a Bundle and restores them by
 * the same keys.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

public final class HealthBodySysListActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.HealthBodySysListActivity$$Icicle.";

  private HealthBodySysListActivity$$Icicle() {
  }

  public static void saveInstanceState(HealthBodySysListActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "class_id", target.class_id);
    outState.putString(BASE_KEY + "class_name", target.class_name);
  }

  public static void restoreInstanceState(HealthBodySysListActivity target, Bundle state) {
    if (state == null) {
      // No saved state leaves both fields unchanged.
      return;
    }
    // A missing key yields 0 for class_id and null for class_name.
    target.class_id = state.getLong(BASE_KEY + "class_id");
    target.class_name = state.getString(BASE_KEY + "class_name");
  }
}
