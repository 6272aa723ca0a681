/*
 * Copies one registration's JSON into String fields, including fee and status, so status is
 * compared as text such as "1" rather than parsed.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

/**
 * 医生代为预约的挂号。status 1 待就诊，2 已就诊，3 已取消，4 已过期。
 */
public class DoctorRegisterModel {
    public String faculty;
    public String fee;
    public String gh_time;
    public String update_time;
    public String status;

    public DoctorRegisterModel(JSONObject json) {
        faculty = json.optString("faculty");
        fee = json.optString("fee");
        gh_time = json.optString("gh_time");
        update_time = json.optString("update_time");
        status = json.optString("status");
    }
}
