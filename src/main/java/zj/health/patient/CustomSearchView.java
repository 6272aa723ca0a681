package zj.health.patient;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;

import com.lanrelor.resource.R;
import com.pelvofen.utils.ViewUtils;

import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.Toaster;

/**
 * Works on the search box of the activity's layout (layout_search). The search button, or with
 * setLocalSearch(true) every change of the text, hands the text to the listener's search when its
 * verify accepts it (else the setEmpty message shows). A Filter given by setFilter is driven by the
 * text as it is typed.
 */
public class CustomSearchView {

    public interface OnSearchListener {
        void search(String text);

        boolean verify(String text);
    }

    private final Activity activity;
    private final EditText edit;
    private final View button;
    private OnSearchListener listener;
    private Filter filter;
    private boolean localSearch;
    private int empty;

    public CustomSearchView(Activity activity) {
        this.activity = activity;
        edit = (EditText) activity.findViewById(R.id.search_edit);
        button = activity.findViewById(R.id.search_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        edit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (filter != null) {
                    filter.filter(s);
                }
                if (localSearch) {
                    search();
                }
            }
        });
    }

    private void search() {
        if (listener == null) {
            return;
        }
        String text = edit.getText().toString();
        if (listener.verify(text)) {
            listener.search(text);
        } else if (empty != 0) {
            Toaster.show(activity, empty);
        }
    }

    public CustomSearchView setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The message shown when verify refuses the text.
     */
    public CustomSearchView setEmpty(int resId) {
        this.empty = resId;
        return this;
    }

    public CustomSearchView setHint(int resId) {
        edit.setHint(resId);
        return this;
    }

    public CustomSearchView setGoneButton(boolean gone) {
        ViewUtils.setGone(button, gone);
        return this;
    }

    public CustomSearchView setText(String text) {
        edit.setText(text);
        return this;
    }

    /**
     * With true every change of the text searches, without the button.
     */
    public void setLocalSearch(boolean localSearch) {
        this.localSearch = localSearch;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }
}
