/*
 * Carries the detail activity's two string fields, info_url and info_title, across a recreation of
 * the activity. saveInstanceState writes both into the Bundle and restoreInstanceState reads them
 * back under the same prefixed keys.
 */
package com.lanrelor.rubik.manual;

import android.os.Bundle;

/**
 * Saves and restores info_url and info_title under keys prefixed with BASE_KEY.
 */
public final class EducationWebDetailActivity$$Icicle {
  /**
   * Prefixing with the class name keeps these keys apart from other entries in the same Bundle;
   * info_url, for example, is stored as this prefix followed by "info_url".
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.manual.EducationWebDetailActivity$$Icicle.";

  private EducationWebDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(EducationWebDetailActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "info_url", target.info_url);
    outState.putString(BASE_KEY + "info_title", target.info_title);
  }

  /**
   * A null state leaves both fields as they are. A bundle that lacks a key sets that field to
   * null, since getString returns null for a missing key.
   */
  public static void restoreInstanceState(EducationWebDetailActivity target, Bundle state) {
    if (state == null) {
      return;
    }
    target.info_url = state.getString(BASE_KEY + "info_url");
    target.info_title = state.getString(BASE_KEY + "info_title");
  }
}
