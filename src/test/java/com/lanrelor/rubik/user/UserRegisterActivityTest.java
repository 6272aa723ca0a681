/*
 * Robolectric tests of sign-up against the in-process server. fill() opens a new registration
 * screen and types the phone, SMS code, password and confirmation without submitting. The first
 * test asks the server for a code and reads it straight from the sms_codes table. It shows that a
 * wrong code makes no account, while the right one makes the account and passes the phone to the
 * login screen. The second test walks the local checks in their order and expects no account and
 * no next screen.
 */
package com.lanrelor.rubik.user;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;
import testsupport.Hospital;

import static com.lanrelor.rubik.user.Users.click;
import static com.lanrelor.rubik.user.Users.open;
import static com.lanrelor.rubik.user.Users.text;
import static com.lanrelor.rubik.user.Users.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up with the SMS code the server sent; the checks before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterActivityTest {

    @Before
    public void setUp() throws Exception {
        Hospital.start();
    }

    /**
     * Each call opens its own screen, so a test can change single fields afterwards with type.
     */
    private static UserRegisterActivity fill(String phone, String code, String pass, String again) throws Exception {
        UserRegisterActivity a = open(UserRegisterActivity.class, new Intent());
        type(a, R.id.user_phone, phone);
        type(a, R.id.user_ver, code);
        type(a, R.id.user_pass, pass);
        type(a, R.id.user_config_pass, again);
        return a;
    }

    @Test
    public void signUpWithTheSmsCodeTakesThePhoneBackToLogin() throws Exception {
        // The prefix plus a new Store id keeps the number unused by any earlier test on the shared
        // server.
        String phone = "1370000" + Store.nextId();
        UserRegisterActivity a = fill(phone, "x", "abc123", "abc123");
        // Asking for a code goes to the server; after click's wait the code is in sms_codes and
        // the button is expected to be disabled.
        click(a, R.id.user_config_num);
        String code = Store.find("sms_codes", "phone", phone).getString("code");
        assertFalse(a.findViewById(R.id.user_config_num).isEnabled());

        // The code field still holds the "x" fill typed, so sign-up must be refused and no user
        // row appear.
        click(a, R.id.submit);
        assertEquals("验证码错误", Users.toast());
        assertNull(Store.find("users", "login_name", phone));

        // Same screen, now with the code the server actually stored for this phone.
        type(a, R.id.user_ver, code);
        click(a, R.id.submit);
        assertNotNull(Store.find("users", "login_name", phone));
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(a.isFinishing());

        // The login screen below takes the phone through onNewIntent (it is singleTask).
        LoginActivity below = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().newIntent(login).get();
        // The login screen that got the intent through newIntent must show the phone just
        // registered in its user name field.
        assertEquals(phone, text(below.getWindow().getDecorView(), R.id.user_name));
    }

    @Test
    public void checksRunPhoneThenPasswordThenConfirmationAndSendNothing() throws Exception {
        // Every field is wrong: a seven-digit phone, a two-character password and a different
        // confirmation. Each fix below uncovers the next message, which proves the order phone,
        // password, confirmation.
        UserRegisterActivity a = fill("1380013", "1", "12", "34");
        click(a, R.id.submit);
        assertEquals(a.getString(R.string.valid_phone), Users.toast());
        type(a, R.id.user_phone, "13812345678");
        click(a, R.id.submit);
        assertEquals(a.getString(R.string.valid_pass), Users.toast());
        type(a, R.id.user_pass, "abc123");
        click(a, R.id.submit);
        assertEquals(a.getString(R.string.valid_pass_same), Users.toast());
        // Checked against the valid phone typed in the meantime: no screen was started and no
        // account made for it.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(Store.find("users", "login_name", "13812345678"));
    }
}
