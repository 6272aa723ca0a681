package com.lanrelor.rubik.doctor.model;

import org.json.JSONObject;

import zj.health.patient.adapter.FactoryAdapter;

/**
 * One department of the hospital. DepartListAdapter shows its name as the row's single key.
 */
public class ListItemDepartModel implements FactoryAdapter.AdapterSingleKeyListener {

    public long id;
    public String name;

    public ListItemDepartModel(JSONObject obj) {
        id = obj.optLong("id");
        name = obj.optString("name");
    }

    @Override
    public String getKey() {
        return name;
    }
}
