/*
 * Holds one chat message built from a JSON object, and gives its row type to a multi-type list and
 * its content to a media adapter as the media address.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

import zj.health.patient.adapter.MediaFactoryAdapter;
import zj.health.patient.model.MultiTypeViewTypeListener;

/**
 * 与医生的一条聊天消息。type 即列表的行类型：0/1/2 医生的文字/图片/语音，3/4/5 自己的
 * 文字/图片/语音；图片与语音的 content 是文件地址，voice_time 为语音秒数。
 */
public class InstantMessagingModel implements MultiTypeViewTypeListener, MediaFactoryAdapter.MediaItem {
    public int type;
    public String content;
    public String voice_time;
    public String send_photo;
    public String sender_name;
    public String date;

    public InstantMessagingModel(JSONObject json) {
        // A missing "type" key yields 0, which the class comment maps to a doctor's text row.
        type = json.optInt("type");
        content = json.optString("content");
        voice_time = json.optString("voice_time");
        send_photo = json.optString("send_photo");
        sender_name = json.optString("sender_name");
        date = json.optString("date");
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getMediaUrl() {
        // Returns content whatever the type; only image and voice rows hold a file address there.
        return content;
    }
}
