package com.lanrelor.rubik.online.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A file sent with a question: its address and its kind ("01" a picture).
 */
public class UpLoadFileModel {

    public String url;
    public String type;

    public UpLoadFileModel(String url, String type) {
        this.url = url;
        this.type = type;
    }

    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("url", url);
            obj.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
