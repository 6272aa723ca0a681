package zj.health.patient;

import android.app.Activity;
import android.os.Message;

import com.pelvofen.httpclient.RequestCallback;

import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.ItemListFragment;

/**
 * Base of the app's tasks: it keeps the activity and the target the result goes to, shows the
 * target's loading state around each request, shows no message on success and the server's
 * message on failure.
 */
public abstract class RequestCallBackAdapter<T> implements RequestCallback<T> {

    protected Activity mActivity;
    protected Object mTarget;

    public RequestCallBackAdapter(Activity activity, Object target) {
        this.mActivity = activity;
        this.mTarget = target;
    }

    public Object getTarget() {
        return mTarget;
    }

    @Override
    public void beforeRequest() {
        if (mTarget instanceof BaseLoadViewActivity) {
            ((BaseLoadViewActivity<?>) mTarget).show();
        } else if (mTarget instanceof BaseLoadingActivity) {
            ((BaseLoadingActivity<?>) mTarget).show();
        } else if (mTarget instanceof ItemListFragment) {
            ((ItemListFragment<?, ?>) mTarget).show();
        }
    }

    @Override
    public void finishRequest(Message msg) {
        if (mTarget instanceof BaseLoadViewActivity) {
            ((BaseLoadViewActivity<?>) mTarget).dismiss(msg);
        } else if (mTarget instanceof BaseLoadingActivity) {
            ((BaseLoadingActivity<?>) mTarget).dismiss(msg);
        } else if (mTarget instanceof ItemListFragment) {
            ((ItemListFragment<?, ?>) mTarget).dismiss(msg);
        }
    }

    @Override
    public int getSuccess() {
        return 0;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public int getError(int httpStatus) {
        return -1;
    }
}
