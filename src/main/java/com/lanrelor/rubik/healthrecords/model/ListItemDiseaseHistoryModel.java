/*
 * Copies one disease history row from JSON. type stays a string, so it is matched against "1", "2"
 * or "3" as text, and missing keys give 0 or an empty string.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

/**
 * 疾病史列表的一行。type 为 "1" 既往病史、"2" 过敏史、"3" 家族病史。
 */
public class ListItemDiseaseHistoryModel {
    public long id;
    public String type;
    public String time;
    public String name;
    public String detail;

    public ListItemDiseaseHistoryModel(JSONObject json) {
        id = json.optLong("id");
        type = json.optString("type");
        time = json.optString("time");
        name = json.optString("name");
        detail = json.optString("detail");
    }
}
