/*
 * Shows the user's question records in swipeable tabs, with the pages supplied by
 * PagerFragmentMyRecordAdapter under a tab strip. Each time a tab is selected, the fragment the
 * adapter gives for that index is told to refresh.
 */
package com.lanrelor.rubik.online.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.adapter.PagerFragmentMyRecordAdapter;
import com.lanrelor.rubik.online.fragment.MyQuestionRecordFragment;
import com.pelvofen.widget.HackyViewPager;
import com.pelvofen.widget.PagerSlidingTabStrip;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class MyRecordsPagerActivity extends BaseFragmentActivity {

    private HackyViewPager pager;
    private PagerSlidingTabStrip tabs;
    private PagerFragmentMyRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pager_tabs);
        new HeaderView(this).setTitle(R.string.my_question_record);
        init();
    }

    private void init() {
        pager = ButterKnife.findById(this, R.id.pager);
        tabs = ButterKnife.findById(this, R.id.tabs);
        adapter = new PagerFragmentMyRecordAdapter(getSupportFragmentManager());
        // Tabs share the strip's width equally instead of scrolling.
        tabs.setShouldExpand(true);
        pager.setAdapter(adapter);
        // The listener goes on the strip rather than the pager, because setViewPager makes the
        // strip take the pager's page-change callbacks and forward them.
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            // Every page must be a MyQuestionRecordFragment, or the cast throws
            // ClassCastException. The first page shown gets no refresh here, since this fires only
            // on a change.
            @Override
            public void onPageSelected(int i) {
                ((MyQuestionRecordFragment) adapter.getItem(i)).forceRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
