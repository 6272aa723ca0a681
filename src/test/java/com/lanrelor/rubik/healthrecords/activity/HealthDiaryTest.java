/*
 * Drives the health-diary screens end to end under Robolectric for a patient signed in afresh
 * before each test, checking both what the screens show and the rows stored server-side, read
 * through patient.rows. Each test opens an activity with an intent, clicks views, waits with
 * Hospital.await for requests, then hands the child's result code and intent back to the parent
 * with receiveResult, standing in for the framework's result delivery. The helpers type, click,
 * list and pickDate wrap repeated steps, and pickSymptoms chains the body-part list and the
 * symptom list. Disease, discomfort and medication records are each covered for adding, listing,
 * viewing, editing and refusal of bad input.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.ImagesActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

import server.Store;
import testsupport.Hospital;
import testsupport.RecordsPatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.RecordsPatient.answerWithPicture;
import static testsupport.Screens.open;
import static testsupport.Screens.text;

/** Disease history, the discomfort diary with the body-part picker, medication records; their rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealthDiaryTest {

    /**
     * Replaced before every test, so the emptiness checks on rows(...) only see records the
     * current test made for this patient.
     */
    private RecordsPatient patient;

    @Before
    public void setUp() throws Exception {
        patient = RecordsPatient.signIn();
    }

    /**
     * Sets the whole text at once instead of simulating keys, so any text watcher on the field
     * sees a single change.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Waits after the click because these buttons start a request; clicks that only open a dialog
     * or start an activity use performClick without waiting.
     */
    private static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        Hospital.await();
    }

    /** The list of the activity's list fragment, its rows laid out. */
    private static ListView list(FragmentActivity a) {
        // Only works on activities hosting a ListFragment in R.id.list_container; any other
        // fragment there makes the cast fail.
        ListFragment f = (ListFragment) a.getSupportFragmentManager().findFragmentById(R.id.list_container);
        ListView list = f.getListView();
        // Robolectric does not lay out list rows by itself; populateItems creates the child views
        // so getChildAt and performItemClick find rows.
        shadowOf(list).populateItems();
        return list;
    }

    private static void pickDate(int daysFromToday) {
        // The offset is from the current date, so pickDate(1) is always tomorrow and pickDate(0)
        // today, keeping the after-today checks valid on any run day; adding to DAY_OF_MONTH rolls
        // over, so 1 added to Dec 31 gives Jan 1.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // Assumes the date picker is the latest dialog, so the caller must click its date button
        // right before.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The dialog's button click is handled through the main looper, so idling it lets the date
        // reach the form before the next step.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aDiseaseOfEachKindIsAddedListedViewedAndEditedTwice() throws Exception {
        // Each submit press opens the kind dialog; its three buttons are reused as the three
        // disease kinds, and the started intent's class_type counts them 1, 2, 3.
        HealthDiseaseMActivity m = open(HealthDiseaseMActivity.class, new Intent());
        int[] buttons = {R.id.photo_take, R.id.photo_local, R.id.cancel};
        // Only the last intent, with class_type "3", is kept and opened as the add screen.
        IntentForResult toAdd = null;
        for (int i = 0; i < 3; i++) {
            m.findViewById(R.id.submit).performClick();
            ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
            toAdd = shadowOf(m).getNextStartedActivityForResult();
            assertEquals(String.valueOf(i + 1), toAdd.intent.getStringExtra("class_type"));
            // The add flow passes -1; a missing extra would give the default 0 and fail.
            assertEquals(-1L, toAdd.intent.getLongExtra("class_id", 0));
        }
        HealthDiseaseAddActivity add = open(HealthDiseaseAddActivity.class, toAdd.intent);
        // The header title follows class_type; "3" gives the family-history title.
        assertEquals("添加家族病史", text(add.getWindow().getDecorView(), R.id.header_title));
        type(add, R.id.disease_add_name, "高血压");
        click(add, R.id.submitBtn);
        // Saving sets result code 1001, and the stored row keeps type "3" from the intent.
        assertEquals(1001, shadowOf(add).getResultCode());
        assertEquals("3", patient.rows("diseases").get(0).getString("type"));

        // Delivering the result makes the list fetch again, hence the wait before reading rows.
        shadowOf(m).receiveResult(toAdd.intent, 1001, null);
        Hospital.await();
        ListView rows = list(m);
        assertEquals("家族病史", text(rows.getChildAt(0), R.id.key));
        shadowOf(rows).performItemClick(0);
        HealthDiseaseDetailActivity detail = open(HealthDiseaseDetailActivity.class, shadowOf(m).getNextStartedActivityForResult().intent);
        assertEquals("高血压", text(detail.getWindow().getDecorView(), R.id.name));
        // With no detail typed, the detail view shows a string resource instead of empty text.
        assertEquals(detail.getString(R.string.health_data_disease_add_title_8), text(detail.getWindow().getDecorView(), R.id.detail));

        // Two edits in a row from the same detail screen, so the second proves the detail screen
        // passes its updated data to the next edit form.
        for (String said : new String[]{"父亲患病十年", "父亲患病十年，母亲亦患"}) {
            detail.findViewById(R.id.header_right_small).performClick();
            IntentForResult toEdit = shadowOf(detail).getNextStartedActivityForResult();
            HealthDiseaseAddActivity edit = open(HealthDiseaseAddActivity.class, toEdit.intent);
            // the second edit starts from the first edit's text
            assertTrue(said.startsWith(((EditText) edit.findViewById(R.id.disease_add_detail)).getText().toString()));
            type(edit, R.id.disease_add_detail, said);
            click(edit, R.id.submitBtn);
            // No wait follows, so the detail text must be set straight from the returned intent.
            shadowOf(detail).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
            assertEquals(said, text(detail.getWindow().getDecorView(), R.id.detail));
        }
        assertEquals("父亲患病十年，母亲亦患", patient.rows("diseases").get(0).getString("detail"));
        // After an edit, the detail screen itself carries result code 1001 back to the list.
        assertEquals(1001, shadowOf(detail).getResultCode());
    }

    @Test
    public void aDiseaseDatedAfterTodayOrWithoutANameIsRefused() throws Exception {
        // class_type "2" and class_id -1 open an empty add form of the second kind directly.
        HealthDiseaseAddActivity add = open(HealthDiseaseAddActivity.class,
                new Intent().putExtra("class_type", "2").putExtra("class_id", -1L));
        add.findViewById(R.id.discomfort_add_time_btn).performClick();
        // Tomorrow's date with a valid name must be refused with the tip_after_today toast.
        pickDate(1);
        type(add, R.id.disease_add_name, "青霉素");
        click(add, R.id.submitBtn);
        assertEquals(add.getString(R.string.tip_after_today), ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.discomfort_add_time_btn).performClick();
        pickDate(0);
        // The date goes back to today so that only the empty name can cause the refusal; the toast
        // wording matches kind 2.
        type(add, R.id.disease_add_name, "");
        click(add, R.id.submitBtn);
        assertEquals("过敏原不能为空", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt may reach the store.
        assertTrue(patient.rows("diseases").isEmpty());
    }

    /** Picks the checked rows of body part row n through the picker and returns its answer to the form. */
    private void pickSymptoms(HealthDiscomfortAddActivity form, int part, int... rows) throws Exception {
        // The flow runs form, then body-part list, then symptom list, each started for result;
        // results go back by hand in reverse order.
        form.findViewById(R.id.discomfort_add_btn).performClick();
        IntentForResult toBody = shadowOf(form).getNextStartedActivityForResult();
        HealthBodyListActivity body = open(HealthBodyListActivity.class, toBody.intent);
        // part is a row index in the body-part list, and rows are indexes in that part's symptom
        // list.
        shadowOf(list(body)).performItemClick(part);
        IntentForResult toSys = shadowOf(body).getNextStartedActivityForResult();
        HealthBodySysListActivity sys = open(HealthBodySysListActivity.class, toSys.intent);
        for (int r : rows) shadowOf(list(sys)).performItemClick(r);
        click(sys, R.id.submit);
        // The body-part list gets the symptom result and must finish itself, forwarding its own
        // result and intent to the form.
        shadowOf(body).receiveResult(toSys.intent, shadowOf(sys).getResultCode(), shadowOf(sys).getResultIntent());
        assertTrue(body.isFinishing());
        shadowOf(form).receiveResult(toBody.intent, shadowOf(body).getResultCode(), shadowOf(body).getResultIntent());
    }

    @Test
    public void aDiscomfortWithTwoPartsAndAPhotoIsAddedViewedAndEdited() throws Exception {
        HealthDiscomfortActivity main = open(HealthDiscomfortActivity.class, new Intent());
        click(main, R.id.submit);
        IntentForResult toAdd = shadowOf(main).getNextStartedActivityForResult();
        HealthDiscomfortAddActivity form = open(HealthDiscomfortAddActivity.class, toAdd.intent);
        // Part 0 with symptoms 0 and 2, then part 1 with symptom 1; each call adds one group to
        // discomfort_list, hence two children.
        pickSymptoms(form, 0, 0, 2);
        pickSymptoms(form, 1, 1);
        ViewGroup picked = (ViewGroup) form.findViewById(R.id.discomfort_list);
        assertEquals(2, picked.getChildCount());
        // Symptom names of one group are joined by a comma with no space.
        assertEquals("头痛,耳鸣", text(picked.getChildAt(0), R.id.value));
        form.findViewById(R.id.discomfort_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_take).performClick();
        // Two requests, 1002 then 10, are answered with a picture; the saved record must then hold
        // a path containing /files/.
        answerWithPicture(form, 1002);
        answerWithPicture(form, 10);

        // a refused request and its retry send each symptom once
        AppContext.session = "none";
        // The first submit runs under an unknown session and is refused; after the real id is
        // restored the retry must still store exactly two list entries, so a retry does not append
        // the symptoms twice.
        click(form, R.id.submit);
        AppContext.session = patient.id;
        click(form, R.id.submit);
        assertEquals(1000, shadowOf(form).getResultCode());
        JSONObject record = patient.rows("discomforts").get(0);
        assertEquals(2, record.getJSONArray("list").length());
        assertTrue(record.getString("picture").contains("/files/"));

        shadowOf(main).receiveResult(toAdd.intent, 1000, null);
        Hospital.await();
        shadowOf(list(main)).performItemClick(0);
        HealthDiscomfortDetailActivity detail = open(HealthDiscomfortDetailActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        // Each group renders as part name, a space, its symptoms, then two spaces, the last group
        // included.
        assertEquals("头部 头痛,耳鸣  胸部 胸痛  ", text(detail.getWindow().getDecorView(), R.id.name));
        click(detail, R.id.health_data_discomfort_img);
        // The picture opens ImagesActivity as a plain start, not for result.
        assertEquals(ImagesActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        detail.findViewById(R.id.header_right_small).performClick();
        IntentForResult toEdit = shadowOf(detail).getNextStartedActivityForResult();
        HealthDiscomfortAddActivity edit = open(HealthDiscomfortAddActivity.class, toEdit.intent);
        ((ViewGroup) edit.findViewById(R.id.discomfort_list)).getChildAt(1).findViewById(R.id.del).performClick();
        // The second group, chest, was just deleted with its del button, leaving only the head
        // group.
        type(edit, R.id.discomfort_add_detail, "午后加重");
        click(edit, R.id.submit);
        // Only the result code is passed back, so the detail screen must fetch the record again,
        // hence the wait.
        shadowOf(detail).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), null);
        Hospital.await();
        assertEquals("头部 头痛,耳鸣  ", text(detail.getWindow().getDecorView(), R.id.name));
        assertEquals("午后加重", text(detail.getWindow().getDecorView(), R.id.detail));
        // An edit that leaves the photo alone keeps the stored picture path.
        assertTrue(patient.rows("discomforts").get(0).getString("picture").contains("/files/"));
    }

    @Test
    public void thePickerRefusesNoSymptomAndTheFormAnEmptyRecord() throws Exception {
        // class_id 3 with its part name opens the symptom list directly; row 1 is the second
        // symptom.
        HealthBodySysListActivity sys = open(HealthBodySysListActivity.class,
                new Intent().putExtra("class_id", 3L).putExtra("class_name", "腹部"));
        assertEquals("腹胀", text(list(sys).getChildAt(1), android.R.id.text1));
        // Submitting with nothing checked shows the title_7 toast and keeps the screen open.
        click(sys, R.id.submit);
        assertEquals(sys.getString(R.string.health_data_discomfort_detail_title_7), ShadowToast.getTextOfLatestToast());
        assertFalse(sys.isFinishing());

        // An empty class_sysList with class_id -1 gives a blank new form; submitting it shows
        // title_6 and stores nothing.
        HealthDiscomfortAddActivity form = open(HealthDiscomfortAddActivity.class, new Intent()
                .putParcelableArrayListExtra("class_sysList", new ArrayList<android.os.Parcelable>()).putExtra("class_id", -1L));
        click(form, R.id.submit);
        assertEquals(form.getString(R.string.health_data_discomfort_detail_title_6), ShadowToast.getTextOfLatestToast());
        assertTrue(patient.rows("discomforts").isEmpty());
    }

    @Test
    public void aMedicationRecordIsAddedListedAndEditedAfterARecreate() throws Exception {
        DrugRecordClassListActivity main = open(DrugRecordClassListActivity.class, new Intent());
        main.findViewById(R.id.submit).performClick();
        IntentForResult toAdd = shadowOf(main).getNextStartedActivityForResult();
        DrugRecordAddActivity add = open(DrugRecordAddActivity.class, toAdd.intent);
        type(add, R.id.drug_record_add_name, "阿莫西林");
        type(add, R.id.drug_record_add_dose, "2");
        type(add, R.id.drug_record_add_dose_select, "粒");
        type(add, R.id.drug_record_add_times, "3");
        click(add, R.id.submit);
        assertEquals(1002, shadowOf(add).getResultCode());
        // Without an end date, stop_time is stored as an empty string, not left out.
        assertEquals("", patient.rows("drug_records").get(0).getString("stop_time"));

        shadowOf(main).receiveResult(toAdd.intent, 1002, null);
        Hospital.await();
        View row = list(main).getChildAt(0);
        assertEquals("阿莫西林", text(row, R.id.list_item_drug_record_name));
        // Dose and unit are joined without a separator: "2" and "粒" give "2粒".
        assertEquals("2粒", text(row, R.id.list_item_drug_record_number));
        shadowOf(list(main)).performItemClick(0);
        IntentForResult toEdit = shadowOf(main).getNextStartedActivityForResult();
        // Built through a controller so it can be recreated; the form must restore frequency and
        // the stop-time label after recreation, not only on first load.
        ActivityController<DrugRecordAddActivity> c = Robolectric.buildActivity(DrugRecordAddActivity.class, toEdit.intent).setup();
        c.recreate();
        DrugRecordAddActivity edit = c.get();
        assertEquals("3", ((EditText) edit.findViewById(R.id.drug_record_add_times)).getText().toString());
        // An empty stop_time shows the drug_title_6 string in the end-date field.
        assertEquals(edit.getString(R.string.drug_title_6), text(edit.getWindow().getDecorView(), R.id.drug_record_add_stop_time));
        type(edit, R.id.drug_record_add_times, "2");
        click(edit, R.id.submit);
        shadowOf(main).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), null);
        Hospital.await();
        assertEquals("2", patient.rows("drug_records").get(0).getString("frequency"));
        // The edit updates the same row instead of adding one.
        assertEquals(1, patient.rows("drug_records").size());
        assertEquals("2", text(list(main).getChildAt(0), R.id.list_item_drug_record_rate));
    }

    @Test
    public void anOldMedicationRecordsEndAloneIsChanged() throws Exception {
        // Stored straight into the table with fixed past dates so the result does not depend on
        // today; the user field ties it to this patient.
        Store.table("drug_records").add(new JSONObject().put("id", Store.nextId()).put("user", patient.id)
                .put("start_time", "2024-01-10").put("stop_time", "2024-01-17").put("drug_name", "阿莫西林")
                .put("drug_dose", "2").put("unit", "粒").put("drug_way", "口服").put("frequency", "3"));
        DrugRecordClassListActivity main = open(DrugRecordClassListActivity.class, new Intent());
        shadowOf(list(main)).performItemClick(0);
        DrugRecordAddActivity edit = open(DrugRecordAddActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        edit.findViewById(R.id.drug_record_add_stop_time_btn).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in the picker, so Calendar.JANUARY and 20 are stored as
        // "2024-01-20".
        picker.updateDate(2024, Calendar.JANUARY, 20);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        click(edit, R.id.submit);
        assertEquals(1002, shadowOf(edit).getResultCode());
        // Only the end date changes; the start date stays as stored.
        assertEquals("2024-01-10", patient.rows("drug_records").get(0).getString("start_time"));
        assertEquals("2024-01-20", patient.rows("drug_records").get(0).getString("stop_time"));
    }

    @Test
    public void aMedicationStartingAfterTodayEndingBeforeItsStartOrWithoutANameIsRefused() throws Exception {
        // Only class_id is given, with no class_type.
        DrugRecordAddActivity add = open(DrugRecordAddActivity.class, new Intent().putExtra("class_id", -1L));
        type(add, R.id.drug_record_add_name, "阿莫西林");
        add.findViewById(R.id.drug_record_add_start_time_btn).performClick();
        // A start date of tomorrow must be refused as after today.
        pickDate(1);
        click(add, R.id.submit);
        assertEquals(add.getString(R.string.tip_after_today), ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.drug_record_add_start_time_btn).performClick();
        // Start yesterday and stop two days ago: stop before start, refused with tip_start_end.
        pickDate(-1);
        add.findViewById(R.id.drug_record_add_stop_time_btn).performClick();
        pickDate(-2);
        click(add, R.id.submit);
        assertEquals(add.getString(R.string.tip_start_end), ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.drug_record_add_stop_time_btn).performClick();
        // Stop moves to today so the dates pass; a name of a single space is still refused, as if
        // empty.
        pickDate(0);
        type(add, R.id.drug_record_add_name, " ");
        click(add, R.id.submit);
        assertEquals(add.getString(R.string.drug_record_name_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(patient.rows("drug_records").isEmpty());
    }
}
