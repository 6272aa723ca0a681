/*
 * Hosts SequenceListFragment in list_container under a titled header with a back button. Because
 * onCreate replaces the container with a new fragment on every run, including recreation, any
 * fragment the manager restored is swapped out.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class SequenceNumListActivity extends BaseFragmentActivity {

    private SequenceListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment);
        new HeaderView(this)
                .setTitle(R.string.sequence_title)
                .setBack();
        initFragment();
    }

    private void initFragment() {
        fragment = new SequenceListFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.list_container, fragment);
        ft.commit();
    }
}
