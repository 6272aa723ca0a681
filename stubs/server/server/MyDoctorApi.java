package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Stands for the hospital server's "my doctors" APIs. Every link and message
 * belongs to the user of the request's session "S".
 * HT005001 (the user's doctors: linked, status "1", and applied for, status "2"), HT005002 (the
 * notices of the linked doctors, newest first, paged), HT005003 (doctors the user may add, by
 * keyword), HT005004 (by code: an empty content looks up an invitation code, else applies to the
 * doctor of that barcode), HT005005 / HT005006 (link / unlink a doctor; type "3" withdraws an
 * application by its id), HT005007 / 008 / 009 (a notice's bed, bill, registration), HT005010 (the
 * chat with a doctor, page 1 the newest), HT005011 (send a text, picture or voice message).
 * Seed data: "my_doctors" in data.json (doctors with barcode, invitation code, their first messages
 * and their notices). Links and messages are kept in memory (tables doctor_links, doctor_messages).
 */
public class MyDoctorApi {

    public static void register() throws Exception {
        // the voice message the seed names (an AMR header and silent frames)
        byte[] amr = new byte[6 + 32 * 13];
        System.arraycopy("#!AMR\n".getBytes(StandardCharsets.US_ASCII), 0, amr, 0, 6);
        for (int i = 6; i < amr.length; i += 13) amr[i] = 0x3c;
        Store.files.put("voice301.amr", amr);

        // The user's doctors: id (the doctor), target_id (the link), type, status, is_read, name.
        HospitalServer.api("HT005001", api -> {
            String user = api.user();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject link : links(user)) {
                JSONObject d = doctor(link.getLong("doctor"));
                boolean unread = "1".equals(link.getString("status")) && link.getInt("read") < doctorMessages(d);
                rows.add(new JSONObject().put("id", d.getLong("id")).put("target_id", link.getLong("id"))
                        .put("type", d.getString("type")).put("status", link.getString("status"))
                        .put("is_read", unread ? "1" : "0").put("name", d.getString("name")));
            }
            return api.page(rows);
        });

        // Notices of the linked doctors: id, type, content_id, accept_id, name, title, time.
        HospitalServer.api("HT005002", api -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject n : notices(api.user())) {
                rows.add(new JSONObject().put("id", n.getLong("id")).put("type", n.getString("type"))
                        .put("content_id", n.getLong("content_id")).put("accept_id", n.optLong("accept_id"))
                        .put("name", n.getString("doctor_name")).put("title", n.getString("title"))
                        .put("time", n.getString("time")));
            }
            rows.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
            return api.page(rows);
        });

        // Doctors not yet linked nor applied for, whose name or department holds the keyword.
        HospitalServer.api("HT005003", api -> {
            String user = api.user();
            String keyword = api.params.optString("keyword").trim();
            JSONArray list = new JSONArray();
            for (JSONObject d : doctors()) {
                if (link(user, d.getLong("id")) != null) continue;
                if (d.getString("name").contains(keyword) || d.getString("department").contains(keyword)) {
                    list.put(new JSONObject().put("name", d.getString("name"))
                            .put("department", d.getString("department")).put("barcode", d.getString("barcode")));
                }
            }
            return Api.ok().put("list", list);
        });

        // code + content: an invitation code (no content) gives its doctor; a barcode with a message
        // applies to that doctor and gives the application.
        HospitalServer.api("HT005004", api -> {
            String user = api.user();
            String code = api.params.optString("code").trim();
            String content = api.params.optString("content").trim();
            JSONObject d = null;
            for (JSONObject o : doctors()) {
                if (code.equalsIgnoreCase(o.getString(content.isEmpty() ? "invitation_code" : "barcode"))) d = o;
            }
            if (d == null) throw new Api.Refusal(404, content.isEmpty() ? "邀请码无效" : "未找到该医生");
            JSONObject link = link(user, d.getLong("id"));
            if (link != null && "1".equals(link.getString("status"))) throw new Api.Refusal(400, "该医生已是您的医生");
            JSONObject doctor = new JSONObject().put("id", d.getLong("id")).put("type", d.getString("type"))
                    .put("name", d.getString("name"));
            if (content.isEmpty()) return Api.ok().put("doctor", doctor.put("status", "0"));
            if (link != null) throw new Api.Refusal(400, "您已申请过该医生，请等待医生确认");
            link = newLink(user, d, "2").put("message", content);
            return Api.ok().put("doctor", doctor.put("status", "2").put("target_id", link.getLong("id")));
        });

        // Link doctor id (an application to it becomes a link).
        HospitalServer.api("HT005005", api -> {
            String user = api.user();
            JSONObject d = doctor(api.params.optLong("id"));
            if (d == null || !d.getString("type").equals(api.params.optString("type"))) {
                throw new Api.Refusal(404, "未找到该医生");
            }
            JSONObject link = link(user, d.getLong("id"));
            if (link == null) {
                newLink(user, d, "1");
            } else if ("1".equals(link.getString("status"))) {
                throw new Api.Refusal(400, "该医生已是您的医生");
            } else {
                link.put("status", "1");
            }
            return Api.ok().put("ret_info", "添加成功");
        });

        // Unlink doctor id of type; type "3" withdraws the application id.
        HospitalServer.api("HT005006", api -> {
            String user = api.user();
            long id = api.params.optLong("id");
            boolean application = "3".equals(api.params.optString("type"));
            JSONObject found = null;
            for (JSONObject link : links(user)) {
                if (application ? link.getLong("id") == id && "2".equals(link.getString("status"))
                        : link.getLong("doctor") == id && "1".equals(link.getString("status"))) {
                    found = link;
                }
            }
            if (found == null) throw new Api.Refusal(404, "未找到该医生");
            Store.table("doctor_links").remove(found);
            return Api.ok().put("ret_info", "删除成功");
        });

        // The details of a notice of a linked doctor: type, id (its content_id).
        HospitalServer.api("HT005007", api -> Api.ok().put("data", notice(api, "1").getJSONObject("data")));
        HospitalServer.api("HT005008", api -> Api.ok().put("data", notice(api, "2").getJSONObject("data")));
        HospitalServer.api("HT005009", api -> {
            JSONObject n = notice(api, "3");
            if (n.getLong("id") != api.params.optLong("news_id") || n.optLong("accept_id") != api.params.optLong("accept_id")) {
                throw new Api.Refusal(404, "未找到该消息");
            }
            return Api.ok().put("data", n.getJSONObject("data"));
        });

        // The chat with linked doctor type/id: page 1 the newest messages, each page oldest first.
        HospitalServer.api("HT005010", api -> {
            JSONObject link = chatLink(api);
            JSONObject d = doctor(link.getLong("doctor"));
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : Api.list(d.optJSONArray("messages"))) rows.add(message(api, d, (JSONObject) o));
            synchronized (Store.table("doctor_messages")) {
                for (JSONObject m : Store.table("doctor_messages")) {
                    if (m.getLong("link") == link.getLong("id")) rows.add(message(api, d, m));
                }
            }
            if (api.params.optInt("page_no", 1) == 1) link.put("read", doctorMessages(d));
            Collections.reverse(rows);
            JSONObject reply = api.page(rows);
            List<Object> page = Api.list(reply.getJSONArray("list"));
            Collections.reverse(page);
            return reply.put("list", new JSONArray(page));
        });

        // Send to linked doctor type/id: msg_type "1" content, "2" a picture, "3" a voice (content: seconds).
        HospitalServer.api("HT005011", api -> {
            JSONObject link = chatLink(api);
            String type = api.params.optString("msg_type");
            String content = api.params.optString("content").trim();
            JSONObject m = new JSONObject().put("link", link.getLong("id")).put("side", 1)
                    .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            if ("1".equals(type)) {
                if (content.isEmpty()) throw new Api.Refusal(400, "请输入内容");
                m.put("kind", 0).put("content", content);
            } else if ("2".equals(type) || "3".equals(type)) {
                String file = api.saveFile();
                if (file == null) throw new Api.Refusal(400, "请选择要发送的文件");
                m.put("kind", "2".equals(type) ? 1 : 2).put("content", file);
                if ("3".equals(type)) m.put("voice_time", content);
            } else {
                throw new Api.Refusal(400, "不支持的消息类型");
            }
            Store.table("doctor_messages").add(m);
            return Api.ok().put("message", message(api, doctor(link.getLong("doctor")), m));
        });
    }

    private static List<JSONObject> doctors() throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : Api.list(Store.data("my_doctors").optJSONArray("doctors"))) list.add((JSONObject) o);
        return list;
    }

    private static JSONObject doctor(long id) throws Exception {
        for (JSONObject d : doctors()) {
            if (d.getLong("id") == id) return d;
        }
        return null;
    }

    private static int doctorMessages(JSONObject d) throws Exception {
        return d.optJSONArray("messages") == null ? 0 : d.getJSONArray("messages").length();
    }

    private static List<JSONObject> links(String user) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        synchronized (Store.table("doctor_links")) {
            for (JSONObject link : Store.table("doctor_links")) {
                if (user.equals(link.getString("user"))) list.add(link);
            }
        }
        return list;
    }

    private static JSONObject link(String user, long doctor) throws Exception {
        for (JSONObject link : links(user)) {
            if (link.getLong("doctor") == doctor) return link;
        }
        return null;
    }

    private static JSONObject newLink(String user, JSONObject d, String status) throws Exception {
        JSONObject link = new JSONObject().put("id", Store.nextId()).put("user", user)
                .put("doctor", d.getLong("id")).put("status", status).put("read", 0);
        Store.table("doctor_links").add(link);
        return link;
    }

    /** The link to doctor type/id that the user may chat over (the doctor has agreed). */
    private static JSONObject chatLink(Api api) throws Exception {
        JSONObject d = doctor(api.params.optLong("id"));
        JSONObject link = d == null || !d.getString("type").equals(api.params.optString("type")) ? null
                : link(api.user(), d.getLong("id"));
        if (link == null) throw new Api.Refusal(404, "未找到该医生");
        if (!"1".equals(link.getString("status"))) throw new Api.Refusal(400, "医生尚未同意您的申请");
        return link;
    }

    /** The notices of the user's linked doctors, each with its doctor's name. */
    private static List<JSONObject> notices(String user) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject link : links(user)) {
            if (!"1".equals(link.getString("status"))) continue;
            JSONObject d = doctor(link.getLong("doctor"));
            for (Object o : Api.list(d.optJSONArray("notices"))) {
                list.add(new JSONObject(o.toString()).put("doctor_name", d.getString("name")));
            }
        }
        return list;
    }

    /** The user's notice of the type whose content_id is the request's id. */
    private static JSONObject notice(Api api, String type) throws Exception {
        for (JSONObject n : notices(api.user())) {
            if (type.equals(n.getString("type")) && type.equals(api.params.optString("type"))
                    && n.getLong("content_id") == api.params.optLong("id")) {
                return n;
            }
        }
        throw new Api.Refusal(404, "未找到该消息");
    }

    /** A message as the app reads it: type 0-2 the doctor's, 3-5 the user's (text, picture, voice). */
    private static JSONObject message(Api api, JSONObject d, JSONObject m) throws Exception {
        boolean mine = m.optInt("side") == 1;
        JSONObject user = mine ? Store.find("users", "id", api.user()) : null;
        int kind = m.optInt("kind");
        return new JSONObject().put("type", (mine ? 3 : 0) + kind)
                .put("content", kind == 0 ? m.getString("content") : api.url(m.getString("content")))
                .put("voice_time", m.optString("voice_time")).put("date", m.getString("date"))
                .put("send_photo", mine ? "" : api.url(d.getString("photo")))
                .put("sender_name", mine ? (user != null ? user.optString("real_name") : "") : d.getString("name"));
    }
}
