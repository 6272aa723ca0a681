package com.pelvofen.httpclient.adapter;

import android.app.Activity;
import android.os.Message;

import com.pelvofen.httpclient.RequestToast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Api;
import server.HospitalServer;
import testsupport.Hospital;
import zj.health.patient.RequestCallBackAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppHttpRequestTest {

    private Activity activity;

    /** A task as the app writes them; it keeps what the request handed it. */
    static class Task extends RequestCallBackAdapter<JSONArray> {
        int error = -1;
        int finished;
        JSONArray list;

        Task(Activity activity) {
            super(activity, null);
        }

        @Override
        public int getError() {
            return error;
        }

        @Override
        public void finishRequest(Message msg) {
            finished = msg.what;
        }

        @Override
        public void result(JSONArray t) {
            list = t;
        }

        @Override
        public JSONArray parse(JSONObject obj) {
            return obj.optJSONArray("list");
        }
    }

    @Before
    public void setUp() throws Exception {
        Hospital.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void serverErrorIsToastedOrGoesToTheRequestToastOrIsSilent() throws Exception {
        Task task = new Task(activity);
        AppHttpRequest<JSONArray> request = new AppHttpRequest<JSONArray>(activity, task);
        request.setApiName("no.such.api");
        request.request();
        Hospital.await();
        assertEquals(404, task.finished);
        assertEquals("未知的接口: no.such.api", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        final List<String> shown = new ArrayList<String>();
        request.setFailToast(new RequestToast() {
            @Override
            public void show(Activity a, int status, String... message) {
                shown.add(status + " " + message[0]);
            }
        });
        request.request();
        Hospital.await();
        assertEquals("[404 未知的接口: no.such.api]", shown.toString());
        assertNull(ShadowToast.getLatestToast());

        task.error = 0;
        request.request();
        Hospital.await();
        assertEquals(1, shown.size());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void pagedRequestAsksForTheNextPageUntilNoneIsLeft() throws Exception {
        final List<Object> items = new ArrayList<Object>();
        for (int i = 1; i <= 15; i++) {
            items.add(i);
        }
        final List<Integer> asked = new ArrayList<Integer>();
        HospitalServer.api("test.page", new HospitalServer.Handler() {
            @Override
            public JSONObject answer(Api api) throws Exception {
                asked.add(api.params.getInt("page_no"));
                return api.page(items);
            }
        });
        Task task = new Task(activity);
        AppHttpPageRequest<JSONArray> request = new AppHttpPageRequest<JSONArray>(activity, task);
        request.setApiName("test.page");

        request.requestInit();
        Hospital.await();
        assertEquals(10, task.list.length());
        assertTrue("more pages remain", request.isEnd());

        request.request();
        Hospital.await();
        assertEquals(5, task.list.length());
        assertEquals(15, task.list.getInt(4));
        assertEquals(2, request.getPageIndex());
        assertFalse("no page left", request.isEnd());
        assertEquals("[1, 2]", asked.toString());
    }
}
