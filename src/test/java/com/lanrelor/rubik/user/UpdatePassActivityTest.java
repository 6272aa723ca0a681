/*
 * Robolectric tests of the password-change screen. Each test starts the in-process server and logs
 * in a new account whose stored password is the encrypted "123456". It then opens the screen and
 * submits its three fields through change(). A good change must store the new encrypted password
 * on the server row, clear the login flag and session, and finish the screen. A mismatch or a
 * wrong old password must leave the row, the login and the screen as they were.
 */
package com.lanrelor.rubik.user;

import android.content.Intent;

import com.lanrelor.resource.AppContext;
import com.pelvofen.utils.AesUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Hospital;

import static com.lanrelor.rubik.user.Users.click;
import static com.lanrelor.rubik.user.Users.open;
import static com.lanrelor.rubik.user.Users.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Change the password: the user is logged out after it. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePassActivityTest {

    /**
     * The same object Users.login put into the server's users table, so any change the server
     * makes to that row shows here.
     */
    private JSONObject user;
    private UpdatePassActivity a;

    @Before
    public void setUp() throws Exception {
        Hospital.start();
        user = Users.login(RuntimeEnvironment.getApplication());
        a = open(UpdatePassActivity.class, new Intent());
    }

    private void change(String old, String pass, String again) throws Exception {
        type(a, R.id.user_old_pass, old);
        type(a, R.id.user_pass, pass);
        type(a, R.id.user_config_pass, again);
        // Users.click waits in Hospital.await until the request has answered, so the assertions
        // after change() see the server's outcome.
        click(a, R.id.submit);
    }

    @Test
    public void changingThePasswordLogsTheUserOut() throws Exception {
        // The old password is the "123456" Users.login stored, and the new password and its
        // confirmation agree.
        change("123456", "abc789", "abc789");
        assertEquals(AesUtils.encryptPass("abc789"), user.getString("password"));
        assertFalse(AppContext.isLogin);
        assertNull(AppContext.session);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aMismatchIsCaughtAndAWrongOldPasswordRefused() throws Exception {
        // The confirmation differs in its last character (abc789 against abc780) and must be
        // caught with the valid_pass_same message.
        change("123456", "abc789", "abc780");
        assertEquals(a.getString(R.string.valid_pass_same), Users.toast());
        // The new passwords now agree, but the old password is not the stored one.
        change("000000", "abc789", "abc789");
        assertEquals("原密码错误", Users.toast());
        // Neither attempt may touch the stored password or the login, and the screen stays open
        // for another try.
        assertEquals(AesUtils.encryptPass("123456"), user.getString("password"));
        assertTrue(AppContext.isLogin);
        assertFalse(a.isFinishing());
    }
}
