/*
 * Fetches one doctor's schedule slots in pages and passes each parsed page to the
 * RegisterDoctorScheduleActivity given as target. setParams adds doct_id to the request and must
 * be called before requestIndex, which starts paging with requestInit. requestNext and hasMore
 * continue through later pages. ListItemRegisterDoctorSchedule parses each slot in the response
 * list together with its nested time pairs.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.RegisterDoctorScheduleActivity;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorSchedule;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class RegisterDoctorScheduleTask extends
		RequestCallBackAdapter<ArrayList<ListItemRegisterDoctorSchedule>>
		implements ListPagerRequestListener {

	private AppHttpPageRequest<ArrayList<ListItemRegisterDoctorSchedule>> request;

	public RegisterDoctorScheduleTask(Activity activity, Object target) {
		super(activity, target);
		request = new AppHttpPageRequest<ArrayList<ListItemRegisterDoctorSchedule>>(
				activity, this);
		request.setApiName("G002005");
		request.add("S", AppContext.session);
	}

	/**
	 * Unlike setParams in the department and doctor list tasks, this returns nothing, so it cannot
	 * be chained.
	 */
	public void setParams(String doctorId) {
		// doct_id 医生编号
		request.add("doct_id", doctorId);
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
	public void result(ArrayList<ListItemRegisterDoctorSchedule> t) {
		// A target of any other type throws ClassCastException at this cast.
		RegisterDoctorScheduleActivity f = (RegisterDoctorScheduleActivity) getTarget();
		f.onLoadFinish(t);
	}

	@Override
	public ArrayList<ListItemRegisterDoctorSchedule> parse(JSONObject obj)
			throws AppPaserException {
		JSONArray list = obj.optJSONArray("list");
		ArrayList<ListItemRegisterDoctorSchedule> datas = new ArrayList<ListItemRegisterDoctorSchedule>();
		ParseUtil.parseList(datas, list, ListItemRegisterDoctorSchedule.class);
		return datas;
	}

	@Override
	public void requestIndex() {
		request.requestInit();
	}

	@Override
	public void requestNext() {
		request.request();
	}

	@Override
	public boolean hasMore() {
		return request.hasMore();
	}

}
