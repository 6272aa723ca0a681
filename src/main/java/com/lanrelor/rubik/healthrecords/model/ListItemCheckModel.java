/*
 * Copies one check record list row from JSON; ids default to 0 and strings to empty when their
 * keys are missing.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

/**
 * 检查记录列表的一行。is_picture 为 "0" 时没有图片。
 */
public class ListItemCheckModel {
    public long id;
    public long class_id;
    public String name;
    public String type;
    public String check_time;
    public String is_picture;

    public ListItemCheckModel(JSONObject json) {
        id = json.optLong("id");
        class_id = json.optLong("class_id");
        name = json.optString("name");
        type = json.optString("type");
        check_time = json.optString("check_time");
        // is_picture stays a string, so it is compared with "0" as text, not as a number.
        is_picture = json.optString("is_picture");
    }
}
