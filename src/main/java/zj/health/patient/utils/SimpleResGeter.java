/*
 * Reads a string or a string array from the context's resources by its id, one call each.
 */
package zj.health.patient.utils;

import android.content.Context;

public final class SimpleResGeter {

    private SimpleResGeter() {
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static String[] getStringArray(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }
}
