package zj.health.patient.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.pelvofen.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import zj.health.patient.utils.MediaUtil;

/**
 * A multi-type adapter with voice rows. Tapping a voice row plays its item's voice file: it is
 * fetched into getMediaDir() first (the row's progress view shows meanwhile) unless it is there
 * already, and played through MediaUtil with the row's animation running; tapping the playing row
 * stops it. One voice plays at a time.
 */
public abstract class MediaFactoryAdapter<T extends MediaFactoryAdapter.MediaItem> extends MultiTypeFactoryAdapter<T> {

    /**
     * An item that can carry a voice file.
     */
    public interface MediaItem {
        /**
         * The address of the voice file.
         */
        String getMediaUrl();
    }

    private T playing;
    private T loading;

    public MediaFactoryAdapter(Context context, List<T> items) {
        super(context, items);
    }

    /**
     * The folder voice files are fetched into.
     */
    protected abstract File getMediaDir();

    /**
     * The resting look of the voice view on the asker's side (the first frame of the animation).
     */
    protected abstract int getLeftAnimation();

    /**
     * The resting look of the voice view on the answer side.
     */
    protected abstract int gerRightAnimation();

    private void onMediaClick(final T item) {
        if (item == playing) {
            MediaUtil.getInstance().stopMedia();
            return;
        }
        final String url = item.getMediaUrl();
        final File file = new File(getMediaDir(), Uri.parse(url).getLastPathSegment());
        if (file.exists()) {
            play(item, file);
            return;
        }
        loading = item;
        notifyDataSetChanged();
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return fetch(url, file);
            }

            @Override
            protected void onPostExecute(Boolean ok) {
                loading = null;
                if (ok) {
                    play(item, file);
                } else {
                    notifyDataSetChanged();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void play(T item, File file) {
        boolean started = MediaUtil.getInstance().play(file.getPath(), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = null;
                notifyDataSetChanged();
            }
        });
        if (started) {
            playing = item;
        }
        notifyDataSetChanged();
    }

    private static boolean fetch(String url, File file) {
        File part = new File(file.getPath() + ".part");
        try {
            file.getParentFile().mkdirs();
            InputStream in = new URL(url).openStream();
            OutputStream out = new FileOutputStream(part);
            try {
                Utils.copy(in, out);
            } finally {
                out.close();
                in.close();
            }
            return part.renameTo(file);
        } catch (IOException e) {
            part.delete();
            return false;
        }
    }

    /**
     * Holder of a voice row: tapping getRootView() plays the item; getAnimationView() runs
     * getAnimationRes() while it plays and progress() shows while its file is fetched.
     */
    public static abstract class MediaViewHolder<T extends MediaItem> implements MultiTypeViewHolderFactory<T> {

        private final MediaFactoryAdapter<T> adapter;

        public MediaViewHolder(MediaFactoryAdapter<T> adapter) {
            this.adapter = adapter;
        }

        protected abstract View getRootView();

        /**
         * 1 for the asker's side (left), 0 for the answer side (right).
         */
        protected abstract int getViewType();

        protected abstract View getAnimationView();

        protected abstract View progress();

        protected abstract int getAnimationRes();

        @Override
        public void init(T item, int position, MultiTypeFactoryAdapter<?> adapter) {
            init(item, position, this.adapter);
        }

        public void init(final T item, int position, MediaFactoryAdapter<?> listAdapter) {
            getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onMediaClick(item);
                }
            });
            progress().setVisibility(item == adapter.loading ? View.VISIBLE : View.GONE);
            View animation = getAnimationView();
            if (item == adapter.playing) {
                animation.setBackgroundResource(getAnimationRes());
                Drawable running = animation.getBackground();
                if (running instanceof AnimationDrawable) {
                    ((AnimationDrawable) running).start();
                }
            } else {
                animation.setBackgroundResource(getViewType() == 1 ? adapter.getLeftAnimation() : adapter.gerRightAnimation());
            }
        }
    }
}
