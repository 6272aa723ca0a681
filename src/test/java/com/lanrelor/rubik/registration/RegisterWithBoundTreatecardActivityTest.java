/*
 * Tests the booking form used when treat cards can be bound. setUp turns that mode on, logs in,
 * and adds one bound card for that user to the store. The main test picks the card in
 * TreateCardManagerActivity, passes the manager's result back to the form, books, and then checks
 * that the card number was saved in shared preferences and is used again by the next form. Two
 * more cases cover a schedule with no slots and a form that is recreated.
 */
package com.lanrelor.rubik.registration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorSchedule;
import com.lanrelor.rubik.user.TreateCardManagerActivity;
import com.lanrelor.rubik.user.Users;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Store;
import testsupport.Hospital;

import static com.lanrelor.rubik.registration.Bookings.form;
import static com.lanrelor.rubik.user.Users.open;
import static com.lanrelor.rubik.user.Users.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Book with a bound treat card picked in the card manager; it is remembered for the next booking. */
@RunWith(RobolectricTestRunner.class)
public class RegisterWithBoundTreatecardActivityTest {

    @Before
    public void setUp() throws Exception {
        Hospital.start();
        // With this static flag on, the schedule screen opens RegisterWithBoundTreatecardActivity
        // instead of RegisterActivity (asserted at the start of the first test).
        RegisterNoteActivity.isRreateCardBound = true;
        String user = Users.login(RuntimeEnvironment.getApplication()).getString("id");
        // The binding row belongs to the logged-in user's id, so it is the one card the manager
        // lists (row 0 below).
        Store.table("card_bindings").add(new JSONObject().put("id", Store.nextId()).put("user", user)
                .put("patient_id", "ZJ2000001").put("name", "李红").put("phone", "13900139000").put("id_card", "330102198506152425"));
    }

    @Test
    public void bookWithACardPickedFromTheManager() throws Exception {
        Intent formIntent = form("1005", "5006");
        assertEquals(RegisterWithBoundTreatecardActivity.class.getName(), formIntent.getComponent().getClassName());
        RegisterWithBoundTreatecardActivity a = open(RegisterWithBoundTreatecardActivity.class, formIntent);
        assertEquals(View.VISIBLE, a.findViewById(R.id.add_treate_card).getVisibility());

        a.findViewById(R.id.add_treate_card).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(TreateCardManagerActivity.ACTION_SELECT_TREATECARD, pick.getAction());
        TreateCardManagerActivity manager = open(TreateCardManagerActivity.class, pick);
        // Clicking the first card finishes the manager with RESULT_OK and a result intent that
        // holds the card.
        shadowOf(Bookings.list(manager, com.lanrelor.rubik.user.R.id.treat_card_list)).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
        // The manager's result is delivered to the form by hand, for the same pick intent, as if
        // the manager had returned; the form then shows the card holder's name.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(manager).getResultIntent());
        assertEquals("李红", text(a.getWindow().getDecorView(), R.id.name));

        a.findViewById(R.id.submit).performClick();
        Hospital.await();
        Intent detail = shadowOf(a).getNextStartedActivity();
        JSONObject booking = Store.find("bookings", "id", detail.getIntExtra("id", 0));
        assertEquals("ZJ2000001", booking.getString("card_no"));
        assertEquals("李红", booking.getString("name"));
        // After booking, the card's patient id is stored in the "medi_card" preferences under
        // "mediCard", and the next form starts from it.
        assertEquals("ZJ2000001", a.getSharedPreferences("medi_card", Context.MODE_PRIVATE).getString("mediCard", ""));

        // The next form starts with the remembered card, and a single slot shows as text.
        RegisterWithBoundTreatecardActivity next = open(RegisterWithBoundTreatecardActivity.class, form("1001", "5002"));
        // The remembered card's phone is filled in without opening the manager again.
        assertEquals(View.VISIBLE, next.findViewById(R.id.select_treate_card).getVisibility());
        assertEquals("13900139000", text(next.getWindow().getDecorView(), R.id.phone));
        assertEquals("13:30", text(next.getWindow().getDecorView(), R.id.register_serial));
    }

    @Test
    public void aScheduleWithoutSlotsOpensNoTimeList() throws Exception {
        // Same case as in the plain form test: a schedule that has only an id opens no time popup.
        RegisterWithBoundTreatecardActivity a = open(RegisterWithBoundTreatecardActivity.class, new Intent()
                .putExtra("schedule", new ListItemRegisterDoctorSchedule(new JSONObject().put("id", "5001"))));
        a.findViewById(R.id.register_submit_doctor_admit_date).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void recreatedTheFormKeepsTheSchedule() throws Exception {
        ActivityController<RegisterWithBoundTreatecardActivity> c =
                Robolectric.buildActivity(RegisterWithBoundTreatecardActivity.class, form("1006", "5007")).setup();
        // Read before recreate and compared with the recreated form, which must show the same date
        // and the doctor name that Bookings.form passed ("医生").
        String date = c.get().schedule.pre_date;
        c.recreate();
        assertEquals(date, text(c.get().getWindow().getDecorView(), R.id.register_submit_doctor_time));
        assertEquals("医生", text(c.get().getWindow().getDecorView(), R.id.register_submit_doctor_name));
    }
}
