/*
 * Computes a waist-to-hip ratio from two whole-number entries and a sex choice, and maps it to one
 * of the localized verdicts in `R.array.tool_whr_test_result`. `onCreate` sets the title and binds
 * the views, and `init` restores any saved Icepick state and loads the verdict array. `onClick`
 * validates the numbers, picks a verdict, passes it to `ToolResultActivity` under "result" and
 * finishes this screen. Any exception during this, including a parse failure, shows the same
 * wrong-input toast.
 */
package com.lanrelor.rubik.healthpedia.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthpedia.R;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.utils.SimpleResGeter;
import zj.health.patient.utils.Toaster;

/**
 * 腰臀比计算
 */
public class ToolWHRActivity extends BaseActivity implements View.OnClickListener {
    private EditText etWaistline, etHipline;
    private RadioButton rbMan;

    /**
     * Indexes 0 to 3 are read below, so the resource array needs at least four entries; index 3 is
     * used only for women.
     */
    private String[] resultArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_tool_whr);
        new HeaderView(this).setTitle(R.string.tool_whr_selftest);
        initView();
        init(savedInstanceState);

    }

    private void init(Bundle savedInstanceState) {
        // Saved state is applied before the array is loaded, so the array always comes fresh from
        // resources.
        Bundles.restoreInstanceState(this, savedInstanceState);
        resultArray = SimpleResGeter.getStringArray(this, R.array.tool_whr_test_result);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void initView() {
        etWaistline = ButterKnife.findById(this, R.id.tool_whr_edt_waistline);
        etHipline = ButterKnife.findById(this, R.id.tool_whr_edt_hipline);
        rbMan = ButterKnife.findById(this, R.id.rb_man);
        ButterKnife.findById(this, R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            try {
                // `Integer.valueOf` throws on empty or non-integer text; that is caught at the
                // bottom and shown as wrong input.
                int waist = Integer.valueOf(etWaistline.getText().toString());
                int hip = Integer.valueOf(etHipline.getText().toString());
                // Both values must be in 1..200, which also keeps `hip` from being zero in the
                // division.
                if (waist < 1 || waist > 200 || hip < 1 || hip > 200) {
                    Toaster.show(this, R.string.tool_whr_wrong_input);
                    return;
                }

                // The cast happens before the division, so 80/100 gives 0.8 rather than integer 0.
                float ratio = (float) waist / hip;

                String result = "";
                // For men: below 0.85 gives index 0, up to 0.91 gives index 1, and above that
                // gives index 2. The overlapping bounds send exactly 0.85 to index 1.
                if (rbMan.isChecked()) {

                    if (ratio < 0.85) {
                        result = resultArray[0];
                    } else if (ratio > 0.84 && ratio < 0.91) {
                        result = resultArray[1];
                    } else if (ratio > 0.9) {
                        result = resultArray[2];
                    }
                } else {
                    // For women: below 0.67 gives index 0, below 0.81 gives index 1, below 0.86
                    // gives index 3, and higher gives index 2. For example, waist 70 and hip 100
                    // give 0.70, which is index 1.
                    if (ratio < 0.67) {
                        result = resultArray[0];
                    } else if (ratio > 0.66 && ratio < 0.81) {
                        result = resultArray[1];
                    } else if (ratio > 0.8 && ratio < 0.86) {
                        result = resultArray[3];
                    } else if (ratio > 0.85) {
                        result = resultArray[2];
                    }
                }

                Intent intent = new Intent(this, ToolResultActivity.class);
                intent.putExtra("result", result);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                Toaster.show(this, R.string.tool_whr_wrong_input);
            }
        }
    }
}
