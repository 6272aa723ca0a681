/*
 * Carries one id, three strings and a list of a HealthDiscomfortAddActivity through a Bundle so
 * the screen can restore them after recreation.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Saves and restores class_id, class_time, class_detail, class_img and class_sysList under keys
 * prefixed with BASE_KEY. Save and restore must use the same keys.
 */
public final class HealthDiscomfortAddActivity$$Icicle {
  /**
   * The helper's full name as prefix keeps these keys from clashing with other screens' keys.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.HealthDiscomfortAddActivity$$Icicle.";

  private HealthDiscomfortAddActivity$$Icicle() {
  }

  public static void saveInstanceState(HealthDiscomfortAddActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "class_id", target.class_id);
    outState.putString(BASE_KEY + "class_time", target.class_time);
    outState.putString(BASE_KEY + "class_detail", target.class_detail);
    outState.putString(BASE_KEY + "class_img", target.class_img);
    // class_sysList must be an ArrayList of Parcelable items for this call.
    outState.putParcelableArrayList(BASE_KEY + "class_sysList", target.class_sysList);
  }

  public static void restoreInstanceState(HealthDiscomfortAddActivity target, Bundle state) {
    if (state == null) {
      // With no saved state the fields keep their values.
      return;
    }
    // An absent key restores 0 for class_id and null for the strings and the list.
    target.class_id = state.getLong(BASE_KEY + "class_id");
    target.class_time = state.getString(BASE_KEY + "class_time");
    target.class_detail = state.getString(BASE_KEY + "class_detail");
    target.class_img = state.getString(BASE_KEY + "class_img");
    target.class_sysList = state.getParcelableArrayList(BASE_KEY + "class_sysList");
  }
}
