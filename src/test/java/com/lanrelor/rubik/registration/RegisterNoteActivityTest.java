/*
 * Tests the registration note screen. The book button sends the user to login while logged out,
 * then to the profile screen while the stored address is empty, and only after that to the
 * department list. A second button opens the queue list, and the open toggle shows and hides the
 * extra notes. Each check reads the next activity that was started.
 */
package com.lanrelor.rubik.registration;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.Users;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Hospital;

import static com.lanrelor.rubik.user.Users.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The note screen: booking needs login and a complete profile; the queue entry; the notes. */
@RunWith(RobolectricTestRunner.class)
public class RegisterNoteActivityTest {

    @Before
    public void setUp() throws Exception {
        Hospital.start();
        // Static, so it keeps its value across tests; it is set before every screen is opened.
        RegisterNoteActivity.isSequenceChekShow = true;
    }

    private static Intent book(Activity a) {
        a.findViewById(R.id.register_note_submit_1).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void bookingOpensLoginThenTheProfileThenTheDepartments() throws Exception {
        // Logged out, the book button opens LoginActivity with "from" set to 1.
        AppContext.isLogin = false;
        RegisterNoteActivity a = open(RegisterNoteActivity.class, new Intent());
        assertEquals("挂号须知", Users.text(a.getWindow().getDecorView(), R.id.header_title));
        Intent login = book(a);
        assertEquals("com.lanrelor.rubik.user.LoginActivity", login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("from", 0));

        Users.login(RuntimeEnvironment.getApplication());
        // The address is stored encrypted under the key "addresss"; while it is empty, the book
        // button opens the profile editor instead of the departments.
        AppConfig.getInstance(a).storeEncrypt("addresss", "");
        Intent profile = book(a);
        assertEquals("com.lanrelor.rubik.user.UpdateUserInfoActivity", profile.getComponent().getClassName());
        assertEquals(1, profile.getIntExtra("from", 0));

        // With an address stored, the book button goes straight to the department list.
        AppConfig.getInstance(a).storeEncrypt("addresss", "杭州市");
        assertEquals(RegisterDepartListActivity.class.getName(), book(a).getComponent().getClassName());
    }

    @Test
    public void theQueueEntryAndTheMoreNotes() throws Exception {
        RegisterNoteActivity a = open(RegisterNoteActivity.class, new Intent());
        a.findViewById(R.id.register_note_submit_2).performClick();
        assertEquals(SequenceNumListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The same button toggles the notes: the first click shows register_note_more and the
        // second hides it again.
        a.findViewById(R.id.register_note_open).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.register_note_more).getVisibility());
        a.findViewById(R.id.register_note_open).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.register_note_more).getVisibility());
    }
}
