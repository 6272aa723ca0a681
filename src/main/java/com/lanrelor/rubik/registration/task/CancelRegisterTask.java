/*
 * Sends a single cancel request for one registration. When the response is parsed, it ends the
 * current activity with result code CANCEL_REGISTER_SUCESS. The constructor builds the request
 * with the session and a loading dialog, setClass adds the record id, and requestIndex sends the
 * request. beforeRequest shows the dialog and finishRequest hides it; since hasMore is false and
 * requestNext does nothing, there is only ever one page.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;

import com.lanrelor.resource.AppContext;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.DialogHelper;

public class CancelRegisterTask extends RequestCallBackAdapter<Integer>
	implements ListPagerRequestListener{

	/**
	 * Result code passed to setResult so the calling activity can tell that a cancellation
	 * happened.
	 */
	public static final int CANCEL_REGISTER_SUCESS = 1002;

    private AppHttpRequest<Integer> appHttpRequest;
    public CancelRegisterTask(Activity activity, Object target) {
        super(activity, target);
        loading = DialogHelper.loadingDialog(activity);
        appHttpRequest = new AppHttpRequest<Integer>(activity, this);
        appHttpRequest.setApiName("G002008");
        appHttpRequest.add("S", AppContext.session);
    }

    /**
     * Adds no under the key "id" and returns this, so the call can be chained before requestIndex.
     */
    public CancelRegisterTask setClass(int no, String phone) {
        appHttpRequest.add("id", no);
        return this;
    }

    @Override
    public void beforeRequest() {
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    private Dialog loading;

    @Override
    public void finishRequest(Message msg) {
        if (loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    public int getSuccess() {
        return -1;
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
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(Integer t) {
    	mActivity.setResult(CANCEL_REGISTER_SUCESS, new Intent());
    	mActivity.finish();
    }

    @Override
    public Integer parse(JSONObject obj) throws AppPaserException {
        return 1;
    }
}
