/*
 * Collects the old password, a new password and its confirmation. It checks the new pair and then
 * sends UpdatePassTask. A TextWatcherFactory ties the three fields to the submit button and is
 * re-checked on each resume. The screen is subscribed to the bus only while resumed, and it closes
 * when a RegisterSuccessEvent arrives.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.lanrelor.rubik.user.task.UpdatePassTask;
import com.pelvofen.valid.ValidUtils;

import butterknife.ButterKnife;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.TextWatcherFactory;
import zj.health.patient.utils.Toaster;

/**
 * 修改密码: old password, new password entered twice. UpdatePassTask logs the user out once the
 * change is answered, and this screen closes on its RegisterSuccessEvent.
 */
public class UpdatePassActivity extends BaseLoadingActivity<Void> {
    EditText oldPass;
    EditText pass;
    EditText configPass;
    Button submit;
    private TextWatcherFactory watcherFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_change_pass);
        new HeaderView(this).setTitle(R.string.user_change_pass_title);

        oldPass = ButterKnife.findById(this, R.id.user_old_pass);
        pass = ButterKnife.findById(this, R.id.user_pass);
        configPass = ButterKnife.findById(this, R.id.user_config_pass);
        submit = ButterKnife.findById(this, R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        watcherFactory = new TextWatcherFactory();
        // All three fields are registered, the old password included, and the watcher is given the
        // submit button to control.
        watcherFactory.addEdit(oldPass)
                .addEdit(pass)
                .addEdit(configPass);
        watcherFactory.setSubmit(submit);
    }

    public void submit() {
        // Same rules and messages as sign-up: the new password's format, then the confirmation.
        if (!ValidUtils.isValidPass(pass.getText().toString())) {
            Toaster.show(this, R.string.valid_pass);
        } else if (!ValidUtils.isSame(pass.getText().toString(), configPass.getText().toString())) {
            Toaster.show(this, R.string.valid_pass_same);
        } else {
            // setClass takes the old password first and the new one second.
            new UpdatePassTask(this, this)
                    .setClass(oldPass.getText().toString(), pass.getText().toString())
                    .requestIndex();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so an event posted while the screen is
        // paused never reaches success(). Keeping register and unregister in this pair also stops
        // Otto from seeing a double registration.
        BusProvider.getInstance().register(this);
        // Re-runs the check on each resume, for example after the fields have been restored.
        watcherFactory.valid();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void success(RegisterSuccessEvent event) {
        finish();
    }

    @Override
    public void onLoadFinish(Void aVoid) {

    }
}
