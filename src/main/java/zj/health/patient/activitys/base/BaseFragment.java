package zj.health.patient.activitys.base;

import android.support.v4.app.Fragment;

/**
 * Base of the plain support fragments.
 */
public class BaseFragment extends Fragment {
}
