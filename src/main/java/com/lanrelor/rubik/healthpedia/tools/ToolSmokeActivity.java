/*
 * Runs a smoking self-test screen: the user enters two numbers and picks one of three radio
 * options, and on submit the input is checked and turned into a single computed figure. `onCreate`
 * binds the views and the submit listener, then calls `init` to load the three result text pieces
 * from string resources. `onClick` rejects empty or out-of-range input with a long toast.
 * Otherwise it builds the result sentence, sends it to `ToolResultActivity` under the "result" key
 * and closes this screen.
 */
package com.lanrelor.rubik.healthpedia.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lanrelor.rubik.healthpedia.R;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.utils.SimpleResGeter;
import zj.health.patient.utils.Toaster;

public class ToolSmokeActivity extends BaseActivity implements View.OnClickListener{
    EditText edtTime, edtAcount;
    RadioButton radioHigh, radioNormal, radioLow;

    /**
     * Static, but filled from resources on every `onCreate` through `init`, so they hold text for
     * the current locale before any submit can read them.
     */
    private static String
            SMOKE_TITLE_1,
            SMOKE_TITLE_2,
            SMOKE_TITLE_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_tool_smoke);
        this.edtTime = ButterKnife.findById(this, R.id.tool_smoke_edt_time);
        this.edtAcount = ButterKnife.findById(this, R.id.tool_smoke_edt_acount);
        this.radioHigh = ButterKnife.findById(this, R.id.tool_smoke_ra_h);
        this.radioNormal = ButterKnife.findById(this,R.id.tool_smoke_ra_n);
        this.radioLow = ButterKnife.findById(this,R.id.tool_smoke_ra_l);
        ButterKnife.findById(this, R.id.submit).setOnClickListener(this);

        init();
        new HeaderView(this).setTitle(getString(R.string.tool_smoke_selftest));
    }

    private void init(){
        SMOKE_TITLE_1 = SimpleResGeter.getString(this, R.string.tool_smoke_result_title_1);
        SMOKE_TITLE_2 = SimpleResGeter.getString(this, R.string.tool_smoke_result_title_2);
        SMOKE_TITLE_3 = SimpleResGeter.getString(this, R.string.tool_smoke_result_title_3);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit){
            String time = edtTime.getText().toString().trim(),
            acount = edtAcount.getText().toString().trim();
            // Empty checks come first, so `Float.parseFloat` below only sees non-blank trimmed
            // text.
            if(time.length() == 0){
                Toaster.showLong(ToolSmokeActivity.this, R.string.tool_smoke_input_notime);
            }else if(acount.length() == 0){
                Toaster.showLong(ToolSmokeActivity.this, R.string.tool_smoke_input_noacount);
            }else{
                Float timeF = Float.parseFloat(time),
                acountF = Float.parseFloat(acount);
                // Accepted ranges are 0 to 90 for `timeF` and 0 to 60 for `acountF`, bounds
                // included; each failure has its own message.
                if(timeF > 90.0f || timeF < 0.0f){
                    Toaster.showLong(ToolSmokeActivity.this, R.string.tool_smoke_input_wrongtime);
                }else if (acountF < 0.0f){
                    Toaster.showLong(ToolSmokeActivity.this, R.string.tool_smoke_input_wrongacount_1);
                }else if (acountF > 60.0f){
                    Toaster.showLong(ToolSmokeActivity.this, R.string.tool_smoke_input_wrongacount_2);
                }else {
                    // Stays 1 when no option is checked. The checks are not exclusive, so if
                    // several were checked the last one (`radioLow`, 5) would win.
                    int tarcontentLv = 1;
                    if(radioHigh.isChecked()){
                        tarcontentLv  = 11;
                    }
                    if(radioNormal.isChecked()){
                        tarcontentLv = 7;
                    }
                    if(radioLow.isChecked()){
                        tarcontentLv = 5;
                    }

                    // Example: `timeF` 10, `acountF` 20 and the normal option (7) give
                    // 10*365*20/60 = 1216.67, times 7 = 8516.67, divided by 24 ≈ 354.86.
                    Float reF = (timeF * 365.0f * acountF / 60.0f) * tarcontentLv / 24.0f;
                    // The Float is appended through its default string form, so the number appears
                    // unrounded, for example 354.86111.
                    String resString = SMOKE_TITLE_1 + SMOKE_TITLE_2 + reF + SMOKE_TITLE_3;
                    Intent intent = new Intent(ToolSmokeActivity.this, ToolResultActivity.class);
                    intent.putExtra("result", resString);
                    startActivity(intent);
                    // Closing this screen means Back from the result screen skips the input form.
                    finish();
                }
            }

        }
    }
}
