/*
 * Copies one medication record row from JSON and keeps times, doses, frequency, unit and route as
 * strings.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

/**
 * 用药记录列表的一行。stop_time 为空表示用药至今。
 */
public class ListItemDrugModel {
    public long id;
    public String start_time;
    public String stop_time;
    public String drug_name;
    public String show_dose;
    public String frequency;
    public String drug_dose;
    public String unit;
    public String drug_way;

    public ListItemDrugModel(JSONObject json) {
        id = json.optLong("id");
        start_time = json.optString("start_time");
        // A missing "stop_time" key gives an empty string, which is the value the class comment
        // reads as still taking the drug.
        stop_time = json.optString("stop_time");
        drug_name = json.optString("drug_name");
        show_dose = json.optString("show_dose");
        frequency = json.optString("frequency");
        drug_dose = json.optString("drug_dose");
        unit = json.optString("unit");
        drug_way = json.optString("drug_way");
    }
}
