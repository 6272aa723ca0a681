package zj.health.patient.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

public final class Utils {

    private Utils() {
    }

    /** The resource a theme attribute points at, or -1 when the theme does not set it. */
    public static int getResId(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return value.resourceId;
        }
        return -1;
    }

    public static int getResId(View view, int attr) {
        return getResId(view.getContext(), attr);
    }
}
