package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

/**
 * 挂号结果. id is the new booking's record id, read back with getIntExtra("id", 0).
 */
public class RegisterResult {

	public int id;

	public RegisterResult(JSONObject obj) {
		id = obj.optInt("id");
	}
}
