/*
 * Feeds a ViewPager two fragment pages and their tab titles. fragments caches one page per
 * position: getItem fills a slot on first demand, and instantiateItem overwrites it with the
 * fragment that is actually attached. Callers can therefore reach the live page through getItem.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.fragment.CheckRecordClassListFragment;
import com.lanrelor.rubik.healthrecords.fragment.CheckRecordSaveListFragment;

/**
 * 检查记录的两页：我的检查记录、保存的报告。getItem 返回页面上正在用的那个 fragment，
 * 所以 CheckRecordMainActivity 可以通过它刷新列表。
 */
public class CheckRecordPageAdapter extends FragmentPagerAdapter {

    /**
     * One slot per page. Its length is also the page count.
     */
    private final Fragment[] fragments = new Fragment[2];

    public CheckRecordPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it finds no fragment already tagged for
        // this page. position must be 0 or 1: 0 builds the class list, 1 the saved-report list.
        if (fragments[position] == null) {
            fragments[position] = position == 0 ? CheckRecordClassListFragment.newInstance()
                    : CheckRecordSaveListFragment.newInstance();
        }
        return fragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 重建后 FragmentManager 恢复的是原来的 fragment，记下它
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is looked up on every call, so check_record_tabs needs at least two entries in
        // page order.
        return AppContext.getAppContext().getResources().getStringArray(R.array.check_record_tabs)[position];
    }
}
