/*
 * Starts either the camera or an image picker for the given activity, and remembers the File the
 * camera was told to write. Call setCreate beforehand if wanted, then dispatchTakePictureIntent,
 * then read getCurrentPhotoPath once the result for that requestCode arrives.
 */
package com.lanrelor.rubik.healthrecords.capture;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelvofen.utils.PickUtils;

import java.io.File;

/**
 * 拍照或从相册选图。拍照的图片写到 getCurrentPhotoPath()，结果按给出的 requestCode 回到 activity。
 */
public class CapturePhoto {
    private final Activity activity;
    /**
     * Defaults to false, so every capture reuses capture.jpg until setCreate(true) is called.
     */
    private boolean create;
    /**
     * Stays null until the first camera request. Gallery picks never change it.
     */
    private File currentPhoto;

    public CapturePhoto(Activity activity) {
        this.activity = activity;
    }

    /**
     * true 时每次拍照都建一个新文件，false 时重用同一个临时文件。
     */
    public CapturePhoto setCreate(boolean create) {
        this.create = create;
        return this;
    }

    /**
     * type 1 拍照，2 从相册选图。
     */
    public void dispatchTakePictureIntent(int type, int requestCode) {
        // Any type other than 1 opens the picker, not just 2.
        if (type == 1) {
            // With create true, a timestamp of 1234 gives capture_1234.jpg. With create false, the
            // name is always capture.jpg, and each shot replaces the previous one.
            String name = create ? "capture_" + System.currentTimeMillis() + ".jpg" : "capture.jpg";
            currentPhoto = new File(activity.getExternalCacheDir(), name);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app is told to write the full-size image to this file's Uri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(currentPhoto));
            activity.startActivityForResult(intent, requestCode);
        } else {
            PickUtils.pickImage(activity, requestCode);
        }
    }

    /**
     * Returns the target file of the last camera request, even if a gallery pick came later.
     */
    public File getCurrentPhotoPath() {
        return currentPhoto;
    }
}
