package uk.co.senab.bitmapcache;

import android.widget.ImageView;

/**
 * Stands for Android-BitmapCache's PicassoBitmapOptions (outside code no registry serves): what
 * NetworkedCacheableImageView.loadImage shows meanwhile and on failure, the cache key and the size
 * the picture is scaled to (0 = as loaded).
 */
public class PicassoBitmapOptions {

    public final ImageView target;
    public int placeholder;
    public int error;
    public String key;
    public int targetWidth;
    public int targetHeight;

    public PicassoBitmapOptions(ImageView target) {
        this.target = target;
    }

    public PicassoBitmapOptions placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public PicassoBitmapOptions error(int resId) {
        error = resId;
        return this;
    }

    public PicassoBitmapOptions setKey(String key) {
        this.key = key;
        return this;
    }

    public PicassoBitmapOptions setTargetWidth(int width) {
        targetWidth = width;
        return this;
    }

    public PicassoBitmapOptions setTargetHeight(int height) {
        targetHeight = height;
        return this;
    }
}
