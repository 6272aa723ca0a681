/*
 * Doctor list for one department: the department id and name come from the intent or saved state,
 * and the name is the header title. A DoctorListFragment for that id fills the list container. A
 * tap on a doctor arrives as a DoctorEvent on the bus while the activity is resumed. It opens
 * DoctorDetailActivity with the doctor's id and name under the same class_id and class_name keys.
 */
package com.lanrelor.rubik.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.doctor.event.DoctorEvent;
import com.lanrelor.rubik.doctor_zhejiangshenrenmin.R;

import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class DoctorListActivity extends BaseFragmentActivity {
    /**
     * Package-private so DoctorListActivity$$Icicle can access it; it is 0 when the class_id extra
     * is absent.
     */
    long class_id;
    String class_name;

    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment);
        init(savedInstanceState);
        headerView = new HeaderView(this);
        headerView.setTitle(class_name);
        Fragment newFragment = DoctorListFragment.newInstance(1, class_id);
        replace(newFragment, false);
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            class_id = getIntent().getLongExtra("class_id", 0);
            class_name = getIntent().getStringExtra("class_name");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    /**
     * With isBack false, as in onCreate, the transaction is not added to the back stack, so Back
     * leaves the activity instead of popping the fragment.
     */
    private void replace(Fragment f, boolean isBack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.list_container, f);
        if (isBack) ft.addToBackStack(null);
        ft.commit();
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

    @Subscribe
    public void onItemOnClick(DoctorEvent de) {
        Intent intent = new Intent(this, DoctorDetailActivity.class);
        intent.putExtra("class_id", de.id);
        intent.putExtra("class_name", de.name);
        startActivity(intent);
    }
}
