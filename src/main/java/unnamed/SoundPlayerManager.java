/*
 * Caches one prepared MediaPlayer per sound source in a static map. preload, play and playRepeat
 * create the player on first use through obtain. Pause only touches an existing player, and stop
 * releases and removes it, so the next play prepares a fresh one.
 */
package unnamed;

import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页的声音：每个声音地址一个 MediaPlayer，可预加载、播放、循环播放、暂停和停止
 */
public class SoundPlayerManager {

    private static final Map<String, MediaPlayer> players = new HashMap<>();

    public static void preload(String sound, boolean repeat) {
        MediaPlayer player = obtain(sound);
        if (player != null) {
            player.setLooping(repeat);
        }
    }

    public static void play(String sound) {
        MediaPlayer player = obtain(sound);
        if (player != null) {
            player.start();
        }
    }

    public static void playRepeat(String sound, boolean repeat) {
        MediaPlayer player = obtain(sound);
        if (player != null) {
            player.setLooping(repeat);
            player.start();
        }
    }

    public static void pause2(String sound) {
        MediaPlayer player = players.get(sound);
        // The isPlaying check skips pause for a player that is not running.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public static void stop2(String sound) {
        // The player is removed before it is released, so a released player is never handed out
        // from the map again.
        MediaPlayer player = players.remove(sound);
        if (player != null) {
            player.release();
        }
    }

    /**
     * Prepares synchronously, so the calling thread waits until the source is ready. On any
     * failure the player is released, nothing is cached and null is returned, so a later call
     * tries again.
     */
    private static MediaPlayer obtain(String sound) {
        MediaPlayer player = players.get(sound);
        if (player == null) {
            player = new MediaPlayer();
            try {
                player.setDataSource(sound);
                player.prepare();
            } catch (Exception e) {
                player.release();
                return null;
            }
            players.put(sound, player);
        }
        return player;
    }
}
