/*
 * Shows the top-level report search screen: a tab strip over a pager of report pages supplied by
 * ReportPagerAdapter, where pages change through the tabs and not by swiping.
 */
package com.lanrelor.rubik.report.zjsrm;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.lanrelor.rubik.report.zjsrm.adapter.ReportPagerAdapter;
import com.lanrelor.rubik.report_zjsrm.R;
import com.pelvofen.widget.HackyViewPager;
import com.pelvofen.widget.PagerSlidingTabStrip;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

/**
 * 名称：ReportSearchActivity<br>
 * 描述：报告查询-界面<br>
 */

public class ReportSearchActivity extends BaseFragmentActivity {
    /**
     * Being static, each flag is a single value shared by all instances for the life of the
     * process, and it is not reset when the activity is recreated.
     */
    public static boolean isNormalAssay = false;
    public static boolean rememberUser = false;

    HackyViewPager pager;
    PagerSlidingTabStrip tabs;

    private ReportPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pager_tabs);

        pager = ButterKnife.findById(this, R.id.pager);
        tabs = ButterKnife.findById(this, R.id.tabs);

        new HeaderView(this).setHome().setTitle(R.string.report_title);

        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        adapter = new ReportPagerAdapter(getSupportFragmentManager());
        tabs.setShouldExpand(true);
        // Besides forbidding scroll, the touch listener consumes every ACTION_MOVE so drags never
        // reach the pager; down and up events return false and pass through.
        pager.setScrollForbiden(true);
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
        pager.setAdapter(adapter);
        // The strip builds its tabs from the pager's adapter, so setAdapter has to come first.
        tabs.setViewPager(pager);
    }
}
