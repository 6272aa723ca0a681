/*
 * Turns one JSON object into a list row and reports its type, where 0 marks a header row and 1 a
 * floor or faculty row, for the multi-type adapter.
 */
package com.lanrelor.rubik.location.model;

import org.json.JSONObject;

import zj.health.patient.model.MultiTypeViewTypeListener;

public class ListItemFloorFacultyModel implements MultiTypeViewTypeListener {
    public int type;
    public String name;

    /**
     * Keys are checked in priority order. build_name wins even when floor is present.
     * {"floor":"3F","faculty_name":"X"} gives type 1 with name "3F   X". A lone floor gives a
     * header. If no key matches, type stays 0 and name stays null.
     */
    public ListItemFloorFacultyModel(JSONObject json) {

        if (json.has("build_name")) {
            type = 0;
            name = json.optString("build_name");
        } else if (json.has("floor") && json.has("faculty_name")) {
            name = json.optString("floor") + "   " + json.optString("faculty_name");
            type = 1;
        } else if (json.has("floor")) {
            type = 0;
            name = json.optString("floor");

        } else if (json.has("faculty_name")) {
            type = 1;
            name = json.optString("faculty_name");
        }
    }

    @Override
    public int getType() {
        return type;
    }
}
