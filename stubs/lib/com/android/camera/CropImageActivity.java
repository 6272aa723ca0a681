package com.android.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands for the image-crop library's crop screen (outside code no registry serves): with no user
 * to drag a frame, it writes the whole source picture, scaled down to fit the max size, to the
 * output Uri as JPEG and answers RESULT_OK with the output Uri; RESULT_CANCELED if it cannot.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(intent.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            int maxX = intent.getIntExtra(Crop.MAX_X, 0);
            int maxY = intent.getIntExtra(Crop.MAX_Y, 0);
            float scale = 1;
            if (maxX > 0 && bitmap.getWidth() > maxX) scale = (float) maxX / bitmap.getWidth();
            if (maxY > 0 && bitmap.getHeight() * scale > maxY) scale = (float) maxY / bitmap.getHeight();
            if (scale < 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().setData(output));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
