package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stands for the hospital server's home APIs: LB001 (the home banner list) and A001 (the app-update
 * check, newest version). Seed data: "home" in data.json.
 */
public class HomeApi {

    public static void register() {
        // The download the update check names: placeholder bytes under the file name its url gives.
        String url = Store.data("home").optJSONObject("version").optString("url");
        Store.files.put(url.substring(url.lastIndexOf('/') + 1), "zjry apk".getBytes(StandardCharsets.UTF_8));

        // Banners of the asked client_type: imgurl, title, article_url (as HomePageConfig reads them).
        HospitalServer.api("LB001", api -> {
            JSONArray list = new JSONArray();
            JSONArray banners = Store.data("home").optJSONArray("banners");
            for (int i = 0; i < banners.length(); i++) {
                JSONObject b = banners.getJSONObject(i);
                if (b.optInt("client_type") == api.params.optInt("client_type")) {
                    list.put(new JSONObject().put("title", b.optString("title"))
                            .put("imgurl", api.url(b.optString("imgurl")))
                            .put("article_url", api.url(b.optString("article_url"))));
                }
            }
            return Api.ok().put("list", list);
        });

        // The newest version: version_code, version_name, url, note (the app compares version_code).
        HospitalServer.api("A001", api -> {
            JSONObject v = Store.data("home").getJSONObject("version");
            return Api.ok().put("version_code", v.getInt("version_code"))
                    .put("version_name", v.getString("version_name"))
                    .put("url", api.url(v.getString("url")))
                    .put("note", v.getString("note"));
        });
    }
}
