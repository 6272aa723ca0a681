/*
 * Shows the card's holder name and card number, with the phone field prefilled from the card. On
 * submit it checks the entered phone and, if it is valid, sends a bind request. The request
 * carries the card's patient id, name and ID card together with the entered phone. When loading
 * finishes it shows a success toast and opens TreateCardManagerActivity.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrelor.rubik.user.task.TreateCardBindTask;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.valid.ValidUtils;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.utils.Toaster;

/**
 * Binds a card found by TreateCardCheckActivity whose own phone or ID card is not valid: the user
 * enters the phone to bind it with. The card comes in the "info" extra.
 */
public class TreateCardBindWithPhoneActivity extends BaseLoadingActivity<Integer> {

    private EditText ET_phone;
    TreateCardModel info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_treate_card_bind_phone);
        new HeaderView(this).setTitle(R.string.treate_card_bind_title);
        // The extra must be present, because the next lines read its fields.
        info = getIntent().getParcelableExtra("info");

        ((TextView) ButterKnife.findById(this, R.id.name)).setText(info.name);
        ((TextView) ButterKnife.findById(this, R.id.treate_card)).setText(info.patient_id);
        ET_phone = ButterKnife.findById(this, R.id.phone);
        // Prefilled with the card's own phone so the user only edits it.
        ET_phone.setText(info.phone);
        Button submit = ButterKnife.findById(this, R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    private void bind() {
        // An invalid phone stops here with a toast, and no request is sent.
        if (!ValidUtils.isValidPhoneNumber(ET_phone)) {
            Toaster.show(this, R.string.valid_phone);
            return;
        }
        // The same fields as TreateCardBindActivity sends, with the phone entered here.
        TreateCardBindTask task = new TreateCardBindTask(this, this);
        task.addParameter("patientId", info.patient_id);
        task.addParameter("name", info.name);
        // Read from the field when the user submits, so any edits made on this screen are what
        // gets sent.
        task.addParameter("phone", ET_phone.getText().toString());
        task.addParameter("idCard", info.id_card);
        task.request();
    }

    @Override
    public void onLoadFinish(Integer t) {
        // Opens the card list on top; this activity does not finish itself here.
        Toaster.show(this, R.string.tip_bind_success);
        ActivityUtils.startActivity(this, TreateCardManagerActivity.class);
    }
}
