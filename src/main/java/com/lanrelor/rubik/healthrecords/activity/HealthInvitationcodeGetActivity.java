/*
 * Lets the user enter an invitation code, optionally prefilled from a "barcode" intent extra, and
 * submit it. The submit button stays enabled only while the field holds text, and the TextWatcher
 * callbacks keep it in step. Pressing it runs DoctorInvatationNewTask with this activity as the
 * loading callback. When the task delivers a ListItemDoctorGroupModel, onLoadFinish opens
 * HealthDoctorInvitationNewActivity with that group's type, id and name.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorGroupModel;
import com.lanrelor.rubik.healthrecords.task.DoctorInvatationNewTask;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

public class HealthInvitationcodeGetActivity extends BaseLoadingActivity<ListItemDoctorGroupModel> implements
        TextWatcher {

    private EditText code;
    private Button submit;

    String barcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_check_invitationclde);
        // init must run before initUI, because initUI uses the code and submit views that init
        // looks up.
        init(savedInstanceState);
        initUI();
        new HeaderView(this).setTitle(R.string.health_data_invitationclde_title);
    }

    private void init(Bundle savedInstanceState) {
        // The intent extra is read only on first creation; on recreation the saved state is
        // restored through Bundles instead.
        if (savedInstanceState == null) {
            if (getIntent().hasExtra("barcode")) {
                barcode = getIntent().getStringExtra("barcode");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        code = ButterKnife.findById(this, R.id.code_edit);
        submit = ButterKnife.findById(this, R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void initUI() {
        submit.setText(R.string.health_data_invitationclde_title_3);
        // This sets the state for the current text. The listener is added before setText, so
        // writing the barcode fires afterTextChanged and enables the button when a code was
        // prefilled.
        submit.setEnabled(isEnable());
        code.addTextChangedListener(this);
        code.setText(barcode);
    }

    public void submit() {
        // The code is trimmed before sending, so " AB12 " is submitted as "AB12". The second
        // parameter is always an empty string.
        new DoctorInvatationNewTask(this, this).setParams(code.getText().toString().trim(), "").requestIndex();
    }

    private boolean isEnable() {
        // Checks the raw field text, with no trimming.
        return !TextUtils.isEmpty(code.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        submit.setEnabled(isEnable());
    }

    @Override
    public void onLoadFinish(ListItemDoctorGroupModel model) {
        Intent intent = new Intent(this, HealthDoctorInvitationNewActivity.class);
        // The next screen reads the keys "class_type", "class_id" and "class_name", filled from
        // the loaded model's type, id and name.
        intent.putExtra("class_type", model.type);
        intent.putExtra("class_id", model.id);
        intent.putExtra("class_name", model.name);
        startActivity(intent);
    }
}
