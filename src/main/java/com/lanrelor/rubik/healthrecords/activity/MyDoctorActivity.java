/*
 * Shows two doctor pages in a ViewPager with a tab strip, both supplied by MyDoctorPageAdapter.
 * Each resume forces the fragment at adapter position 1 to refresh and, when the static is_load
 * flag is set, also the one at position 0. changeBtnVisible shows or hides the submit button
 * depending on the page index it is given.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.MyDoctorPageAdapter;
import com.lanrelor.rubik.healthrecords.fragment.HealthDoctorFragment;
import com.lanrelor.rubik.healthrecords.fragment.HealthDoctorListFragment;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.PagerSlidingTabStrip;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class MyDoctorActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private MyDoctorPageAdapter adapter;
    private Button submit;
    /**
     * Static, so the flag is shared by all instances and keeps its value after this activity is
     * destroyed; this class only reads it, in onResume.
     */
    public static boolean is_load = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pager_tabs);
        new HeaderView(this).setHome().setTitle(R.string.health_record_doctor_title);
        init();
    }

    private void init() {
        pager = ButterKnife.findById(this, R.id.pager);
        tabs = ButterKnife.findById(this, R.id.tabs);
        submit = ButterKnife.findById(this, R.id.submit);
        adapter = new MyDoctorPageAdapter(getSupportFragmentManager(), this);

        tabs.setShouldExpand(true);
        pager.setAdapter(adapter);
        // The pager gets its adapter before the tab strip is bound to it, since the strip builds
        // its tabs from the pager's adapter.
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // The casts assume the adapter places HealthDoctorFragment at position 1 and
            // HealthDoctorListFragment at position 0; reordering its pages makes them throw
            // ClassCastException.
            HealthDoctorFragment f = (HealthDoctorFragment) adapter.getItem(1);
            f.forceRefresh();

            if (is_load) {
                HealthDoctorListFragment f1 = (HealthDoctorListFragment) adapter.getItem(0);
                f1.forceFresh();
            }
        }
    }

    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        public void onPageSelected(int position) {
        }
    };

    public void changeBtnVisible(int currentItem) {
        if (currentItem == 0) {
            // Page 0 passes false to setGone and every other index passes true, so the button's
            // state depends on the first page alone.
            ViewUtils.setGone(submit, false);
        } else {
            ViewUtils.setGone(submit, true);
        }
    }

    public void onLoadFinish(String number) {
    }
}
