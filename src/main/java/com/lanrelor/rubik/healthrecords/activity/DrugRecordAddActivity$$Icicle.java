/*
 * Copies eight DrugRecordAddActivity fields into a Bundle and back so they survive the activity
 * being recreated. class_id travels as a long and the other seven as strings, each under BASE_KEY
 * plus the field name.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Saves and restores class_id, class_start, class_end, class_type, class_unit, class_times,
 * class_name and class_dose under keys prefixed with BASE_KEY. Save and restore must use the same
 * keys.
 */
public final class DrugRecordAddActivity$$Icicle {
  /**
   * The class-qualified prefix keeps these keys apart from the other classes' keys in the same
   * Bundle, because each of those classes uses its own prefix.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.DrugRecordAddActivity$$Icicle.";

  /**
   * Not instantiable: both methods are static and take the target activity explicitly.
   */
  private DrugRecordAddActivity$$Icicle() {
  }

  /**
   * Writes each field as it currently is, so a null string field is stored as null and restored as
   * null.
   */
  public static void saveInstanceState(DrugRecordAddActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "class_id", target.class_id);
    outState.putString(BASE_KEY + "class_start", target.class_start);
    outState.putString(BASE_KEY + "class_end", target.class_end);
    outState.putString(BASE_KEY + "class_type", target.class_type);
    outState.putString(BASE_KEY + "class_unit", target.class_unit);
    outState.putString(BASE_KEY + "class_times", target.class_times);
    outState.putString(BASE_KEY + "class_name", target.class_name);
    outState.putString(BASE_KEY + "class_dose", target.class_dose);
  }

  public static void restoreInstanceState(DrugRecordAddActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    // If a key is absent, for example in a bundle not written by saveInstanceState, getLong yields
    // 0 and the getString calls below yield null.
    target.class_id = state.getLong(BASE_KEY + "class_id");
    target.class_start = state.getString(BASE_KEY + "class_start");
    target.class_end = state.getString(BASE_KEY + "class_end");
    target.class_type = state.getString(BASE_KEY + "class_type");
    target.class_unit = state.getString(BASE_KEY + "class_unit");
    target.class_times = state.getString(BASE_KEY + "class_times");
    target.class_name = state.getString(BASE_KEY + "class_name");
    target.class_dose = state.getString(BASE_KEY + "class_dose");
  }
}
