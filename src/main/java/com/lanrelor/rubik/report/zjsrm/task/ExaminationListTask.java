/*
 * Fetches a paged list of examination reports through API C001005 and hands each parsed page to a
 * ReportExaminationListFragment. The caller first sets the query with setParams and then drives
 * paging through the listener methods. requestIndex calls requestInit, requestNext calls request,
 * and hasMore asks the same shared paged request. Each answer passes through parse, which turns
 * its list array into item objects, and result then delivers them to the fragment.
 */
package com.lanrelor.rubik.report.zjsrm.task;

import android.app.Activity;

import com.lanrelor.rubik.report.zjsrm.ReportExaminationListFragment;
import com.lanrelor.rubik.report.zjsrm.model.ExaminationListItemMode;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ExaminationListTask extends RequestCallBackAdapter<ArrayList<ExaminationListItemMode>> implements ListPagerRequestListener {

	private AppHttpPageRequest<ArrayList<ExaminationListItemMode>> appHttpRequest;

	public ExaminationListTask(Activity activity, Object target) {
		super(activity, target);
		appHttpRequest = new AppHttpPageRequest<ArrayList<ExaminationListItemMode>>(activity, this);
		appHttpRequest.setApiName("C001005");
	}

	/**
	 * Call this before requesting so the four query values travel with it; the barcode goes out
	 * under the key patient_id.
	 */
	public void setParams(String name, String barcode, String startTime, String endTime) {
		appHttpRequest.add("name", name);
		appHttpRequest.add("patient_id", barcode);
		appHttpRequest.add("start_time", startTime);
		appHttpRequest.add("end_time", endTime);
	}

	/**
	 * The target given to the constructor must be a ReportExaminationListFragment, or this cast
	 * throws ClassCastException.
	 */
	@Override
	public void result(ArrayList<ExaminationListItemMode> t) {
		((ReportExaminationListFragment) getTarget()).onLoadFinish(t);
	}

	@Override
	public ArrayList<ExaminationListItemMode> parse(JSONObject json) throws AppPaserException {
		// Starts from an empty list and returns whatever ParseUtil.parseList gives back for the
		// answer's list array.
		ArrayList<ExaminationListItemMode> data = new ArrayList<ExaminationListItemMode>();
		data = ParseUtil.parseList(data, json.optJSONArray("list"), ExaminationListItemMode.class);
		return data;
	}

	@Override
	public void requestIndex() {
		appHttpRequest.requestInit();

	}

	@Override
	public void requestNext() {
		appHttpRequest.request();
	}

	@Override
	public boolean hasMore() {
		return appHttpRequest.hasMore();
	}

}
