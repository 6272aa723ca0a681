package zj.health.patient.activitys.base;

import android.app.Activity;

/**
 * Base of the plain screens that host no fragments.
 */
public class BaseActivity extends Activity {
}
