/*
 * Holds one entry of the doctor grid, either parsed from JSON or created empty.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

/**
 * 我的医生中的一位。type 为 "0" 时是“添加医生”格子；status "1" 已是我的医生，"2" 申请中
 * （target_id 为这条申请）；is_read "1" 表示有未读消息。
 */
public class ListItemDoctorGroupModel {
    public long id;
    public long target_id;
    public String type;
    public String status;
    public String is_read;
    public String name;

    /**
     * Leaves both ids at 0 and all strings null, not empty as the JSON constructor would leave
     * them.
     */
    public ListItemDoctorGroupModel() {
    }

    public ListItemDoctorGroupModel(JSONObject json) {
        id = json.optLong("id");
        target_id = json.optLong("target_id");
        type = json.optString("type");
        status = json.optString("status");
        is_read = json.optString("is_read");
        name = json.optString("name");
    }
}
