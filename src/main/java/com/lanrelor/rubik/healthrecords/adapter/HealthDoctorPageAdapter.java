/*
 * Feeds a ViewPager two fragment pages, with tab titles read once from health_doctor_tabs.
 * fragments caches one page per position: getItem creates it on first demand, and instantiateItem
 * replaces it with the fragment the FragmentManager actually attached. Callers can reach the live
 * page through getItem, and MyDoctorPageAdapter inherits all of this unchanged.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.fragment.HealthDoctorFragment;
import com.lanrelor.rubik.healthrecords.fragment.HealthDoctorListFragment;

/**
 * 我的医生的两页：医生（HealthDoctorListFragment）、医生消息（HealthDoctorFragment）。getItem
 * 返回页面上正在用的那个 fragment，所以页面可以通过它刷新。
 */
public class HealthDoctorPageAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments = new Fragment[2];
    /**
     * Read once in the constructor. The array must have at least two entries, and getPageTitle
     * indexes it by position.
     */
    private final String[] titles;

    public HealthDoctorPageAdapter(FragmentManager fm, Context context) {
        super(fm);
        titles = context.getResources().getStringArray(R.array.health_doctor_tabs);
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            // Position 0 is the doctor list and 1 the doctor messages page. Any other position
            // falls outside the two-slot array and throws.
            fragments[position] = position == 0 ? new HealthDoctorListFragment() : new HealthDoctorFragment();
        }
        return fragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 重建后 FragmentManager 恢复的是原来的 fragment，记下它
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // FragmentPagerAdapter reattaches a fragment it finds by tag without calling getItem, so
        // this keeps the slot pointing at the on-screen instance.
        fragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
