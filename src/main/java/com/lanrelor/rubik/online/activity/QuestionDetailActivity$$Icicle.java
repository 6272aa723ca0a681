package com.lanrelor.rubik.online.activity;

import android.os.Bundle;

/**
 * Saves and restores param_id and status under keys prefixed with BASE_KEY. Save and restore
 * must use the same keys.
 */
public final class QuestionDetailActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.online.activity.QuestionDetailActivity$$Icicle.";

  private QuestionDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(QuestionDetailActivity target, Bundle outState) {
    outState.putInt(BASE_KEY + "param_id", target.param_id);
    outState.putString(BASE_KEY + "status", target.status);
  }

  public static void restoreInstanceState(QuestionDetailActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.param_id = state.getInt(BASE_KEY + "param_id");
    target.status = state.getString(BASE_KEY + "status");
  }
}
