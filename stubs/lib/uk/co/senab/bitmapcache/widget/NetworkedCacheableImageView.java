package uk.co.senab.bitmapcache.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;

/**
 * Stands for Android-BitmapCache's NetworkedCacheableImageView (outside code no registry serves):
 * an ImageView that shows the placeholder, loads the url over HTTP off the main thread, decodes it,
 * scales it to the target size, keeps it in a memory cache by key and shows it; on failure it shows
 * the error picture.
 */
public class NetworkedCacheableImageView extends ImageView {

    /** Told on the main thread whether the picture loaded. */
    public interface OnImageLoadedListener {
        void onImageLoaded(boolean success);
    }

    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    /** The picture this view waits for; a later loadImage replaces it, so a late answer is dropped. */
    private String wanted;

    public NetworkedCacheableImageView(Context context) {
        super(context);
    }

    public NetworkedCacheableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(final String url, final PicassoBitmapOptions options, final OnImageLoadedListener listener) {
        final String key = (options.key != null ? options.key + ":" : "") + url
                + "@" + options.targetWidth + "x" + options.targetHeight;
        wanted = key;
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            setImageBitmap(cached);
            if (listener != null) listener.onImageLoaded(true);
            return;
        }
        if (options.placeholder != 0) setImageResource(options.placeholder);
        final Handler main = new Handler(Looper.getMainLooper());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try {
                    byte[] data = fetch(url);
                    bitmap = scale(BitmapFactory.decodeByteArray(data, 0, data.length), options);
                } catch (Exception e) {
                    bitmap = null;
                }
                if (bitmap != null) CACHE.put(key, bitmap);
                final Bitmap loaded = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!key.equals(wanted)) return;
                        if (loaded != null) {
                            setImageBitmap(loaded);
                        } else if (options.error != 0) {
                            setImageResource(options.error);
                        }
                        if (listener != null) listener.onImageLoaded(loaded != null);
                    }
                });
            }
        });
    }

    private static byte[] fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /** To the target size; with one side given, the other keeps the picture's proportions. */
    private static Bitmap scale(Bitmap bitmap, PicassoBitmapOptions options) {
        if (bitmap == null || (options.targetWidth <= 0 && options.targetHeight <= 0)) return bitmap;
        int w = options.targetWidth > 0 ? options.targetWidth
                : Math.max(1, bitmap.getWidth() * options.targetHeight / bitmap.getHeight());
        int h = options.targetHeight > 0 ? options.targetHeight
                : Math.max(1, bitmap.getHeight() * options.targetWidth / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
