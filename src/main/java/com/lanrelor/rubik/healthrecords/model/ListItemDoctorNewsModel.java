/*
 * Copies one message notice from JSON. content_id and accept_id are read as longs and become 0
 * when their keys are absent.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

/**
 * 医生发来的一条消息（通知）。type "1" 床位预约，"2" 检查开单，"3" 预约挂号；content_id
 * 为其内容，accept_id 为挂号的受理号。
 */
public class ListItemDoctorNewsModel {
    public long id;
    public String type;
    public long content_id;
    public long accept_id;
    public String name;
    public String title;
    public String time;

    public ListItemDoctorNewsModel(JSONObject json) {
        id = json.optLong("id");
        type = json.optString("type");
        content_id = json.optLong("content_id");
        accept_id = json.optLong("accept_id");
        name = json.optString("name");
        title = json.optString("title");
        time = json.optString("time");
    }
}
