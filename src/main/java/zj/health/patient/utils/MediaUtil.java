package zj.health.patient.utils;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice record at a time.
 */
public class MediaUtil {

    private static final MediaUtil INSTANCE = new MediaUtil();

    private MediaPlayer player;
    private MediaPlayer.OnCompletionListener listener;

    public static MediaUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Stops what is playing and plays the file; done is told when it ends or is stopped. Returns
     * false when the file cannot be played.
     */
    public boolean play(String path, MediaPlayer.OnCompletionListener done) {
        stopMedia();
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.prepare();
        } catch (IOException e) {
            mp.release();
            return false;
        }
        player = mp;
        listener = done;
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopMedia();
            }
        });
        mp.start();
        return true;
    }

    public void stopMedia() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (listener != null) {
            MediaPlayer.OnCompletionListener done = listener;
            listener = null;
            done.onCompletion(null);
        }
    }
}
