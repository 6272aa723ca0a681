/*
 * Drives the doctor chat screen against a test server whose tables live in Store: older pages,
 * text, picture and voice messages, the voice length rules, and switching conversations. setUp
 * starts the server and registers a session named per test, marking the app logged in. It also
 * mounts external storage and makes each media source report a 3000 ms length. sent() joins
 * doctor_links to doctor_messages to list what this session sent one doctor, while rows() and
 * last() read what the screen shows. talk presses the talk button, writes a recording file,
 * advances both clocks and releases; MyDoctorTest helpers link a doctor and open screens.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.ImagesGroupActivity;
import com.lanrelor.rubik.healthrecords.model.InstantMessagingModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.Api;
import server.Store;
import testsupport.Hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat with a doctor: older pages, text, picture and voice, the voice rules, switching conversation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoctorChatTest {

    /**
     * Image bytes decoded from Base64 with the default flag, written as the crop output so the
     * screen has a picture to send.
     */
    private static final byte[] PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAADklEQVR42mNoAAMGCAUAKg4GAQj2DKEAAAAASUVORK5CYII=", 0);

    @Before
    public void setUp() throws Exception {
        Hospital.start();
        // nanoTime gives each test its own session name, so sent() does not pick up rows left in
        // Store by earlier tests.
        String user = "chat-" + System.nanoTime();
        Store.sessions.put(user, user);
        AppContext.session = user;
        AppContext.isLogin = true;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // MediaInfo(3000, 0): 3000 ms duration and no preparation delay for any source, so voice
        // playback can start in the tests.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    static Intent chat(long id, String name) {
        return new Intent().putExtra("id", id).putExtra("type", "1").putExtra("name", name);
    }

    /** The chat's rows (the list's adapter without the loading header). */
    static ListAdapter rows(Activity a) {
        // With the header left out, position 0 is the oldest loaded message and the count covers
        // messages only.
        return ((HeaderViewListAdapter) ((ListView) a.findViewById(R.id.list_view)).getAdapter()).getWrappedAdapter();
    }

    static InstantMessagingModel last(Activity a) {
        // The newest message is the wrapped adapter's last row.
        return (InstantMessagingModel) rows(a).getItem(rows(a).getCount() - 1);
    }

    /** The user's messages the server keeps for doctor id. */
    private static List<JSONObject> sent(long doctor) throws Exception {
        // Keeps links whose user is this session and whose doctor matches. It then adds each
        // message whose link is one of those, in table order, so get(0) is the first message sent.
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject link : Store.table("doctor_links")) {
            if (!AppContext.session.equals(link.getString("user")) || link.getLong("doctor") != doctor) continue;
            for (JSONObject m : Store.table("doctor_messages")) {
                if (m.getLong("link") == link.getLong("id")) list.add(m);
            }
        }
        return list;
    }

    /** Holds the talk button for the given time; the microphone writes the file the screen names. */
    static void talk(Activity a, long millis) throws Exception {
        View button = a.findViewById(R.id.talk_button);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // fileName is read by reflection only after ACTION_DOWN, so the file is written where that
        // press named it. The content is just the AMR file header.
        String name = ReflectionHelpers.getField(a, "fileName");
        try (FileOutputStream f = new FileOutputStream(new File(AppConfig.RECORD_DIR, name))) {
            f.write("#!AMR\n".getBytes("US-ASCII"));
        }
        // the timer counts on the looper's clock, the press length on the wall clock
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        // Capping the sleep at 1100 ms keeps the 61 s case quick on the wall clock, while a 500 ms
        // press still stays short there.
        Thread.sleep(Math.min(millis, 1100));
        t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 12, 0));
        // ACTION_UP ends the recording; await lets a resulting send reach the server.
        Hospital.await();
    }

    @Test
    public void loadsOlderMessagesAndSendsTextPictureAndVoice() throws Exception {
        // Doctor 301's conversation first shows 10 rows, the newest last.
        MyDoctorTest.link(301);
        NewsInstantMessagingTalkActivity a = MyDoctorTest.open(NewsInstantMessagingTalkActivity.class, chat(301, "王建国"));
        assertEquals("王建国", ((TextView) a.findViewById(R.id.header_title)).getText().toString());
        assertEquals(10, rows(a).getCount());
        assertEquals("复诊的号也帮您挂好了。", last(a).content);
        ListView list = (ListView) a.findViewById(R.id.list_view);
        // scrolled up to the top
        shadowOf(list).getOnScrollListener().onScroll(list, 0, 5, list.getCount());
        Hospital.await();
        assertEquals(12, rows(a).getCount());
        assertEquals("您好，我是心血管内科王建国医生，以后有问题可以在这里给我留言。",
                ((InstantMessagingModel) rows(a).getItem(0)).content);

        ((EditText) a.findViewById(R.id.talk_edit)).setText("今天血压135/85");
        // Typing makes talk_send visible. The sent text becomes a type 3 row and the input is
        // cleared.
        assertEquals(View.VISIBLE, a.findViewById(R.id.talk_send).getVisibility());
        a.findViewById(R.id.talk_send).performClick();
        Hospital.await();
        assertEquals(3, last(a).type);
        assertEquals("今天血压135/85", last(a).content);
        assertEquals("", ((EditText) a.findViewById(R.id.talk_edit)).getText().toString());

        // Picture path: a gallery pick, answered with an empty file, then a crop under request
        // code 10. The test writes the image to the crop's EXTRA_OUTPUT Uri before returning
        // RESULT_OK. The new row has type 4 and a server path containing /files/.
        a.findViewById(R.id.add_tool).performClick();
        a.findViewById(R.id.send_picture).performClick();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        File picked = new File(a.getCacheDir(), "picked.png");
        new FileOutputStream(picked).close();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(10, crop.requestCode);
        // the crop writes where the screen asked (its path is fixed when the class first loads)
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(cropped)) {
            f.write(PNG);
        }
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        Hospital.await();
        cropped.delete();
        assertEquals(4, last(a).type);
        assertTrue(last(a).content.contains("/files/"));

        // add_video switches to voice input; a 2000 ms press sends a type 5 row with voice_time
        // "2".
        a.findViewById(R.id.add_video).performClick();
        talk(a, 2000);
        assertEquals(5, last(a).type);
        assertEquals("2", last(a).voice_time);
        // every row binds, the user's voice row with its animation view
        for (int i = 0; i < rows(a).getCount(); i++) {
            rows(a).getView(i, null, list);
        }
        // The server kept the three sends in order with kind 0, 1 and 2, for text, picture and
        // voice.
        assertEquals("0 1 2", sent(301).get(0).getInt("kind") + " " + sent(301).get(1).getInt("kind") + " " + sent(301).get(2).getInt("kind"));

        // the doctor's voice is fetched into the record folder and played; a picture opens the gallery
        rows(a).getView(4, null, list).findViewById(R.id.online_ask_frame).performClick();
        Hospital.await();
        assertTrue(new File(AppContext.appContext().recordDir, "voice301.amr").exists());
        rows(a).getView(2, null, list).findViewById(R.id.online_ask_image).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagesGroupActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(2, gallery.getStringArrayExtra("urls").length);
        assertEquals(0, gallery.getIntExtra("position", -1));
    }

    @Test
    public void aTooShortVoiceIsDroppedAndOneReaching60sIsSentAndRecordingGoesOn() throws Exception {
        MyDoctorTest.link(301);
        NewsInstantMessagingTalkActivity a = MyDoctorTest.open(NewsInstantMessagingTalkActivity.class, chat(301, "王建国"));
        a.findViewById(R.id.add_video).performClick();
        // A 500 ms press shows short_image and sends nothing.
        talk(a, 500);
        assertEquals(View.VISIBLE, a.findViewById(R.id.short_image).getVisibility());
        assertTrue(sent(301).isEmpty());

        // A 61 s press is cut and sent at 60. Recording goes on, and the next 3000 ms press is
        // sent as a second message of "3".
        talk(a, 61000);
        assertEquals("60", sent(301).get(0).getString("voice_time"));
        assertEquals("60", last(a).voice_time);
        talk(a, 3000);
        assertEquals("3", sent(301).get(1).getString("voice_time"));
    }

    @Test
    public void aCancelledPressSendsNothingAndTheNextVoiceCountsFromZero() throws Exception {
        MyDoctorTest.link(301);
        NewsInstantMessagingTalkActivity a = MyDoctorTest.open(NewsInstantMessagingTalkActivity.class, chat(301, "王建国"));
        a.findViewById(R.id.add_video).performClick();
        View button = a.findViewById(R.id.talk_button);
        long t = SystemClock.uptimeMillis();
        // ACTION_CANCEL arrives while the button is held; after 5 s of looper time the media
        // layout must be gone.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // the screen is left while the button is held
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, a.findViewById(R.id.layout_media).getVisibility());

        // The next 2 s press is the only message and reports 2, so the cancelled press left no
        // time on the count.
        talk(a, 2000);
        assertEquals(1, sent(301).size());
        assertEquals("2", sent(301).get(0).getString("voice_time"));
    }

    @Test
    public void switchingToADoctorWhoHasNotWrittenEmptiesTheList() throws Exception {
        MyDoctorTest.link(301);
        MyDoctorTest.link(304);
        JSONObject doctor = null;
        for (Object o : Api.list(Store.data("my_doctors").getJSONArray("doctors"))) {
            if (((JSONObject) o).getLong("id") == 304) doctor = (JSONObject) o;
        }
        // Doctor 304's messages are removed from the shared my_doctors data so that conversation
        // has none. The finally puts them back, because later tests read the same data.
        Object messages = doctor.remove("messages");
        try {
            ActivityController<NewsInstantMessagingTalkActivity> c =
                    Robolectric.buildActivity(NewsInstantMessagingTalkActivity.class, chat(301, "王建国")).setup();
            Hospital.await();
            // newIntent with back=1 switches the open screen to doctor 304. The wrapped adapter is
            // empty, and the ListView count equals its adapter's, so no old rows remain visible.
            c.newIntent(chat(304, "张敏").putExtra("back", 1));
            Hospital.await();
            ListView list = (ListView) c.get().findViewById(R.id.list_view);
            assertEquals(0, rows(c.get()).getCount());
            assertEquals(list.getAdapter().getCount(), list.getCount());
        } finally {
            doctor.put("messages", messages);
        }
    }

    @Test
    public void switchingAndRecreatingKeepTheMessagesInTheShownConversation() throws Exception {
        MyDoctorTest.link(301);
        MyDoctorTest.link(302);
        ActivityController<NewsInstantMessagingTalkActivity> c =
                Robolectric.buildActivity(NewsInstantMessagingTalkActivity.class, chat(301, "王建国")).setup();
        Hospital.await();
        // Switching to doctor 302 shows its title and its single message; a message typed now goes
        // to 302 only.
        c.newIntent(chat(302, "李静").putExtra("back", 1));
        Hospital.await();
        assertEquals("李静", ((TextView) c.get().findViewById(R.id.header_title)).getText().toString());
        assertEquals(1, rows(c.get()).getCount());
        ((EditText) c.get().findViewById(R.id.talk_edit)).setText("李医生好");
        c.get().findViewById(R.id.talk_send).performClick();
        Hospital.await();
        assertEquals(1, sent(302).size());
        assertTrue(sent(301).isEmpty());

        // After recreate, the next message still goes to 302, as its second.
        c.recreate();
        Hospital.await();
        ((EditText) c.get().findViewById(R.id.talk_edit)).setText("复诊时间？");
        c.get().findViewById(R.id.talk_send).performClick();
        Hospital.await();
        assertEquals("复诊时间？", sent(302).get(1).getString("content"));

        // is_load is reset first. A newIntent for 301 without back then finishes the screen and
        // sets HealthDoctorMainActivity.is_load to true.
        HealthDoctorMainActivity.is_load = false;
        c.newIntent(chat(301, "王建国"));
        assertTrue(c.get().isFinishing());
        assertTrue(HealthDoctorMainActivity.is_load);
    }
}
