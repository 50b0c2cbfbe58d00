package com.dalveren.sz.mediasdk.util;

import android.content.Context;

import com.dalveren.sz.mediasdk.bgm.BgmAudioPlayer;

import java.util.HashMap;

/**
 * One background-music player per page, kept under the page's key from register until unregister
 * releases it.
 */
public final class BgmPlayerManager {
    public final HashMap<String, BgmAudioPlayer> playerMap = new HashMap<>();

    public static final class Holder {
        public static final BgmPlayerManager INSTANCE = new BgmPlayerManager();

        private Holder() {
        }
    }

    private BgmPlayerManager() {
    }

    /** Creates the page's player unless it already has one. */
    public synchronized void register(Context context, String key) {
        if (!playerMap.containsKey(key)) {
            playerMap.put(key, new BgmAudioPlayer(context));
        }
    }

    public synchronized void unregister(String key) {
        BgmAudioPlayer player = playerMap.remove(key);
        if (player != null) {
            player.release();
        }
    }
}
