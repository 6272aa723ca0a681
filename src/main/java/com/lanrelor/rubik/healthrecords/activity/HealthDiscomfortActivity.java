/*
 * Shows the discomfort list in HealthDiscomfortFragment under an Add button, with event bus
 * registration only while resumed. Add opens HealthDiscomfortAddActivity for a new entry. When
 * that screen returns result 1000, the fragment is told to reload.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.DiscomfortDetailModel;

import java.util.ArrayList;

import butterknife.ButterKnife;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class HealthDiscomfortActivity extends BaseFragmentActivity {
    Button submit;
    HealthDiscomfortFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment_btn);
        init(savedInstanceState);
        initUI();
        HeaderView headerView = new HeaderView(this);
        headerView.setTitle(R.string.health_data_discomfort_title);

    }

    /**
     * The submit button is looked up here, after setContentView, so findById can find it in the
     * inflated layout.
     */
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

    private void initUI() {
        fragment = HealthDiscomfortFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.list_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any returning screen that reports 1000 triggers a
        // refresh.
        if (resultCode == 1000) {
            fragment.forceRefresh();
        }
    }

    /**
     * Starts a new entry with an empty symptom list, "1" for time and detail, and -1L as class_id.
     * Request code 1000 is not compared in onActivityResult; only the result code is.
     */
    void onSubmit() {
        Intent intent = new Intent(this, HealthDiscomfortAddActivity.class);
        ArrayList<DiscomfortDetailModel.Sympton> list = new ArrayList<DiscomfortDetailModel.Sympton>();
        intent.putParcelableArrayListExtra("class_sysList", list);
        intent.putExtra("class_time", "1");
        intent.putExtra("class_detail", "1");
        intent.putExtra("class_id", -1L);
        startActivityForResult(intent, 1000);
    }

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
}
