package com.lanrelor.rubik.online.activity;

import android.os.Bundle;

/**
 * Saves and restores question_id and type under keys prefixed with BASE_KEY. Save and restore
 * must use the same keys.
 */
public final class QuestionCommentActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.online.activity.QuestionCommentActivity$$Icicle.";

  private QuestionCommentActivity$$Icicle() {
  }

  public static void saveInstanceState(QuestionCommentActivity target, Bundle outState) {
    outState.putInt(BASE_KEY + "question_id", target.question_id);
    outState.putInt(BASE_KEY + "type", target.type);
  }

  public static void restoreInstanceState(QuestionCommentActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.question_id = state.getInt(BASE_KEY + "question_id");
    target.type = state.getInt(BASE_KEY + "type");
  }
}
