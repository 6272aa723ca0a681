package com.lanrelor.rubik.online.model;

import org.json.JSONObject;

/**
 * One question in a doctor's question list. id is sent as "param_id" and read with getIntExtra.
 */
public class OnlineQuestionListItemModel {

    public int id;
    public String content;
    public String create_time;

    public OnlineQuestionListItemModel(JSONObject obj) {
        id = obj.optInt("id");
        content = obj.optString("content");
        create_time = obj.optString("create_time");
    }
}
