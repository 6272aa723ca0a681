/*
 * Shows a department list screen: it sets the layout, adds a header with a home action and a
 * title, places a new FacultyListFragment into the list_container view, and reports the screen to
 * the analytics helper.
 */
package com.lanrelor.rubik.online.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.fragment.FacultyListFragment;
import com.pelvofen.analytics.Analytics;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class OnlineFacultyListActivity extends BaseFragmentActivity {
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_online_faculty_list);
        headerView = new HeaderView(this).setHome();
        headerView.setTitle(R.string.depart_list_title);
        // Passing false keeps the first fragment off the back stack, so Back leaves the activity
        // instead of popping back to an empty container.
        replace(FacultyListFragment.newInstance(), false);

        Analytics.onEvent(this, this);
    }

    private void replace(Fragment f, boolean isBack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.list_container, f);
        if (isBack) {
            ft.addToBackStack(null);

        }
        ft.commit();
    }
}
