/*
 * Takes an ID card or medical card number and looks up the treatment cards linked to it. The
 * submit button is enabled while the field has text. A click accepts the input if either validator
 * passes and then starts a TreateCardCheckTask. A non-empty result opens TreateCardBindActivity
 * with the list as "datas"; a null or empty result shows a no-data toast.
 */
package com.lanrelor.rubik.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanrelor.rubik.user.task.TreateCardCheckTask;
import com.pelvofen.valid.ValidUtils;

import java.util.ArrayList;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.utils.Toaster;

public class TreateCardCheckActivity extends
        BaseLoadingActivity<ArrayList<TreateCardModel>> implements
        View.OnClickListener {

    private Button submitBtn;

    private EditText ET_idCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_treate_card_check);
        new HeaderView(this).setTitle(R.string.treate_card_check);
        initView();
    }

    private void initView() {
        submitBtn = ButterKnife.findById(this, R.id.submit_btn);
        ET_idCard = ButterKnife.findById(this, R.id.id_card);

        ET_idCard.addTextChangedListener(watcher);
        submitBtn.setOnClickListener(this);
    }

    /**
     * Only afterTextChanged acts, keeping the submit button enabled exactly while the field is
     * non-empty.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {

            submitBtn.setEnabled(isEnable());
        }
    };

    private boolean isEnable() {
        return !TextUtils.isEmpty(ET_idCard.getText());
    }

    @Override
    public void onLoadFinish(ArrayList<TreateCardModel> t) {
        // Null and empty results are treated the same way, so the bind screen always receives at
        // least one card.
        if (t != null && t.size() != 0) {
            Intent intent = new Intent(this, TreateCardBindActivity.class);
            intent.putParcelableArrayListExtra("datas", t);
            startActivity(intent);
        } else {
            Toaster.show(this, R.string.tip_no_data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_btn) {
            // Input passes if it is a valid ID card or matches the second card format; the first
            // validator is given the EditText itself, the second its text.
            if (ValidUtils.isValidIdCard(ET_idCard)
                    || ValidUtils.isValidYongKangMediCard(ET_idCard.getText()
                    .toString())) {
                TreateCardCheckTask task = new TreateCardCheckTask(this, this);
                // The typed number is sent as the task's single parameter, and the result returns
                // to onLoadFinish above.
                task.setParameter(ET_idCard.getText().toString());
                task.requestIndex();
            } else {
                Toaster.show(this, R.string.tip_invalid_input);
            }
        }
    }
}
