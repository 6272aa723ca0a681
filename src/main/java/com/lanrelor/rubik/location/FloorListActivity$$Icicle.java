package com.lanrelor.rubik.location;

import android.os.Bundle;

/**
 * Saves and restores type, keywrod and id_2 under keys prefixed with BASE_KEY. Save and restore
 * must use the same keys.
 */
public final class FloorListActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.location.FloorListActivity$$Icicle.";

  private FloorListActivity$$Icicle() {
  }

  public static void saveInstanceState(FloorListActivity target, Bundle outState) {
    outState.putInt(BASE_KEY + "type", target.type);
    outState.putString(BASE_KEY + "keywrod", target.keywrod);
    outState.putInt(BASE_KEY + "id_2", target.id_2);
  }

  public static void restoreInstanceState(FloorListActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.type = state.getInt(BASE_KEY + "type");
    target.keywrod = state.getString(BASE_KEY + "keywrod");
    target.id_2 = state.getInt(BASE_KEY + "id_2");
  }
}
