/*
 * Shows the user center: a login entry when signed out, the user's name and a logout button when
 * signed in, and links to booking history, password change, profile edit, treatment cards, health
 * records and question records. Public static flags act as app-wide switches read here and by the
 * profile and registration screens. Most links pass through isLogin, which either lets the action
 * go ahead or opens LoginActivity instead. Login state lives in the static AppContext.isLogin, so
 * onResume re-reads it to refresh the views whenever the screen returns.
 */
package com.lanrelor.rubik.user;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.utils.ViewUtils;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

public class UserCenterActivity extends BaseActivity {
    public static boolean ifToUserCenter = true;
    /**
     * Read by UpdateUserInfoActivity to show the treatment card marker and require that field
     * before submit.
     */
    public static boolean isRreateCardNecessary = false;
    /**
     * When false, the booking history link shows a notice instead of opening the history.
     */
    public static boolean isRegisterHistoryVisiable = true;
    /**
     * Makes the treatment card link visible and lets treateCardManage open its screen.
     */
    public static boolean isTreateCardManagerVisiable = false;
    public static boolean isHealthRecordsVisiable = false;
    /**
     * Read by UserRegisterActivity to show the doctor code area and send the code with the
     * request.
     */
    public static boolean isDoctorCodeNeeded = false;
    Button login;
    TextView name;
    Button logout;
    TextView treateCard;
    TextView healthRecord;
    private AppConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_center);
        ui();

        HeaderView view = new HeaderView(this);
        view.setHome();
        view.setTitle(R.string.user_info_center_title);

        config = AppConfig.getInstance(this);
    }

    private void ui() {
        login = ButterKnife.findById(this, R.id.user_center_login);
        name = ButterKnife.findById(this, R.id.user_center_name);
        logout = ButterKnife.findById(this, R.id.submit);
        treateCard = ButterKnife.findById(this, R.id.treate_card_manager);
        healthRecord = ButterKnife.findById(this, R.id.user_health_records);


        // These views are only made visible, never hidden, so the flags take effect as they stand
        // at creation.
        if (isTreateCardManagerVisiable) {
            treateCard.setVisibility(View.VISIBLE);
        }
        if (isHealthRecordsVisiable) {
            healthRecord.setVisibility(View.VISIBLE);
        }


        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        findViewById(R.id.user_book_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookHistory();
            }
        });

        findViewById(R.id.user_change_pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePass();
            }
        });

        findViewById(R.id.user_change_user_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info();
            }
        });

        // Tapping the displayed name opens the profile editor, the same as the profile link.
        findViewById(R.id.user_center_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info();
            }
        });

        // Replaces the listener set on the same view above
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });

        treateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                treateCardManage();
            }
        });

        healthRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                healthRecord();
            }
        });

        findViewById(R.id.user_question_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionRecord();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish this screen; it launches the home activity
        // that AppContext supplies.
        AppContext appContext = (AppContext) getApplication();
        ActivityUtils.startActivity(this, appContext.home());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same flag toggles the login button one way and the name and logout views the other
        // way.
        ViewUtils.setGone(login, AppContext.isLogin);
        ViewUtils.setGone(name, !AppContext.isLogin);
        ViewUtils.setGone(logout, !AppContext.isLogin);
        if (AppContext.isLogin) {
            // When the stored real_name decrypts to empty, a fixed string is shown in place of the
            // name.
            String name_String = config.getDecrypt("real_name");
            if (TextUtils.isEmpty(name_String)) {
                name.setText(R.string.user_info_ok);
            } else {
                name.setText(name_String);
            }
        }
    }

    /**
     * Returns true when signed in; otherwise starts LoginActivity and returns false, so callers
     * skip their own action.
     */
    private boolean isLogin() {
        if (AppContext.isLogin) {
            return true;
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return false;
        }
    }

    /**
     * Clears the static login flag and session and sets auto_login to "0", then finishes; later
     * readers of AppContext.isLogin see the user as signed out.
     */
    public void logout() {
        AppConfig config = AppConfig.getInstance(this);

        AppContext.isLogin = false;
        AppContext.session = null;
        config.set("auto_login", "0");
        finish();
    }

    public void info() {
        if (isLogin()) {
            Intent intent = new Intent(this, UpdateUserInfoActivity.class);
            startActivity(intent);
        }
    }

    public void updatePass() {
        if (isLogin()) {
            Intent intent = new Intent(this, UpdatePassActivity.class);
            startActivity(intent);
        }
    }

    public void bookHistory() {
        // The feature flag is checked before login, so a disabled feature shows a toast without
        // prompting the user to sign in.
        if (!isRegisterHistoryVisiable) {
            Toast.makeText(this, R.string.function_tip, Toast.LENGTH_SHORT).show();
        } else {
            if (isLogin()) {
                Intent intent = new Intent();
                // Started by class name string, so this package needs no compile-time reference to
                // that activity class.
                intent.setComponent(new ComponentName(this, "com.lanrelor.rubik.registration.UserRegisterHistoryActivity"));
                startActivity(intent);
            }
        }
    }

    /**
     * Used only for its side effect: it opens the login screen when signed out and does nothing
     * when already signed in.
     */
    public void login() {
        isLogin();
    }

    public void treateCardManage() {
        // isLogin is evaluated first, so a signed-out user is sent to login even when this feature
        // is switched off.
        if (isLogin() && isTreateCardManagerVisiable) {
            Intent intent = new Intent(this, TreateCardManagerActivity.class);
            startActivity(intent);
        }
    }

    private void healthRecord() {
        // Same order as treateCardManage: the login check runs before the feature flag.
        if (isLogin() && isHealthRecordsVisiable) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, "com.lanrelor.rubik.healthrecords.activity.HealthRecordsMainActivity"));
            startActivity(intent);
        }

    }

    private void questionRecord() {
        if (isLogin()) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, "com.lanrelor.rubik.online.activity.MyRecordsPagerActivity"));
            startActivity(intent);
        }
    }
}
