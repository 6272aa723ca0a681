/*
 * Checks both pager tabs of ReportSearchActivity, each with name and barcode inputs, a submit
 * button and start and end date labels. submit() fills a tab and clicks submit. The started intent
 * must target that tab's list activity and carry the typed values, plus the labels' placeholder
 * text when no date was picked. pick() drives the date dialog. A start after today, an end before
 * the start, or a start after the end is refused with a toast and leaves the label unchanged.
 */
package com.lanrelor.rubik.report.zjsrm;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrelor.rubik.report_zjsrm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search form of both tabs: what submit sends where, and the date rules. */
@RunWith(RobolectricTestRunner.class)
public class ReportSearchFragmentTest {

    private ReportSearchActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ReportSearchActivity.class).setup().get();
    }

    /**
     * Pages are looked up by the pager's fragment tag, built from the pager id and the position.
     */
    private View page(int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    private Intent submit(View page, String name, String barcode) {
        ((EditText) page.findViewById(R.id.name_input)).setText(name);
        // The name alone does not enable submit; the barcode typed next is what lets the click go
        // through.
        assertFalse(page.findViewById(R.id.submit).isEnabled());
        ((EditText) page.findViewById(R.id.barcode_input)).setText(barcode);
        page.findViewById(R.id.submit).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachTabSubmitsNameBarcodeAndDatesToItsList() {
        Intent assay = submit(page(0), "张三", "100001");
        assertEquals(ReportAssayListActivity.class.getName(), assay.getComponent().getClassName());
        assertEquals("张三", assay.getStringExtra("patientName"));
        assertEquals("100001", assay.getStringExtra("patientCode"));
        // No date was picked, so the start extra is the label's placeholder text.
        assertEquals("开始日期", assay.getStringExtra("start_time"));

        Intent exam = submit(page(1), "李梅", "100002");
        assertEquals(ReportExaminationListActivity.class.getName(), exam.getComponent().getClassName());
        // Tab 1 sends its values to the examination list instead of the assay list.
        assertEquals("100002", exam.getStringExtra("patientCode"));
    }

    /** Picks a date in the dialog the label opens; returns the label's text afterwards. */
    private String pick(int labelId, int daysFromToday) {
        View label = page(0).findViewById(labelId);
        label.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The target is today moved by daysFromToday, and Calendar.add handles month and year
        // ends. Calendar.MONTH is zero-based, as updateDate expects, so it is passed unchanged.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the OK click's work finish before the label and the toast
        // are read.
        ShadowLooper.idleMainLooper();
        return ((TextView) label).getText().toString();
    }

    @Test
    public void aFutureDateIsRefusedAndDoesNotSpoilTheNextPick() {
        // A start three days ahead is refused, and the label keeps its placeholder.
        assertEquals("开始日期", pick(R.id.time_start, 3));
        assertEquals(activity.getString(R.string.tip_time_after_today), ShadowToast.getTextOfLatestToast());
        // The refused start is not kept: an end date in the past is still after the real start.
        assertTrue(pick(R.id.time_end, -5).matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    public void startAndEndMustNotCross() {
        String start = pick(R.id.time_start, -10);
        // Start at -10, then end at -20: the end would come before the start, so the end is
        // refused.
        assertEquals("结束日期", pick(R.id.time_end, -20));
        assertEquals(activity.getString(R.string.tip_time_after_endday), ShadowToast.getTextOfLatestToast());

        // With the end set to -5, a start at -3 would fall after it, so the earlier start stays.
        // The toast is reset first so the assertion can only see a new one.
        pick(R.id.time_end, -5);
        ShadowToast.reset();
        assertEquals(start, pick(R.id.time_start, -3));
        assertEquals(activity.getString(R.string.tip_time_after_endday), ShadowToast.getTextOfLatestToast());
    }
}
