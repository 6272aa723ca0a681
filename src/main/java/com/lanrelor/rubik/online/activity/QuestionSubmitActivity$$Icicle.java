package com.lanrelor.rubik.online.activity;

import android.os.Bundle;

/**
 * Saves and restores doctor_id under keys prefixed with BASE_KEY. Save and restore
 * must use the same keys.
 */
public final class QuestionSubmitActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.online.activity.QuestionSubmitActivity$$Icicle.";

  private QuestionSubmitActivity$$Icicle() {
  }

  public static void saveInstanceState(QuestionSubmitActivity target, Bundle outState) {
    outState.putInt(BASE_KEY + "doctor_id", target.doctor_id);
  }

  public static void restoreInstanceState(QuestionSubmitActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.doctor_id = state.getInt(BASE_KEY + "doctor_id");
  }
}
