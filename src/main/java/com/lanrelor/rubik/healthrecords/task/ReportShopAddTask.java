/*
 * Adds a report entry to the shopping cart and shows the server's reply as a short toast. The
 * constructor sets only the API name on a paged request. setParams adds report type, test name and
 * report number before a request is sent. Unlike the disease tasks, requestIndex starts the paged
 * request with requestInit, requestNext continues it, and hasMore comes from the paged request
 * itself.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;
import android.widget.Toast;

import com.lanrelor.rubik.healthrecords.activity.ExaminationcheckGetDetailActivity;
import com.lanrelor.rubik.healthrecords.activity.FullcheckGetDetailActivity;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 报告详情添加购物车
 */
public class ReportShopAddTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    private AppHttpPageRequest<String> appHttpPageRequest;

    public ReportShopAddTask(Activity context, Object object) {
        super(context, object);
        appHttpPageRequest = new AppHttpPageRequest<String>(context, this);
        appHttpPageRequest.setApiName("api.report.add.ordercar");
    }

    /**
     * Returns this so setParams can be chained with requestIndex on the same task.
     */
    public ReportShopAddTask setParams(String type, String name, String no) {
        appHttpPageRequest.add("report_type", type);
        appHttpPageRequest.add("test_name", name);
        appHttpPageRequest.add("report_no", no);
        return this;
    }

    @Override
    public int getSuccess() {
        return 0;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.requestInit();
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        // The answer comes from the paged request's own state, not from a fixed value as in the
        // disease tasks.
        return appHttpPageRequest.hasMore();
    }

    @Override
    public void result(String t) {
        Activity activity = (Activity) getTarget();
        if (activity instanceof FullcheckGetDetailActivity) {

        } else if (activity instanceof ExaminationcheckGetDetailActivity) {

        }
        // The target must be an Activity because it serves as the toast context; t is the ret_info
        // text from parse.
        Toast.makeText((Activity) getTarget(), t, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String parse(JSONObject response) throws AppPaserException {
        // optString gives an empty string when ret_info is missing, and the toast then shows no
        // text.
        return response.optString("ret_info");
    }
}
