/*
 * Uploads a picture for a question. The session is added as "S" at construction, addImage attaches
 * a file to the file request, and request sends it. parse wraps the response in an
 * ImageUploadResultModel, which result hands to the target's onUploadImageFinish.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.activity.QuestionSubmitActivity;
import com.lanrelor.rubik.online.model.ImageUploadResultModel;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.io.File;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

/**
 * Uploads one picture for a question (API HT002007) and hands back the address it is kept at. The
 * target must be a QuestionSubmitActivity.
 */
public class UploadImageTask extends RequestCallBackAdapter<ImageUploadResultModel> {

    private AppHttpFileRequest<ImageUploadResultModel> appHttpRequest;

    public UploadImageTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpFileRequest<>(activity, this);
        appHttpRequest.setApiName("HT002007");
        appHttpRequest.add("S", AppContext.session);
    }

    /**
     * Returns this so the file can be attached and the upload started in one chain, for example
     * new UploadImageTask(a, t).addImage(f).request().
     */
    public UploadImageTask addImage(File file) {
        appHttpRequest.addFile(file);
        return this;
    }

    public void request() {
        appHttpRequest.request();
    }

    /**
     * Any target other than QuestionSubmitActivity makes this cast throw ClassCastException.
     */
    @Override
    public void result(ImageUploadResultModel t) {
        ((QuestionSubmitActivity) getTarget()).onUploadImageFinish(t);
    }

    @Override
    public ImageUploadResultModel parse(JSONObject obj) throws AppPaserException {
        return new ImageUploadResultModel(obj);
    }
}
