/*
 * Loads one saved report's detail by id and delivers it to one of two detail activities. The
 * constructor fixes the API name and session, setParams adds the id, and either request method
 * sends the same single request. The response becomes a ReportSaveDetailModel through parse, and
 * result routes it by the target's runtime type.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.activity.CheckReportExamDetailActivity;
import com.lanrelor.rubik.healthrecords.activity.CheckReportFullDetailActivity;
import com.lanrelor.rubik.healthrecords.model.ReportSaveDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 保存的报告详情
 */
public class CheckReportSaveDetailTask extends RequestCallBackAdapter<ReportSaveDetailModel> implements ListPagerRequestListener {
    private AppHttpRequest<ReportSaveDetailModel> appHttpRequest;

    public CheckReportSaveDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<ReportSaveDetailModel>(activity, this);
        appHttpRequest.setApiName("HT003012");
        appHttpRequest.add("S", AppContext.session);
    }

    public CheckReportSaveDetailTask setParams(long id) {
        appHttpRequest.add("id", id);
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
        appHttpRequest.request();
    }

    @Override
    public void requestNext() {
        appHttpRequest.request();
    }

    @Override
    public boolean hasMore() {
        // One report comes per request, so no further page is offered to the pager.
        return false;
    }

    /**
     * Example: a CheckReportFullDetailActivity target takes the first branch. Any other target is
     * cast to CheckReportExamDetailActivity, so a target of neither type throws
     * ClassCastException.
     */
    @Override
    public void result(ReportSaveDetailModel t) {
        // 检验报告与检查报告两个详情页共用
        if (getTarget() instanceof CheckReportFullDetailActivity) {
            ((CheckReportFullDetailActivity) getTarget()).onLoadFinish(t);
        } else {
            ((CheckReportExamDetailActivity) getTarget()).onLoadFinish(t);
        }
    }

    @Override
    public ReportSaveDetailModel parse(JSONObject obj) throws AppPaserException {
        return new ReportSaveDetailModel(obj);
    }
}
