package com.lanrelor.rubik.location;

import android.os.Bundle;

/**
 * Saves and restores type, id and key under keys prefixed with BASE_KEY. Save and restore
 * must use the same keys.
 */
public final class ListFloorFacultyFragment$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.location.ListFloorFacultyFragment$$Icicle.";

  private ListFloorFacultyFragment$$Icicle() {
  }

  public static void saveInstanceState(ListFloorFacultyFragment target, Bundle outState) {
    outState.putInt(BASE_KEY + "type", target.type);
    outState.putLong(BASE_KEY + "id", target.id);
    outState.putString(BASE_KEY + "key", target.key);
  }

  public static void restoreInstanceState(ListFloorFacultyFragment target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.type = state.getInt(BASE_KEY + "type");
    target.id = state.getLong(BASE_KEY + "id");
    target.key = state.getString(BASE_KEY + "key");
  }
}
