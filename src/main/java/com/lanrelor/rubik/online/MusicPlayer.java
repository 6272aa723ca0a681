/*
 * Keeps one MediaPlayer that every reply reuses: each playUrl call resets it, loads the new
 * address and starts it.
 */
package com.lanrelor.rubik.online;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice reply from its address.
 */
public class MusicPlayer {

    public MediaPlayer mediaPlayer = new MediaPlayer();

    public void playUrl(String url) {
        try {
            // reset returns the player to its idle state, so setDataSource is allowed even after
            // an earlier reply has played.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // prepare blocks the calling thread until the source is ready. An IOException is only
            // printed, and nothing plays.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        mediaPlayer.stop();
    }
}
