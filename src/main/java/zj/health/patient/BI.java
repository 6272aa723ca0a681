package zj.health.patient;

import android.app.Activity;
import android.os.Bundle;

import com.github.frankiesardo.icepick.bundle.Bundles;

/**
 * Saves and restores an activity's state, over Icepick (same keys as Bundles).
 */
public final class BI {

    private BI() {
    }

    public static void saveInstanceState(Activity target, Bundle outState) {
        Bundles.saveInstanceState(target, outState);
    }

    public static void restoreInstanceState(Activity target, Bundle savedInstanceState) {
        Bundles.restoreInstanceState(target, savedInstanceState);
    }
}
