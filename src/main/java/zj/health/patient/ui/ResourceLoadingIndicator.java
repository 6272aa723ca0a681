package zj.health.patient.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.resource.R;

/**
 * A "loading" row with a progress wheel and a text, added to a list as its header or footer and
 * shown while a further page loads.
 */
public class ResourceLoadingIndicator {

    private final View view;
    private final View content;

    public ResourceLoadingIndicator(Context context, int loadingResId) {
        view = LayoutInflater.from(context).inflate(R.layout.list_item_loading, null);
        content = view.findViewById(R.id.loading_content);
        ((TextView) view.findViewById(R.id.loading_text)).setText(loadingResId);
    }

    /**
     * Adds the row to the adapter: below the items when footer is true, above them otherwise.
     */
    public ResourceLoadingIndicator setList(HeaderFooterListAdapter<?> adapter, boolean footer, boolean visible) {
        if (footer) {
            adapter.addFooter(view);
        } else {
            adapter.addHeader(view);
        }
        return setVisible(visible);
    }

    public ResourceLoadingIndicator setVisible(boolean visible) {
        content.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public boolean isVisible() {
        return content.getVisibility() == View.VISIBLE;
    }
}
