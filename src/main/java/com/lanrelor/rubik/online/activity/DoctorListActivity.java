/*
 * Shows the doctors of one faculty by placing a DoctorListFragment built for that faculty's id in
 * the list container. The id comes from the "faculty_id" intent extra on first creation,
 * defaulting to -1 when the extra is absent. After recreation it comes from the state Bundles
 * restores.
 */
package com.lanrelor.rubik.online.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.fragment.DoctorListFragment;
import com.pelvofen.analytics.Analytics;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

/**
 * 医生列表界面
 */
public class DoctorListActivity extends BaseFragmentActivity {

    private HeaderView headerView;
    long faculty_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the fragment is built, since the fragment needs faculty_id.
        init(savedInstanceState);
        setContentView(R.layout.layout_list_fragment);
        // header
        headerView = new HeaderView(this);
        headerView.setTitle(R.string.doctor_list_title);

        // Runs on every create, so after recreation a new fragment replaces the one the fragment
        // manager restored.
        // The first fragment is not added to the back stack, so Back closes the activity.
        replace(DoctorListFragment.newInstance(faculty_id), false);
        Analytics.onEvent(this, this);
    }

    /**
     * With isBack true, the swap goes on the back stack, so Back restores the previous fragment
     * instead of leaving the screen.
     */
    private void replace(Fragment f, boolean isBack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.list_container, f);
        // 需要返回时加入回退栈
        if (isBack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            faculty_id = getIntent().getLongExtra("faculty_id", -1);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore call in init, which runs when onCreate receives this bundle.
        Bundles.saveInstanceState(this, outState);
    }
}
