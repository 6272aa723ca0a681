package com.lanrelor.rubik.online.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One consultation department. Sent to the department screen as the "dayItem" extra.
 */
public class OnlineFacultyListItemModel implements Serializable {

    public long id;
    public String name;
    public String introduction;

    public OnlineFacultyListItemModel(JSONObject obj) {
        id = obj.optLong("id");
        name = obj.optString("name");
        introduction = obj.optString("introduction");
    }
}
