/*
 * Shows one doctor in two swipeable tabs, a details page and a question list, with buttons to view
 * the user's own records and to submit a question. The doctor model arrives as the "doctor_model"
 * intent extra on first creation and is brought back through Bundles after recreation. Both the
 * header title and the pager adapter read it, so it must be set before init runs. Switching tabs
 * toggles the two buttons and refreshes the fragment on the newly selected page. Both buttons send
 * a user who is not logged in to the login activity instead.
 */
package com.lanrelor.rubik.online.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.expertonline.R;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.adapter.PagerFragmentDotorItemAdapter;
import com.lanrelor.rubik.online.fragment.DoctorDetailInfoFragment;
import com.lanrelor.rubik.online.fragment.DoctorQuestionListFragment;
import com.lanrelor.rubik.online.model.OnlineDoctorListItemModel;
import com.pelvofen.widget.HackyViewPager;
import com.pelvofen.widget.PagerSlidingTabStrip;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class DoctorItemPagerActivity extends BaseFragmentActivity implements View.OnClickListener {

    private HackyViewPager pager;
    private PagerSlidingTabStrip tabs;
    OnlineDoctorListItemModel doctor;
    private ImageView mineBtn;
    private PagerFragmentDotorItemAdapter adapter;
    private Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_online_doctor_item);

        if (savedInstanceState == null) {
            doctor = (OnlineDoctorListItemModel) getIntent().getSerializableExtra("doctor_model");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        new HeaderView(this).setTitle(doctor.name).setRightBackgroud(R.drawable.btn_my_online);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void init() {
        mineBtn = ButterKnife.findById(this, R.id.header_right_small);
        // Starts hidden to match page 0, since onPageSelected runs only when the page changes, not
        // for the first page shown.
        mineBtn.setVisibility(View.INVISIBLE);
        mineBtn.setOnClickListener(this);
        submit = ButterKnife.findById(this, R.id.submit);
        submit.setOnClickListener(this);
        pager = ButterKnife.findById(this, R.id.pager);
        tabs = ButterKnife.findById(this, R.id.tabs);
        adapter = new PagerFragmentDotorItemAdapter(getSupportFragmentManager(), doctor);
        tabs.setShouldExpand(true);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Indexes follow the adapter's order. The casts need page 0 to be a
                // DoctorDetailInfoFragment and page 1 a DoctorQuestionListFragment, or they throw
                // ClassCastException.
                switch (i) {
                    case 0:
                        // INVISIBLE keeps the header button's space so the title does not shift,
                        // while GONE removes the submit button from the layout.
                        mineBtn.setVisibility(View.INVISIBLE);
                        submit.setVisibility(View.GONE);
                        ((DoctorDetailInfoFragment) adapter.getItem(i)).fresh();
                        break;
                    case 1:
                        mineBtn.setVisibility(View.VISIBLE);
                        submit.setVisibility(View.VISIBLE);
                        ((DoctorQuestionListFragment) adapter.getItem(i)).forceRefresh();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch checks AppContext.isLogin at click time. When logged out, the login activity
        // opens with "from" set to -1, and the requested screen is not opened.
        if (v.getId() == R.id.header_right_small) {
            if (AppContext.isLogin) {
                startActivity(new Intent(this, MyRecordsPagerActivity.class));
            } else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(this, AppConfig.ACTIVITY_LOGIN));
                intent.putExtra("from", -1);
                startActivity(intent);
            }

        } else if (v.getId() == R.id.submit) {
            if (AppContext.isLogin) {
                Intent intent = new Intent(this, QuestionSubmitActivity.class);
                // The question form learns which doctor it is for through the doctor's user_id.
                intent.putExtra("doctor_id", doctor.user_id);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(this, AppConfig.ACTIVITY_LOGIN));
                intent.putExtra("from", -1);
                startActivity(intent);
            }
        }
    }

}
