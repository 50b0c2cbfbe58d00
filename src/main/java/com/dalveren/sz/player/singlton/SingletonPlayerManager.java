/*
 * Keeps one shared player per key in a static map. A player is created on first acquisition with
 * the key's config or the default, and each acquirer is recorded as a weak reference on the
 * holder. acquirePlayer and PlayerReleaseTask both lock on this class, so lookup, creation and
 * removal of entries do not interleave.
 */
package com.dalveren.sz.player.singlton;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.player.base.BasePlayerView;
import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.sszplayer.BaseAudioPlayer;
import com.dalveren.sz.sszplayer.PlayerOptions;
import com.dalveren.sz.sszplayer.VoiceOverPlayer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class SingletonPlayerManager {

    public static final LinkedHashMap<String, PlayerHolder> players       = new LinkedHashMap<>();
    /**
     * Per-key configs are read only when a player is created; keys absent here get defaultConfig.
     */
    public static final LinkedHashMap<String, PlayerConfig> configs       = new LinkedHashMap<>();
    public static       PlayerConfig                        defaultConfig = new PlayerOptions();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Chooses the player class by key. Keys starting with "SSP/" load a class by reflection, the
     * exact key "SSZ" gives an audio player, and anything else, or a failed reflective load, falls
     * back to VoiceOverPlayer.
     */
    public static BasePlayerView<?> createPlayer(Context context, String playerKey) {
        BasePlayerView<?> baseVideoView = null;
        if (playerKey.startsWith("SSP/")) {
            try {
                Class<?> aClass = Class.forName("com.dalveren.sz.sspplayer.SSPVideoView");
                Constructor<?> constructor = aClass.getConstructor(Context.class);
                baseVideoView = (BasePlayerView<?>) constructor.newInstance(context);
            } catch (Exception e) {
                // A reflection failure is only printed, leaving baseVideoView null so the fallback
                // below applies.
                e.printStackTrace();
            }
        }
        if ("SSZ".equals(playerKey)) {
            baseVideoView = new BaseAudioPlayer(context, null, 0);
        }

        if (baseVideoView == null) {
            baseVideoView = new VoiceOverPlayer(context, null, 0);
        }
        return baseVideoView;
    }

    public static synchronized PlayerHolder acquirePlayer(Context context, String key, SingletonPlayerListener singletonPlayerListener) {
        // The whole method holds the class lock, as removals do.
        PlayerHolder targetPlayer = players.get(key);
        if (targetPlayer == null) {
            synchronized (SingletonPlayerManager.class) {
                // A second lookup under the same lock; since the method is already synchronized on
                // this class, it always matches the first.
                targetPlayer = players.get(key);
                if (targetPlayer == null) {
                    PlayerConfig config = configs.get(key);
                    if (config == null) {
                        config = defaultConfig;
                    }
                    BasePlayerView<?> baseVideoView = createPlayer(context, key);
                    baseVideoView.setupConfiguration(config);
                    targetPlayer = new PlayerHolder(baseVideoView, key);
                    players.put(key, targetPlayer);
                }
            }
        }
        // drop stale references and stop once the listener is already bound
        Iterator<WeakReference<SingletonPlayerListener>> iterator = targetPlayer.listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<SingletonPlayerListener> next = iterator.next();
            if (next == null || next.get() == null) {
                iterator.remove();
                continue;
            }
            // An acquirer already in the list is not added twice, so repeated calls for one
            // listener keep a single entry.
            if (next.get() == singletonPlayerListener) {
                return targetPlayer;
            }
        }
        // New acquirers are held weakly, so a listener that becomes unreachable stops keeping the
        // player alive.
        targetPlayer.listeners.add(new WeakReference<>(singletonPlayerListener));
        return targetPlayer;
    }

}
