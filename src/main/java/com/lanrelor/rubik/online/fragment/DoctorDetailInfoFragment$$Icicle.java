package com.lanrelor.rubik.online.fragment;

import android.os.Bundle;

/**
 * Saves and restores docId under keys prefixed with BASE_KEY. Save and restore
 * must use the same keys.
 */
public final class DoctorDetailInfoFragment$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.online.fragment.DoctorDetailInfoFragment$$Icicle.";

  private DoctorDetailInfoFragment$$Icicle() {
  }

  public static void saveInstanceState(DoctorDetailInfoFragment target, Bundle outState) {
    outState.putInt(BASE_KEY + "docId", target.docId);
  }

  public static void restoreInstanceState(DoctorDetailInfoFragment target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.docId = state.getInt(BASE_KEY + "docId");
  }
}
