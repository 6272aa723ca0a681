/*
 * Drives the booking-history screen from end to end. A booking is put into Store's bookings table,
 * the history list shows it, and tapping the row starts the detail screen. The detail's submit
 * button cancels the booking once the dialog is confirmed, and the screen finishes with result
 * code 1002. Passing that result back to the history must make it reload, which a second booking
 * added beforehand proves. Reopening the detail with the same intent then shows the cancelled
 * status and hides submit.
 */
package com.lanrelor.rubik.registration;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanrelor.rubik.user.Users;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Store;
import testsupport.Hospital;

import static com.lanrelor.rubik.registration.Bookings.list;
import static com.lanrelor.rubik.registration.Bookings.rows;
import static com.lanrelor.rubik.user.Users.open;
import static com.lanrelor.rubik.user.Users.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The booking history, a booking's detail, cancelling it; the history reloads after a cancel. */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterHistoryActivityTest {

    /**
     * Id from the account Users.login returned in setUp; every booking built here carries it as
     * its user.
     */
    private String user;

    @Before
    public void setUp() throws Exception {
        Hospital.start();
        user = Users.login(RuntimeEnvironment.getApplication()).getString("id");
    }

    /**
     * Each booking gets a fresh Store id and the booked status, goes into the bookings table, and
     * is returned as the same object, so the test can later read the status the cancel wrote into
     * it.
     */
    private JSONObject booking(String doctor) throws Exception {
        JSONObject b = new JSONObject().put("id", String.valueOf(Store.nextId())).put("user", user)
                .put("schedule_id", "5004").put("source", "3").put("dept_name", "消化内科").put("doct_name", doctor)
                .put("pre_date", "2030-01-01").put("week_day", "星期二").put("date", "2030-01-01 上午 09:00-09:30")
                .put("reg_no", "3").put("reg_id", "ZJ01").put("name", "王明").put("id_card", Users.ID_CARD)
                .put("phone", "13800138000").put("status", "已预约").put("is_able_delete", "0");
        Store.table("bookings").add(b);
        return b;
    }

    @Test
    public void cancelABookingFromTheHistory() throws Exception {
        JSONObject b = booking("周伟");
        UserRegisterHistoryActivity history = open(UserRegisterHistoryActivity.class, new Intent());
        ListView l = list(history, android.R.id.list);
        assertEquals(1, rows(l));
        assertEquals("周伟", text(l.getChildAt(0), R.id.key));
        // Tapping row 0 only starts the detail; the intent is captured so it can be opened, and
        // later reused, by hand.
        shadowOf(l).performItemClick(0);
        Intent detailIntent = shadowOf(history).getNextStartedActivity();

        UserRegisterDetailActivity detail = open(UserRegisterDetailActivity.class, detailIntent);
        assertEquals(detail.getString(R.string.register_cancle), text(detail.getWindow().getDecorView(), R.id.submit));
        detail.findViewById(R.id.submit).performClick();
        Users.confirm();
        // The cancel changed the stored booking object itself, which is why b can be read
        // directly.
        assertEquals("已取消", b.getString("status"));
        assertEquals(1002, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());

        booking("吴丽");
        // The second booking exists before the 1002 result arrives, so two rows can only appear if
        // that result makes the history load again.
        shadowOf(history).receiveResult(detailIntent, 1002, null);
        Hospital.await();
        assertEquals(2, rows(list(history, android.R.id.list)));

        UserRegisterDetailActivity cancelled = open(UserRegisterDetailActivity.class, detailIntent);
        ViewGroup rows = (ViewGroup) cancelled.findViewById(R.id.list_view);
        // Child 7 of the detail's row list holds the status; after the cancel there is no submit
        // button to press again.
        assertEquals("已取消", text(rows.getChildAt(7), R.id.value));
        assertEquals(View.GONE, cancelled.findViewById(R.id.submit).getVisibility());
    }
}
