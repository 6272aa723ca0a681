/*
 * Registers a new account by phone number, password and a verification code sent to the phone,
 * with an optional doctor code. The code button is enabled only while the phone field has text and
 * no 60-second countdown is running; tapping it validates the number, requests a code and starts
 * the countdown. Submit runs local checks in order and then sends the register request. A
 * RegisterSuccessEvent received over the Otto bus while resumed opens LoginActivity with the phone
 * number and closes this screen.
 */
package com.lanrelor.rubik.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.lanrelor.rubik.user.task.PhoneValidTask;
import com.lanrelor.rubik.user.task.UserRegisterTask;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.valid.ValidUtils;

import butterknife.ButterKnife;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.TextWatcherFactory;
import zj.health.patient.utils.Toaster;

public class UserRegisterActivity extends BaseLoadingActivity<Void> {
    LinearLayout docArea;
    EditText docCode;
    /**
     * Requests a verification code and shows the remaining countdown seconds as its label.
     */
    Button number;
    /**
     * Phone number input; its text is used for the code request, the register request and the
     * login handoff.
     */
    EditText name;
    EditText pass;
    EditText user_ver;
    EditText Configpass;
    Button submit;
    // True while the verification code countdown is running
    boolean isRun = false;
    /**
     * Format string that receives the remaining seconds on each tick.
     */
    private String nextTimes;
    private TimeCount timeCount;
    private TextWatcherFactory watcherFactory;
    /**
     * Ignores edits while the countdown runs, so typing cannot re-enable the code button before
     * the countdown ends.
     */
    private TextWatcher phoneWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            if (!isRun) {
                update();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_register);
        ui();

        HeaderView view = new HeaderView(this);
        view.setTitle(R.string.user_register_title);

        watcherFactory = new TextWatcherFactory();
        init();
    }

    private void ui() {
        docArea = ButterKnife.findById(this, R.id.area_doc_code);
        docCode = ButterKnife.findById(this, R.id.user_doctor_code);
        if (UserCenterActivity.isDoctorCodeNeeded) {
            docArea.setVisibility(View.VISIBLE);
        }
        number = ButterKnife.findById(this, R.id.user_config_num);
        name = ButterKnife.findById(this, R.id.user_phone);
        pass = ButterKnife.findById(this, R.id.user_pass);
        user_ver = ButterKnife.findById(this, R.id.user_ver);
        Configpass = ButterKnife.findById(this, R.id.user_config_pass);
        submit = ButterKnife.findById(this, R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNum();
            }
        });
    }

    private void init() {
        nextTimes = getString(R.string.user_next_times);
        // The factory is given the four fields and the submit button; the phone field also gets
        // phoneWatcher, because it drives the code button as well.
        watcherFactory.addEdit(name)
                .addEdit(user_ver)
                .addEdit(pass)
                .addEdit(Configpass);
        watcherFactory.setSubmit(submit);
        name.addTextChangedListener(phoneWatcher);
    }

    private void update() {
        number.setEnabled(validName());
    }

    private boolean validName() {
        return !TextUtils.isEmpty(name.getText());
    }

    public void submit() {
        // Checks run in order: phone format, password rule, then password match; the first failure
        // shows its message and stops. The verification code is sent as typed.
        if (!ValidUtils.isValidPhoneNumber(name.getText().toString())) {
            Toaster.show(this, R.string.valid_phone);
        } else if (!ValidUtils.isValidPass(pass.getText().toString())) {
            Toaster.show(this, R.string.valid_pass);
        } else if (!ValidUtils.isSame(pass.getText().toString(), Configpass.getText().toString())) {
            Toaster.show(this, R.string.valid_pass_same);
        } else {
            UserRegisterTask registerTask = new UserRegisterTask(this, this);
            registerTask.setParams(name.getText().toString(),
                    pass.getText().toString(),
                    user_ver.getText().toString());
            // The doctor code is sent only when the flag is set, the same condition under which ui
            // shows its field.
            if (UserCenterActivity.isDoctorCodeNeeded) {
                registerTask.setDoctorCode(docCode.getText().toString());
            }
            registerTask.requestIndex();
        }
    }

    public void getNum() {
        if (!ValidUtils.isValidPhoneNumber(name.getText().toString())) {
            Toaster.show(this, R.string.valid_phone);
        } else {
            // The countdown starts as soon as the request is issued, without waiting for its
            // result.
            new PhoneValidTask(this, this).setClass(name.getText().toString()).requestIndex();
            start();
        }
    }

    public void start() {
        // 60000 ms in total with a tick every 1000 ms, so the label counts down about one second
        // per tick.
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating the button after the activity is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        // Re-evaluates the submit and code buttons from the current text on each resume.
        watcherFactory.valid();
        update();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void success(RegisterSuccessEvent event) {
        // Hands the registered phone number to LoginActivity as the "phone" extra.
        ActivityUtils.startActivity(this, LoginActivity.class, new ActivityUtils.OnIntentPutListener() {
            @Override
            public void put(Intent intent) {
                intent.putExtra("phone", name.getText().toString());
            }
        });
        finish();
    }


    @Override
    public void onLoadFinish(Void aVoid) {

    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label and clears isRun, which lets phoneWatcher control the button
            // again.
            number.setEnabled(true);
            number.setText(R.string.user_ver_tip);
            isRun = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds come from integer division, e.g. 42999 ms left shows 42; isRun is set on
            // every tick so phoneWatcher leaves the button disabled.
            number.setEnabled(false);
            isRun = true;
            number.setText(
                    String.format(nextTimes, String.valueOf(millisUntilFinished / 1000))
            );
        }
    }
}
