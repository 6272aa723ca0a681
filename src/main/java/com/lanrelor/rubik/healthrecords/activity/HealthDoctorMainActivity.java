/*
 * Tabbed doctor screen. A ViewPager holds the pages from HealthDoctorPageAdapter, with a tab strip
 * bound to it. Each time the screen resumes, the page at index 1 is refreshed. The page at index 0
 * is refreshed only while the static is_load flag is true, and other screens set that flag after
 * adding a doctor. changeBtnVisible shows the submit button on page 0 and hides it on every other
 * page.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.HealthDoctorPageAdapter;
import com.lanrelor.rubik.healthrecords.fragment.HealthDoctorFragment;
import com.lanrelor.rubik.healthrecords.fragment.HealthDoctorListFragment;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.PagerSlidingTabStrip;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class HealthDoctorMainActivity extends BaseFragmentActivity {
    private HealthDoctorPageAdapter adapter;
    /**
     * Static, so other activities can set it without a reference to this one; it is not reset
     * here, so once true, each later resume also refreshes page 0.
     */
    public static boolean is_load = false;
    ViewPager pager;
    PagerSlidingTabStrip tabs;
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pager_tabs);
        new HeaderView(this).setTitle(R.string.health_record_doctor_title);
        init();
    }

    private void init() {
        pager = ButterKnife.findById(this, R.id.pager);
        tabs = ButterKnife.findById(this, R.id.tabs);
        submit = ButterKnife.findById(this, R.id.submit);
        // The tab strip has to be given the pager after the pager has its adapter, because the
        // tabs are built from the adapter's pages.
        adapter = new HealthDoctorPageAdapter(getSupportFragmentManager(), this);
        tabs.setShouldExpand(true);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // The casts assume page 1 is a HealthDoctorFragment and page 0 a
            // HealthDoctorListFragment. Any other order throws ClassCastException.
            HealthDoctorFragment healthDoctorFragment = (HealthDoctorFragment) adapter.getItem(1);
            healthDoctorFragment.forceRefresh();
            if (is_load) {
                HealthDoctorListFragment healthDoctorListFragment = (HealthDoctorListFragment) adapter.getItem(0);
                healthDoctorListFragment.forceFresh();
            }
        }
    }

    /**
     * Example: pos 0 passes false to setGone, so the button shows; pos 1 passes true, so it is
     * hidden.
     */
    public void changeBtnVisible(int pos) {
        if (pos == 0) {
            ViewUtils.setGone(submit, false);
        } else {
            ViewUtils.setGone(submit, true);
        }
    }

    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
        }

    };

    public void onLoadFinish(String result) {
    }

}
