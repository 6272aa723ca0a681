/*
 * Robolectric tests that open the check-record screen on its second page, tap saved-report rows,
 * and check the two report screens those rows start and their add-to-cart button. setUp registers
 * a session key in Store.sessions and sets the same key as AppContext.session with isLogin true,
 * so every activity below runs logged in. row() finds the page-1 fragment through the ViewPager's
 * fragment tag, clicks a list row and returns the intent the main activity then started. inCart()
 * scans the store's report_cart table. Each step that sends a request is followed by
 * Hospital.await() before its asserts.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecord.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import testsupport.Hospital;

import static com.lanrelor.rubik.healthrecords.activity.CheckRecordTest.open;
import static com.lanrelor.rubik.healthrecords.activity.CheckRecordTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saved reports: page 1 of the check records, the two report screens and sending to the cart. */
@RunWith(RobolectricTestRunner.class)
public class SavedReportTest {

    @Before
    public void setUp() throws Exception {
        Hospital.start();
        // The key maps to itself in Store.sessions, and the same string becomes
        // AppContext.session. As a result, the app's requests carry a session that is listed in
        // the store.
        Store.sessions.put("saved-reports", "saved-reports");
        AppContext.session = "saved-reports";
        AppContext.isLogin = true;
    }

    private static Intent row(CheckRecordMainActivity main, int n) {
        // FragmentPagerAdapter tags each fragment android:switcher:<pager id>:<position>, so this
        // fetches the page at position 1. The tests call this only after setCurrentItem(1) and
        // Hospital.await().
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
        ListView list = (ListView) page.getView().findViewById(android.R.id.list);
        // populateItems lays out the list's rows, so performItemClick has a child at position n to
        // click.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(n);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * A row matches only if both report_no and report_type are equal, so the same number stored
     * under the other type does not count.
     */
    private static boolean inCart(String no, String type) {
        for (JSONObject c : Store.table("report_cart")) {
            if (no.equals(c.optString("report_no")) && type.equals(c.optString("report_type"))) return true;
        }
        return false;
    }

    @Test
    public void anAssayReportOpensAndIsSentToTheCartOnce() throws Exception {
        CheckRecordMainActivity main = open(CheckRecordMainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        Hospital.await();
        // The submit button is hidden on page 1.
        assertEquals(View.GONE, main.findViewById(R.id.submit).getVisibility());

        // Row 0 is an assay report and starts the full-detail screen. Row 1 in the next test
        // starts the exam screen instead.
        Intent intent = row(main, 0);
        assertEquals(CheckReportFullDetailActivity.class.getName(), intent.getComponent().getClassName());
        CheckReportFullDetailActivity report = open(CheckReportFullDetailActivity.class, intent);
        View root = report.getWindow().getDecorView();
        assertEquals("血常规", text(root, R.id.pat_ward_name));
        assertEquals("全血", text(root, R.id.report_no));
        ViewGroup rows = (ViewGroup) report.findViewById(R.id.list_view);
        // The result rows are counted with getChildCount, that is, as direct children of
        // list_view: four here.
        assertEquals(4, rows.getChildCount());
        assertEquals("参考值：4.0-10.0", text(rows.getChildAt(0), R.id.range));

        // The first press adds the report and shows the added toast. The second press adds nothing
        // and shows the already-in-cart toast.
        report.findViewById(R.id.settings).performClick();
        Hospital.await();
        assertEquals("已加入报告购物车", ShadowToast.getTextOfLatestToast());
        // The assay report is stored with type "0"; the exam report in the next test uses "1".
        assertTrue(inCart("JY20150302001", "0"));
        report.findViewById(R.id.settings).performClick();
        Hospital.await();
        assertEquals("该报告已在购物车中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExamReportOpensAndItsButtonsWork() throws Exception {
        CheckRecordMainActivity main = open(CheckRecordMainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        Hospital.await();
        Intent intent = row(main, 1);
        assertEquals(CheckReportExamDetailActivity.class.getName(), intent.getComponent().getClassName());
        CheckReportExamDetailActivity report = open(CheckReportExamDetailActivity.class, intent);
        View root = report.getWindow().getDecorView();
        assertEquals("胸部正位片", text(root, R.id.report_name));
        assertEquals("心肺未见明显异常。", text(root, R.id.report_consult));

        report.findViewById(R.id.settings).performClick();
        Hospital.await();
        assertEquals("已加入报告购物车", ShadowToast.getTextOfLatestToast());
        assertTrue(inCart("JC20150305017", "1"));
        // The main looper is idled so any work posted by the back click runs before isFinishing is
        // checked.
        report.findViewById(R.id.back).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(report.isFinishing());
    }
}
