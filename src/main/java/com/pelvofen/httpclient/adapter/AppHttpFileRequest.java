/*
 * Adds file upload to AppHttpRequest. addFile reads a whole file into memory and adds its name and
 * Base64 contents as request params, so it must be called before request().
 */
package com.pelvofen.httpclient.adapter;

import android.app.Activity;
import android.util.Base64;

import com.pelvofen.httpclient.RequestCallback;
import com.pelvofen.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A request that carries a file: its name as "file_name" and its bytes, Base64, as "file_data".
 */
public class AppHttpFileRequest<T> extends AppHttpRequest<T> {

    public AppHttpFileRequest(Activity activity, RequestCallback<T> callback) {
        super(activity, callback);
    }

    public void addFile(File file) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try {
            // The finally block closes the stream even when the copy fails partway.
            InputStream in = new FileInputStream(file);
            try {
                Utils.copy(in, data);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // Read errors, including a missing file, come out as IllegalArgumentException, and
            // then neither param is added.
            throw new IllegalArgumentException(e);
        }
        add("file_name", file.getName());
        // NO_WRAP keeps the text free of line breaks. The text is about a third larger than the
        // file, since every 3 bytes become 4 characters.
        add("file_data", Base64.encodeToString(data.toByteArray(), Base64.NO_WRAP));
    }
}
