package com.lanrelor.rubik.online.fragment;

import android.os.Bundle;

/**
 * Saves and restores doc_id under keys prefixed with BASE_KEY. Save and restore
 * must use the same keys.
 */
public final class DoctorQuestionListFragment$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.online.fragment.DoctorQuestionListFragment$$Icicle.";

  private DoctorQuestionListFragment$$Icicle() {
  }

  public static void saveInstanceState(DoctorQuestionListFragment target, Bundle outState) {
    outState.putInt(BASE_KEY + "doc_id", target.doc_id);
  }

  public static void restoreInstanceState(DoctorQuestionListFragment target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.doc_id = state.getInt(BASE_KEY + "doc_id");
  }
}
