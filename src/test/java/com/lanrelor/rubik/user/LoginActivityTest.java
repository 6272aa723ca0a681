/*
 * Tests LoginActivity with the phone of the account Users.login returns in setUp, after which
 * isLogin and session are cleared, so each test starts logged out. login() opens the screen, types
 * the phone and password, sets the auto-login and remember-password boxes, and submits. Checks
 * read AppContext for login state and Store for the server's session and password. They read
 * AppConfig for the saved flags, the encrypted name and the encrypted password, which a later open
 * of the screen must restore and, with auto login, act on.
 */
package com.lanrelor.rubik.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.pelvofen.utils.AesUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;
import testsupport.Hospital;

import static com.lanrelor.rubik.user.Users.click;
import static com.lanrelor.rubik.user.Users.open;
import static com.lanrelor.rubik.user.Users.text;
import static com.lanrelor.rubik.user.Users.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in (remember password, auto login, "from"), a refused password, the forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private String phone;
    private AppConfig config;

    @Before
    public void setUp() throws Exception {
        Hospital.start();
        // These fields are static and outlive a test, so the flag and the login state are set
        // again before each one.
        UserCenterActivity.ifToUserCenter = true;
        phone = Users.login(org.robolectric.RuntimeEnvironment.getApplication()).getString("login_name");
        AppContext.isLogin = false;
        AppContext.session = null;
        config = AppConfig.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private LoginActivity login(Intent intent, String pass, boolean auto, boolean remember) throws Exception {
        LoginActivity a = open(LoginActivity.class, intent);
        type(a, R.id.user_name, phone);
        type(a, R.id.user_pass, pass);
        // Auto login is clicked only when wanted. The remember box is compared with its current
        // state first, because a previous login in the same test can leave it checked from saved
        // config.
        if (auto) a.findViewById(R.id.user_auto_login).performClick();
        if (remember != ((CheckBox) a.findViewById(R.id.user_rember_psw)).isChecked()) {
            a.findViewById(R.id.user_rember_psw).performClick();
        }
        click(a, R.id.submit);
        return a;
    }

    @Test
    public void autoLoginIsRememberedAndLogsInOnTheNextOpen() throws Exception {
        LoginActivity a = login(new Intent(), "123456", true, true);
        assertTrue(AppContext.isLogin);
        // The session id the client holds must map in Store to this user's id.
        assertEquals(Store.sessions.get(AppContext.session), Store.find("users", "login_name", phone).getString("id"));
        assertEquals(UserCenterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("1", config.get("re_pass"));
        assertEquals("1", config.get("auto_login"));
        // The real name is saved encrypted and read back through getDecrypt.
        assertEquals("王明", config.getDecrypt("real_name"));

        // Only isLogin is cleared, and the saved auto-login flag makes the next open fill the
        // phone, log in and finish with no click.
        AppContext.isLogin = false;
        LoginActivity next = open(LoginActivity.class, new Intent());
        assertEquals(phone, text(next.getWindow().getDecorView(), R.id.user_name));
        assertTrue(AppContext.isLogin);
        assertTrue(next.isFinishing());
    }

    @Test
    public void rememberOnlyKeepsThePasswordAndNeitherClearsIt() throws Exception {
        login(new Intent(), "123456", false, true);
        assertEquals("1", config.get("re_pass"));
        assertEquals("0", config.get("auto_login"));
        // The saved password is decrypted with the phone passed as the first argument and must
        // give back what was typed.
        assertEquals("123456", AesUtils.decryptValue(phone, config.get("pass_word")));
        AppContext.isLogin = false;
        LoginActivity again = open(LoginActivity.class, new Intent());
        // Remember on its own refills the password field but does not log in.
        assertEquals("123456", text(again.getWindow().getDecorView(), R.id.user_pass));
        assertFalse(AppContext.isLogin);

        login(new Intent(), "123456", false, false);
        assertEquals("0", config.get("re_pass"));
        assertEquals("0", config.get("auto_login"));
        // A later login with remember off resets both flags and blanks the stored password.
        assertEquals("", config.get("pass_word"));
    }

    @Test
    public void aNonZeroFromReturnsTheResultInsteadOfTheUserCenter() throws Exception {
        // With from set to 1, the screen sets RESULT_CODE and starts nothing, instead of opening
        // the user center.
        LoginActivity a = login(new Intent().putExtra("from", 1), "123456", false, false);
        assertEquals(LoginActivity.RESULT_CODE, shadowOf(a).getResultCode());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        // 654321 is not the stored password; the toast shows the server's message, and the screen
        // stays open.
        Activity a = login(new Intent(), "654321", false, false);
        assertEquals("用户名或密码错误", Users.toast());
        assertFalse(AppContext.isLogin);
        assertFalse(a.isFinishing());
    }

    @Test
    public void forgottenPasswordChecksThePhoneThenResetsIt() throws Exception {
        LoginActivity a = open(LoginActivity.class, new Intent());
        // Three cases in order: an empty phone, a seven-digit number that fails phone validation,
        // then the real phone, which after the confirmation changes the password stored in Store.
        type(a, R.id.user_name, "");
        click(a, R.id.user_password_find);
        assertEquals(a.getString(R.string.tip_empty_phone), Users.toast());
        type(a, R.id.user_name, "1380013");
        click(a, R.id.user_password_find);
        assertEquals(a.getString(R.string.valid_phone), Users.toast());

        JSONObject user = Store.find("users", "login_name", phone);
        String old = user.getString("password");
        type(a, R.id.user_name, phone);
        click(a, R.id.user_password_find);
        Users.confirm();
        assertEquals(a.getString(R.string.user_pass_msg), Users.toast());
        // The password value captured before the reset is compared with the one stored afterwards.
        assertNotEquals(old, user.getString("password"));
    }
}
