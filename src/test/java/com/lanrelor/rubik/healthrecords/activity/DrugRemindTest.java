/*
 * Tests medication reminders, which are kept in a local database per user name and read through
 * AlarmDBManager. Each reminder time gets its own AlarmManager alarm. setUp writes the user name
 * to AppConfig and keeps the shadow alarm manager, whose scheduled list the tests count, and gives
 * media sources a 500 ms length. addReminder takes the real path: the list's add button, a form
 * with tomorrow's start and two times, submit, then result 1001 handed back to the list. slot
 * finds an alarm by the alarm_id and time_pos extras of its PendingIntent, so a test can fire one
 * chosen time and inspect the notification.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.db.Alarm;
import com.lanrelor.rubik.healthrecords.db.AlarmDBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import testsupport.Hospital;
import zj.health.patient.utils.DateUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Medication reminders: the list, add and edit, the switch, delete, and the alarm's notification. */
@RunWith(RobolectricTestRunner.class)
public class DrugRemindTest {

    /**
     * User name written to AppConfig and used as the database key; the add intent must carry it as
     * userId.
     */
    private static final String USER = "13900002222";
    private Context context;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppConfig.getInstance(context).setUserName(USER);
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // the phone plays the reminder sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) throws Exception {
        // setup runs the activity through create, start and resume; await lets any server work it
        // starts finish before the test reads the screen.
        T activity = Robolectric.buildActivity(c, intent).setup().get();
        Hospital.await();
        return activity;
    }

    /**
     * The picker's choice reaches the form through the main looper, so the looper is idled before
     * the next step.
     */
    private static void pickTime(Activity a, int hour, int minute) {
        a.findViewById(R.id.remind_add_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * daysFromToday may be negative. Calendar.add rolls month and year, e.g. -1 on the 1st gives
     * the last day of the month before.
     */
    private static void pickDay(Activity a, int daysFromToday) {
        a.findViewById(R.id.remind_add_day).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private List<Alarm> rows() {
        // Reads every stored reminder for USER through a manager opened and closed for this call.
        AlarmDBManager db = new AlarmDBManager(context);
        List<Alarm> rows = db.queryLotAlarm(USER);
        db.close();
        return rows;
    }

    /** Adds a reminder from tomorrow at 08:00 and 20:30 through the list's add button. */
    private DrugRemindActivity addReminder(String name) throws Exception {
        DrugRemindActivity list = open(DrugRemindActivity.class, new Intent());
        // The add intent must carry id -1, marking a new reminder, and the user's name.
        list.findViewById(R.id.submit).performClick();
        IntentForResult toAdd = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(-1, toAdd.intent.getIntExtra("id", 0));
        assertEquals(USER, toAdd.intent.getStringExtra("userId"));
        DrugRemindAddActivity add = open(DrugRemindAddActivity.class, toAdd.intent);
        ((EditText) add.findViewById(R.id.drug_name)).setText(name);
        pickDay(add, 1);
        pickTime(add, 8, 0);
        pickTime(add, 20, 30);
        // Picking 08:00 again adds no row: two times stay listed, so a repeated time is ignored.
        pickTime(add, 8, 0);
        assertEquals(2, ((android.view.ViewGroup) add.findViewById(R.id.drug_add_list)).getChildCount());
        add.findViewById(R.id.submit).performClick();
        Hospital.await();
        assertEquals(1001, shadowOf(add).getResultCode());
        // The form's result is given to the list with receiveResult, since the two activities are
        // built separately; the list then reloads.
        shadowOf(list).receiveResult(toAdd.intent, 1001, null);
        Hospital.await();
        return list;
    }

    private static View row(DrugRemindActivity list, int n) {
        ListView lv = (ListView) list.findViewById(R.id.drug_remind_list);
        // populateItems lays the rows out so getChildAt(n) returns the view for row n.
        shadowOf(lv).populateItems();
        return lv.getChildAt(n);
    }

    @Test
    public void addsAReminderWithTwoTimesAndSetsItsAlarms() throws Exception {
        // Before any add, the empty view shows health_data_remind_no_data.
        DrugRemindActivity empty = open(DrugRemindActivity.class, new Intent());
        assertEquals(context.getString(R.string.health_data_remind_no_data),
                ((TextView) empty.findViewById(android.R.id.empty)).getText().toString());

        DrugRemindActivity list = addReminder("阿司匹林");
        Alarm alarm = rows().get(0);
        // Times are stored as "HH:mm," per time, giving "08:00,20:30,". userFlag holds one "1,"
        // per time, and the two times schedule two alarms.
        assertEquals("08:00,20:30,", alarm.timeString);
        assertEquals("1", alarm.rate);
        assertEquals("1,1,", alarm.userFlag);
        assertEquals(2, alarms.getScheduledAlarms().size());
        View row = row(list, 0);
        assertEquals("阿司匹林", ((TextView) row.findViewById(R.id.tv_drug_name)).getText().toString());
        assertEquals(2, ((android.view.ViewGroup) row.findViewById(R.id.ll_time_list)).getChildCount());
        assertEquals(View.GONE, list.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void theSwitchCancelsAndSetsTheAlarmsAnUnchangedEditSavesAndALongPressDeletes() throws Exception {
        DrugRemindActivity list = addReminder("二甲双胍");
        // Unchecking cancels both alarms and stores isOpen "0"; checking again reschedules two and
        // stores "1".
        row(list, 0).findViewById(R.id.check_box).performClick();
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals("0", rows().get(0).isOpen);
        row(list, 0).findViewById(R.id.check_box).performClick();
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals("1", rows().get(0).isOpen);

        ListView lv = (ListView) list.findViewById(R.id.drug_remind_list);
        shadowOf(lv).performItemClick(0);
        Intent toEdit = shadowOf(list).getNextStartedActivityForResult().intent;
        // The edit form opened from a row shows the rate as 1天. Saving it unchanged shows no
        // toast, returns 1001 and keeps one row. Two alarms remain, so the save replaces alarms
        // rather than adding more.
        DrugRemindAddActivity edit = open(DrugRemindAddActivity.class, toEdit);
        assertEquals("1天", ((TextView) edit.findViewById(R.id.drug_rate)).getText().toString());
        edit.findViewById(R.id.submit).performClick();
        Hospital.await();
        assertNull(ShadowToast.getLatestToast());
        assertEquals(1001, shadowOf(edit).getResultCode());
        assertEquals(1, rows().size());
        assertEquals(2, alarms.getScheduledAlarms().size());

        // A long press asks to confirm. The positive button deletes the row and both alarms and
        // brings the empty view back.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row(list, 0), 0, 0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(rows().isEmpty());
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(View.VISIBLE, list.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void aReminderStartedDaysAgoIsEditedWithItsOwnStartDay() throws Exception {
        addReminder("阿司匹林");
        Alarm alarm = rows().get(0);
        // Moves the stored start day back three days (now minus 3 × 86400000 ms). An edit of a
        // reminder already running must not be refused as a past start, and it must keep that
        // stored day.
        alarm.startDay = DateUtils.date2String(new Date(System.currentTimeMillis() - 3 * 86400000L), DateUtils.ymd);
        AlarmDBManager db = new AlarmDBManager(context);
        db.updataAlarm(USER, alarm.id, alarm);
        db.close();
        DrugRemindActivity list = open(DrugRemindActivity.class, new Intent());

        ((ListView) list.findViewById(R.id.drug_remind_list)).performItemClick(row(list, 0), 0, 0);
        DrugRemindAddActivity edit = open(DrugRemindAddActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        ((EditText) edit.findViewById(R.id.drug_name)).setText("阿司匹林肠溶片");
        edit.findViewById(R.id.submit).performClick();
        Hospital.await();
        assertNull(ShadowToast.getLatestToast());
        assertEquals("阿司匹林肠溶片", rows().get(0).drugName);
        assertEquals(alarm.startDay, rows().get(0).startDay);
    }

    @Test
    public void refusesAPastStartABlankNameAndNoTime() throws Exception {
        // With a name and a time, yesterday's start gives tip_before_today. With today's start, a
        // blank name gives drug_remind_title_9. A new form with a name but no time gives
        // drug_remind_title_13.
        DrugRemindAddActivity add = open(DrugRemindAddActivity.class, new Intent().putExtra("id", -1).putExtra("userId", USER));
        ((EditText) add.findViewById(R.id.drug_name)).setText("布洛芬");
        pickTime(add, 9, 0);
        pickDay(add, -1);
        add.findViewById(R.id.submit).performClick();
        assertEquals(context.getString(R.string.tip_before_today), ShadowToast.getTextOfLatestToast());

        pickDay(add, 0);
        ((EditText) add.findViewById(R.id.drug_name)).setText("");
        add.findViewById(R.id.submit).performClick();
        assertEquals(context.getString(R.string.drug_remind_title_9), ShadowToast.getTextOfLatestToast());

        DrugRemindAddActivity noTime = open(DrugRemindAddActivity.class, new Intent().putExtra("id", -1).putExtra("userId", USER));
        ((EditText) noTime.findViewById(R.id.drug_name)).setText("布洛芬");
        noTime.findViewById(R.id.submit).performClick();
        Hospital.await();
        assertEquals(context.getString(R.string.drug_remind_title_13), ShadowToast.getTextOfLatestToast());
        // None of the refused submits stores a row, and the first form stays open.
        assertTrue(rows().isEmpty());
        assertFalse(add.isFinishing());
    }

    private ScheduledAlarm slot(int alarmId, int pos) {
        for (ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getIntExtra("alarm_id", -1) == alarmId && i.getIntExtra("time_pos", -1) == pos) return a;
        }
        // Matches both extras. The AssertionError names alarm_id/pos when no scheduled alarm has
        // them, e.g. after a cancel.
        throw new AssertionError("no alarm " + alarmId + "/" + pos);
    }

    private List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification posted so far, read from the shadow NotificationManager.
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void onlyFlaggedSlotsRingAndTheNotificationOpensTheListAtItsReminder() throws Exception {
        addReminder("阿司匹林");
        addReminder("维生素C");
        List<Alarm> rows = rows();
        int first = rows.get(0).id, second = rows.get(1).id;
        // a time already past when saved is flagged "0": its catch-up ring is swallowed once
        AlarmDBManager db = new AlarmDBManager(context);
        // The flag string holds one entry per time slot in order, so "0,1," marks slot 0 (08:00)
        // of the first reminder.
        db.updataAlarmUserFlag(USER, first, "0,1,");
        db.close();

        // Firing that slot posts nothing and resets its flag, leaving "1,1,", so the slot's next
        // ring notifies.
        alarms.fireAlarm(slot(first, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(notifications().isEmpty());
        assertEquals("1,1,", rows().get(0).userFlag);
        alarms.fireAlarm(slot(first, 1));
        // Slot 1 of the first reminder and slot 0 of the second each post one notification. The
        // first shown is the first reminder's 20:30 slot, with the time as title and the drug name
        // in the text.
        alarms.fireAlarm(slot(second, 0));
        ShadowLooper.idleMainLooper();
        List<Notification> shown = notifications();
        assertEquals(2, shown.size());
        assertEquals("请及时使用药物：阿司匹林", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("20:30了", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        List<Integer> opens = new ArrayList<>();
        // Each notification's content intent carries its reminder's id in the id extra; both
        // reminders must be present.
        for (Notification n : shown) opens.add(shadowOf(n.contentIntent).getSavedIntent().getIntExtra("id", -1));
        assertTrue(opens.contains(first) && opens.contains(second));

        // the list already open is brought back (singleTask) and marks the reminder that rang
        ActivityController<DrugRemindActivity> c = Robolectric.buildActivity(DrugRemindActivity.class, new Intent()).setup();
        Hospital.await();
        // Delivering the second reminder's intent to the open list shows the alarm icon on row 1
        // and leaves row 0's invisible.
        c.newIntent(shadowOf(shown.get(opens.indexOf(second)).contentIntent).getSavedIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, row(c.get(), 1).findViewById(R.id.ico_alarm).getVisibility());
        assertEquals(View.INVISIBLE, row(c.get(), 0).findViewById(R.id.ico_alarm).getVisibility());
    }

}
