/*
 * Keeps one MediaPlayer at a time plus the prepared and paused flags for it. playMusic first tears
 * down any earlier player, then prepares the new one asynchronously; the prepared callback starts
 * playback unless pauseMusic came first. pauseMusic and resumeMusic only touch a prepared player
 * but always record the wanted state, so a pause during preparation keeps the track silent until
 * resumeMusic.
 */
package com.ixvevio.qpqj.tools;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * Background music of the template editors: one looping MediaPlayer that streams a remote mp3,
 * plays a local file or a raw resource. A new playMusic replaces the current track; pause and
 * resume follow the screen's onPause/onResume, stop releases the player on exit. A track that
 * cannot be opened stays silent.
 */
public class MusicPlayer {

    private MediaPlayer player;
    private boolean prepared = false;
    private boolean paused = false;

    public void playMusic(Context context, MusicSource source) {
        // Also clears paused, so a track started while the screen was paused begins as soon as it
        // is prepared.
        stopMusic();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            if (source.rawResId != 0) {
                AssetFileDescriptor afd = context.getResources().openRawResourceFd(source.rawResId);
                // The raw resource is read through its file descriptor with offset and length,
                // since it sits inside the app package rather than in its own file.
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            } else {
                mp.setDataSource(source.urlOrPath);
            }
            mp.setLooping(true);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer p) {
                    // Ignores the callback of a player that has since been replaced or stopped, so
                    // an old track never starts over the new one.
                    if (p != player) {
                        return;
                    }
                    prepared = true;
                    if (!paused) {
                        p.start();
                    }
                }
            });
            mp.prepareAsync();
        } catch (Exception e) {
            // Any failure during setup, such as a bad path or missing resource, releases the new
            // player and leaves the object as if nothing were playing.
            stopMusic();
        }
    }

    public void pauseMusic() {
        paused = true;
        // pause is only legal on a prepared player; the isPlaying check skips pausing one that is
        // not playing.
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void resumeMusic() {
        paused = false;
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void stopMusic() {
        if (player != null) {
            MediaPlayer mp = player;
            // Cleared before release so the prepared callback's identity check fails for this
            // player.
            player = null;
            try {
                // stop is only tried after preparation; if it still throws, the exception is
                // ignored so release always runs.
                if (prepared) {
                    mp.stop();
                }
            } catch (IllegalStateException e) {
            }
            mp.release();
        }
        prepared = false;
        paused = false;
    }

    /** What to play: a remote url (isRemote true for http/https), a local path, or a raw resource. */
    public static class MusicSource {
        final String urlOrPath;
        final int rawResId;

        // MediaPlayer opens a url (streamed) and a local path through the same call.
        public MusicSource(String urlOrPath, boolean isRemote) {
            this.urlOrPath = urlOrPath;
            this.rawResId = 0;
        }

        public MusicSource(int rawResId) {
            this.urlOrPath = null;
            this.rawResId = rawResId;
        }
    }
}
