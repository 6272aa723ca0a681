/*
 * Keeps two ids and three strings of a CheckRecordMutiDetailActivity across recreation by writing
 * them to a Bundle and reading them back.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Saves and restores recordId, class_id, name, time and type under keys prefixed with BASE_KEY.
 * Save and restore must use the same keys.
 */
public final class CheckRecordMutiDetailActivity$$Icicle {
  /**
   * Each key is this prefix plus the field name, e.g. BASE_KEY + "time".
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.CheckRecordMutiDetailActivity$$Icicle.";

  private CheckRecordMutiDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(CheckRecordMutiDetailActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "recordId", target.recordId);
    outState.putLong(BASE_KEY + "class_id", target.class_id);
    outState.putString(BASE_KEY + "name", target.name);
    outState.putString(BASE_KEY + "time", target.time);
    outState.putString(BASE_KEY + "type", target.type);
  }

  public static void restoreInstanceState(CheckRecordMutiDetailActivity target, Bundle state) {
    // A null Bundle means nothing was saved, so the target's fields are left as they are.
    if (state == null) {
      return;
    }
    // If a key is absent the id reads as 0 and a string as null.
    target.recordId = state.getLong(BASE_KEY + "recordId");
    target.class_id = state.getLong(BASE_KEY + "class_id");
    target.name = state.getString(BASE_KEY + "name");
    target.time = state.getString(BASE_KEY + "time");
    target.type = state.getString(BASE_KEY + "type");
  }
}
