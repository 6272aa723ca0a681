/*
 * Fetches one assay report through API C001003 and passes the parsed AssayDetailModel to a
 * ReportPhysicalAssayActivity. Callers set name and barcode with setClass and then call request;
 * the shared request then calls parse and result on this task.
 */
package com.lanrelor.rubik.report.zjsrm.task;

import android.app.Activity;

import com.lanrelor.rubik.report.zjsrm.ReportPhysicalAssayActivity;
import com.lanrelor.rubik.report.zjsrm.model.AssayDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

public class PhysicalAssayTask extends RequestCallBackAdapter<AssayDetailModel> {

	private AppHttpRequest<AssayDetailModel> appHttpRequest;
	public PhysicalAssayTask(Activity activity, Object target) {
		super(activity, target);
		appHttpRequest = new AppHttpRequest<AssayDetailModel>(activity, this);
		appHttpRequest.setApiName("C001003");
	}

	/**
	 * Unlike the list tasks, the code goes out under the key barcode, not patient_id.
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
	 * ReportPhysicalAssayActivity or the cast throws.
	 */
	@Override
	public void result(AssayDetailModel t) {
		((ReportPhysicalAssayActivity) mActivity).onLoadFinish(t);
	}

	@Override
	public AssayDetailModel parse(JSONObject json) throws AppPaserException {
		// The whole answer reaches the model, which picks general_assay or mirco_assay by type.
		return new AssayDetailModel(json);

	}

}
