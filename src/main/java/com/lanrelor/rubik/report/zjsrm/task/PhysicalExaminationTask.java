/*
 * Fetches one examination report through API C001002 and passes the parsed
 * PhysicalExaminationModel to a ReportPhysicalExaminationActivity. Callers set name and barcode
 * with setClass and then call request; the shared request then calls parse and result on this
 * task.
 */
package com.lanrelor.rubik.report.zjsrm.task;

import android.app.Activity;

import com.lanrelor.rubik.report.zjsrm.ReportPhysicalExaminationActivity;
import com.lanrelor.rubik.report.zjsrm.model.PhysicalExaminationModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

public class PhysicalExaminationTask extends RequestCallBackAdapter<PhysicalExaminationModel> {

	private AppHttpRequest<PhysicalExaminationModel> appHttpRequest;

	public PhysicalExaminationTask(Activity activity, Object target) {
		super(activity, target);
		appHttpRequest = new AppHttpRequest<PhysicalExaminationModel>(activity, this);
		appHttpRequest.setApiName("C001002");
	}

	/**
	 * The code goes out under the key barcode, matching PhysicalAssayTask rather than the list
	 * tasks.
	 */
	public void setClass(String name, String bearcode) {
		appHttpRequest.add("name", name);
		appHttpRequest.add("barcode", bearcode);
	}

	public void request() {
		appHttpRequest.request();
	}
	
	/**
	 * Casts the inherited mActivity rather than the target, so mActivity must be a
	 * ReportPhysicalExaminationActivity or the cast throws.
	 */
	@Override
	public void result(PhysicalExaminationModel t) {
		((ReportPhysicalExaminationActivity) mActivity).onLoadFinish(t);
	}

	@Override
	public PhysicalExaminationModel parse(JSONObject json) throws AppPaserException {
		// The whole answer becomes the model, whose fields come from its top-level keys.
		return new PhysicalExaminationModel(json);

	}

}
