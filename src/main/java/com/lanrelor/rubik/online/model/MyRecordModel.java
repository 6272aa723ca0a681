package com.lanrelor.rubik.online.model;

import org.json.JSONObject;

/**
 * One of the user's questions. status: "00" waiting for a reply, "01" replied, "1" finished (can be
 * rated), "2" rated, "3" closed, "4" more information asked for. is_read "1" marks an unread reply.
 */
public class MyRecordModel {

    public int id;
    public String point;
    public String create_time;
    public String doctor_name;
    public String content;
    public String status;
    public String is_read;

    public MyRecordModel(JSONObject obj) {
        id = obj.optInt("id");
        point = obj.optString("point");
        create_time = obj.optString("create_time");
        doctor_name = obj.optString("doctor_name");
        content = obj.optString("content");
        status = obj.optString("status");
        is_read = obj.optString("is_read");
    }
}
