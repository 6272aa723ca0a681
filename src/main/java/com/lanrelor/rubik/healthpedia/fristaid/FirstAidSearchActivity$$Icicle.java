/*
 * Copies FirstAidSearchActivity's keyword field into a Bundle and back, using the same key,
 * BASE_KEY + "keyword", both ways.
 */
package com.lanrelor.rubik.healthpedia.fristaid;

import android.os.Bundle;

/**
 * Saves and restores keyword under a key prefixed with BASE_KEY.
 */
public final class FirstAidSearchActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthpedia.fristaid.FirstAidSearchActivity$$Icicle.";

  private FirstAidSearchActivity$$Icicle() {
  }

  public static void saveInstanceState(FirstAidSearchActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "keyword", target.keyword);
  }

  public static void restoreInstanceState(FirstAidSearchActivity target, Bundle state) {
    // A null bundle leaves keyword unchanged, while a bundle without the key sets it to null.
    if (state == null) {
      return;
    }
    target.keyword = state.getString(BASE_KEY + "keyword");
  }
}
