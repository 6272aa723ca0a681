/*
 * Tests the two self-tests reached from the health hub and the result screen they start. Each form
 * is filled by submit, which clicks the submit view and returns the started intent, or null when
 * the input is refused; refused cases are then checked by their latest toast. The waist-hip tests
 * pin which answer of tool_whr_test_result each ratio gets for men and women, and the smoking
 * tests check the computed value and each input rule.
 */
package com.lanrelor.rubik.healthpedia.tools;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lanrelor.rubik.healthpedia.HealthCategoryActivity;
import com.lanrelor.rubik.healthpedia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hub's two self-tests: waist-hip ratio and smoking harm, and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    private static Intent fromHub(int button) {
        // A new hub is built on each call, so its next started activity is the one this click
        // started.
        HealthCategoryActivity hub = Robolectric.buildActivity(HealthCategoryActivity.class).setup().get();
        hub.findViewById(button).performClick();
        return shadowOf(hub).getNextStartedActivity();
    }

    /** Fills the form, submits, and returns the result screen's intent (null if none started). */
    private static Intent submit(Activity a, int[] ids, String... values) {
        // values needs an entry for each id; the fields are set before the click so that the form
        // reads them.
        for (int i = 0; i < ids.length; i++) {
            ((TextView) a.findViewById(ids[i])).setText(values[i]);
        }
        a.findViewById(R.id.submit).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static final int[] WHR = {R.id.tool_whr_edt_waistline, R.id.tool_whr_edt_hipline};

    private static String whr(boolean man, String waist, String hip) {
        ToolWHRActivity a = Robolectric.buildActivity(ToolWHRActivity.class).setup().get();
        a.findViewById(man ? R.id.rb_man : R.id.rb_woman).performClick();
        Intent result = submit(a, WHR, waist, hip);
        // Null means no result screen started, which the refused-input test expects.
        return result == null ? null : result.getStringExtra("result");
    }

    @Test
    public void waistHipRatioShowsItsAnswerOnTheResultScreen() {
        Intent intent = fromHub(R.id.health_category_whr);
        assertEquals(ToolWHRActivity.class.getName(), intent.getComponent().getClassName());
        ToolWHRActivity a = Robolectric.buildActivity(ToolWHRActivity.class, intent).setup().get();
        Intent result = submit(a, WHR, "80", "100");
        // Submitting also finishes the form.
        assertTrue(a.isFinishing());
        ToolResultActivity r = Robolectric.buildActivity(ToolResultActivity.class, result).setup().get();
        String[] answers = a.getResources().getStringArray(R.array.tool_whr_test_result);
        // 80/100 is a ratio of 0.80, which for the sex selected by default gets the first answer.
        assertEquals(answers[0], ((TextView) r.findViewById(R.id.tool_result_text)).getText().toString());
    }

    @Test
    public void waistHipBandsForMenAndWomen() {
        String[] a = Robolectric.setupActivity(ToolWHRActivity.class).getResources().getStringArray(R.array.tool_whr_test_result);
        // For men, a ratio of 0.84 gets answer 0, 0.90 gets answer 1 and 0.91 gets answer 2; each
        // case builds a fresh activity.
        assertEquals(a[0], whr(true, "84", "100"));
        assertEquals(a[1], whr(true, "90", "100"));
        assertEquals(a[2], whr(true, "91", "100"));
        // For women, 0.66 gets answer 0, 0.80 answer 1, 0.84 answer 3 and 0.86 answer 2; answer 3
        // is one that none of the men's cases gets.
        assertEquals(a[0], whr(false, "66", "100"));
        assertEquals(a[1], whr(false, "80", "100"));
        assertEquals(a[3], whr(false, "84", "100"));
        assertEquals(a[2], whr(false, "86", "100"));
    }

    @Test
    public void waistHipRefusesZeroBlankAndOutOfRange() {
        ToolWHRActivity a = Robolectric.setupActivity(ToolWHRActivity.class);
        String wrong = a.getString(R.string.tool_whr_wrong_input);
        // Refused here: a zero or blank waist or hip, a waist of 201, and a decimal waist.
        for (String[] in : new String[][]{{"0", "100"}, {"80", "0"}, {"", "100"}, {"80", ""}, {"201", "100"}, {"8.5", "100"}}) {
            // The toast is cleared first, so the toast checked is the one from this attempt.
            ShadowToast.reset();
            assertNull(in[0] + "/" + in[1], whr(true, in[0], in[1]));
            assertEquals(wrong, ShadowToast.getTextOfLatestToast());
        }
    }

    private static final int[] SMOKE = {R.id.tool_smoke_edt_time, R.id.tool_smoke_edt_acount};

    @Test
    public void smokingTestShowsItsComputedValue() {
        Intent intent = fromHub(R.id.health_category_smoke);
        assertEquals(ToolSmokeActivity.class.getName(), intent.getComponent().getClassName());
        ToolSmokeActivity a = Robolectric.buildActivity(ToolSmokeActivity.class, intent).setup().get();
        a.findViewById(R.id.tool_smoke_ra_n).performClick();
        // 10 years, 20 a day, normal tar (7): 10*365*20/60*7/24 = 354.86...
        String result = submit(a, SMOKE, "10", "20").getStringExtra("result");
        // The result text is the first two title strings, then the value, then the third title
        // string.
        assertTrue(result, result.startsWith(a.getString(R.string.tool_smoke_result_title_1)
                + a.getString(R.string.tool_smoke_result_title_2) + "354.86"));
        assertTrue(result, result.endsWith(a.getString(R.string.tool_smoke_result_title_3)));
    }

    @Test
    public void smokingInputRules() {
        // Blank years or count, years above 90 or below 0, and a count below 0 or above 60 are
        // each refused with their own message.
        Object[][] cases = {
                {"", "20", R.string.tool_smoke_input_notime}, {"10", "", R.string.tool_smoke_input_noacount},
                {"91", "20", R.string.tool_smoke_input_wrongtime}, {"-1", "20", R.string.tool_smoke_input_wrongtime},
                {"10", "-1", R.string.tool_smoke_input_wrongacount_1}, {"10", "61", R.string.tool_smoke_input_wrongacount_2}};
        // Each case gets a fresh activity; the refused input starts no result screen and shows its
        // message as a toast.
        for (Object[] c : cases) {
            ToolSmokeActivity a = Robolectric.setupActivity(ToolSmokeActivity.class);
            assertNull(submit(a, SMOKE, (String) c[0], (String) c[1]));
            assertEquals(a.getString((Integer) c[2]), ShadowToast.getTextOfLatestToast());
        }
        // Both ends are accepted; without a tar choice the factor is 1: 90*365*60/60/24 = 1368.75.
        ToolSmokeActivity a = Robolectric.setupActivity(ToolSmokeActivity.class);
        assertTrue(submit(a, SMOKE, "90", "60").getStringExtra("result").contains("1368.75"));
        a = Robolectric.setupActivity(ToolSmokeActivity.class);
        assertTrue(submit(a, SMOKE, "0", "0").getStringExtra("result").contains("0.0"));
    }
}
