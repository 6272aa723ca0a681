/*
 * Carries the home activity's edu_url across a recreation: saveInstanceState puts it in the Bundle
 * and restoreInstanceState reads it back under the same prefixed key.
 */
package com.lanrelor.rubik.manual;

import android.os.Bundle;

/**
 * Saves and restores edu_url under a key prefixed with BASE_KEY.
 */
public final class EducationWebHomeActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.manual.EducationWebHomeActivity$$Icicle.";

  private EducationWebHomeActivity$$Icicle() {
  }

  public static void saveInstanceState(EducationWebHomeActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "edu_url", target.edu_url);
  }

  /**
   * A null state leaves edu_url unchanged. A non-null bundle without the key sets it to null.
   */
  public static void restoreInstanceState(EducationWebHomeActivity target, Bundle state) {
    if (state == null) {
      return;
    }
    target.edu_url = state.getString(BASE_KEY + "edu_url");
  }
}
