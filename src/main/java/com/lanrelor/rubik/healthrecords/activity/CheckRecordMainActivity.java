/*
 * Tabbed check-record screen: a ViewPager filled by CheckRecordPageAdapter and linked to a
 * PagerSlidingTabStrip. The submit button opens CheckItemListActivity and is visible only while
 * the first page is selected; page changes reach changeBtnVisible through pageChangeListener. The
 * field pos comes from the "position" extra or from saved state, and onNewIntent uses it to decide
 * which page's fragment should reload.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.CheckRecordPageAdapter;
import com.lanrelor.rubik.healthrecords.fragment.CheckRecordClassListFragment;
import com.lanrelor.rubik.healthrecords.fragment.CheckRecordSaveListFragment;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.PagerSlidingTabStrip;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class CheckRecordMainActivity extends BaseFragmentActivity {

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private CheckRecordPageAdapter adapter;
    private Button submit;
    int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null == savedInstanceState) {
            // With no "position" extra, pos is 0, which selects the class-list page.
            pos = getIntent().getIntExtra("position", 0);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        setContentView(R.layout.layout_check_record_main);

        new HeaderView(this).setTitle(R.string.check_record_title);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void init() {
        pager = ButterKnife.findById(this, R.id.pager);
        tabs = ButterKnife.findById(this, R.id.tabs);
        submit = ButterKnife.findById(this, R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
        // The button starts in the page-0 state, matching the pager's first page, before the
        // adapter is attached.
        changeBtnVisible(0);
        adapter = new CheckRecordPageAdapter(getSupportFragmentManager());
        tabs.setShouldExpand(true);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        // The listener is registered on the tab strip rather than on the pager, after setViewPager
        // has linked the two, so that page changes pass through the strip.
        tabs.setOnPageChangeListener(pageChangeListener);
    }

    private void add() {
        startActivity(new Intent(this, CheckItemListActivity.class));
    }

    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            changeBtnVisible(position);
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // pos 0 casts page 0 to the class-list fragment, and any other value, for example 1, casts
        // that page to the save-list fragment. A page of another type at that index would throw
        // ClassCastException.
        if (pos == 0) {
            CheckRecordClassListFragment classListFragment = (CheckRecordClassListFragment) adapter.getItem(0);
            classListFragment.forceRefresh();
        }else {
            CheckRecordSaveListFragment saveListFragment = (CheckRecordSaveListFragment) adapter.getItem(pos);
            saveListFragment.forceRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The parameter pos shadows the field, so this method never changes the pos that onNewIntent
     * reads.
     */
    public void changeBtnVisible(int pos) {
        // For example, position 0 shows the add button, and 1 or any higher page hides it.
        if (pos == 0) {
            ViewUtils.setGone(submit, false);
        } else {
            ViewUtils.setGone(submit, true);
        }
    }
}
