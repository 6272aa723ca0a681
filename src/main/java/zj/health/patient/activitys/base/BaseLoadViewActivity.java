package zj.health.patient.activitys.base;

import android.os.Message;
import android.view.View;

/**
 * A screen whose request shows a loading view in place of the content view. Both are looked up by
 * the ids the subclass gives, in the layout it set; the request calls show() before it is sent and
 * dismiss(Message) when it ends, and hands its result to onLoadFinish.
 */
public abstract class BaseLoadViewActivity<T> extends BaseActivity {

    protected abstract int loadResId();

    protected abstract int contentResId();

    public abstract void onLoadFinish(T t);

    /**
     * Shows the loading view and hides the content.
     */
    public void show() {
        setVisible(loadResId(), true);
        setVisible(contentResId(), false);
    }

    /**
     * Hides the loading view and shows the content. The message (what = the request's status)
     * may be null.
     */
    public void dismiss(Message msg) {
        setVisible(loadResId(), false);
        setVisible(contentResId(), true);
    }

    private void setVisible(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
