package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the hospital server's health-encyclopaedia APIs: JJ001001 (first-aid categories, or
 * the items of one category), JJ001002 (an item's text), JJ001003 (items found by a keyword);
 * ZZ001001 (the diseases related to a symptom of the health records' body parts).
 * Seed data: "pedia" in data.json (first_aid; symptom_diseases by symptom id) and the symptoms of
 * "health_diary".
 */
public class PediaApi {

    public static void register() {
        // type 1: the categories; type 2: the items of category class_id. Rows carry id and name.
        HospitalServer.api("JJ001001", api -> {
            List<Object> rows = new ArrayList<>();
            if (api.params.optInt("type") == 1) {
                for (Object c : Api.list(firstAid())) rows.add(row((JSONObject) c));
            } else {
                JSONObject category = find(firstAid(), api.params.optLong("class_id"));
                if (category == null) return Api.error(404, "分类不存在");
                for (Object i : Api.list(category.optJSONArray("items"))) rows.add(row((JSONObject) i));
            }
            return api.page(rows);
        });

        // The text ("content") of item id.
        HospitalServer.api("JJ001002", api -> {
            for (Object c : Api.list(firstAid())) {
                JSONObject item = find(((JSONObject) c).optJSONArray("items"), api.params.optLong("id"));
                if (item != null) return Api.ok().put("content", item.optString("content"));
            }
            return Api.error(404, "条目不存在");
        });

        // Items whose name or text holds the keyword (an empty keyword finds all).
        HospitalServer.api("JJ001003", api -> {
            String keyword = api.params.optString("keyword").trim();
            List<Object> rows = new ArrayList<>();
            for (Object c : Api.list(firstAid())) {
                for (Object o : Api.list(((JSONObject) c).optJSONArray("items"))) {
                    JSONObject item = (JSONObject) o;
                    if (item.optString("name").contains(keyword) || item.optString("content").contains(keyword)) {
                        rows.add(row(item));
                    }
                }
            }
            return api.page(rows);
        });

        // The names of the diseases related to symptom symptom_id, as "list".
        HospitalServer.api("ZZ001001", api -> {
            long id = api.params.optLong("symptom_id");
            for (Object part : Api.list(Store.data("health_diary").optJSONArray("body_parts"))) {
                if (find(((JSONObject) part).optJSONArray("symptoms"), id) != null) {
                    JSONArray diseases = Store.data("pedia").getJSONObject("symptom_diseases").optJSONArray(String.valueOf(id));
                    return Api.ok().put("list", diseases != null ? diseases : new JSONArray());
                }
            }
            return Api.error(404, "症状不存在");
        });
    }

    private static JSONArray firstAid() {
        return Store.data("pedia").optJSONArray("first_aid");
    }

    private static JSONObject row(JSONObject o) throws Exception {
        return new JSONObject().put("id", o.getLong("id")).put("name", o.getString("name"));
    }

    /** The object of the array whose "id" is the given one, or null. */
    static JSONObject find(JSONArray array, long id) {
        for (Object o : Api.list(array)) {
            if (((JSONObject) o).optLong("id") == id) return (JSONObject) o;
        }
        return null;
    }
}
