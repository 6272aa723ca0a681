/*
 * Walks the symptom self-check screen. The body-part list shows five parts, and picking part 2
 * fills the symptom list with three entries. Picking a symptom writes the possible diseases into
 * the result text. Choosing another part replaces the symptoms and puts the result back to the
 * default tip. Hospital.await() follows the opening and each click before the screen is read.
 */
package com.lanrelor.rubik.symptom;

import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.zjry.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Hospital;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The symptom self-check: a body part, one of its symptoms, the related diseases. */
@RunWith(RobolectricTestRunner.class)
public class SymptomCheckTest {

    /**
     * populateItems() lays out the rows so getChildAt reads real TextViews.
     */
    private static ListView list(SymptomCheckActivity a, int id) {
        ListView l = (ListView) a.findViewById(id);
        shadowOf(l).populateItems();
        return l;
    }

    @Test
    public void aChosenSymptomShowsItsDiseases() throws Exception {
        Hospital.start();
        SymptomCheckActivity a = Robolectric.buildActivity(SymptomCheckActivity.class).setup().get();
        Hospital.await();
        ListView bodies = list(a, R.id.symptom_body_list);
        // Five body parts; position 2 is the one whose symptoms begin with abdominal pain.
        assertEquals(5, bodies.getAdapter().getCount());
        shadowOf(bodies).performItemClick(2);
        Hospital.await();

        ListView symptoms = list(a, R.id.symptom_list);
        assertEquals(3, symptoms.getAdapter().getCount());
        assertEquals("腹痛", ((TextView) symptoms.getChildAt(0)).getText().toString());
        shadowOf(symptoms).performItemClick(0);
        Hospital.await();
        assertEquals("可能的疾病：急性胃肠炎、阑尾炎、胆结石",
                ((TextView) a.findViewById(R.id.symptom_result)).getText().toString());

        // Changing the part also discards the result of the previous symptom, not only the symptom
        // list.
        shadowOf(bodies).performItemClick(0);
        Hospital.await();
        assertEquals("头痛", ((TextView) list(a, R.id.symptom_list).getChildAt(0)).getText().toString());
        assertEquals(a.getString(R.string.symptom_check_tip),
                ((TextView) a.findViewById(R.id.symptom_result)).getText().toString());
    }
}
