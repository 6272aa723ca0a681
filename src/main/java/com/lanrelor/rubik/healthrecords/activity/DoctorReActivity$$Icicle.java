/*
 * Stores three ids and class_type of a DoctorReActivity in a Bundle and puts them back after
 * recreation, using one key per field.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Saves and restores content_id, class_type, news_id and accept_id under keys prefixed with BASE_KEY. Save and restore must use the
 * same keys.
 */
public final class DoctorReActivity$$Icicle {
  /**
   * The prefix is the helper's full name, keeping these keys apart from other screens' keys.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.DoctorReActivity$$Icicle.";

  private DoctorReActivity$$Icicle() {
  }

  public static void saveInstanceState(DoctorReActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "content_id", target.content_id);
    outState.putString(BASE_KEY + "class_type", target.class_type);
    outState.putLong(BASE_KEY + "news_id", target.news_id);
    outState.putLong(BASE_KEY + "accept_id", target.accept_id);
  }

  public static void restoreInstanceState(DoctorReActivity target, Bundle state) {
    // Without saved state the ids and class_type stay as they are.
    if (state == null) {
      return;
    }
    // Ids absent from the Bundle come back as 0.
    target.content_id = state.getLong(BASE_KEY + "content_id");
    target.class_type = state.getString(BASE_KEY + "class_type");
    target.news_id = state.getLong(BASE_KEY + "news_id");
    target.accept_id = state.getLong(BASE_KEY + "accept_id");
  }
}
