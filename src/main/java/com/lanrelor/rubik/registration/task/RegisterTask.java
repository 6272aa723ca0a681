/*
 * Sends one registration request and passes the parsed RegisterResult to whichever of the two
 * registration activities owns the task. The constructor sets the API name and session. setParams
 * copies caller-supplied fields into the request and request sends it, so setParams must be called
 * first.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.RegisterActivity;
import com.lanrelor.rubik.registration.RegisterWithBoundTreatecardActivity;
import com.lanrelor.rubik.registration.model.RegisterResult;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.Map;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

/**
 * 挂号
 * 
 */
public class RegisterTask extends RequestCallBackAdapter<RegisterResult> {
	private AppHttpRequest<RegisterResult> request;

	public RegisterTask(Activity activity, Object target) {
		super(activity, target);
		request = new AppHttpRequest<RegisterResult>(activity, this);
		request.setApiName("G002007");
		request.add("S", AppContext.session);
	}

	// 设置请求参数
	public void setParams(Map<String, Object> params) {
		// A null map adds no parameters; otherwise each entry is added under its own key.
		if (params != null) {
			for (String key : params.keySet())
				request.add(key, params.get(key));
		}
	}

	public void request() {
		request.request();
	}

	@Override
	public void result(RegisterResult t) {
		// The check is made on mActivity, not on the target, and any other activity type gets no
		// callback.
		if(mActivity instanceof RegisterActivity){
			((RegisterActivity)mActivity).onLoadFinish(t);
		}else if(mActivity instanceof RegisterWithBoundTreatecardActivity){
			((RegisterWithBoundTreatecardActivity)mActivity).onLoadFinish(t);
		}
	}

	@Override
	public RegisterResult parse(JSONObject obj) throws AppPaserException {
		return new RegisterResult(obj);
	}
}
