package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the hospital server's health-education APIs: missionApi (the manual grid), HT004001
 * (the patient's notebooks: the common ones and the patient's own), HT004002 (a notebook's header
 * and chapters), and WZ001001 (the health articles of one category).
 * Seed data: "manual" in data.json.
 */
public class ManualApi {

    public static void register() {
        // Every manual: pic, url, title.
        HospitalServer.api("missionApi", api -> {
            JSONArray list = new JSONArray();
            for (Object o : Api.list(data().optJSONArray("manuals"))) {
                JSONObject m = (JSONObject) o;
                list.put(new JSONObject().put("title", m.getString("title"))
                        .put("pic", api.url(m.getString("pic"))).put("url", api.url(m.getString("url"))));
            }
            return Api.ok().put("list", list);
        });

        // Books without "users" are common to all; the others belong to the users (phones) they name.
        HospitalServer.api("HT004001", api -> {
            String user = login(api);
            JSONArray common = new JSONArray();
            JSONArray own = new JSONArray();
            for (Object o : Api.list(data().optJSONArray("notebooks"))) {
                JSONObject b = (JSONObject) o;
                if (!b.has("users")) {
                    common.put(book(api, b));
                } else if (readable(b, user)) {
                    own.put(book(api, b));
                }
            }
            return Api.ok().put("common_list", common).put("patient_list", own)
                    .put("page_no", 1).put("page_count", 1);
        });

        // The chapters (seq, name, content) as "list", the book as "model".
        HospitalServer.api("HT004002", api -> {
            String user = login(api);
            JSONObject b = PediaApi.find(data().optJSONArray("notebooks"), api.params.optLong("notebook_id"));
            if (b == null || !readable(b, user)) return Api.error(404, "手册不存在");
            return api.page(Api.list(b.getJSONArray("chapters"))).put("model", book(api, b));
        });

        // The articles of category "type": title, htmlContent, smallPhoto, big_photo.
        HospitalServer.api("WZ001001", api -> {
            int type = api.params.optInt("type");
            if (!Api.list(data().optJSONArray("article_types")).contains(type)) return Api.error(404, "分类不存在");
            List<Object> rows = new ArrayList<>();
            for (Object o : Api.list(data().optJSONArray("articles"))) {
                JSONObject a = (JSONObject) o;
                if (a.optInt("type") == type) {
                    rows.add(new JSONObject().put("title", a.getString("title"))
                            .put("htmlContent", a.getString("htmlContent"))
                            .put("smallPhoto", api.url(a.getString("smallPhoto")))
                            .put("big_photo", api.url(a.getString("big_photo"))));
                }
            }
            return api.page(rows);
        });
    }

    private static JSONObject data() {
        return Store.data("manual");
    }

    /** The login name (phone) of the session's user; the books name their readers by it. */
    private static String login(Api api) {
        return Store.find("users", "id", api.user()).optString("login_name");
    }

    private static boolean readable(JSONObject book, String user) {
        JSONArray users = book.optJSONArray("users");
        return users == null || Api.list(users).contains(user);
    }

    /** A book as the app reads it: id, name, pic, number (its chapters), feedback_url, is_feedback. */
    private static JSONObject book(Api api, JSONObject b) throws Exception {
        return new JSONObject().put("id", b.getLong("id")).put("name", b.getString("name"))
                .put("pic", api.url(b.getString("pic")))
                .put("number", b.getJSONArray("chapters").length())
                .put("feedback_url", api.url(b.getString("feedback_url")))
                .put("is_feedback", b.getString("is_feedback"));
    }
}
