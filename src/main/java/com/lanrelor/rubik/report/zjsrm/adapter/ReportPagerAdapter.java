package com.lanrelor.rubik.report.zjsrm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrelor.rubik.report.zjsrm.ReportSearchFragment;

/**
 * The two search tabs of ReportSearchActivity: page 0 searches assay reports and page 1
 * examination reports. The titles are what the tab strip shows.
 */
public class ReportPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"化验单", "检查单"};

    public ReportPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The page index is the fragment's type.
        return ReportSearchFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
