/*
 * Turns the list array of a response into ListItemRegisterDoctorModel objects and hands them to
 * the RegisterDoctorListActivity given as target, the same parsing and delivery as in
 * ListRegisterSchedulesTask. getSuccess and getError return 0 and -1, as the paged list tasks do.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.RegisterDoctorListActivity;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorModel;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.utils.ParseUtil;

public class RegisterDoctorSearchTask extends
		RequestCallBackAdapter<ArrayList<ListItemRegisterDoctorModel>> {

	public RegisterDoctorSearchTask(Activity activity, Object target) {
		super(activity, target);
	}

	public void setParams(String keyname) {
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
	public void result(ArrayList<ListItemRegisterDoctorModel> t) {
		// The target must be a RegisterDoctorListActivity, or this cast throws ClassCastException.
		RegisterDoctorListActivity f = (RegisterDoctorListActivity) getTarget();
		f.onLoadFinish(t);
	}

	@Override
	public ArrayList<ListItemRegisterDoctorModel> parse(JSONObject obj)
			throws AppPaserException {
		JSONArray list = obj.optJSONArray("list");
		ArrayList<ListItemRegisterDoctorModel> datas = new ArrayList<ListItemRegisterDoctorModel>();
		ParseUtil.parseList(datas, list, ListItemRegisterDoctorModel.class);
		return datas;
	}

}
