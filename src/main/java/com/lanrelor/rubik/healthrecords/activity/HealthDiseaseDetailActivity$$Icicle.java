/*
 * Keeps class_id and four string fields of a HealthDiseaseDetailActivity across recreation by
 * storing them in a Bundle and reading them back.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Saves and restores class_id, class_time, class_name, class_detail and class_type under keys
 * prefixed with BASE_KEY. Save and restore must use the same keys.
 */
public final class HealthDiseaseDetailActivity$$Icicle {
  /**
   * The prefix is built from this helper's full name, so its keys differ from those of
   * HealthDiseaseAddActivity$$Icicle even though the field names match.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.HealthDiseaseDetailActivity$$Icicle.";

  private HealthDiseaseDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(HealthDiseaseDetailActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "class_id", target.class_id);
    outState.putString(BASE_KEY + "class_time", target.class_time);
    outState.putString(BASE_KEY + "class_name", target.class_name);
    outState.putString(BASE_KEY + "class_detail", target.class_detail);
    outState.putString(BASE_KEY + "class_type", target.class_type);
  }

  public static void restoreInstanceState(HealthDiseaseDetailActivity target, Bundle state) {
    if (state == null) {
      // With nothing saved the fields keep their values.
      return;
    }
    // A missing key reads as 0 for class_id and null for each string.
    target.class_id = state.getLong(BASE_KEY + "class_id");
    target.class_time = state.getString(BASE_KEY + "class_time");
    target.class_name = state.getString(BASE_KEY + "class_name");
    target.class_detail = state.getString(BASE_KEY + "class_detail");
    target.class_type = state.getString(BASE_KEY + "class_type");
  }
}
