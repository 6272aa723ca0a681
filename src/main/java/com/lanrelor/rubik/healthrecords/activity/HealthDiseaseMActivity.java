/*
 * Lists disease entries and starts the creation of new ones. The list itself is a
 * HealthDiseaseMFragment placed in list_container. The add button opens a three-choice dialog, and
 * each choice opens HealthDiseaseAddActivity for a different entry type. When any child screen
 * returns result 1001, the fragment is replaced with a new instance so the list reloads.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.AbsPhotoDialog;
import com.lanrelor.rubik.healthrecords.fragment.HealthDiseaseMFragment;

import butterknife.ButterKnife;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class HealthDiseaseMActivity extends BaseFragmentActivity {
    private Button submit;

    /**
     * The header is set up after the layout is inflated, because it attaches to views in that
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment_btn);
        init(savedInstanceState);
        initUI();
        HeaderView header = new HeaderView(this);
        header.setTitle(R.string.health_data_disease_title);
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        submit = ButterKnife.findById(this, R.id.submit);
        submit.setText(R.string.add);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    /**
     * Replacing the fragment, rather than adding one, keeps a single list in the container each
     * time this runs. commitAllowingStateLoss is used because onActivityResult can call this
     * before onResume, while the saved state is still in place, and a plain commit would throw
     * there.
     */
    private void initUI() {
        getSupportFragmentManager().beginTransaction().replace(R.id.list_container, HealthDiseaseMFragment.newInstance()).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1001 triggers a reload. HealthDiseaseDetailActivity sets that code
        // after an edit; the request code is ignored.
        if (resultCode == 1001) {
            initUI();
        }
    }

    private void onSubmit() {
        new PickPhotoDialog(this).show();
    }

    /**
     * Bus registration is tied to the foreground period and undone in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Reuses the three-button AbsPhotoDialog as a type chooser. Its button titles are the same
     * type strings HealthDiseaseDetailActivity uses for its header.
     */
    class PickPhotoDialog extends AbsPhotoDialog {
        public PickPhotoDialog(Context context) {
            super(context);
            this.setButton1Title(R.string.health_data_disease_type_1);
            this.setButton2Title(R.string.health_data_disease_type_2);
            this.setButton3Title(R.string.health_data_disease_type_3);
        }

        /**
         * Each callback differs only in the class_type it sends: "1", "2" or "3". class_id -1 goes
         * in place of a stored record id, and request code 1000 is used.
         */
        @Override
        public void onTakeAction() {
            Intent intent = new Intent(HealthDiseaseMActivity.this, HealthDiseaseAddActivity.class);
            intent.putExtra("class_type", "1");
            intent.putExtra("class_id", -1L);
            startActivityForResult(intent, 1000);
        }

        @Override
        public void onLocationAction() {
            Intent intent = new Intent(HealthDiseaseMActivity.this, HealthDiseaseAddActivity.class);
            intent.putExtra("class_type", "2");
            intent.putExtra("class_id", -1L);
            startActivityForResult(intent, 1000);
        }

        @Override
        public void onCancelAction() {
            Intent intent = new Intent(HealthDiseaseMActivity.this, HealthDiseaseAddActivity.class);
            intent.putExtra("class_type", "3");
            intent.putExtra("class_id", -1L);
            startActivityForResult(intent, 1000);
        }
    }
}
