/*
 * Shows one doctor's card, with photo, name, position, special skill and rating, and an ask button
 * that leads to the question form. The doctor model comes from the "doctor_model" intent extra on
 * first creation, or from the state Bundles restores after recreation. onCreate runs in a set
 * order: the model is loaded, then the views are found, then putView fills them, since putView
 * needs both. Asking while logged out opens the login activity instead.
 */
package com.lanrelor.rubik.online.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.expertonline.R;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.model.OnlineDoctorListItemModel;
import com.pelvofen.analytics.Analytics;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

/**
 * 医生问题列表界面
 */
public class OnLineDoctorQusetionListActivity extends BaseFragmentActivity {

    private HeaderView headerView;
    private TextView especial_skill;
    private TextView position;
    private TextView name;
    private NetworkedCacheableImageView photo;
    OnlineDoctorListItemModel doctor_item;
    private RatingBar ratingBar;
    private Button btn_ask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before putView, since putView reads doctor_item.
        init(savedInstanceState);
        setContentView(R.layout.layout_ask_online_qustion_list_fragment);
        initView();
        // header
        headerView = new HeaderView(this);
        headerView.setTitle(R.string.online_ask_doctor_title);
        putView();
        Analytics.onEvent(this, this);
    }

    private void initView() {
        photo = ButterKnife.findById(this, R.id.doctor_photo);
        name = ButterKnife.findById(this, R.id.doctor_name);
        ratingBar = ButterKnife.findById(this, R.id.ratingBar1);
        position = ButterKnife.findById(this, R.id.doctor_position);
        especial_skill = ButterKnife.findById(this, R.id.doctor_especial_skill);
        btn_ask= ButterKnife.findById(this, R.id.ask_doctor);
        btn_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ask(view);
            }
        });
    }

    private void ask(View v) {
        // AppContext.isLogin is read at tap time. The login screen gets "from" set to 1, and the
        // question form is not opened.
        if (!AppContext.isLogin) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, AppConfig.ACTIVITY_LOGIN));
            intent.putExtra("from", 1);
            startActivity(intent);
        } else {
            Intent intent=new Intent(this,QuestionSubmitActivity.class);
            // The question form learns which doctor it is for through the user_id, sent as the
            // "doctor_id" extra.
            intent.putExtra("doctor_id",doctor_item.user_id);
            startActivity(intent);
        }
    }

    private void putView() {
        // The default doctor drawable shows until the image at the photo URL has loaded.
        photo.loadImage(
                doctor_item.photo,
                new PicassoBitmapOptions(photo).placeholder(R.drawable.bg_default_doctor),
                null);
        name.setText(doctor_item.name);
        position.setText(doctor_item.position);
        // The skill text is the localized label followed by the skill. A null skill prints as
        // "null" through string concatenation.
        especial_skill.setText(AppContext.getAppContext().getResources().getString(R.string.online_ask_doctor_especial_skill) + doctor_item.especial_skill);
        // The score is cast to float, and RatingBar clamps it to its range.
        ratingBar.setRating((float) doctor_item.score);
    }

    /**
     * With isBack true, the swap is added to the back stack, so Back brings the previous fragment
     * back instead of closing the screen.
     */
    private void replace(Fragment f, boolean isBack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.list_container, f);
        // 需要返回时加入回退栈
        if (isBack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            doctor_item = (OnlineDoctorListItemModel) getIntent().getSerializableExtra("doctor_model");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }
}
