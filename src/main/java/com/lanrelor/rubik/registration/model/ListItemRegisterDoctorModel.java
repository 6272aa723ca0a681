/*
 * Holds one doctor entry read from a JSON object. A null object leaves every field null, and
 * missing keys become empty strings.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class ListItemRegisterDoctorModel {

	// 科室编号
	public String dept_id;
	// 科室名称
	public String dept_name;
	// 医生编号
	public String doct_id;
	// 医生名字
	public String doct_name;
	// 性别
	public String sex;
	// 学历
	public String education;
	// 简介
	public String resume;
	// 职称
	public String title;
	// 图片地址
	public String photo;

	public long id;

	/**
	 * Reads each string field from the JSON key of the same name, so any field the object lacks
	 * ends up as an empty string, not null.
	 */
	public ListItemRegisterDoctorModel(JSONObject obj) {
		if (obj == null)
			return;
		dept_id = obj.optString("dept_id");
		dept_name = obj.optString("dept_name");
		doct_id = obj.optString("doct_id");
		doct_name = obj.optString("doct_name");
		sex = obj.optString("sex");

		education = obj.optString("education");
		dept_name = obj.optString("dept_name");
		title = obj.optString("title");
		resume = obj.optString("resume");
		photo = obj.optString("photo");
	}

}
