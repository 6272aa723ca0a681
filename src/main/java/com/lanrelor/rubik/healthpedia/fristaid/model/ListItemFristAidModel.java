/*
 * Built from one JSON object of a list response; getKey supplies the text shown in the row.
 */
package com.lanrelor.rubik.healthpedia.fristaid.model;

import org.json.JSONObject;

import zj.health.patient.adapter.FactoryAdapter;

/**
 * One first-aid category or item: id and name.
 */
public class ListItemFristAidModel implements FactoryAdapter.AdapterSingleKeyListener {
    public long id;
    public String name;

    public ListItemFristAidModel(JSONObject obj) {
        // Missing keys give id 0 and an empty name.
        id = obj.optLong("id");
        name = obj.optString("name");
    }

    @Override
    public String getKey() {
        return name;
    }
}
