package com.lanrelor.rubik.online.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One consultation doctor, sent to the doctor screens as the "doctor_model" extra. user_id is the
 * doctor's id for questions and is read back with getIntExtra, so it stays an int.
 */
public class OnlineDoctorListItemModel implements Serializable {

    public int user_id;
    public String name;
    public String photo;
    public String position;
    public String especial_skill;
    public String introduction;
    public double score;

    public OnlineDoctorListItemModel(JSONObject obj) {
        user_id = obj.optInt("user_id");
        name = obj.optString("name");
        photo = obj.optString("photo");
        position = obj.optString("position");
        especial_skill = obj.optString("especial_skill");
        introduction = obj.optString("introduction");
        score = obj.optDouble("score", 0);
    }
}
