/*
 * Uploads one chat message to a doctor through the file-capable request for API HT005011 and hands
 * the message the server returns to a NewsInstantMessagingTalkActivity. Callers set the doctor
 * with setParams, then call setContent for text or setFile for a picture or voice clip, and then
 * send with requestIndex or requestNext. hasMore is always false, so each send is a single
 * request.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.activity.NewsInstantMessagingTalkActivity;
import com.lanrelor.rubik.healthrecords.model.InstantMessagingModel;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.io.File;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 给医生发一条消息，同一个任务可连续发送。msg_type "1" 文字（content），"2" 图片（文件），
 * "3" 语音（文件，content 为秒数）；服务器按 msg_type 取用内容与文件，返回这条消息。
 */
public class SendSingleInstantMessageTask extends RequestCallBackAdapter<InstantMessagingModel> implements ListPagerRequestListener {
    /**
     * A file request rather than a plain one, so setFile can attach an upload next to the ordinary
     * fields.
     */
    private AppHttpFileRequest<InstantMessagingModel> appHttpRequest;

    public SendSingleInstantMessageTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpFileRequest<InstantMessagingModel>(activity, this);
        appHttpRequest.setApiName("HT005011");
        appHttpRequest.add("S", AppContext.session);
    }

    public SendSingleInstantMessageTask setParams(long id, String type) {
        appHttpRequest.add("id", id);
        appHttpRequest.add("type", type);
        return this;
    }

    public SendSingleInstantMessageTask setContent(String content, String msgType) {
        appHttpRequest.add("content", content);
        appHttpRequest.add("msg_type", msgType);
        return this;
    }

    public SendSingleInstantMessageTask setFile(File file, String msgType) {
        // With a null file nothing is attached, yet msg_type below is still added, so the request
        // goes out without an upload.
        if (file != null) {
            appHttpRequest.addFile(file);
        }
        appHttpRequest.add("msg_type", msgType);
        return this;
    }

    @Override
    public void requestIndex() {
        appHttpRequest.request();
    }

    @Override
    public void requestNext() {
        appHttpRequest.request();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * The target must be a NewsInstantMessagingTalkActivity, or the cast in result throws
     * ClassCastException; onSendMessage receives the message the server returned.
     */
    @Override
    public void result(InstantMessagingModel t) {
        ((NewsInstantMessagingTalkActivity) getTarget()).onSendMessage(t);
    }

    @Override
    public InstantMessagingModel parse(JSONObject obj) throws AppPaserException {
        // Only the reply's "message" object is read and turned into the model.
        return new InstantMessagingModel(obj.optJSONObject("message"));
    }
}
