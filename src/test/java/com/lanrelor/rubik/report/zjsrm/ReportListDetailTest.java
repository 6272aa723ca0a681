/*
 * Exercises the report module's assay and examination screens. search() builds the intent the
 * search form would send. open() builds and sets up an activity, then calls Hospital.await()
 * before anything is read, and list(), rows() and text() read what the screen shows. Lists are
 * checked for order, count and date bounds, and tapping a row must start the matching detail.
 * Details are checked for item rows and state icons, a bacteria table with drug results, and
 * report info. A recreated list must query again with the same patient and dates.
 */
package com.lanrelor.rubik.report.zjsrm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.lanrelor.rubik.report_zjsrm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.Hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Assay and examination lists and details, as the search form opens them. */
@RunWith(RobolectricTestRunner.class)
public class ReportListDetailTest {

    @Before
    public void setUp() throws Exception {
        Hospital.start();
    }

    /**
     * The component is named by package and class string; name and barcode travel as patientName
     * and patientCode, the same extras the search form puts on its intent.
     */
    private static Intent search(Class<? extends Activity> list, String name, String barcode) {
        // Dates not picked: the labels' own text, which sets no bound.
        return new Intent().setClassName("com.lanrelor.zjry", list.getName())
                .putExtra("patientName", name).putExtra("patientCode", barcode)
                .putExtra("start_time", "开始日期").putExtra("end_time", "结束日期");
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume so its request has been
        // issued; await() then lets the answer arrive before callers assert.
        T activity = Robolectric.buildActivity(c, intent).setup().get();
        Hospital.await();
        return activity;
    }

    private static ListView list(Activity a) {
        ListView l = (ListView) a.findViewById(android.R.id.list);
        // populateItems() lays out the rows so getChildAt(n) returns real views instead of null.
        shadowOf(l).populateItems();
        return l;
    }

    private static int rows(ListView l) {
        // The adapter is a wrapper, so the inner adapter's count is used; it leaves out any header
        // or footer views the wrapper adds.
        return ((WrapperListAdapter) l.getAdapter()).getWrappedAdapter().getCount();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps row n of the list and opens the screen it starts. */
    private static <T extends Activity> T tap(Activity a, int n, Class<T> next) throws Exception {
        ListView l = list(a);
        shadowOf(l).performItemClick(n);
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The started class is checked before opening, so a tap that goes to the wrong screen
        // fails here rather than as a cast error.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return open(next, intent);
    }

    @Test
    public void assayListNewestFirstThenGeneralDetailWithStateIcons() throws Exception {
        ReportAssayListActivity a = open(ReportAssayListActivity.class, search(ReportAssayListActivity.class, "张三", "100001"));
        assertEquals("张三", text(a.getWindow().getDecorView(), R.id.name));
        ListView l = list(a);
        // The placeholder dates bound nothing, so all three of the patient's assay reports are
        // listed; the test name reads row 0 as the newest.
        assertEquals(3, rows(l));
        assertEquals("尿培养及药敏", text(l.getChildAt(0), R.id.check_name));

        // Row 1 is a general assay whose four items cover the state cases: high icon, no drawable
        // at all, low icon and negative icon.
        ReportPhysicalAssayActivity d = tap(a, 1, ReportPhysicalAssayActivity.class);
        ViewGroup items = (ViewGroup) d.findViewById(R.id.report_report_jy_list_item);
        assertEquals(4, items.getChildCount());
        assertEquals("白细胞计数", text(items.getChildAt(0), R.id.item_name));
        assertEquals(R.drawable.ico_report_height, icon(items.getChildAt(0)));
        assertNull(((ImageView) items.getChildAt(1).findViewById(R.id.item_state)).getDrawable());
        assertEquals(R.drawable.ico_report_lower, icon(items.getChildAt(2)));
        assertEquals(R.drawable.ico_report_negative, icon(items.getChildAt(3)));
        // Child 0 of the info block holds the report number.
        assertEquals("JY2612010001", text(((ViewGroup) d.findViewById(R.id.report_report_jy_info)).getChildAt(0), R.id.value));
    }

    private static int icon(View row) {
        // Drawables are compared by the resource id Robolectric records at inflation, as Drawable
        // offers no useful equality.
        return shadowOf(((ImageView) row.findViewById(R.id.item_state)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void microDetailShowsBacteriaWithDrugSensitivity() throws Exception {
        // Opened directly with a report code as patientCode, skipping the list.
        ReportPhysicalAssayActivity d = open(ReportPhysicalAssayActivity.class,
                new Intent().putExtra("patientCode", "WS2612050002").putExtra("patientName", "张三"));
        ViewGroup items = (ViewGroup) d.findViewById(R.id.report_report_jy_list_item);
        assertEquals("大肠埃希菌", text(items.getChildAt(0), R.id.bacterium_name));
        ViewGroup drugs = (ViewGroup) items.getChildAt(0).findViewById(R.id.bacterium_drug_test_list);
        assertEquals(3, drugs.getChildCount());
        assertEquals("耐药", text(drugs.getChildAt(0), R.id.sensitivity_result));
        // For a bacteria report, the column titles of the general item table are hidden.
        assertEquals(View.GONE, d.findViewById(R.id.list_titles).getVisibility());
        assertEquals("赵审核", text(((ViewGroup) d.findViewById(R.id.report_report_jy_info)).getChildAt(1), R.id.value));
    }

    @Test
    public void examinationListThenDetail() throws Exception {
        ReportExaminationListActivity a = open(ReportExaminationListActivity.class, search(ReportExaminationListActivity.class, "张三", "100001"));
        assertEquals("腹部彩超", text(list(a).getChildAt(0), R.id.check_name));
        ReportPhysicalExaminationActivity d = tap(a, 0, ReportPhysicalExaminationActivity.class);
        assertEquals("腹部彩超", text(d.getWindow().getDecorView(), R.id.report_name));
        assertEquals("轻度脂肪肝。", text(d.getWindow().getDecorView(), R.id.report_conclusion));
    }

    @Test
    public void anUnknownBarcodeShowsNoResultAndDatesBoundTheList() throws Exception {
        // An unknown barcode returns no reports, so the list's empty view shows the no-result tip.
        ReportAssayListActivity a = open(ReportAssayListActivity.class, search(ReportAssayListActivity.class, "张三", "999999"));
        assertEquals(a.getString(R.string.tip_no_searh_result), ((TextView) list(a).getEmptyView()).getText().toString());

        // Real dates replace the placeholders and narrow the same patient's three reports to one
        // inside 2025.
        Intent ranged = search(ReportAssayListActivity.class, "张三", "100001")
                .putExtra("start_time", "2025-01-01").putExtra("end_time", "2025-12-31");
        ListView l = list(open(ReportAssayListActivity.class, ranged));
        assertEquals("肝功能", text(l.getChildAt(0), R.id.check_name));
        assertEquals(1, rows(l));
    }

    @Test
    public void aRecreatedListAsksAgainForTheSamePatientAndDates() throws Exception {
        Intent ranged = search(ReportExaminationListActivity.class, "张三", "100001")
                .putExtra("start_time", "2026-12-01").putExtra("end_time", "2026-12-31");
        // The controller is kept instead of using open() so the same activity can be recreated;
        // await() follows both the first load and the recreation.
        ActivityController<ReportExaminationListActivity> c = Robolectric.buildActivity(ReportExaminationListActivity.class, ranged).setup();
        Hospital.await();
        c.recreate();
        Hospital.await();
        // After recreation the list still holds only the one December report, and the barcode
        // still shows, so the intent's name, barcode and dates were used again.
        ListView l = list(c.get());
        assertEquals(1, rows(l));
        assertEquals("腹部彩超", text(l.getChildAt(0), R.id.check_name));
        assertEquals("100001", text(c.get().getWindow().getDecorView(), R.id.medicard));
    }
}
