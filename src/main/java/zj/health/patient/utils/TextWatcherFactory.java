/*
 * Tracks a list of edits and one submit view, and on every text change enables submit only while
 * all edits hold text. No check has any effect until setSubmit has been called.
 */
package zj.health.patient.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables the submit view only while every added edit holds text.
 */
public class TextWatcherFactory {

    private final List<EditText> edits = new ArrayList<EditText>();
    private View submit;

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after each change in any added edit, since all of them share this one watcher.
            valid();
        }
    };

    public TextWatcherFactory addEdit(EditText edit) {
        edits.add(edit);
        edit.addTextChangedListener(watcher);
        return this;
    }

    public void setSubmit(View submit) {
        this.submit = submit;
        // Checks at once, so the view starts in the right state; addEdit does not check again.
        valid();
    }

    public void valid() {
        // Until setSubmit is called there is nothing to enable, so the check is skipped.
        if (submit == null) {
            return;
        }
        boolean filled = true;
        for (EditText edit : edits) {
            // With no edits added, filled stays true and submit is enabled.
            filled = filled && !TextUtils.isEmpty(edit.getText());
        }
        submit.setEnabled(filled);
    }
}
