/*
 * Hosts HealthBodyFragment in list_container and stays registered with the event bus only while
 * resumed. When a child screen returns, it passes that result up to its own caller as code 1001
 * and closes.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.fragment.HealthBodyFragment;

import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class HealthBodyListActivity extends BaseFragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment);
        initUI();

        HeaderView headerView = new HeaderView(this);
        headerView.setTitle(R.string.health_data_discomfort_title);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Because of the OR, result 1002 closes this screen even with null data, and any result
        // that carries data, whatever its code, does too.
        if (resultCode == 1002 || data != null) {
            setResult(1001, data);
            finish();
        }
    }

    private void initUI() {
        // commitAllowingStateLoss lets the replace go through even after the activity state was
        // saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.list_container,
                        HealthBodyFragment.newInstance())
                .commitAllowingStateLoss();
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
