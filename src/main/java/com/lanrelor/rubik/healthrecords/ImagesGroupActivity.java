/*
 * Shows a swipeable gallery of images, built from a URL array and a start index passed in the
 * intent as "urls" and "position". `init` restores these values and finds the pager. `onCreate`
 * then attaches a `PhotosViewPagerAdapter`, jumps to the start page, and keeps the header title in
 * "current/total" form as pages are selected.
 */
package com.lanrelor.rubik.healthrecords;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.PhotosViewPagerAdapter;
import com.pelvofen.widget.HackyViewPager;

import com.github.frankiesardo.icepick.bundle.Bundles;
import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

public class ImagesGroupActivity extends BaseActivity {

    HackyViewPager pager;
    String[] mUrls;
    int position;
    private HeaderView headerView;
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_images);
        init(savedInstanceState);
        headerView = new HeaderView(this);
        // The adapter is set before `setCurrentItem`, so the requested page exists when the pager
        // jumps to it.
        pager.setAdapter(new PhotosViewPagerAdapter(this, mUrls));

        pager.setCurrentItem(position);
        // A missing "urls" extra gives a count of 0 rather than a crash here, so the title becomes
        // "1/0".
        count = mUrls == null ? 0 : mUrls.length;
        // The stored index is zero-based, so it is shown plus one. For example, position 2 with 5
        // URLs shows "3/5".
        headerView.setTitle(new StringBuilder().append(position + 1).append("/").append(count).toString());
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This parameter shadows the `position` field, so the field keeps the start index
                // while the title follows the visible page.
                headerView.setTitle(new StringBuilder().append(position + 1).append("/").append(count).toString());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void init(Bundle savedInstanceState) {
        // On first start the values come from the intent, with page 0 by default. After
        // recreation, Bundles fills the fields instead.
        if (savedInstanceState == null) {
            mUrls = getIntent().getStringArrayExtra("urls");
            position = getIntent().getIntExtra("position", 0);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        // Found after the state branch, so the pager is bound on first start and after recreation
        // alike.
        pager = ButterKnife.findById(this, R.id.pager);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

}
