/*
 * Copies seven fields of a CheckImageRecordActivity into a Bundle and reads them back after the
 * screen is recreated, each field under its own key.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Saves and restores id, class_record_id, name, type, times, class_img and class_unit_list under
 * keys prefixed with BASE_KEY. Save and restore must use the same keys.
 */
public final class CheckImageRecordActivity$$Icicle {
  /**
   * Ends with the helper's full class name, so these keys cannot clash with other screens' keys in
   * one Bundle.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.CheckImageRecordActivity$$Icicle.";

  private CheckImageRecordActivity$$Icicle() {
  }

  public static void saveInstanceState(CheckImageRecordActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "id", target.id);
    outState.putLong(BASE_KEY + "class_record_id", target.class_record_id);
    outState.putString(BASE_KEY + "name", target.name);
    outState.putString(BASE_KEY + "type", target.type);
    outState.putString(BASE_KEY + "times", target.times);
    outState.putString(BASE_KEY + "class_img", target.class_img);
    // The field must be an ArrayList of Parcelable items to be stored this way.
    outState.putParcelableArrayList(BASE_KEY + "class_unit_list", target.class_unit_list);
  }

  public static void restoreInstanceState(CheckImageRecordActivity target, Bundle state) {
    // With no saved state, as on a first start, the fields keep their current values.
    if (state == null) {
      return;
    }
    target.id = state.getLong(BASE_KEY + "id");
    target.class_record_id = state.getLong(BASE_KEY + "class_record_id");
    target.name = state.getString(BASE_KEY + "name");
    target.type = state.getString(BASE_KEY + "type");
    target.times = state.getString(BASE_KEY + "times");
    target.class_img = state.getString(BASE_KEY + "class_img");
    target.class_unit_list = state.getParcelableArrayList(BASE_KEY + "class_unit_list");
  }
}
