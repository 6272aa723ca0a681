package com.lanrelor.rubik.article.model;

import org.json.JSONObject;

/**
 * One health article as listed: title, text and the small and big photos.
 */
public class ListItemActicleModel {
    public String title;
    public String htmlContent;
    public String smallPhoto;
    public String big_photo;

    public ListItemActicleModel(JSONObject obj) {
        title = obj.optString("title");
        htmlContent = obj.optString("htmlContent");
        smallPhoto = obj.optString("smallPhoto");
        big_photo = obj.optString("big_photo");
    }
}
