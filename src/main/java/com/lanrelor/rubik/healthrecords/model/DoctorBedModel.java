/*
 * Copies one bed booking's JSON into fields. status stays a String, so it is compared with "1",
 * "2" or "3", and a missing pre_day becomes 0.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

/**
 * 床位预约。status 1 等待安排，2 已安排，3 已取消。
 */
public class DoctorBedModel {
    public String faculty;
    public String bed_type;
    public int pre_day;
    public String checkin_time;
    public String status;

    public DoctorBedModel(JSONObject json) {
        faculty = json.optString("faculty");
        bed_type = json.optString("bed_type");
        pre_day = json.optInt("pre_day");
        checkin_time = json.optString("checkin_time");
        status = json.optString("status");
    }
}
