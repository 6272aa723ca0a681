package com.lanrelor.rubik.online.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.lanrelor.rubik.online.fragment.DoctorDetailInfoFragment;
import com.lanrelor.rubik.online.fragment.DoctorQuestionListFragment;
import com.lanrelor.rubik.online.model.OnlineDoctorListItemModel;

/**
 * The two pages of a doctor: 0 the profile and comments, 1 the doctor's questions. getItem returns
 * the page's live fragment (the one the pager shows, also after a recreation), since the activity
 * refreshes the pages through it.
 */
public class PagerFragmentDotorItemAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"医生介绍", "咨询问题"};

    private final Fragment[] fragments = new Fragment[2];
    private final OnlineDoctorListItemModel doctor;

    public PagerFragmentDotorItemAdapter(FragmentManager fm, OnlineDoctorListItemModel doctor) {
        super(fm);
        this.doctor = doctor;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            fragments[position] = position == 0 ? DoctorDetailInfoFragment.newInstance(doctor.user_id)
                    : DoctorQuestionListFragment.newInstance(doctor.user_id);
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
