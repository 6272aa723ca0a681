/*
 * Robolectric tests of the user centre screen. setUp starts the server and resets three static
 * visibility switches of UserCenterActivity, which keep their values between tests. Each test
 * therefore starts with the history and health-records entries shown and the card manager hidden.
 * opens() taps a view and reports which activity class that tap started. The tests use it to match
 * each entry to its screen, logged in and logged out. They also check that log out clears the
 * session, turns auto login off and closes the screen.
 */
package com.lanrelor.rubik.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Hospital;

import static com.lanrelor.rubik.user.Users.open;
import static com.lanrelor.rubik.user.Users.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre: the name, each entry, the switches, log out. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    @Before
    public void setUp() throws Exception {
        Hospital.start();
        UserCenterActivity.isRegisterHistoryVisiable = true;
        UserCenterActivity.isHealthRecordsVisiable = true;
        UserCenterActivity.isTreateCardManagerVisiable = false;
    }

    /**
     * Unlike Users.click, this does not wait for requests; it only reads what the tap started.
     */
    private static String opens(Activity a, int id) {
        a.findViewById(id).performClick();
        // Robolectric hands each started intent out once, so a tap that starts nothing gives null
        // here and not an intent left over from an earlier tap.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loggedInShowsTheNameOpensEachEntryAndLogsOut() throws Exception {
        Users.login(RuntimeEnvironment.getApplication());
        UserCenterActivity a = open(UserCenterActivity.class, new Intent());
        // 王明 is the real name Users.login gives the account, on the server and in AppConfig.
        assertEquals("王明", text(a.getWindow().getDecorView(), R.id.user_center_name));
        assertEquals(View.GONE, a.findViewById(R.id.user_center_login).getVisibility());
        assertEquals(UpdateUserInfoActivity.class.getName(), opens(a, R.id.user_change_user_info));
        assertEquals(UpdatePassActivity.class.getName(), opens(a, R.id.user_change_pass));
        assertEquals("com.lanrelor.rubik.registration.UserRegisterHistoryActivity", opens(a, R.id.user_book_history));
        assertEquals("com.lanrelor.rubik.healthrecords.activity.HealthRecordsMainActivity", opens(a, R.id.user_health_records));
        assertEquals("com.lanrelor.rubik.online.activity.MyRecordsPagerActivity", opens(a, R.id.user_question_record));
        // Hidden by the switch setUp set to false; a direct performClick on it must still start
        // nothing.
        assertEquals(View.GONE, a.findViewById(R.id.treate_card_manager).getVisibility());
        assertNull(opens(a, R.id.treate_card_manager));

        // On this screen submit is the log-out button.
        a.findViewById(R.id.submit).performClick();
        assertFalse(AppContext.isLogin);
        assertNull(AppContext.session);
        // AppConfig keeps auto_login as text, so logging out must leave the string "0".
        assertEquals("0", AppConfig.getInstance(a).get("auto_login"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void loggedOutEveryEntryOpensLogin() throws Exception {
        // Set directly rather than through a logout, so no account or session is made for this
        // test.
        AppContext.isLogin = false;
        UserCenterActivity a = open(UserCenterActivity.class, new Intent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.user_center_login).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.user_center_name).getVisibility());
        assertEquals(LoginActivity.class.getName(), opens(a, R.id.user_center_login));
        // Logged out, an entry that needs an account is expected to open the login screen instead
        // of its own.
        assertEquals(LoginActivity.class.getName(), opens(a, R.id.user_change_pass));
    }

    @Test
    public void theCardManagerFollowsItsOwnSwitchAndTheHistoryItsOwn() throws Exception {
        Users.login(RuntimeEnvironment.getApplication());
        // Both switches are set before the screen is opened, the reverse of setUp's values.
        UserCenterActivity.isTreateCardManagerVisiable = true;
        UserCenterActivity.isRegisterHistoryVisiable = false;
        UserCenterActivity a = open(UserCenterActivity.class, new Intent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.treate_card_manager).getVisibility());
        assertEquals(TreateCardManagerActivity.class.getName(), opens(a, R.id.treate_card_manager));
        // With the history switched off, the tap starts no activity and toasts function_tip
        // instead.
        assertNull(opens(a, R.id.user_book_history));
        assertEquals(a.getString(R.string.function_tip), Users.toast());
    }
}
