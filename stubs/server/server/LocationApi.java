package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the hospital server's guide APIs (no login): F001001 (one building's floors, each with
 * its departments), F001002 (departments found by name, grouped by building with their floor),
 * F001003 (places of one kind around a point, nearest first: 1 medicine store, 2 hotel, 3 bank,
 * 4 station) and F001004 (the hospital's own page). The hospital's web page is served by
 * HospitalServer. Seed data: "location" in data.json ("hospital", "builds", "places").
 */
public class LocationApi {

    public static void register() {
        // The floors of build_id: {"floor", "floorList": [{"faculty_name"}]}.
        HospitalServer.api("F001001", api -> {
            JSONObject build = build(api.params.optLong("build_id"));
            if (build == null) throw new Api.Refusal(404, "未找到该楼");
            List<Object> list = new ArrayList<>();
            JSONArray floors = build.getJSONArray("floors");
            for (int i = 0; i < floors.length(); i++) {
                JSONObject f = floors.getJSONObject(i);
                JSONArray faculties = new JSONArray();
                for (int j = 0; j < f.getJSONArray("faculties").length(); j++) {
                    faculties.put(new JSONObject().put("faculty_name", f.getJSONArray("faculties").getString(j)));
                }
                list.add(new JSONObject().put("floor", f.getString("floor")).put("floorList", faculties));
            }
            return api.page(list);
        });

        // Buildings holding a department whose name has faculty_name:
        // {"build_name", "floorList": [{"floor", "faculty_name"}]}.
        HospitalServer.api("F001002", api -> {
            String word = api.params.optString("faculty_name").trim();
            List<Object> list = new ArrayList<>();
            JSONArray builds = Store.data("location").getJSONArray("builds");
            for (int b = 0; b < builds.length(); b++) {
                JSONArray found = new JSONArray();
                JSONArray floors = builds.getJSONObject(b).getJSONArray("floors");
                for (int i = 0; i < floors.length(); i++) {
                    JSONArray faculties = floors.getJSONObject(i).getJSONArray("faculties");
                    for (int j = 0; j < faculties.length(); j++) {
                        if (faculties.getString(j).contains(word)) {
                            found.put(new JSONObject().put("floor", floors.getJSONObject(i).getString("floor"))
                                    .put("faculty_name", faculties.getString(j)));
                        }
                    }
                }
                if (found.length() > 0) {
                    list.add(new JSONObject().put("build_name", builds.getJSONObject(b).getString("name")).put("floorList", found));
                }
            }
            return api.page(list);
        });

        // Places of the kind "type" around longitude/latitude, nearest first.
        HospitalServer.api("F001003", api -> {
            int type = api.params.optInt("type");
            if (type < 1 || type > 4) throw new Api.Refusal(400, "未知的周边类型");
            double lat = api.params.optDouble("latitude");
            double lng = api.params.optDouble("longitude");
            List<JSONObject> found = new ArrayList<>();
            JSONArray places = Store.data("location").getJSONArray("places");
            for (int i = 0; i < places.length(); i++) {
                if (places.getJSONObject(i).getInt("type") == type) found.add(places.getJSONObject(i));
            }
            found.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
            List<Object> list = new ArrayList<>();
            for (JSONObject p : found) {
                list.add(new JSONObject().put("name", p.getString("name")).put("address", p.getString("address"))
                        .put("latitude", p.getDouble("latitude")).put("longitude", p.getDouble("longitude")));
            }
            return api.page(list);
        });

        // The hospital's own page under "hospital".
        HospitalServer.api("F001004", api -> Api.ok().put("hospital", Store.data("location").getJSONObject("hospital")));
    }

    private static JSONObject build(long id) throws Exception {
        JSONArray builds = Store.data("location").getJSONArray("builds");
        for (int i = 0; i < builds.length(); i++) {
            if (builds.getJSONObject(i).getLong("id") == id) return builds.getJSONObject(i);
        }
        return null;
    }

    /** Squared distance in degrees, enough to order nearby places. */
    private static double distance(JSONObject p, double lat, double lng) {
        double dLat = p.optDouble("latitude") - lat;
        double dLng = (p.optDouble("longitude") - lng) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLng * dLng;
    }
}
