/*
 * Plays a sound resource once, creating a new MediaPlayer per call so calls can overlap. Each
 * player releases itself when playback completes.
 */
package com.allario.pad.util;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer {
    public static void playSound(Context context, int soundResId) {
        MediaPlayer player = MediaPlayer.create(context, soundResId);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
