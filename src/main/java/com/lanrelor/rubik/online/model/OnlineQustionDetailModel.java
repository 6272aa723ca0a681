package com.lanrelor.rubik.online.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.MediaFactoryAdapter;
import zj.health.patient.model.MultiTypeViewTypeListener;

/**
 * One row of a consultation thread. is_ask "2" is the patient's side, anything else the doctor's;
 * Msgtype "01" is a picture and "05" a voice at file_address. type is the row kind of
 * ListItemAskOnlineQustionAnswerListAdapter: 0 ask text, 1 ask picture, 2 answer text, 3 answer
 * picture, 4 score, 8 answer voice.
 */
public class OnlineQustionDetailModel implements MultiTypeViewTypeListener, MediaFactoryAdapter.MediaItem {

    public int id;
    public String content;
    public String create_time;
    public String file_address;
    public String is_ask;
    public String Msgtype;
    public boolean load_img;
    public int type;
    public float score;

    public OnlineQustionDetailModel(JSONObject obj) {
        id = obj.optInt("id");
        content = obj.optString("content");
        create_time = obj.optString("create_time");
        file_address = obj.optString("file_address");
        is_ask = obj.optString("is_ask");
        Msgtype = obj.optString("Msgtype");
        boolean picture = "01".equals(Msgtype) || !TextUtils.isEmpty(file_address);
        if ("2".equals(is_ask)) {
            type = picture ? 1 : 0;
        } else if ("05".equals(Msgtype)) {
            type = 8;
        } else {
            type = picture ? 3 : 2;
        }
    }

    /**
     * The rows of the question itself ("data"): its text and each of pic1..pic3 that is set.
     */
    public static List<OnlineQustionDetailModel> questions(JSONObject data) {
        List<OnlineQustionDetailModel> list = new ArrayList<OnlineQustionDetailModel>();
        String time = data.optString("create_time");
        list.add(new OnlineQustionDetailModel(ask(data.optInt("id"), "content", data.optString("question"), time)));
        for (String pic : new String[]{"pic1", "pic2", "pic3"}) {
            if (!TextUtils.isEmpty(data.optString(pic))) {
                list.add(new OnlineQustionDetailModel(ask(data.optInt("id"), "file_address", data.optString(pic), time)));
            }
        }
        return list;
    }

    /**
     * The row of a rated question ("data" with a score): the score with the comment.
     */
    public static OnlineQustionDetailModel score(JSONObject data) {
        OnlineQustionDetailModel score = new OnlineQustionDetailModel(
                ask(data.optInt("id"), "content", data.optString("comment"), data.optString("comment_time")));
        score.type = 4;
        score.score = (float) data.optDouble("score", 0);
        return score;
    }

    private static JSONObject ask(int id, String key, String value, String time) {
        JSONObject o = new JSONObject();
        try {
            o.put("id", id);
            o.put(key, value);
            o.put("is_ask", "2");
            o.put("create_time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getMediaUrl() {
        return file_address;
    }
}
