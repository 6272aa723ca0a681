/*
 * Copies one discomfort record row from JSON; the id defaults to 0 and each string to empty when
 * its key is missing.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

/**
 * 不适记录列表的一行。is_picture 为 "0" 时没有图片。
 */
public class ListItemDiscomfortModel {
    public long id;
    public String sympton;
    public String time;
    public String is_picture;

    public ListItemDiscomfortModel(JSONObject json) {
        id = json.optLong("id");
        sympton = json.optString("sympton");
        time = json.optString("time");
        is_picture = json.optString("is_picture");
    }
}
