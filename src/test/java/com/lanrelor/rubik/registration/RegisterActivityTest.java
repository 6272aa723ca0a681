/*
 * Tests the booking form that a doctor's schedule opens, each case reaching it through
 * Bookings.form with a doctor id and a schedule id. The shared submit helper clicks the submit
 * button, calls Hospital.await and then reads the next started activity; when one was started it
 * looks the booking up in Store by that activity's id extra. The cases cover the fee and the time
 * slot shown for one or several slots, the order of the input checks, the empty treat card dialog,
 * a schedule with no slots, and a form that is recreated.
 */
package com.lanrelor.rubik.registration;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanrelor.rubik.registration.model.DoctorScheduleTimePair;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorSchedule;
import com.lanrelor.rubik.user.Users;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Store;
import testsupport.Hospital;

import static com.lanrelor.rubik.registration.Bookings.form;
import static com.lanrelor.rubik.user.Users.open;
import static com.lanrelor.rubik.user.Users.text;
import static com.lanrelor.rubik.user.Users.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The booking form: fee, one slot or a slot list, the checks, the empty treat card prompt, recreation. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() throws Exception {
        Hospital.start();
        // These flags are static on RegisterNoteActivity, so a value set by one test would still
        // be in force in the next test in the same JVM; each test therefore starts with both
        // switched off.
        RegisterNoteActivity.isRreateCardBound = false;
        RegisterNoteActivity.isAlertWhenTreatCardEmpty = false;
        Users.login(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns null when the click starts no activity, which is how the checks that refuse a submit
     * are asserted; otherwise it reads the booking whose id is the started intent's "id" extra,
     * with 0 as the default when that extra is missing.
     */
    private static JSONObject submit(RegisterActivity r) throws Exception {
        r.findViewById(R.id.submit).performClick();
        // Runs between the click and reading the started activity; the booking record and the
        // detail screen are only looked up after it returns.
        Hospital.await();
        Intent detail = shadowOf(r).getNextStartedActivity();
        return detail == null ? null : Store.find("bookings", "id", detail.getIntExtra("id", 0));
    }

    @Test
    public void severalSlotsArePickedFromTheListAndTheFeeIsTheSum() throws Exception {
        RegisterActivity r = open(RegisterActivity.class, form("1004", "5005"));
        View root = r.getWindow().getDecorView();
        assertEquals("10.5元", text(root, R.id.register_submit_doctor_price));
        DoctorScheduleTimePair first = r.schedule.nos.get(0), second = r.schedule.nos.get(1);
        // With several slots the first one is preselected and shown as its source, two spaces,
        // then the first five characters of source_view; the single slot field is hidden instead.
        assertEquals(first.source + "  " + first.source_view.substring(0, 5), text(root, R.id.register_submit_doctor_admit_date));
        assertEquals(View.GONE, r.findViewById(R.id.register_serial).getVisibility());

        r.findViewById(R.id.register_submit_doctor_admit_date).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clicking row 1 of the popup's list picks the second slot, matching nos.get(1) above.
        shadowOf((ListView) popup.getContentView().findViewById(R.id.list_view)).performItemClick(1);
        assertEquals(second.source + "  " + second.source_view.substring(0, 5), text(root, R.id.register_submit_doctor_admit_date));
        // The stored booking must carry the slot picked in the popup, not the one preselected when
        // the form opened.
        assertEquals(second.source, submit(r).getString("source"));
    }

    @Test
    public void aSingleSlotIsShownAsText() throws Exception {
        RegisterActivity r = open(RegisterActivity.class, form("1001", "5002"));
        // This is the opposite of the multi slot case: register_serial is shown and the clickable
        // admit date field is hidden.
        assertEquals(View.VISIBLE, r.findViewById(R.id.register_serial).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.register_submit_doctor_admit_date).getVisibility());
        assertEquals("13:30", text(r.getWindow().getDecorView(), R.id.register_serial));
        assertEquals("30.0元", text(r.getWindow().getDecorView(), R.id.register_submit_doctor_price));
    }

    @Test
    public void theIdCardThenThePhoneAreChecked() throws Exception {
        RegisterActivity r = open(RegisterActivity.class, form("1002", "5003"));
        type(r, R.id.register_submit_idcard, "33078219920308");
        type(r, R.id.register_submit_phone, "1381");
        // Both fields are invalid here, yet the toast names the id card, so the id card is checked
        // before the phone.
        assertNull(submit(r));
        assertEquals(r.getString(R.string.valid_idcard), Users.toast());
        // Once the id card is valid, the short phone number is still rejected, now with the phone
        // message.
        type(r, R.id.register_submit_idcard, Users.ID_CARD);
        assertNull(submit(r));
        assertEquals(r.getString(R.string.valid_phone), Users.toast());
    }

    @Test
    public void anEmptyTreatCardAsksBeforeBooking() throws Exception {
        RegisterNoteActivity.isAlertWhenTreatCardEmpty = true;
        RegisterActivity r = open(RegisterActivity.class, form("1002", "5003"));
        // No activity starts yet because the empty card dialog has to be answered first.
        assertNull(submit(r));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(r.getString(R.string.tip_empty_treate_card), shadowOf(dialog).getMessage().toString());
        Users.confirm();
        // Confirming the dialog is what sends the booking; it is stored with an empty card number.
        Intent detail = shadowOf(r).getNextStartedActivity();
        assertEquals("", Store.find("bookings", "id", detail.getIntExtra("id", 0)).getString("card_no"));
    }

    @Test
    public void aScheduleWithoutSlotsOpensNoTimeList() throws Exception {
        // The schedule carries only an id, so it has no slots; clicking the admit date field must
        // open no popup.
        RegisterActivity r = open(RegisterActivity.class, new Intent()
                .putExtra("schedule", new ListItemRegisterDoctorSchedule(new JSONObject().put("id", "5001"))));
        r.findViewById(R.id.register_submit_doctor_admit_date).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void recreatedTheFormBooksTheSameSchedule() throws Exception {
        ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class, form("1006", "5007")).setup();
        String source = c.get().schedule.nos.get(0).source;
        // After recreate, c.get() returns the new activity instance, so the submit below runs on
        // the recreated form.
        c.recreate();
        JSONObject booking = submit(c.get());
        assertEquals("5007", booking.getString("schedule_id"));
        assertEquals(source, booking.getString("source"));
        // The stored doctor name is not the one that Bookings.form passes to the schedule screen,
        // so it does not come from that extra.
        assertEquals("孙敏", booking.getString("doct_name"));
    }
}
