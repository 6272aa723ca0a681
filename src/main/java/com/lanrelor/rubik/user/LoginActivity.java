/*
 * Shows a phone-and-password login form, pre-fills it from AppConfig, and may log in at once when
 * auto-login was saved before. Each login attempt starts a LoginTask that reports back to
 * onLoadFinish. On success it saves the remember and auto-login flags and the encrypted password
 * to the config, stores the returned UserModel, and then either returns RESULT_CODE to the caller
 * or opens the user center. The submit button is enabled only while both fields hold text. The
 * forgot-password dialog uses this activity as its click listener, and its positive button starts
 * a ForgetPassTask.
 */
package com.lanrelor.rubik.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.user.model.UserModel;
import com.lanrelor.rubik.user.task.ForgetPassTask;
import com.lanrelor.rubik.user.task.LoginTask;
import com.pelvofen.utils.AesUtils;
import com.pelvofen.valid.ValidUtils;

import butterknife.ButterKnife;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.Toaster;
import zj.health.patient.utils.UIHelper;

/**
 * 用户登陆
 */
public class LoginActivity extends BaseLoadingActivity<UserModel> implements DialogInterface.OnClickListener {
    EditText name;
    EditText pass;
    CheckBox auto;
    CheckBox rember;
    TextView title;
    Button submit;
    /**
     * Zero when the activity was started without a "from" extra; any nonzero value makes a
     * successful login end with setResult(RESULT_CODE) instead of possibly opening the user
     * center.
     */
    int from;

    /**
     * Result code set for callers that passed a nonzero "from" extra, so they can tell that login
     * succeeded.
     */
    public static final int RESULT_CODE = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_login);
        // Views must be looked up before the title is set and before init() attaches watchers and
        // fills in saved values.
        ui();
        title.setText(R.string.user_login_title);
        init(savedInstanceState);
    }

    private void ui() {
        submit = ButterKnife.findById(this, R.id.submit);
        title = ButterKnife.findById(this, R.id.header_title);
        pass = ButterKnife.findById(this, R.id.user_pass);
        name = ButterKnife.findById(this, R.id.user_name);
        auto = ButterKnife.findById(this, R.id.user_auto_login);
        rember = ButterKnife.findById(this, R.id.user_rember_psw);

        findViewById(R.id.header_left_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit button calls login() directly, so no phone or password format check
                // runs before the request.
                login();
            }
        });
        findViewById(R.id.user_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        findViewById(R.id.user_password_find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pass();
            }
        });

        findViewById(R.id.user_auto_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                auto((CheckBox) v);
            }
        });
        findViewById(R.id.user_rember_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rember();
            }
        });
    }

    private void init(Bundle savedInstanceState) {
        // On first creation the caller's "from" extra is read; on recreation state is restored
        // through Icepick's Bundles instead.
        if (savedInstanceState == null) {
            from = getIntent().getIntExtra("from", 0);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

        // 绑定监听器
        name.addTextChangedListener(login);
        pass.addTextChangedListener(login);

        // 判断配置文件
        AppConfig config = AppConfig.getInstance(this);
        String r = config.get("re_pass");
        String n = config.get("user_name");
        String a = config.get("auto_login");

        // The name field is always filled from config, while the password is filled only when
        // remember-password was stored as "1".
        name.setText(n);

        if ("1".equals(r)) {
            rember.setChecked(true);
            // The stored password is decrypted with the stored user name as the first argument,
            // matching how onLoadFinish encrypts it with the name that was typed.
            pass.setText(AesUtils.decryptValue(n, config.get("pass_word")));
        }
        if ("1".equals(a)) {
            auto.setChecked(true);
            // Auto-login fires only when the pre-filled values pass both format checks; for
            // example, a blank password because remember was off stops it here.
            if (ValidUtils.isValidPhoneNumber(name.getText().toString()) && ValidUtils.isValidPass(pass.getText().toString())) {
                login();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused with a new intent, the "phone" extra replaces the name and
        // the password is cleared, which disables submit through the watcher.
        name.setText(intent.getStringExtra("phone"));
        pass.setText(null);
    }

    public void back() {
        finish();
    }

    /**
     * Holds the most recent LoginTask; each login() replaces it with a fresh task.
     */
    private LoginTask loginTask;

    private void login() {
        // The activity is passed as both constructor arguments, so the result is delivered to
        // onLoadFinish here.
        loginTask = new LoginTask(this, this);
        loginTask.setClass(name.getText().toString(), pass.getText().toString());
        loginTask.requestIndex();
    }

    private TextWatcher login = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit of either field, so the button follows loginEnabled() as the user
            // types.
            submit.setEnabled(loginEnabled());
        }
    };

    private boolean loginEnabled() {
        // Checks only for emptiness; format checks happen in submit() and in the auto-login path.
        return !(TextUtils.isEmpty(name.getText()) || TextUtils.isEmpty(pass.getText()));
    }

    public void submit() {
        // Validates the phone first and then the password, showing a toast and stopping at the
        // first failure; the user name is saved to config only after both pass.
        if (!ValidUtils.isValidPhoneNumber(name.getText().toString())) {
            Toaster.show(this, R.string.valid_phone);
            return;
        }

        if (!ValidUtils.isValidPass(pass.getText().toString())) {
            Toaster.show(this, R.string.valid_pass);
            return;
        }

        AppConfig config = AppConfig.getInstance(this);
        config.setUserName(name.getText().toString());
        login();
    }

    public void register() {
        startActivity(new Intent(this, UserRegisterActivity.class));
    }

    public void pass() {
        // Shows one of three outcomes: an empty-phone tip, an invalid-phone tip, or the reset
        // dialog, whose button clicks come back to onClick below.
        if (TextUtils.isEmpty(name.getText().toString())) {
            Toaster.show(this, R.string.tip_empty_phone);
        } else {
            if (!ValidUtils.isValidPhoneNumber(name.getText().toString())) {
                Toaster.show(this, R.string.valid_phone);
            } else {
                UIHelper.getPass(this, LoginActivity.this).show();
            }
        }
    }

    public void auto(CheckBox box) {
        // Any click on the auto-login box, whether checking or unchecking it, leaves
        // remember-password checked, because auto-login depends on the stored password.
        rember.setChecked(true);
    }

    public void rember() {
        // When a click has just unchecked remember-password, auto-login is cleared too, so
        // auto-login does not stay on through this path without remember.
        if (!rember.isChecked()) {
            rember.setChecked(false);
            auto.setChecked(false);
        } else {
            rember.setChecked(true);
        }
    }

    @Override
    public void onLoadFinish(UserModel t) {
        AppConfig config = AppConfig.getInstance(this);
        String n = name.getText().toString();
        config.setUserName(name.getText().toString());

        // Auto-login takes precedence: auto checked gives re_pass=1, auto_login=1; only remember
        // checked gives re_pass=1, auto_login=0; neither gives both 0 and an empty stored
        // password.
        if (auto.isChecked()) {
            config.set("re_pass", "1");
            config.set("auto_login", "1");
            // The password is encrypted with the current name text, which init() later reads back
            // from "user_name" to decrypt.
            config.set("pass_word", AesUtils.encryptValue(n, pass.getText().toString()));
        } else if (rember.isChecked()) {
            config.set("re_pass", "1");
            config.set("auto_login", "0");
            config.set("pass_word", AesUtils.encryptValue(n, pass.getText().toString()));
        } else {
            config.set("re_pass", "0");
            config.set("auto_login", "0");
            config.set("pass_word", "");
        }
        t.store(this);
        // A caller that passed a nonzero "from" gets RESULT_CODE back; otherwise the static flag
        // on UserCenterActivity decides whether to open it before this screen finishes.
        if (from != 0) {
            setResult(RESULT_CODE);
        } else {
            if (UserCenterActivity.ifToUserCenter) {
                startActivity(new Intent(this, UserCenterActivity.class));
            }
        }
        finish();
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button sends the reset request, using the phone number currently in
        // the name field.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            new ForgetPassTask(this, this)
                    .setClass(name.getText().toString()).requestIndex();
        }
    }

}
