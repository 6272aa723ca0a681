package com.lanrelor.rubik.location.model;

import org.json.JSONObject;

/**
 * The hospital's own page: name, address, telephone and introduction. Absent keys read as empty
 * strings.
 */
public class HospitalDetail {
    public String name;
    public String address;
    public String phone;
    public String introduction;

    public HospitalDetail(JSONObject json) {
        name = json.optString("name");
        address = json.optString("address");
        phone = json.optString("phone");
        introduction = json.optString("introduction");
    }
}
