/*
 * Keeps the eight fields of a DrugRemindAddActivity across recreation: saveInstanceState writes
 * them to a Bundle and restoreInstanceState reads each back by the same key.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Saves and restores drugId, userId, drugName, startDay, nextDay, rate, timeString and isOpen under
 * keys prefixed with BASE_KEY. Save and restore must use the same keys.
 */
public final class DrugRemindAddActivity$$Icicle {
  /**
   * Prefix plus field name gives each key, e.g. BASE_KEY + "rate"; changing it makes earlier
   * Bundles restore 0 and null instead.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.DrugRemindAddActivity$$Icicle.";

  private DrugRemindAddActivity$$Icicle() {
  }

  public static void saveInstanceState(DrugRemindAddActivity target, Bundle outState) {
    // drugId is the only int; the other seven fields are strings, including isOpen.
    outState.putInt(BASE_KEY + "drugId", target.drugId);
    outState.putString(BASE_KEY + "userId", target.userId);
    outState.putString(BASE_KEY + "drugName", target.drugName);
    outState.putString(BASE_KEY + "startDay", target.startDay);
    outState.putString(BASE_KEY + "nextDay", target.nextDay);
    outState.putString(BASE_KEY + "rate", target.rate);
    outState.putString(BASE_KEY + "timeString", target.timeString);
    outState.putString(BASE_KEY + "isOpen", target.isOpen);
  }

  public static void restoreInstanceState(DrugRemindAddActivity target, Bundle state) {
    if (state == null) {
      // A null Bundle, as on a first start, leaves every field as set before.
      return;
    }
    // A missing key gives 0 for drugId and null for each string.
    target.drugId = state.getInt(BASE_KEY + "drugId");
    target.userId = state.getString(BASE_KEY + "userId");
    target.drugName = state.getString(BASE_KEY + "drugName");
    target.startDay = state.getString(BASE_KEY + "startDay");
    target.nextDay = state.getString(BASE_KEY + "nextDay");
    target.rate = state.getString(BASE_KEY + "rate");
    target.timeString = state.getString(BASE_KEY + "timeString");
    target.isOpen = state.getString(BASE_KEY + "isOpen");
  }
}
