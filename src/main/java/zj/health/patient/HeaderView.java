package zj.health.patient;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.resource.R;
import com.pelvofen.utils.ViewUtils;

/**
 * Works on the header bar of the activity's layout (layout_header): its title, the left button
 * (back by default, or home) and the right button, hidden until given a background.
 * Create it after setContentView.
 */
public class HeaderView {

    private final Activity activity;
    private final TextView title;
    private final ImageButton left;
    private final ImageButton right;
    private final View progress;

    public HeaderView(Activity activity) {
        this.activity = activity;
        title = (TextView) activity.findViewById(R.id.header_title);
        left = (ImageButton) activity.findViewById(R.id.header_left_small);
        right = (ImageButton) activity.findViewById(R.id.header_right_small);
        progress = activity.findViewById(R.id.header_progress);
        setBack();
    }

    public HeaderView setTitle(int resId) {
        title.setText(resId);
        return this;
    }

    public HeaderView setTitle(String text) {
        title.setText(text);
        return this;
    }

    /**
     * The left button closes the screen.
     */
    public HeaderView setBack() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return this;
    }

    /**
     * The left button goes back to the app's home screen, closing every screen above it.
     */
    public HeaderView setHome() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AppContext.appContext().home());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        });
        return this;
    }

    /**
     * Shows the right button with the given background; its clicks are the caller's.
     */
    public HeaderView setRightBackgroud(int resId) {
        right.setBackgroundResource(resId);
        ViewUtils.setGone(right, false);
        return this;
    }

    /**
     * Gives the right button its background but leaves it hidden until goneRight(false).
     */
    public HeaderView setRightBackgroudNotShow(int resId) {
        right.setBackgroundResource(resId);
        return this;
    }

    /**
     * Shows a progress wheel in place of the right button while loading.
     */
    public void setLoad(boolean load) {
        ViewUtils.setGone(progress, !load);
        if (load) {
            ViewUtils.setGone(right, true);
        }
    }

    public void goneRight(boolean gone) {
        ViewUtils.setGone(right, gone);
    }
}
