/*
 * Opens the queue-number list after Hospital.start() and checks what it shows. There are four
 * rows, and the first has a sequence number and a doctor. The third row has no doctor and is a
 * general registration, so its department field carries the common-register tip and its doctor
 * field carries the department name.
 */
package com.lanrelor.rubik.registration;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Hospital;

import static com.lanrelor.rubik.registration.Bookings.list;
import static com.lanrelor.rubik.registration.Bookings.rows;
import static com.lanrelor.rubik.user.Users.open;
import static com.lanrelor.rubik.user.Users.text;
import static org.junit.Assert.assertEquals;

/** The queue numbers being called; a row without a doctor is a general registration. */
@RunWith(RobolectricTestRunner.class)
public class SequenceNumListActivityTest {

    @Test
    public void showsTheNumbersCalled() throws Exception {
        Hospital.start();
        SequenceNumListActivity a = open(SequenceNumListActivity.class, new Intent());
        ListView l = list(a, android.R.id.list);
        // The count is four; rows() reads it from the list's adapter rather than from laid-out
        // children.
        assertEquals(4, rows(l));
        assertEquals("12", text(l.getChildAt(0), R.id.sequence_num));
        assertEquals("陈建国", text(l.getChildAt(0), R.id.doc_name));
        // Row 2 has no doctor, so its department and doctor fields are filled differently from row
        // 0.
        assertEquals(a.getString(R.string.tip_common_register), text(l.getChildAt(2), R.id.dep_name));
        assertEquals("呼吸内科", text(l.getChildAt(2), R.id.doc_name));
    }
}
