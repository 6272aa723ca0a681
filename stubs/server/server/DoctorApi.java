package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the hospital server's department and doctor introductions (no login): Z003001 (the
 * departments), Z003002 (one department's doctors), Z003003 (doctors found by a word in their
 * name, title, skills or department), Z003007 (one doctor's detail with the three clinics' times,
 * places and fees). Seed data: "doctor" in data.json ("departs", "doctors" with depart_id).
 */
public class DoctorApi {

    public static void register() {
        // Every department: id, name.
        HospitalServer.api("Z003001", api -> api.page(Api.list(Store.data("doctor").optJSONArray("departs"))));

        // The doctors of the department class_id.
        HospitalServer.api("Z003002", api -> {
            if (!api.params.has("class_id")) throw new Api.Refusal(400, "缺少科室");
            long departId = api.params.optLong("class_id");
            List<Object> list = new ArrayList<>();
            for (JSONObject d : doctors()) {
                if (d.optLong("depart_id") == departId) list.add(row(api, d));
            }
            return api.page(list);
        });

        // The doctors whose name, position, skills or department holds the keyword (all for none).
        HospitalServer.api("Z003003", api -> {
            String word = api.params.optString("keyword").trim();
            List<Object> list = new ArrayList<>();
            for (JSONObject d : doctors()) {
                String text = d.optString("name") + d.optString("position") + d.optString("especial_skill")
                        + depart(d.optLong("depart_id"));
                if (text.contains(word)) list.add(row(api, d));
            }
            return api.page(list);
        });

        // One doctor under "doctor", with the department's name as faculty_name.
        HospitalServer.api("Z003007", api -> {
            long id = api.params.optLong("id");
            for (JSONObject d : doctors()) {
                if (d.optLong("id") == id) {
                    JSONObject doctor = new JSONObject(d.toString());
                    doctor.put("photo", api.url(d.optString("photo")));
                    doctor.put("faculty_name", depart(d.optLong("depart_id")));
                    doctor.remove("depart_id");
                    return Api.ok().put("doctor", doctor);
                }
            }
            throw new Api.Refusal(404, "未找到该医生");
        });
    }

    private static List<JSONObject> doctors() {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = Store.data("doctor").optJSONArray("doctors");
        for (int i = 0; all != null && i < all.length(); i++) list.add(all.optJSONObject(i));
        return list;
    }

    private static String depart(long id) {
        JSONArray departs = Store.data("doctor").optJSONArray("departs");
        for (int i = 0; departs != null && i < departs.length(); i++) {
            if (departs.optJSONObject(i).optLong("id") == id) return departs.optJSONObject(i).optString("name");
        }
        return "";
    }

    /** A list row: id, name, photo, position, especial_skill. */
    private static JSONObject row(Api api, JSONObject d) throws Exception {
        return new JSONObject().put("id", d.getLong("id")).put("name", d.getString("name"))
                .put("photo", api.url(d.optString("photo"))).put("position", d.optString("position"))
                .put("especial_skill", d.optString("especial_skill"));
    }
}
