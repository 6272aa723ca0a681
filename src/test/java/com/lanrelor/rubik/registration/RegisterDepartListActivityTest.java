/*
 * Walks one booking from start to finish: the department list filtered by a search, that
 * department's doctor list filtered by name, the doctor's schedules, the booking form, and the
 * detail screen of the stored booking. Each step taps a row or the submit button, takes the intent
 * that was started and opens the next activity with it, so every screen only sees what the
 * previous screen put in its intent. The login in setUp supplies the user whose login name the
 * form fills in.
 */
package com.lanrelor.rubik.registration;

import android.content.Intent;
import android.widget.ListView;

import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorSchedule;
import com.lanrelor.rubik.user.Users;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.Store;
import testsupport.Hospital;

import static com.lanrelor.rubik.registration.Bookings.list;
import static com.lanrelor.rubik.registration.Bookings.rows;
import static com.lanrelor.rubik.registration.Bookings.tap;
import static com.lanrelor.rubik.user.Users.open;
import static com.lanrelor.rubik.user.Users.text;
import static com.lanrelor.rubik.user.Users.type;
import static org.junit.Assert.assertEquals;

/** Book: department (searched), doctor (searched), schedule, the form, the booking's detail. */
@RunWith(RobolectricTestRunner.class)
public class RegisterDepartListActivityTest {

    /**
     * Kept from setUp so the test can compare the form's phone field with the user's login_name.
     */
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        Hospital.start();
        RegisterNoteActivity.isRreateCardBound = false;
        RegisterNoteActivity.isAlertWhenTreatCardEmpty = false;
        user = Users.login(RuntimeEnvironment.getApplication());
    }

    @Test
    public void bookFromTheDepartmentsToTheDetail() throws Exception {
        RegisterDepartListActivity departs = open(RegisterDepartListActivity.class, new Intent());
        ListView l = list(departs, android.R.id.list);
        // The unfiltered list shows six departments, not counting header and footer rows.
        assertEquals(6, rows(l));
        type(departs, R.id.search_edit, "内科");
        // The filtered count is not asserted straight after typing; the loop sleeps 5 ms and idles
        // the main looper until three rows remain, giving up after 200 rounds (about one second)
        // and leaving the assert below to report the count.
        for (int i = 0; i < 200 && rows(l) != 3; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, rows(l));
        Intent doctors = tap(departs, l, 0);
        assertEquals("101", doctors.getStringExtra("dept_code"));

        RegisterDoctorListActivity d = open(RegisterDoctorListActivity.class, doctors);
        assertEquals("心血管内科", text(d.getWindow().getDecorView(), R.id.header_title));
        // The empty view stays hidden because this department has doctors.
        assertEquals(android.view.View.GONE, d.findViewById(R.id.emptyview).getVisibility());
        type(d, R.id.search_edit, "陈");
        // list is called again after typing so the filtered rows are populated before they are
        // counted.
        l = list(d, R.id.list_view);
        assertEquals(1, rows(l));
        Intent schedule = tap(d, l, 0);
        assertEquals("1001", schedule.getStringExtra("doctorId"));
        assertEquals("主任医师", schedule.getStringExtra("doctorPosition"));

        RegisterDoctorScheduleActivity s = open(RegisterDoctorScheduleActivity.class, schedule);
        // Row 0 of the doctor's schedules is tapped; its intent carries the chosen schedule as a
        // parcelable.
        Intent form = tap(s, list(s, R.id.list_view), 0);
        ListItemRegisterDoctorSchedule slot = form.getParcelableExtra("schedule");
        assertEquals("5001", slot.id);

        RegisterActivity r = open(RegisterActivity.class, form);
        assertEquals("王明", text(r.getWindow().getDecorView(), R.id.register_submit_name));
        assertEquals(user.getString("login_name"), text(r.getWindow().getDecorView(), R.id.register_submit_phone));
        r.findViewById(R.id.submit).performClick();
        Hospital.await();
        Intent detail = org.robolectric.Shadows.shadowOf(r).getNextStartedActivity();
        // The detail screen is opened with a "type" extra of 1.
        assertEquals(1, detail.getIntExtra("type", 0));
        JSONObject booking = Store.find("bookings", "id", detail.getIntExtra("id", 0));
        // With one slot nobody picks a time, so the booking takes the schedule's first slot.
        assertEquals(slot.nos.get(0).source, booking.getString("source"));

        UserRegisterDetailActivity shown = open(UserRegisterDetailActivity.class, detail);
        android.view.ViewGroup rowsView = (android.view.ViewGroup) shown.findViewById(R.id.list_view);
        // The detail screen shows eight rows; row 1 holds the name and row 7 holds the status.
        assertEquals(8, rowsView.getChildCount());
        assertEquals("陈建国", text(rowsView.getChildAt(1), R.id.value));
        assertEquals("已预约", text(rowsView.getChildAt(7), R.id.value));
        assertEquals(shown.getString(R.string.back_home), text(shown.getWindow().getDecorView(), R.id.submit));
    }
}
