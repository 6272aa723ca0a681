/*
 * Holds the details of one registration read from a JSON object, with each field taken from the
 * key of the same name.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class UserRegisterDetailModel {

	// 序号
	public String id;
	// 科室名称
	public String dept_name;
	// 医生名称
	public String doct_name;
	// 时间 string
	public String date;
	// 就诊号码 string
	public String reg_no;
	// 身份证 string
	public String id_card;
	// 患者姓名 string
	public String name;
	// 挂号 id
	public String reg_id;
	// 挂号状态
	public String status;
	// 手机号
	public String phone;
	
	/**
	 * 可否删除
	 */
	public String is_able_delete;

	/**
	 * Every value, including status and is_able_delete, is kept as the raw string from optString,
	 * so callers compare text. A missing key gives an empty string, and a null object leaves every
	 * field null.
	 */
	public UserRegisterDetailModel(JSONObject json) {
		if (json == null)
			return;
		id = json.optString("id");
		dept_name = json.optString("dept_name");
		doct_name = json.optString("doct_name");
		date = json.optString("date");
		reg_no = json.optString("reg_no");
		id_card = json.optString("id_card");
		name = json.optString("name");
		reg_id = json.optString("reg_id");
		status = json.optString("status");
		phone = json.optString("phone");
		is_able_delete = json.optString("is_able_delete");
	
	}
}
