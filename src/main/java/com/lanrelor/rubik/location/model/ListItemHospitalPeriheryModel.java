package com.lanrelor.rubik.location.model;

import org.json.JSONObject;

/**
 * One place near the hospital: where it is, its name and its address.
 */
public class ListItemHospitalPeriheryModel {
    public double latitude;
    public double longitude;
    public String name;
    public String address;

    public ListItemHospitalPeriheryModel(JSONObject json) {
        latitude = json.optDouble("latitude");
        longitude = json.optDouble("longitude");
        name = json.optString("name");
        address = json.optString("address");
    }
}
