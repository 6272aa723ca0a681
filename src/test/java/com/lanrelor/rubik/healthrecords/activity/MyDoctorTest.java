/*
 * Tests the doctor screens under Robolectric against the Hospital test server: linking a doctor by
 * invitation code, finding one by search and applying, scanning a doctor's QR code through the
 * camera shadow, the doctor grid with its pending and withdraw states, and the notices that open
 * registration, bed and bill details. setUp registers a fresh session id in Store.sessions, sets
 * it on AppContext, and clears the static is_load flags of the two doctor main activities, which
 * the screens set and the tests check. Helpers open activities and wait for requests, take the
 * next started intent, and read the grid and detail views back as plain text.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.BarCodeActivity;
import com.lanrelor.rubik.healthrecords.adapter.DoctorGroupRecordAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorGroupModel;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import server.Store;
import testsupport.Hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My doctors: add one by invitation code, by search and apply, by scanning; the grid; the notices. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyDoctorTest {

    /**
     * Unique per test via nanoTime, so links() only sees rows this test made in the shared Store
     * tables.
     */
    private String user;

    @Before
    public void setUp() throws Exception {
        Hospital.start();
        user = "doctors-" + System.nanoTime();
        // The session token and the user id are the same string.
        Store.sessions.put(user, user);
        AppContext.session = user;
        AppContext.isLogin = true;
        // Static flags outlive a test in the same JVM, so they are reset before each one.
        HealthDoctorMainActivity.is_load = false;
        MyDoctorActivity.is_load = false;
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) throws Exception {
        // setup runs create, start and resume; the wait then lets requests fired during them
        // finish.
        T activity = Robolectric.buildActivity(c, intent).setup().get();
        Hospital.await();
        return activity;
    }

    static Intent next(Activity a, Class<?> expected) {
        // Takes the next started intent off the queue, so each call checks a different start; it
        // is returned for its extras or to open it.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Links doctor id through the invitation screen's confirm button. */
    static void link(long id) throws Exception {
        // class_type "1" with a doctor id opens the confirm screen as the invitation-code path
        // does; submitting it stores the link.
        HealthDoctorInvitationNewActivity a = open(HealthDoctorInvitationNewActivity.class, new Intent()
                .putExtra("class_type", "1").putExtra("class_id", id).putExtra("class_name", "医生"));
        a.findViewById(R.id.submit).performClick();
        Hospital.await();
    }

    private List<JSONObject> links() {
        List<JSONObject> mine = new ArrayList<>();
        // Filters the shared doctor_links table down to this test's user.
        for (JSONObject l : Store.table("doctor_links")) {
            if (user.equals(l.optString("user"))) mine.add(l);
        }
        return mine;
    }

    /** The names in the doctor grid of page 0, row by row. */
    private static List<String> grid(FragmentActivity a) {
        // Each list row is a GridView; every cell contributes its name, plus "(待)" when its state
        // view is visible, cells separated by one space.
        ListView list = page(a, 0).getListView();
        List<String> names = new ArrayList<>();
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            // Views come straight from the adapters with no layout pass, so no populateItems is
            // needed.
            GridView cells = (GridView) list.getAdapter().getView(row, null, list);
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < cells.getAdapter().getCount(); i++) {
                View cell = cells.getAdapter().getView(i, null, cells);
                s.append(((TextView) cell.findViewById(R.id.name)).getText())
                        .append(cell.findViewById(R.id.state).getVisibility() == View.VISIBLE ? "(待)" : "").append(' ');
            }
            names.add(s.toString().trim());
        }
        return names;
    }

    static ListFragment page(FragmentActivity a, int n) {
        // The tag follows the FragmentPagerAdapter form "android:switcher:" + pager id + ":" +
        // position; page 0 holds the grid, page 1 the notices.
        return (ListFragment) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + n);
    }

    @Test
    public void invitationCodeAddsTheDoctorAndTheGridShowsIt() throws Exception {
        HealthInvitationcodeGetActivity code = open(HealthInvitationcodeGetActivity.class, new Intent());
        // Submit stays disabled while the code field is empty.
        assertFalse(code.findViewById(R.id.submit).isEnabled());
        ((EditText) code.findViewById(R.id.code_edit)).setText("NOPE1");
        code.findViewById(R.id.submit).performClick();
        Hospital.await();
        // An unknown code only gives a toast and opens nothing.
        assertEquals("邀请码无效", ShadowToast.getTextOfLatestToast());

        ((EditText) code.findViewById(R.id.code_edit)).setText(" wjg301 ");
        code.findViewById(R.id.submit).performClick();
        Hospital.await();
        // A code typed with spaces around it and in lower case still resolves to doctor 301.
        Intent confirm = next(code, HealthDoctorInvitationNewActivity.class);
        assertEquals(301L, confirm.getLongExtra("class_id", 0));
        HealthDoctorInvitationNewActivity a = open(HealthDoctorInvitationNewActivity.class, confirm);
        assertEquals("王建国", ((TextView) a.findViewById(R.id.doctor_name)).getText().toString());
        a.findViewById(R.id.submit).performClick();
        Hospital.await();
        // Confirming opens MyDoctorActivity, sets its is_load flag, and stores the link with
        // status "1".
        next(a, MyDoctorActivity.class);
        assertTrue(MyDoctorActivity.is_load);
        assertEquals("1", links().get(0).getString("status"));

        MyDoctorActivity mine = open(MyDoctorActivity.class, new Intent());
        // two cells make one row, the doctor (with new messages) and "add a doctor"
        assertEquals(1, page(mine, 0).getListView().getAdapter().getCount());
        assertEquals("王建国 添加医生", grid(mine).get(0));

        // the same code again: already my doctor
        code.findViewById(R.id.submit).performClick();
        Hospital.await();
        // The same code a second time is refused with a toast.
        assertEquals("该医生已是您的医生", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchApplyThenTheGridShowsItPendingAndALongPressWithdrawsIt() throws Exception {
        HealthDoctorAddSearchActivity search = open(HealthDoctorAddSearchActivity.class, new Intent());
        // Search stays disabled until text is typed.
        assertFalse(search.findViewById(R.id.search_button).isEnabled());
        ((EditText) search.findViewById(R.id.search_edit)).setText("内分泌");
        search.findViewById(R.id.search_button).performClick();
        Hospital.await();
        ListView list = (ListView) search.findViewById(android.R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李静", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.add).performClick();
        Intent applyIntent = next(search, HealthDoctorAddApplyActivity.class);
        // The row's add button opens the apply screen with the doctor's barcode.
        assertEquals("ZJDR302", applyIntent.getStringExtra("barcode"));

        HealthDoctorAddApplyActivity apply = open(HealthDoctorAddApplyActivity.class, applyIntent);
        // An empty application message is refused with apply_tip_msg and no link is stored.
        apply.findViewById(R.id.submit).performClick();
        Hospital.await();
        assertEquals(apply.getString(R.string.health_data_add_doctor_apply_tip_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(links().isEmpty());
        ((EditText) apply.findViewById(R.id.content)).setText("我是您的病人王明");
        apply.findViewById(R.id.submit).performClick();
        Hospital.await();
        assertEquals(apply.getString(R.string.health_data_add_doctor_apply_success), ShadowToast.getTextOfLatestToast());
        // Success opens the add screen, finishes the apply screen and sets
        // HealthDoctorMainActivity.is_load.
        next(apply, HealthDoctorAddMainActivity.class);
        assertTrue(apply.isFinishing());
        assertTrue(HealthDoctorMainActivity.is_load);

        HealthDoctorMainActivity main = open(HealthDoctorMainActivity.class, new Intent());
        assertEquals("李静(待) 添加医生", grid(main).get(0));
        ListView rows = page(main, 0).getListView();
        GridView cells = (GridView) rows.getChildAt(0);
        // Tapping a pending doctor only shows the tip_3 toast.
        shadowOf(cells).performItemClick(0);
        assertEquals(main.getString(R.string.health_data_doctor_tip_3), ShadowToast.getTextOfLatestToast());
        // The long-click listener is called directly on the first cell, as a long press would.
        cells.getOnItemLongClickListener().onItemLongClick(cells, cells.getChildAt(0), 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除医生李静？", shadowOf(dialog).getMessage().toString());
        // Confirming deletes the link; the grid then holds only the add cell, which opens the add
        // screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Hospital.await();
        assertTrue(links().isEmpty());
        assertEquals("添加医生", grid(main).get(0));
        shadowOf((GridView) rows.getChildAt(0)).performItemClick(0);
        next(main, HealthDoctorAddMainActivity.class);
    }

    @Test
    public void scanningADoctorsCodeOpensTheApplication() throws Exception {
        HealthDoctorAddMainActivity main = open(HealthDoctorAddMainActivity.class, new Intent());
        assertEquals(4, ((ListView) main.findViewById(R.id.list)).getAdapter().getCount());
        main.findViewById(R.id.sys).performClick();
        IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        // The scanner is started for result with request code 100.
        assertEquals(100, scan.requestCode);
        assertEquals(BarCodeActivity.class.getName(), scan.intent.getComponent().getClassName());

        BarCodeActivity scanner = open(BarCodeActivity.class, scan.intent);
        scanner.findViewById(R.id.button_flash).performClick();
        Object fragment = scanner.getSupportFragmentManager().findFragmentById(R.id.scanner_fragment);
        // The camera is read from the scanner fragment's private field "camera" to check the torch
        // mode set by the flash button.
        Camera camera = ReflectionHelpers.getField(fragment, "camera");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // a frame without a code, then one showing the doctor's QR code
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // A uniform grey frame has no code, so the scanner must stay open.
        java.util.Arrays.fill(frame, (byte) 128);
        shadowOf(camera).invokePreviewCallback(frame);
        assertFalse(scanner.isFinishing());
        // The QR square is as wide as the preview is tall, so it fits the frame's left part.
        BitMatrix code = new QRCodeWriter().encode("ZJDR303", BarcodeFormat.QR_CODE, size.height, size.height);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luminance plane is written: black for set modules, white elsewhere and
                // right of the square; colour bytes stay at 128.
                frame[y * size.width + x] = (byte) (x < size.height && code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(scanner.isFinishing());
        // A decoded code finishes the scanner with result code 200 and the barcode extra.
        assertEquals(200, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals("ZJDR303", result.getStringExtra("barcode"));

        // Feeding the scan result back makes the add screen start the application screen for
        // result with the same barcode.
        shadowOf(main).receiveResult(scan.intent, 200, result);
        IntentForResult apply = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(HealthDoctorAddApplyActivity.class.getName(), apply.intent.getComponent().getClassName());
        assertEquals("ZJDR303", apply.intent.getStringExtra("barcode"));
    }

    @Test
    public void noticesOpenTheirBedBillAndRegistrationAndTheRegistrationSurvivesARecreate() throws Exception {
        // Linking doctor 301 first gives the notice page entries to show.
        link(301);
        HealthDoctorMainActivity main = open(HealthDoctorMainActivity.class, new Intent());
        ListView notices = page(main, 1).getListView();
        // The adapter also counts a "more" footer, so three notices remain after subtracting one.
        assertEquals(3, notices.getAdapter().getCount() - 1);   // and the "more" footer
        // Each entry pairs the class a notice opens with its content values joined by spaces.
        String[][] expected = {
                {DoctorReActivity.class.getName(), "心血管内科 14.00 2024-05-15 08:30 2024-05-08 11:00 待就诊"},
                {DoctorBedActivity.class.getName(), "心血管内科 普通病房 2024-05-10 08:00 7 已安排床位"},
                {DoctorBillingActivity.class.getName(), "心脏彩超 260.00 2024-05-07 15:30 未缴费"}};
        Intent registration = null;
        for (int i = 0; i < 3; i++) {
            shadowOf(notices).performItemClick(i);
            Intent intent = next(main, Class.forName(expected[i][0]));
            if (i == 0) registration = intent;
            Activity detail = open(Class.forName(expected[i][0]).asSubclass(Activity.class), intent);
            assertEquals(expected[i][1], texts(detail.findViewById(R.id.content)));
        }
        // The registration intent identifies its notice by news_id 3013.
        assertEquals(3013L, registration.getLongExtra("news_id", 0));

        // Waits after setup and after recreate because the registration screen loads its content
        // by request both times.
        ActivityController<DoctorReActivity> re = Robolectric.buildActivity(DoctorReActivity.class, registration).setup();
        Hospital.await();
        re.recreate();
        Hospital.await();
        assertEquals(expected[0][1], texts(re.get().findViewById(R.id.content)));
    }

    /**
     * Keeps only rows with exactly two children and takes the second child's text, so single views
     * in the content are skipped.
     */
    private static String texts(View v) {
        StringBuilder s = new StringBuilder();
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View row = g.getChildAt(i);
            if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() == 2) {
                s.append(((TextView) ((ViewGroup) row).getChildAt(1)).getText()).append(' ');
            }
        }
        return s.toString().trim();
    }

    @Test
    public void theGridHasTwoDoctorsARow() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<ListItemDoctorGroupModel> doctors = new ArrayList<>();
        // rows[n] is the expected row count for n entries, (n+1)/2 in integer division: five
        // entries give three rows.
        int[] rows = {0, 1, 1, 2, 2, 3};
        for (int n = 0; n < rows.length; n++) {
            // A new adapter is built for each count, so its row count is computed fresh from the
            // list.
            assertEquals("entries " + n, rows[n], new DoctorGroupRecordAdapter(a, doctors).getCount());
            doctors.add(new ListItemDoctorGroupModel());
        }
    }
}
