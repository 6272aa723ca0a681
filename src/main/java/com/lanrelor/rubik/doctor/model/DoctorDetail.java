/*
 * Holds a doctor's full profile, parsed from one JSON object. It has separate time, place and fee
 * fields for the regular, special and expert consultation types.
 */
package com.lanrelor.rubik.doctor.model;

import org.json.JSONObject;

public class DoctorDetail extends ListItemDoctor {

    /**
     * These fields hide the same-named fields of ListItemDoctor, so code holding a ListItemDoctor
     * reference reads the superclass copies set by super(obj), not these.
     */
    public String id;
    public String name;
    public String sex;
    public String photo;
    public String position;
    public String especial_skill;
    public String place;
    public String timeStr;
    public String register_fee;
    public String specialTimeStr;
    public String special_place;
    public String special_register_fee;
    public String expert_timeStr;
    public String expert_place;
    public String expert_register_fee;
    public String faculty_name;

    public DoctorDetail(JSONObject obj) {
        super(obj);
        // obj must not be null, or these calls throw NullPointerException. optString yields an
        // empty string for a missing key, so no field here is left null.
        id = obj.optString("id");
        name = obj.optString("name");
        sex = obj.optString("sex");
        photo = obj.optString("photo");
        position = obj.optString("position");
        especial_skill = obj.optString("especial_skill");
        place = obj.optString("place");
        timeStr = obj.optString("timeStr");
        register_fee = obj.optString("register_fee");

        // The special and expert groups mirror the regular time, place and fee trio.
        specialTimeStr = obj.optString("specialTimeStr");
        special_place = obj.optString("special_place");
        special_register_fee = obj.optString("special_register_fee");

        expert_timeStr = obj.optString("expert_timeStr");
        expert_place = obj.optString("expert_place");
        expert_register_fee = obj.optString("expert_register_fee");
        faculty_name = obj.optString("faculty_name");
    }
}
