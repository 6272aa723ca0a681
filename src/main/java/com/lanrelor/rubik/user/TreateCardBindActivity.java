/*
 * Lists the treatment cards passed in by a lookup as the parcelable "datas" list and lets the user
 * bind one of them. Tapping a card that has a valid phone and ID card opens a confirm dialog,
 * which sends a TreateCardBindTask. Any other card opens TreateCardBindWithPhoneActivity with the
 * card as "info". A successful bind shows a toast and opens the card manager. The list is restored
 * from Bundles when the activity is recreated.
 */
package com.lanrelor.rubik.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.user.adapter.ListItemTreatCardAdapter;
import com.lanrelor.rubik.user.task.TreateCardBindTask;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.valid.ValidUtils;

import java.util.ArrayList;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.utils.Toaster;

public class TreateCardBindActivity extends BaseLoadingActivity<Integer> {

    private ListView treateList;

    /**
     * The same list backs the adapter and the click handler, so a tapped position maps directly to
     * array.get(pos).
     */
    ArrayList<TreateCardModel> array;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_treate_card_bind);
        new HeaderView(this).setTitle(R.string.treate_card_bind_title);
        // On first creation the list comes from the intent; on recreation it is restored through
        // Icepick's Bundles instead.
        if (savedInstanceState == null) {
            array = getIntent().getParcelableArrayListExtra("datas");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        init();
    }

    private void init() {
        treateList = ButterKnife.findById(this, R.id.treat_card_list);
        treateList.setAdapter(new ListItemTreatCardAdapter(this, array));
        treateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int pos,
                                    long id) {
                final TreateCardModel model = array.get(pos);
                // Both the phone and the ID card must pass validation for a direct bind; a card
                // failing either check goes to the screen that collects a phone number.
                if (ValidUtils.isValidPhoneNumber(model.phone)
                        && ValidUtils.isValidIdCard(model.id_card)) {
                    bindTreateCard(model);
                } else {
                    Intent intent = new Intent(TreateCardBindActivity.this,
                            TreateCardBindWithPhoneActivity.class);
                    intent.putExtra("info", model);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void bindTreateCard(final TreateCardModel data) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.tip);
        b.setMessage(R.string.tip_bind);
        b.setPositiveButton(R.string.tip_ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity is both context and listener, so the bind result arrives in
                        // onLoadFinish below.
                        TreateCardBindTask task = new TreateCardBindTask(
                                TreateCardBindActivity.this,
                                TreateCardBindActivity.this);
                        // Four request parameters are sent, all taken from the chosen card:
                        // patientId, name, phone and idCard.
                        task.addParameter("patientId", data.patient_id);
                        task.addParameter("name", data.name);
                        task.addParameter("phone", data.phone);
                        task.addParameter("idCard", data.id_card);
                        task.request();
                        // The dialog is dismissed right after the request is started, without
                        // waiting for the result.
                        dialog.dismiss();
                    }
                });
        b.setNegativeButton(R.string.tip_cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        b.create().show();
    }

    @Override
    public void onLoadFinish(Integer t) {
        // The Integer result is not inspected; reaching this method is enough to report success
        // and open the card manager.
        Toaster.show(this, R.string.tip_bind_success);
        ActivityUtils.startActivity(this, TreateCardManagerActivity.class);
    }

}
