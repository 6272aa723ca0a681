/*
 * Displays a result string handed in by the caller under a fixed title. Nothing is saved on
 * rotation because the extra is read again from the intent in each onCreate.
 */
package com.lanrelor.rubik.healthpedia.tools;

import android.os.Bundle;
import android.widget.TextView;

import com.lanrelor.rubik.healthpedia.R;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

/**
 * Shows the text of a self-test result, passed as extra "result".
 */
public class ToolResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_result);
        new HeaderView(this).setTitle(R.string.tool_result_title);
        TextView result = ButterKnife.findById(this, R.id.tool_result_text);
        // A missing extra leaves the text view empty.
        result.setText(getIntent().getStringExtra("result"));
    }
}
