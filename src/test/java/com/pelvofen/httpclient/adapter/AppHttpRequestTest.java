/*
 * Robolectric tests of list paging and of network failures, seen through two screens. The first
 * puts eleven drug records for a new patient on the server. It expects a first page of ten rows
 * plus a loading footer, then fakes a scroll to the end and expects the last record and a hidden
 * footer. The second points the app at a port nobody listens on. It expects the home screen's
 * automatic update check to stay silent, while an update check the user asks for toasts a network
 * failure.
 */
package com.pelvofen.httpclient.adapter;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.R;
import com.lanrelor.rubik.healthrecords.activity.DrugRecordClassListActivity;
import com.lanrelor.rubik.more.MoreMainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import server.Store;
import testsupport.Hospital;
import testsupport.RecordsPatient;
import zj.health.patient.activitys.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.open;
import static testsupport.Screens.text;

/**
 * The protocol rules the screens rest on that no screen's own test shows: a paged list and the
 * failures that stay silent. (A server's refusal toasted: LoginActivityTest, MyDoctorTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class AppHttpRequestTest {

    @After
    public void tearDown() throws Exception {
        // The second test leaves AppConfig pointing at a closed port; start() points it back at
        // the shared server for whichever test runs next.
        Hospital.start();
    }

    @Test
    public void aListAsksForTheNextPageAtItsEndAndStopsAfterTheLast() throws Exception {
        RecordsPatient patient = RecordsPatient.signIn();
        // Eleven records dated 2015-01-01 to 2015-01-11, one more than the page of ten, so a
        // second page must be fetched.
        for (int day = 1; day <= 11; day++) {
            Store.table("drug_records").add(new JSONObject().put("id", Store.nextId()).put("user", patient.id)
                    .put("start_time", String.format("2015-01-%02d", day)).put("stop_time", "").put("drug_name", "药" + day)
                    .put("drug_dose", "1").put("unit", "片").put("drug_way", "").put("frequency", "1"));
        }
        DrugRecordClassListActivity a = open(DrugRecordClassListActivity.class, new Intent());
        ListView list = ((ListFragment) a.getSupportFragmentManager().findFragmentById(R.id.list_container)).getListView();
        ListAdapter rows = list.getAdapter();
        // The first page's ten records plus the footer row.
        assertEquals(10 + 1, rows.getCount());
        View footer = rows.getView(rows.getCount() - 1, null, list);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.loading_content).getVisibility());

        // firstVisible 0 plus visibleCount 11 equals totalCount 11, so the last row shows and the
        // list is expected to ask for the next page.
        shadowOf(list).getOnScrollListener().onScroll(list, 0, rows.getCount(), rows.getCount());
        Hospital.await();
        // The second page holds the one remaining record: eleven records plus the footer.
        assertEquals(11 + 1, rows.getCount());
        // Row 10 is the record of day 1, so the list is expected to run from the newest start_time
        // to the oldest.
        assertEquals("药1", text(rows.getView(10, null, list), R.id.list_item_drug_record_name));
        // The same footer view read before the scroll; its loading view must hide once the last
        // page is in.
        assertEquals(View.GONE, footer.findViewById(R.id.loading_content).getVisibility());
    }

    @Test
    public void withNoServerTheHomesOwnUpdateCheckIsSilentAndOneAskedForSaysTheNetworkFailed() throws Exception {
        // Binding port 0 takes a free port, and closing it leaves one that refuses connections.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        AppConfig.setServer("http://127.0.0.1:" + closed.getLocalPort());
        open(HomeActivity.class, new Intent());
        // No toast at all, not even the network failure one.
        assertNull(ShadowToast.getLatestToast());

        MoreMainActivity more = open(MoreMainActivity.class, new Intent());
        more.findViewById(R.id.more_update).performClick();
        // Waits for the failed request to come back before the toast is read.
        Hospital.await();
        assertEquals(more.getString(R.string.request_network_fail), ShadowToast.getTextOfLatestToast());
    }
}
