/*
 * Builds a doctor's profile page from one response object. The "doctor" object goes to
 * OnlineDoctorListItemModel, and the "comments" array and Comment.class are handed to
 * ParseUtil.parseList to fill the comments list.
 */
package com.lanrelor.rubik.online.model;

import org.json.JSONObject;

import java.util.ArrayList;

import zj.health.patient.utils.ParseUtil;

/**
 * A doctor's profile ("doctor") and the comments patients left on finished questions
 * ("comments").
 */
public class OnlineDoctorDetailModel {

    public OnlineDoctorListItemModel doctor;
    public ArrayList<Comment> comments = new ArrayList<Comment>();

    public OnlineDoctorDetailModel(JSONObject obj) {
        doctor = new OnlineDoctorListItemModel(obj.optJSONObject("doctor"));
        ParseUtil.parseList(comments, obj.optJSONArray("comments"), Comment.class);
    }

    public static class Comment {
        public String content;
        public String create_time;
        public float score;

        public Comment(JSONObject obj) {
            content = obj.optString("content");
            create_time = obj.optString("create_time");
            // A missing or non-numeric score becomes 0, and the double is narrowed to a float, so
            // 4.5 stays 4.5.
            score = (float) obj.optDouble("score", 0);
        }
    }
}
