package zj.health.patient.activitys.base;

import android.app.Dialog;
import android.os.Message;

import zj.health.patient.utils.DialogHelper;

/**
 * A screen whose requests show a loading dialog over it. The request calls show() before it is
 * sent and dismiss(Message) when it ends, and hands its result to onLoadFinish.
 */
public abstract class BaseLoadingActivity<T> extends BaseActivity {

    private Dialog loading;

    public abstract void onLoadFinish(T t);

    public void show() {
        if (loading == null) {
            loading = DialogHelper.loadingDialog(this);
        }
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    /**
     * Closes the loading dialog. The message (what = the request's status) may be null.
     */
    public void dismiss(Message msg) {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
