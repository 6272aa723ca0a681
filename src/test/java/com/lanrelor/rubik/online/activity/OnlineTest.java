/*
 * Robolectric tests for online consultation: browsing departments and doctors, asking a question
 * with photos, the patient's records pager, a question's thread with text, photo and voice
 * replies, closing and rating, and some adapter and cache edge cases. setUp starts the test
 * server, mounts external storage and logs out. login() logs a user in through Users.login and
 * also stores the id in AppConfig. tearDown deletes every online_questions row of that user, so
 * seeded or asked questions do not reach later tests. myQuestion adds rows straight to the store
 * table. Later asserts read the same JSONObject and expect the server to have changed it in place.
 */
package com.lanrelor.rubik.online.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;
import com.lanrelor.rubik.online.FileCache;
import com.lanrelor.rubik.online.adapter.TalkListAdapter;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.WrapperListAdapter;

import com.lanrelor.expertonline.R;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.adapter.ListItemMyRecordAdapter;
import com.lanrelor.rubik.online.model.MyRecordModel;
import com.lanrelor.rubik.online.model.OnlineDoctorListItemModel;
import com.lanrelor.rubik.online.model.OnlineQustionDetailModel;
import com.lanrelor.rubik.user.Users;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import server.Store;
import testsupport.Hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Online consultation: departments, doctors, asking, my records, threads, closing and rating. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

    /**
     * Set only by login(); tearDown uses it to find whose questions to delete, and skips the
     * cleanup when no one logged in.
     */
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        Hospital.start();
        // External storage is mounted by default; anImageCacheIsMadeWithoutExternalStorage
        // switches it to unmounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppContext.isLogin = false;
        AppContext.session = null;
    }

    @After
    public void tearDown() throws Exception {
        if (user != null) {
            // The removal runs while holding the lock on the table list itself. Every row whose
            // user equals the logged-in id is removed.
            synchronized (Store.table("online_questions")) {
                Store.table("online_questions").removeIf(q -> user.optString("id").equals(q.optString("user")));
            }
        }
    }

    private void login(Activity any) throws Exception {
        user = Users.login(any);
        // The id is also stored encrypted under the key user_id in AppConfig, besides whatever
        // Users.login sets.
        AppConfig.getInstance(any).storeEncrypt("user_id", user.getString("id"));
    }

    private static ListView list(View root) {
        ListView l = (ListView) root.findViewById(android.R.id.list);
        shadowOf(l).populateItems();
        return l;
    }

    private static ListAdapter rows(View root) {
        ListAdapter a = list(root).getAdapter();
        // A list with header or footer views wraps its adapter in a WrapperListAdapter; unwrapping
        // it makes getCount count only the data rows.
        return a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter() : a;
    }

    private static Intent tap(Activity a, View root, int n) {
        shadowOf(list(root)).performItemClick(n);
        return shadowOf(a).getNextStartedActivity();
    }

    private static View page(FragmentActivity a, int n) {
        // Looks up pager page n by the FragmentPagerAdapter tag and returns that page's view,
        // which exists only after the page has been created.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + n).getView();
    }

    private static void select(Activity a, int n) throws Exception {
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(n);
        Hospital.await();
    }

    private static OnlineDoctorListItemModel doctor(int id) throws Exception {
        // A minimal doctor model with only user_id and a name; the pager loads the rest for that
        // id.
        return new OnlineDoctorListItemModel(new JSONObject().put("user_id", id).put("name", "医生"));
    }

    /** A question of the logged-in user to doctor 504, answered once by the doctor. */
    private JSONObject myQuestion(String status) throws Exception {
        // The statuses the tests use are "01" before the patient replies, "00" after a reply, "1"
        // after closing (rating is then offered) and "2" after rating. is_read "1" makes the
        // record row show msg_icon, and opening the thread sets it to "0". The single consult
        // entry is a doctor's text reply.
        JSONObject q = new JSONObject().put("id", Store.nextId()).put("doctor_id", 504).put("user", user.getString("id"))
                .put("question", "头晕一周了").put("create_time", "2024-06-01 08:00").put("status", status)
                .put("is_read", "1").put("pic1", "/img/q.png").put("consult", new JSONArray()
                        .put(new JSONObject().put("is_ask", "1").put("Msgtype", "00").put("content", "请量一下血压")
                                .put("create_time", "2024-06-01 09:00")));
        Store.table("online_questions").add(q);
        return q;
    }

    /** Answers the camera and then the crop asked for by a, as the phone would. */
    private static void takePicture(Activity a, Dialog dialog) throws Exception {
        // Uses an 8×8 picture.
        takePicture(a, dialog, 8);
    }

    private static void takePicture(Activity a, Dialog dialog, int size) throws Exception {
        // Picks the camera entry in the photo dialog. A JPEG is then written to the camera
        // intent's EXTRA_OUTPUT path before RESULT_OK is delivered.
        dialog.findViewById(R.id.take_pic).performClick();
        IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File out = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) {
            // size is the bitmap's width and height, so a test can tell which picture ended up in
            // which slot, e.g. 10 against 30.
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        // A RESULT_OK with null data for the camera makes the activity request a crop with
        // requestCode 10. The crop is also answered OK, and then the upload is awaited.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(10, crop.requestCode);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        Hospital.await();
    }

    @Test
    public void departmentsLeadToTheirDoctorsAndADoctorsPages() throws Exception {
        OnlineFacultyListActivity faculties = Users.open(OnlineFacultyListActivity.class, new Intent());
        View root = faculties.getWindow().getDecorView();
        // There are four departments. Row 0 is 心血管内科, and its ask button passes faculty_id 1.
        assertEquals(4, rows(root).getCount());
        Intent detail = tap(faculties, root, 0);
        OnLineFacultyDetailActivity d = Users.open(OnLineFacultyDetailActivity.class, detail);
        assertEquals("心血管内科", Users.text(d.getWindow().getDecorView(), R.id.header_title));
        assertEquals("诊治冠心病、高血压、心律失常和心力衰竭，开展心脏介入治疗。",
                Users.text(d.getWindow().getDecorView(), R.id.faculty_info));
        d.findViewById(R.id.ask_doctor).performClick();
        Intent doctors = shadowOf(d).getNextStartedActivity();
        assertEquals(1L, doctors.getLongExtra("faculty_id", -1));

        DoctorListActivity list = Users.open(DoctorListActivity.class, doctors);
        root = list.getWindow().getDecorView();
        // Department 1 has two doctors. Row 0 is doctor 501, passed on as a Serializable
        // doctor_model.
        assertEquals(2, rows(root).getCount());
        Intent pager = tap(list, root, 0);
        assertEquals(DoctorItemPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(501, ((OnlineDoctorListItemModel) pager.getSerializableExtra("doctor_model")).user_id);
    }

    @Test
    public void aDoctorShowsProfileCommentsAndQuestionsAndAskingNeedsALogin() throws Exception {
        DoctorItemPagerActivity a = Users.open(DoctorItemPagerActivity.class,
                new Intent().putExtra("doctor_model", doctor(501)));
        View info = page(a, 0);
        assertEquals("主任医师", Users.text(info, R.id.position));
        // Page 0 shows the doctor's position, rating 4.5 within 0.01, and two comments.
        assertEquals(4.5f, ((RatingBar) info.findViewById(R.id.ratingBar1)).getRating(), 0.01);
        assertEquals(2, rows(info).getCount());

        // Page 1 shows the ask button and lists 3 questions. Row 0's thread gets status "2" and a
        // positive param_id.
        select(a, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.submit).getVisibility());
        View questions = page(a, 1);
        assertEquals(3, rows(questions).getCount());
        Intent thread = tap(a, questions, 0);
        assertEquals(QuestionDetailActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("2", thread.getStringExtra("status"));
        assertTrue(thread.getIntExtra("param_id", -1) > 0);

        // Logged out, asking starts the login activity named by AppConfig.ACTIVITY_LOGIN, with the
        // extra from set to -1.
        a.findViewById(R.id.submit).performClick();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(AppConfig.ACTIVITY_LOGIN, login.getComponent().getClassName());
        assertEquals(-1, login.getIntExtra("from", 0));
    }

    @Test
    public void askingWithAPhotoRefusesEmptyTextAndAnUntickedAgreement() throws Exception {
        login(Robolectric.setupActivity(Activity.class));
        QuestionSubmitActivity a = Users.open(QuestionSubmitActivity.class, new Intent().putExtra("doctor_id", 502));
        // The checks run in order: empty text gives the content toast first, and only text with
        // the agreement unticked gives the check toast.
        Users.click(a, R.id.submit);
        assertEquals(a.getString(R.string.ask_online_content_null), Users.toast());
        Users.type(a, R.id.content, "心慌气短怎么办");
        Users.click(a, R.id.submit);
        assertEquals(a.getString(R.string.ask_online_check_null), Users.toast());

        // After the first photo, its delete button and the second photo slot become visible.
        a.findViewById(R.id.photo_1).performClick();
        takePicture(a, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, a.findViewById(R.id.delete_1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.photo_2).getVisibility());

        a.findViewById(R.id.list_item_check).performClick();
        Users.click(a, R.id.submit);
        // The stored question has the typed text, doctor 502 and an uploaded pic1 path containing
        // /files/. The screen then opens My records and finishes.
        JSONObject q = Store.find("online_questions", "user", user.getString("id"));
        assertEquals("心慌气短怎么办", q.getString("question"));
        assertEquals(502, q.getInt("doctor_id"));
        assertTrue(q.getString("pic1").contains("/files/"));
        assertEquals(MyRecordsPagerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void theStatementNamesTheHospitalAndTheApp() throws Exception {
        LawInfoActivity a = Robolectric.setupActivity(LawInfoActivity.class);
        String first = Users.text(a.getWindow().getDecorView(), R.id.law_1);
        assertTrue(first.contains(a.getString(R.string.online_hospital_name)));
        // contains is case-sensitive, so only lowercase "hospital" or "app" would fail this check.
        assertFalse(first.contains("hospital") || first.contains("app"));
    }

    @Test
    public void myRecordsOpenTheThreadWhereIReplyWithTextAndAPhotoAndClose() throws Exception {
        login(Robolectric.setupActivity(Activity.class));
        JSONObject q = myQuestion("01");
        MyRecordsPagerActivity records = Users.open(MyRecordsPagerActivity.class, new Intent());
        View open = page(records, 0);
        // Page 0 of My records holds the seeded "01" question, labelled type2 and showing the
        // unread icon.
        assertEquals(1, rows(open).getCount());
        View row = list(open).getChildAt(0);
        assertEquals(records.getString(R.string.showTime_adapter_common_type2), Users.text(row, R.id.online_statue));
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg_icon).getVisibility());
        Intent thread = tap(records, open, 0);
        assertEquals(q.getInt("id"), thread.getIntExtra("param_id", -1));

        QuestionDetailActivity t = Users.open(QuestionDetailActivity.class, thread);
        // Opening the thread sets is_read to "0". The rows are the question, its picture and the
        // doctor's reply: 3 in all.
        assertEquals("0", q.getString("is_read"));
        assertEquals(3, rows(t.getWindow().getDecorView()).getCount());
        Users.type(t, R.id.ask_again_text, "血压150/95");
        Users.click(t, R.id.submit_question);
        // A text reply adds a fourth row and changes the status from "01" to "00".
        assertEquals(t.getString(R.string.ask_online_ask_again), Users.toast());
        assertEquals(4, rows(t.getWindow().getDecorView()).getCount());
        assertEquals("00", q.getString("status"));

        // input_img and then chooes_img open the photo dialog. The photo becomes consult entry 2,
        // after the doctor reply and the text reply, with Msgtype "01" and an uploaded
        // file_address.
        t.findViewById(R.id.input_img).performClick();
        t.findViewById(R.id.chooes_img).performClick();
        takePicture(t, ShadowDialog.getLatestDialog());
        JSONObject photo = q.getJSONArray("consult").getJSONObject(2);
        assertEquals("01", photo.getString("Msgtype"));
        assertTrue(photo.getString("file_address").contains("/files/"));

        // The header's right button closes the question after confirmation; the status becomes "1"
        // and the thread finishes.
        t.findViewById(R.id.header_right_small).performClick();
        Users.confirm();
        assertEquals("1", q.getString("status"));
        assertTrue(t.isFinishing());
    }

    @Test
    public void aFinishedQuestionIsRatedAndTheDoctorShowsTheComment() throws Exception {
        login(Robolectric.setupActivity(Activity.class));
        JSONObject q = myQuestion("1");
        MyRecordsPagerActivity records = Users.open(MyRecordsPagerActivity.class, new Intent());
        // Page 1 lists the "1" question; its row hides the status label and offers give_point.
        select(records, 1);
        View row = list(page(records, 1)).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.online_statue).getVisibility());
        row.findViewById(R.id.give_point).performClick();
        Intent rate = shadowOf(records).getNextStartedActivity();
        assertEquals(q.getInt("id"), rate.getIntExtra("param_id", 0));

        QuestionCommentActivity c = Users.open(QuestionCommentActivity.class, rate);
        // Submitting without a comment gives the empty-content toast. With rating 3 and text, the
        // status becomes "2", and the comment shows as row 1 of doctor 504's page 0 with rating 3.
        Users.click(c, R.id.submit);
        assertEquals(c.getString(R.string.ask_online_content_null), Users.toast());
        ((RatingBar) c.findViewById(R.id.ratingBar1)).setRating(3);
        Users.type(c, R.id.comment_text, "建议很有帮助");
        Users.click(c, R.id.submit);
        assertEquals(c.getString(R.string.tip_comment_finish), Users.toast());
        assertEquals("2", q.getString("status"));
        assertTrue(c.isFinishing());

        DoctorItemPagerActivity d = Users.open(DoctorItemPagerActivity.class,
                new Intent().putExtra("doctor_model", doctor(504)));
        View comment = list(page(d, 0)).getChildAt(1);
        assertEquals("建议很有帮助", Users.text(comment, R.id.content));
        assertEquals(3f, ((RatingBar) comment.findViewById(R.id.ratingBar)).getRating(), 0.01);
    }

    @Test
    public void recordRowsShowTheirOwnStatusWhenReused() throws Exception {
        Activity a = Robolectric.setupActivity(Activity.class);
        // labels[i] is the expected status text for statuses[i]. A 0 marks status "1", whose row
        // shows give_point instead of a label.
        String[] statuses = {"00", "01", "1", "2", "3", "4"};
        int[] labels = {R.string.showTime_adapter_common_type1, R.string.showTime_adapter_common_type2, 0,
                R.string.showTime_adapter_common_type3, R.string.showTime_adapter_common_type4,
                R.string.showTime_adapter_common_type10};
        ArrayList<MyRecordModel> items = new ArrayList<>();
        for (String s : statuses) items.add(new MyRecordModel(new JSONObject().put("status", s).put("is_read", "0")));
        ListItemMyRecordAdapter adapter = new ListItemMyRecordAdapter(a, items);
        View row = null;
        // One row view is reused across positions in this order, so each getView must reset both
        // visibilities and the label from the new item. For example, going from position 2 to 0
        // hides give_point again and shows type1. msg_icon stays invisible because every item has
        // is_read "0".
        for (int i : new int[]{2, 0, 2, 1, 3, 2, 4, 5}) {
            row = adapter.getView(i, row, new FrameLayout(a));
            boolean rate = labels[i] == 0;
            assertEquals(rate ? View.VISIBLE : View.GONE, row.findViewById(R.id.give_point).getVisibility());
            assertEquals(rate ? View.GONE : View.VISIBLE, row.findViewById(R.id.online_statue).getVisibility());
            if (!rate) assertEquals(a.getString(labels[i]), Users.text(row, R.id.online_statue));
            assertEquals(View.INVISIBLE, row.findViewById(R.id.msg_icon).getVisibility());
        }
    }

    @Test
    public void aThreadShowsEachRowKindAndAPictureOpensFullSize() throws Exception {
        login(Robolectric.setupActivity(Activity.class));
        // A second picture, a score and a comment, together with the doctor's image reply below,
        // give the thread one row of each kind.
        JSONObject q = myQuestion("2").put("pic2", "/img/q2.png").put("score", 4).put("comment", "很好")
                .put("comment_time", "2024-06-02 10:00");
        q.getJSONArray("consult").put(new JSONObject().put("is_ask", "1").put("Msgtype", "01")
                .put("file_address", "/img/a.png").put("create_time", "2024-06-01 09:05"));
        QuestionDetailActivity t = Users.open(QuestionDetailActivity.class,
                new Intent().putExtra("param_id", q.getInt("id")).putExtra("status", "2"));
        // Status "2" hides the reply bar.
        assertEquals(View.GONE, t.findViewById(R.id.ask_buttom).getVisibility());
        ListView l = list(t.getWindow().getDecorView());
        ListAdapter kinds = l.getAdapter();
        // The expected view types are 0 for the question, 1 for each of the two pictures, 2 for
        // the doctor's text, 3 for the doctor's image and 4 for the score.
        int[] expected = {0, 1, 1, 2, 3, 4};
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], kinds.getItemViewType(i));
        View score = l.getChildAt(5);
        assertEquals(4f, ((RatingBar) score.findViewById(R.id.ratingBar)).getRating(), 0.01);
        assertEquals("很好", Users.text(score, R.id.content));

        // Tapping the doctor's image opens ShowImgActivity with an img_url ending in that file's
        // path.
        l.getChildAt(4).findViewById(R.id.show_img).performClick();
        Intent full = shadowOf(t).getNextStartedActivity();
        assertEquals(ShowImgActivity.class.getName(), full.getComponent().getClassName());
        assertTrue(full.getStringExtra("img_url").endsWith("/img/a.png"));

        // The model type follows from is_ask and Msgtype: a doctor voice reply ("1", "05") gives
        // 8. is_ask "2" gives 0 with content and 1 with only a file_address.
        OnlineQustionDetailModel voice = new OnlineQustionDetailModel(new JSONObject().put("is_ask", "1")
                .put("Msgtype", "05").put("file_address", "http://x/v.amr").put("content", "12"));
        assertEquals(8, voice.type);
        assertEquals(Arrays.asList(0, 1), Arrays.asList(
                new OnlineQustionDetailModel(new JSONObject().put("is_ask", "2").put("content", "问")).type,
                new OnlineQustionDetailModel(new JSONObject().put("is_ask", "2").put("file_address", "u")).type));
    }

    @Test
    public void aRecreatedThreadRepliesToTheSameQuestion() throws Exception {
        login(Robolectric.setupActivity(Activity.class));
        JSONObject q = myQuestion("01");
        // The recreated activity must still hold param_id, so the reply lands as consult entry 1
        // of the same question.
        ActivityController<QuestionDetailActivity> c = Robolectric.buildActivity(QuestionDetailActivity.class,
                new Intent().putExtra("param_id", q.getInt("id")).putExtra("status", "01")).setup();
        Hospital.await();
        c.recreate();
        Hospital.await();
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.ask_buttom).getVisibility());
        Users.type(c.get(), R.id.ask_again_text, "还需要复查吗");
        Users.click(c.get(), R.id.submit_question);
        assertEquals("还需要复查吗", q.getJSONArray("consult").getJSONObject(1).getString("content"));
    }

    /**
     * Reads the width of the bitmap shown in a photo slot, which tells the uploaded pictures
     * apart.
     */
    private static int shownWidth(Activity a, int photo) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(photo)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void aPhotoWhoseUploadFailsLeavesTheOthersInTheirSlots() throws Exception {
        login(Robolectric.setupActivity(Activity.class));
        QuestionSubmitActivity a = Users.open(QuestionSubmitActivity.class, new Intent().putExtra("doctor_id", 502));
        a.findViewById(R.id.photo_1).performClick();
        takePicture(a, ShadowDialog.getLatestDialog(), 10);
        // With the session set to "expired", the 20-pixel picture for slot 1 fails to upload. Slot
        // 1 must keep the 10-pixel picture, and the next picture goes to slot 2 at 30 pixels.
        String session = AppContext.session;
        AppContext.session = "expired";
        a.findViewById(R.id.photo_1).performClick();
        takePicture(a, ShadowDialog.getLatestDialog(), 20);
        AppContext.session = session;
        a.findViewById(R.id.photo_2).performClick();
        takePicture(a, ShadowDialog.getLatestDialog(), 30);
        assertEquals(10, shownWidth(a, R.id.photo_1));
        assertEquals(30, shownWidth(a, R.id.photo_2));
    }

    @Test
    public void aPendingNoticeStatusDecidesTheReplyBar() throws Exception {
        login(Robolectric.setupActivity(Activity.class));
        JSONObject q = myQuestion("2");
        Activity any = Robolectric.setupActivity(Activity.class);
        // A notice stored in the is_activi preferences with this question's id and status "2"
        // outweighs the intent's "01". The reply bar is hidden and the close button made
        // invisible.
        any.getSharedPreferences("is_activi", Context.MODE_PRIVATE).edit()
                .putInt("id", q.getInt("id")).putString("status", "2").commit();
        QuestionDetailActivity t = Users.open(QuestionDetailActivity.class,
                new Intent().putExtra("param_id", q.getInt("id")).putExtra("status", "01"));
        assertEquals(View.GONE, t.findViewById(R.id.ask_buttom).getVisibility());
        assertEquals(View.INVISIBLE, t.findViewById(R.id.header_right_small).getVisibility());
    }

    @Test
    public void anImageCacheIsMadeWithoutExternalStorage() throws Exception {
        // With storage unmounted, the cache can still be constructed, and looking up an uncached
        // url returns null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        new FileCache(RuntimeEnvironment.getApplication(), "zyyy/Cache/");
        assertEquals(null, FileCache.loadIamgeFromDisk("http://127.0.0.1/none.png"));
    }

    @Test
    public void aVoiceReplyPlaysAndStopsAfterItsRowIsRebuilt() throws Exception {
        Activity a = Robolectric.setupActivity(Activity.class);
        String url = "http://127.0.0.1/voice/9001.amr";
        // Registers a 5000 ms media info for the url, so ShadowMediaPlayer can prepare and start
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ArrayList<OnlineQustionDetailModel> items = new ArrayList<>();
        items.add(new OnlineQustionDetailModel(new JSONObject().put("id", 9001).put("is_ask", "1")
                .put("Msgtype", "05").put("file_address", url).put("content", "5")));
        TalkListAdapter adapter = new TalkListAdapter(a, items, 0);
        // Each getView builds a fresh row. The player is kept in the static
        // TalkListAdapter.player_list under message id 9001, so the rebuilt row's play button
        // finds the same player and stops it.
        adapter.getView(0, null, new FrameLayout(a)).findViewById(R.id.play).performClick();
        MediaPlayer playing = TalkListAdapter.player_list.get(9001).mediaPlayer;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(playing).getState());

        adapter.getView(0, null, new FrameLayout(a)).findViewById(R.id.play).performClick();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(playing).getState());
    }
}
