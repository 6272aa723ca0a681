package com.lanrelor.rubik.registration;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorSchedule;

import static com.lanrelor.rubik.user.Users.open;
import static org.robolectric.Shadows.shadowOf;

/** Test support of the registration area: lists and the schedules of a doctor. */
class Bookings {

    static ListView list(Activity a, int id) {
        ListView l = (ListView) a.findViewById(id);
        shadowOf(l).populateItems();
        return l;
    }

    /** The list's own rows, without the header and footer rows the list fragments add. */
    static int rows(ListView l) {
        ListAdapter a = l.getAdapter();
        return (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a).getCount();
    }

    static Intent tap(Activity a, ListView l, int row) {
        shadowOf(l).performItemClick(row);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The booking form the schedule screen opens for the doctor's schedule with this id. */
    static Intent form(String doctorId, String scheduleId) throws Exception {
        RegisterDoctorScheduleActivity s = open(RegisterDoctorScheduleActivity.class,
                new Intent().putExtra("doctorId", doctorId).putExtra("doctorName", "医生")
                        .putExtra("doctorPosition", "主任医师").putExtra("deptName", "科室"));
        ListView l = list(s, R.id.list_view);
        for (int i = 0; i < rows(l); i++) {
            if (((ListItemRegisterDoctorSchedule) l.getItemAtPosition(i)).id.equals(scheduleId)) return tap(s, l, i);
        }
        throw new AssertionError("no schedule " + scheduleId);
    }
}
