/*
 * Drives the check-record screens under Robolectric for a patient signed in fresh before each
 * test. Each test opens an activity with an intent, clicks views and dialogs, waits with
 * Hospital.await, then checks the next started intent, the latest toast, or the rows stored under
 * check_records. The add helper builds the intent every form here reads, with class_record_id set
 * to -1 for a new record. The edit tests put a stored record's id in that extra instead, so the
 * same forms update that row. Results between screens are handed on by hand with receiveResult,
 * because each activity is built on its own.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lanrelor.rubik.healthrecord.R;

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

import java.io.File;
import java.io.FileOutputStream;

import testsupport.Hospital;
import testsupport.RecordsPatient;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.RecordsPatient.answerWithPicture;

/** Check records: pick an item, add a text or a values record, view and edit it; the refusals. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckRecordTest {

    /**
     * Replaced in setUp for every test; its rows(table) call is how the assertions read back what
     * a submit stored.
     */
    private RecordsPatient patient;

    @Before
    public void setUp() throws Exception {
        patient = RecordsPatient.signIn();
    }

    // SavedReportTest imports these two.
    static <T extends Activity> T open(Class<T> c, Intent intent) throws Exception {
        // Shared with other test classes so they build and await screens the same way.
        return Screens.open(c, intent);
    }

    static String text(View root, int id) {
        return Screens.text(root, id);
    }

    /**
     * Intent for a check-item form: id is the item, name the header title, type the string the
     * item list passes. class_record_id -1 asks for a new record; the edit tests chain another
     * putExtra on the same key, which replaces the -1 with a stored id.
     */
    static Intent add(Class<?> c, long id, String name, String type) {
        return new Intent().setClassName("com.lanrelor.zjry", c.getName()).putExtra("id", id).putExtra("name", name)
                .putExtra("type", type).putExtra("class_record_id", -1L);
    }

    @Test
    public void theHubsTilesOpenTheirScreens() throws Exception {
        // The hub must show its own title. getNextStartedActivity removes the intent it returns,
        // so each loop turn sees only the start from its own click and checks the screen at the
        // same index.
        HealthRecordsMainActivity hub = open(HealthRecordsMainActivity.class, new Intent());
        assertEquals(hub.getString(R.string.health_records), text(hub.getWindow().getDecorView(), R.id.header_title));
        int[] tiles = {R.id.health_1, R.id.health_2, R.id.health_3, R.id.health_4, R.id.health_5, R.id.health_6};
        Class<?>[] screens = {HealthDiseaseMActivity.class, CheckRecordMainActivity.class, DrugRecordClassListActivity.class,
                HealthDiscomfortActivity.class, DrugRemindActivity.class, HealthDoctorMainActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            hub.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void searchFiltersItemsAndTheItemOpensItsForm() throws Exception {
        CheckItemListActivity a = open(CheckItemListActivity.class, new Intent());
        ListView list = (ListView) a.findViewById(android.R.id.list);
        // Unfiltered, the adapter holds 12 rows; the wait loop below keys on that count changing.
        assertEquals(12, list.getAdapter().getCount());
        ((EditText) a.findViewById(R.id.search_edit)).setText("血");
        // The filter lands on the main looper some time after setText. The loop idles the looper
        // and sleeps 5 ms, at most 400 times (about 2 s), until the count leaves 12. If it never
        // does, the assert below fails showing 12.
        for (int i = 0; i < 400 && list.getAdapter().getCount() == 12; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // 血压, 血常规, 空腹血糖; the header "常规检查" is dropped
        assertEquals(3, list.getAdapter().getCount());
        // The second of the three hits must open the values form, CheckImageRecordActivity, with
        // item id 12 and class_record_id -1, i.e. a new record.
        shadowOf(list).performItemClick(1);
        Intent form = shadowOf(a).getNextStartedActivity();
        assertEquals(CheckImageRecordActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(12L, form.getLongExtra("id", 0));
        assertEquals(-1L, form.getLongExtra("class_record_id", 0));

        ((EditText) a.findViewById(R.id.search_edit)).setText("X线");
        // Same wait, now until the count leaves 3. The hit must open the text form
        // CheckRecordAddActivity instead, so which form an item opens depends on the item, not on
        // the list.
        for (int i = 0; i < 400 && list.getAdapter().getCount() == 3; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        shadowOf(list).performItemClick(0);
        assertEquals(CheckRecordAddActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addsATextRecordWithAPhoto() throws Exception {
        // Text form for item 21 with type "2": the description is filled and photo_take is chosen
        // in the photo dialog. answerWithPicture is then called with 1002 and with 10, in that
        // order.
        CheckRecordAddActivity a = open(CheckRecordAddActivity.class, add(CheckRecordAddActivity.class, 21, "胸部X线", "2"));
        ((EditText) a.findViewById(R.id.check_record_check_tip)).setText("两肺纹理清晰");
        a.findViewById(R.id.photo_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_take).performClick();
        answerWithPicture(a, 1002);
        answerWithPicture(a, 10);
        a.findViewById(R.id.submit).performClick();
        // The started screen and the stored row are only checked once Hospital.await has let the
        // submit's server work finish.
        Hospital.await();

        // A good submit starts the record list and finishes the form; the stored row keeps the
        // typed text and a picture path containing /files/.
        assertEquals(CheckRecordMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        JSONObject record = patient.rows("check_records").get(0);
        assertEquals("两肺纹理清晰", record.getString("content"));
        assertTrue(record.getString("picture").contains("/files/"));
    }

    @Test
    public void valuesRecordSendsEachFilledFieldWithItsUnitAndAGalleryPhoto() throws Exception {
        // Item 13 builds four field rows. Row n is stored under field id 131+n, e.g. row 3 under
        // 134.
        CheckImageRecordActivity a = open(CheckImageRecordActivity.class, add(CheckImageRecordActivity.class, 13, "尿常规", "1"));
        ViewGroup rows = (ViewGroup) a.findViewById(R.id.check_record_image_list);
        assertEquals(4, rows.getChildCount());
        rows.getChildAt(0).findViewById(R.id.check_record_image_yang).performClick();   // 尿蛋白 positive
        // 尿糖 stays negative, 尿比重 stays empty
        ((EditText) rows.getChildAt(3).findViewById(R.id.check_item_value)).setText("3");  // 红细胞
        // The unit picker on row 3: choosing its item 1 must store unit_id 8 next to value 3. The
        // idle applies the choice before the photo step.
        rows.getChildAt(3).findViewById(R.id.check_item_model).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);           // 个/HP
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.photo_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_local).performClick();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // photo_local must start a pick with request code 1003. An empty file is created first, so
        // the Uri handed back points at a file that exists.
        assertEquals(1003, pick.requestCode);
        File picked = new File(a.getCacheDir(), "picked.png");
        new FileOutputStream(picked).close();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        answerWithPicture(a, 10);
        a.findViewById(R.id.submit).performClick();
        Hospital.await();

        assertTrue(a.isFinishing());
        assertTrue(patient.rows("check_records").get(0).getString("picture").contains("/files/"));
        JSONObject values = patient.rows("check_records").get(0).getJSONObject("values");
        // The positive toggle stores "2" and the untouched default stores "1". A field left empty
        // is not sent at all, so key 133 is absent.
        assertEquals("2", values.getJSONObject("131").getString("value"));
        assertEquals("1", values.getJSONObject("132").getString("value"));
        assertFalse(values.has("133"));
        assertEquals("3", values.getJSONObject("134").getString("value"));
        assertEquals(8, values.getJSONObject("134").getLong("unit_id"));
    }

    @Test
    public void refusesAFutureDateAndAnEmptyRecord() throws Exception {
        CheckRecordAddActivity a = open(CheckRecordAddActivity.class, add(CheckRecordAddActivity.class, 22, "腹部B超", "2"));
        ((EditText) a.findViewById(R.id.check_record_check_tip)).setText("肝胆未见异常");
        // The date picker is set to tomorrow and confirmed; the idle lets the form take the date
        // before submit. Even with the text filled, the form refuses with tip_check_time_illegal.
        a.findViewById(R.id.check_record_check_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        picker.updateDate(tomorrow.get(java.util.Calendar.YEAR), tomorrow.get(java.util.Calendar.MONTH),
                tomorrow.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.submit).performClick();
        Hospital.await();
        assertEquals(a.getString(R.string.tip_check_time_illegal), ShadowToast.getTextOfLatestToast());

        // An item without fields takes free text: neither text nor a photo is refused.
        CheckImageRecordActivity empty = open(CheckImageRecordActivity.class, add(CheckImageRecordActivity.class, 32, "体检小结", "1"));
        // Item 32 has no fields, so the free-text input check_input_lay is shown. Submitting with
        // neither text nor photo gives check_record_check_remind, read from a's resources, which
        // both screens share.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.check_input_lay).getVisibility());
        empty.findViewById(R.id.submit).performClick();
        Hospital.await();
        assertEquals(a.getString(R.string.check_record_check_remind), ShadowToast.getTextOfLatestToast());
        // Both submits were refused, so the patient has no stored row.
        assertTrue(patient.rows("check_records").isEmpty());
    }

    @Test
    public void aRecordOpensFromTheListIsEditedAndKeepsItsUnit() throws Exception {
        // Saves a values record for item 11: row 0 gets 16, with unit item 1, which the detail
        // later shows as kPa.
        CheckImageRecordActivity form = open(CheckImageRecordActivity.class, add(CheckImageRecordActivity.class, 11, "血压", "1"));
        ViewGroup rows = (ViewGroup) form.findViewById(R.id.check_record_image_list);
        ((EditText) rows.getChildAt(0).findViewById(R.id.check_item_value)).setText("16");
        rows.getChildAt(0).findViewById(R.id.check_item_model).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);           // kPa
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.submit).performClick();
        Hospital.await();

        // The record list is built fresh and awaited so its pages load. Its first pager page is
        // looked up by the tag FragmentPagerAdapter gives fragments, android:switcher:<pager
        // id>:0.
        ActivityController<CheckRecordMainActivity> main = Robolectric.buildActivity(CheckRecordMainActivity.class).setup();
        Hospital.await();
        Fragment page = main.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        ListView list = (ListView) page.getView().findViewById(android.R.id.list);
        // populateItems lays out the rows so getChildAt(0) exists; the new record must be that
        // first row.
        shadowOf(list).populateItems();
        assertEquals("血压", text(list.getChildAt(0), R.id.list_item_check_record_name));
        shadowOf(list).performItemClick(0);
        IntentForResult toDetail = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(CheckRecordMutiDetailActivity.class.getName(), toDetail.intent.getComponent().getClassName());

        CheckRecordMutiDetailActivity detail = open(CheckRecordMutiDetailActivity.class, toDetail.intent);
        ViewGroup values = (ViewGroup) detail.findViewById(R.id.check_muti_detail_list);
        // The detail joins value and unit with a space: 16 and kPa give "16 kPa".
        assertEquals("16 kPa", text(values.getChildAt(0), R.id.check_item_value));
        detail.findViewById(R.id.header_right_small).performClick();
        // header_right_small starts the edit form for a result. Reopened from that intent, the
        // form must show 16 and kPa again, so the unit survives the round trip.
        IntentForResult toEdit = shadowOf(detail).getNextStartedActivityForResult();

        CheckImageRecordActivity edit = open(CheckImageRecordActivity.class, toEdit.intent);
        rows = (ViewGroup) edit.findViewById(R.id.check_record_image_list);
        EditText value = (EditText) rows.getChildAt(0).findViewById(R.id.check_item_value);
        assertEquals("16", value.getText().toString());
        assertEquals("kPa", text(rows.getChildAt(0), R.id.check_item_model));
        value.setText("17");
        edit.findViewById(R.id.submit).performClick();
        Hospital.await();
        // A saved edit ends the form with result code 1002.
        assertEquals(1002, shadowOf(edit).getResultCode());

        // Passing 1002 back makes the detail reload to "17 kPa" and set its own result to 1000.
        // The edit replaced the record rather than adding one, leaving one row.
        shadowOf(detail).receiveResult(toEdit.intent, 1002, null);
        Hospital.await();
        assertEquals("17 kPa", text(((ViewGroup) detail.findViewById(R.id.check_muti_detail_list)).getChildAt(0), R.id.check_item_value));
        assertEquals(1000, shadowOf(detail).getResultCode());
        assertEquals(1, patient.rows("check_records").size());
    }

    @Test
    public void recreatedDetailReloadsTheSameRecordAndEditsIt() throws Exception {
        // Stores a text record for item 23, then opens its detail from an intent built by hand
        // with the stored id.
        CheckRecordAddActivity form = open(CheckRecordAddActivity.class, add(CheckRecordAddActivity.class, 23, "心电图", "2"));
        ((EditText) form.findViewById(R.id.check_record_check_tip)).setText("窦性心律");
        form.findViewById(R.id.submit).performClick();
        Hospital.await();
        long id = patient.rows("check_records").get(0).getLong("id");

        Intent intent = new Intent().putExtra("id", id).putExtra("class_id", 23L).putExtra("name", "心电图").putExtra("time", "2015-03-01");
        ActivityController<CheckRecordDetailActivity> c = Robolectric.buildActivity(CheckRecordDetailActivity.class, intent).setup();
        Hospital.await();
        // recreate tears the activity down and builds a new instance; after awaiting again, the
        // new instance must show the same title and text.
        c.recreate();
        Hospital.await();
        CheckRecordDetailActivity detail = c.get();
        assertEquals("心电图", text(detail.getWindow().getDecorView(), R.id.header_title));
        assertEquals("窦性心律", text(detail.getWindow().getDecorView(), R.id.check_record_detail_text));
        detail.findViewById(R.id.header_right_small).performClick();
        // The edit intent carries the record id in class_record_id and the item id 23 in id, the
        // pair the edit tests here use.
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(id, edit.getLongExtra("class_record_id", 0));
        assertEquals(23L, edit.getLongExtra("id", 0));
    }

    @Test
    public void aRecordOfAnItemWithoutFieldsIsModifiedWithItsText() throws Exception {
        // A text record saved through the values form for the field-less item 32, then reopened
        // for edit with its id in class_record_id.
        CheckImageRecordActivity form = open(CheckImageRecordActivity.class, add(CheckImageRecordActivity.class, 32, "体检小结", "1"));
        ((EditText) form.findViewById(R.id.check_record_check_tip)).setText("血脂偏高");
        form.findViewById(R.id.submit).performClick();
        Hospital.await();
        long id = patient.rows("check_records").get(0).getLong("id");

        CheckImageRecordActivity edit = open(CheckImageRecordActivity.class,
                add(CheckImageRecordActivity.class, 32, "体检小结", "1").putExtra("class_record_id", id).putExtra("time", "2015-03-01"));
        ((EditText) edit.findViewById(R.id.check_record_check_tip)).setText("血脂正常");
        edit.findViewById(R.id.submit).performClick();
        Hospital.await();
        // The edit returns 1002 and overwrites content in the same first stored row.
        assertEquals(1002, shadowOf(edit).getResultCode());
        assertEquals("血脂正常", patient.rows("check_records").get(0).getString("content"));
    }
}
