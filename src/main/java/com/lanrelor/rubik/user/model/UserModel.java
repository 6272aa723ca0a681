/*
 * Holds a user's profile, filled from a JSON response and then written into AppConfig by store.
 * store saves most fields through storeEncrypt and saves sex through plain set.
 */
package com.lanrelor.rubik.user.model;

import android.content.Context;

import com.lanrelor.resource.AppConfig;

import org.json.JSONObject;

public class UserModel {

    public int id;
    public String login_name;
    public String name;
    public String sex;
    public String id_card;
    public String treate_card;
    public String address;

    public UserModel(){

    }

    public UserModel(JSONObject jsonObject){
        // optInt and optString do not throw on missing keys: an absent user_id gives 0 and an
        // absent string key gives an empty string.
        this.id=jsonObject.optInt("user_id");
        this.login_name=jsonObject.optString("login_name");
        this.name=jsonObject.optString("name");
        this.sex=jsonObject.optString("sex");
        this.id_card=jsonObject.optString("id_card");
        this.treate_card=jsonObject.optString("treate_card");
        this.address=jsonObject.optString("address");
    }

    public void store(Context context) {
        AppConfig appConfig=AppConfig.getInstance(context);
        // storeEncrypt is given strings, so id 42 is saved as "42". Readers must use the keys
        // written here, which differ from the JSON keys for name (real_name) and sex (user_sex).
        appConfig.storeEncrypt("user_id",Integer.toString(id));
        appConfig.storeEncrypt("real_name",name);
        appConfig.set("user_sex", sex);
        appConfig.storeEncrypt("id_card",id_card);
        appConfig.storeEncrypt("treate_card",treate_card);
        appConfig.storeEncrypt("addresss",address);
    }
}
