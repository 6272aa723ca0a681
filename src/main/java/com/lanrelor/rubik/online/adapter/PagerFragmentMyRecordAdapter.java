package com.lanrelor.rubik.online.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.lanrelor.rubik.online.fragment.MyQuestionRecordFragment;

/**
 * The user's questions in two pages: 0 the open ones, 1 the finished ones. getItem returns the
 * page's live fragment (the one the pager shows, also after a recreation), since the activity
 * refreshes the pages through it.
 */
public class PagerFragmentMyRecordAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"咨询中", "已结束"};

    private final Fragment[] fragments = new Fragment[2];

    public PagerFragmentMyRecordAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            fragments[position] = MyQuestionRecordFragment.newInstance(position);
        }
        return fragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        fragments[position] = (Fragment) super.instantiateItem(container, position);
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
