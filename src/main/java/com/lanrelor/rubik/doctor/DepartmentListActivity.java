/*
 * Department directory screen: a department fragment fills the list container, and the search box
 * sends any keyword to DoctorSearchActivity. Tapping a department arrives as a DepartEvent on the
 * shared bus and opens DoctorListActivity for that department. The activity is registered on the
 * bus only between onResume and onPause, so clicks are handled only while it is in the foreground.
 */
package com.lanrelor.rubik.doctor;

import android.content.Intent;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.doctor.event.DepartEvent;
import com.lanrelor.rubik.doctor_zhejiangshenrenmin.R;

import zj.health.patient.BusProvider;
import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class DepartmentListActivity extends BaseFragmentActivity implements CustomSearchView.OnSearchListener {
    private CustomSearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_list_fragment);
        new HeaderView(this).setTitle(R.string.depart_list_title).setHome();
        searchView = new CustomSearchView(this);
        searchView.setEmpty(R.string.doctor_search_tip).setOnSearchListener(this).setHint(R.string.doctor_search_tip);
        initUI();
    }

    private void initUI() {
        DepartClassFragment fragment = DepartClassFragment.newInstance(3, AppConfig.HOSPITAL_ID);
        getSupportFragmentManager().beginTransaction().replace(R.id.list_container, fragment).commit();
    }

    @Override
    public void search(String word) {
        Intent intent = new Intent(this, DoctorSearchActivity.class);
        // "keyword" is the extra DoctorSearchActivity reads when it starts without saved state.
        intent.putExtra("keyword", word);
        startActivity(intent);
    }

    @Override
    public boolean verify(String word) {
        // Every word passes, including an empty one.
        return true;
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
    public void onItemOnClick(DepartEvent de) {
        Intent intent = new Intent(this, DoctorListActivity.class);
        // DoctorListActivity reads these two extras under the same names, and a missing class_id
        // there defaults to 0.
        intent.putExtra("class_id", de.id);
        intent.putExtra("class_name", de.name);
        startActivity(intent);
    }
}
