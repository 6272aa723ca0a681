package com.android.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Stands for the image-crop library's Crop builder (outside code no registry serves): starts
 * CropImageActivity for a result on request code 10, to write the source picture, scaled to the
 * max size, to the output Uri.
 */
public class Crop {

    public static final int REQUEST_CROP = 10;
    static final String MAX_X = "max_x";
    static final String MAX_Y = "max_y";

    private final Intent intent = new Intent();

    public Crop(Uri source) {
        intent.setData(source);
    }

    public Crop output(Uri output) {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return this;
    }

    public Crop withMazSize(int width, int height) {
        intent.putExtra(MAX_X, width);
        intent.putExtra(MAX_Y, height);
        return this;
    }

    public void start(Activity activity) {
        intent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
