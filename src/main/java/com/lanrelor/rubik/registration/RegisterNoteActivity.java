/*
 * Shows the registration notice screen and routes its three buttons: one goes on to department
 * selection, one opens the queue-number list, and one expands or collapses an extra notice
 * section. The public static flags act as process-wide switches that this and other registration
 * screens read directly. Department selection is gated by isLogin, which may open the login or
 * profile screen instead.
 */
package com.lanrelor.rubik.registration;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.pelvofen.utils.ViewUtils;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.utils.Utils;

public class RegisterNoteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Being static, these flags are shared across screens; for example,
     * RegisterWithBoundTreatecardActivity reads isScheduleIndexOnly when labelling time slots, so
     * they must be set before the screens that read them are created.
     */
    public static boolean isRreateCardNecessary = false;// 是否需要就诊卡
    public static boolean isRreateCardBound = false;// 是否需要绑定就诊卡 与上面配合使用
    public static boolean isScheduleIndexOnly = false;// 只显示序号 不显示时间
    public static boolean isSequenceChekShow = false;// 是否显示排队叫号入口
    public static boolean isAlertWhenTreatCardEmpty = false;
    public static boolean isRegisterTimeTipShow = false;

    View more;// 可展开的更多内容
    ImageView open;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_note);
        new HeaderView(this)
                .setHome()
                .setTitle(Utils.getResId(this, R.attr.register_title));

        initView();
    }

    private void initView() {
        // The flag is read once, in onCreate, and only the true case is handled; otherwise the
        // queue button keeps whatever visibility the layout gives it.
        if (isSequenceChekShow)
            findViewById(R.id.register_note_submit_2).setVisibility(View.VISIBLE);

        more = ButterKnife.findById(this, R.id.register_note_more);
        open = ButterKnife.findById(this, R.id.register_note_open);

        ButterKnife.findById(this, R.id.register_note_submit_1).setOnClickListener(this);
        ButterKnife.findById(this, R.id.register_note_submit_2).setOnClickListener(this);
        ButterKnife.findById(this, R.id.register_note_open).setOnClickListener(this);
    }

    private void submit() {
        if (isLogin()) {
            startActivity(new Intent(this, RegisterDepartListActivity.class));
        }
    }

    private void call() {
        startActivity(new Intent(this, SequenceNumListActivity.class));
    }

    private void open() {
        // The branch is chosen from the section's current visibility, so each tap flips it. A
        // visible section is collapsed and gets the open icon, and a hidden one is expanded and
        // gets the close icon.
        if (more.getVisibility() == View.VISIBLE) {
            ViewUtils.setGone(more, true);
            open.setImageResource(R.drawable.btn_register_note_open_selector);
        } else {
            ViewUtils.setGone(more, false);
            open.setImageResource(R.drawable.btn_register_note_close_selector);
        }
    }

    /**
     * Returns true only when logged in and the stored profile reports itself full. Each false case
     * has already started a screen with extra from=1, so submit must do nothing further on false.
     */
    private boolean isLogin() {
        boolean res = false;

        if (AppContext.isLogin) {
            if (!AppConfig.getInstance(this).isFull()) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(this, "com.lanrelor.rubik.user.UpdateUserInfoActivity"));
                intent.putExtra("from", 1);
                startActivity(intent);
            } else {
                res = true;
            }
        } else {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, AppConfig.ACTIVITY_LOGIN));
            intent.putExtra("from", 1);
            startActivity(intent);
        }

        return res;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.register_note_submit_1) {
            submit();
        } else if (v.getId() == R.id.register_note_submit_2) {
            call();
        } else if (v.getId() == R.id.register_note_open) {
            open();
        }
    }
}
