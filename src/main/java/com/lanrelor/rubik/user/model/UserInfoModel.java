/*
 * Builds a user profile from a JSON object, with one field per key of the same name. It uses the
 * opt methods, so a missing key gives a default instead of throwing.
 */
package com.lanrelor.rubik.user.model;

import org.json.JSONObject;

/**
 * Profile of the logged-in user as U001007 returns it. Missing keys give 0 and empty strings.
 */
public class UserInfoModel {

    public int id;
    public String address;
    public String login_name;
    public String real_name;
    public String id_card;
    public String treate_card;
    public String sex;

    public UserInfoModel(JSONObject jsonObject) {
        // optInt also accepts a numeric string, so "12" gives 12; a missing or non-numeric value
        // gives 0.
        this.id = jsonObject.optInt("id");
        this.address = jsonObject.optString("address");
        this.login_name = jsonObject.optString("login_name");
        this.real_name = jsonObject.optString("real_name");
        this.id_card = jsonObject.optString("id_card");
        this.treate_card = jsonObject.optString("treate_card");
        this.sex = jsonObject.optString("sex");
    }
}
