/*
 * Keeps EducationContextActivity's notebook_id across a saved instance state, writing and reading
 * it under one key built from BASE_KEY.
 */
package com.lanrelor.rubik.manual;

import android.os.Bundle;

/**
 * Saves and restores notebook_id under a key prefixed with BASE_KEY.
 */
public final class EducationContextActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.manual.EducationContextActivity$$Icicle.";

  private EducationContextActivity$$Icicle() {
  }

  public static void saveInstanceState(EducationContextActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "notebook_id", target.notebook_id);
  }

  public static void restoreInstanceState(EducationContextActivity target, Bundle state) {
    // A null bundle, as on a first start, leaves notebook_id as it was.
    if (state == null) {
      return;
    }
    target.notebook_id = state.getLong(BASE_KEY + "notebook_id");
  }
}
