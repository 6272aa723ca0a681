/*
 * Saves seven fields of a CheckRecordAddActivity, two longs and five strings, into a Bundle and
 * restores them, so the screen's values survive being recreated.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Saves and restores id, class_record_id, name, type, times, class_content and class_img under
 * keys prefixed with BASE_KEY. Save and restore must use the same keys.
 */
public final class CheckRecordAddActivity$$Icicle {
  /**
   * The prefix makes each key unique to this helper, so several screens can save into one Bundle.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.CheckRecordAddActivity$$Icicle.";

  /**
   * Private so the class is used only through its static methods.
   */
  private CheckRecordAddActivity$$Icicle() {
  }

  public static void saveInstanceState(CheckRecordAddActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "id", target.id);
    outState.putLong(BASE_KEY + "class_record_id", target.class_record_id);
    outState.putString(BASE_KEY + "name", target.name);
    outState.putString(BASE_KEY + "type", target.type);
    outState.putString(BASE_KEY + "times", target.times);
    outState.putString(BASE_KEY + "class_content", target.class_content);
    outState.putString(BASE_KEY + "class_img", target.class_img);
  }

  public static void restoreInstanceState(CheckRecordAddActivity target, Bundle state) {
    if (state == null) {
      // Returning early leaves the target untouched when there is nothing to restore.
      return;
    }
    // A key missing from the Bundle gives 0 for the ids and null for the strings.
    target.id = state.getLong(BASE_KEY + "id");
    target.class_record_id = state.getLong(BASE_KEY + "class_record_id");
    target.name = state.getString(BASE_KEY + "name");
    target.type = state.getString(BASE_KEY + "type");
    target.times = state.getString(BASE_KEY + "times");
    target.class_content = state.getString(BASE_KEY + "class_content");
    target.class_img = state.getString(BASE_KEY + "class_img");
  }
}
