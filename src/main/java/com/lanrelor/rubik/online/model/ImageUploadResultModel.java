package com.lanrelor.rubik.online.model;

import org.json.JSONObject;

/**
 * The address ("path") an uploaded picture is kept at on the server.
 */
public class ImageUploadResultModel {

    public String path;

    public ImageUploadResultModel(JSONObject obj) {
        path = obj.optString("path");
    }
}
