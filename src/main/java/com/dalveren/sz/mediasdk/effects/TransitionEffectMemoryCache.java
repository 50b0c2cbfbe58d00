/*
 * Process-wide singleton that keeps effect lists, keyed first by type key and then by tab id,
 * together with the DownloadClient shared by every TransitionEffectHelper. While a lifecycle
 * listener is registered, all downloads are paused when the app moves to the background and
 * resumed when it returns. getInstance creates the instance lazily under a class lock and
 * registers a new listener if clear removed the old one.
 */
package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.MediaSDKProcessLifecycleObserver;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransitionEffectMemoryCache {
    private static final String TAG = "SSZTransitionEffectMemoryCache";

    public DownloadClient downloadClient;

    /**
     * volatile makes a fully constructed instance visible to threads that pass the first, unlocked
     * null check in getInstance.
     */
    public static volatile TransitionEffectMemoryCache instance;

    /**
     * Outer keys come from getMemoryCacheKey, and inner keys are tab ids such as "-1".
     */
    public Map<String, Map<String, List<SSZTransitionEffectEntity>>> effectListCache;

    public AppLifecycleListener lifecycleObserver;
    public static class AppLifecycleListener implements MediaSDKProcessLifecycleObserver.AppStateListener {
        /**
         * The listener holds the cache only weakly, so each callback looks it up again and returns
         * early if it is gone or has no download client.
         */
        public final WeakReference<TransitionEffectMemoryCache> ownerRef;

        public AppLifecycleListener(TransitionEffectMemoryCache owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override 
        public void onAppChangeToForeground() {
            if (this.ownerRef.get() == null || this.ownerRef.get().downloadClient == null) {
                FeatureToggle2.i(TransitionEffectMemoryCache.TAG, "onAppChangeToForeground: no need to resume");
                return;
            }
            FeatureToggle2.i(TransitionEffectMemoryCache.TAG, "onAppChangeToForeground: 恢复下载");
            this.ownerRef.get().downloadClient.resumeAll();
        }

        @Override 
        public void onAppChangeToBackground() {
            if (this.ownerRef.get() == null || this.ownerRef.get().downloadClient == null) {
                FeatureToggle2.i(TransitionEffectMemoryCache.TAG, "onAppChangeToBackground: no need to pause");
                return;
            }
            FeatureToggle2.i(TransitionEffectMemoryCache.TAG, "onAppChangeToBackground: 暂停全部下载");
            this.ownerRef.get().downloadClient.pauseAll();
        }
    }

    /**
     * Appends "none" to the number, so type 5 gives "5none".
     */
    public static String getMemoryCacheKey(int type) {
        FeatureToggle2.debug(TAG, "Magic getMemoryCacheKey: " + type + "none");
        return type + "none";
    }

    public static TransitionEffectMemoryCache getInstance() {
        if (instance == null) {
            Class<TransitionEffectMemoryCache> cls = TransitionEffectMemoryCache.class;
            synchronized (cls) {
                if (instance == null) {
                    instance = new TransitionEffectMemoryCache();
                }
            }
        }
        TransitionEffectMemoryCache cache = instance;
        // The constructor already registers a listener, so this branch runs only after clear has
        // set lifecycleObserver to null.
        if (cache.lifecycleObserver == null) {
            synchronized (TransitionEffectMemoryCache.class) {
                if (cache.lifecycleObserver == null) {
                    cache.lifecycleObserver = new AppLifecycleListener(cache);
                    MediaSDKProcessLifecycleObserver.Holder.INSTANCE.addListener(cache.lifecycleObserver);
                }
            }
        }
        return cache;
    }
    /**
     * Clears the lists and unregisters the lifecycle listener, but keeps the instance and its
     * download client. getInstance then returns this same object and registers a new listener.
     */
    public void clear() {
        if (this.effectListCache != null) {
            this.effectListCache.clear();
        }
        if (this.lifecycleObserver != null) {
            // Uses the same class lock as getInstance, so removing the listener and registering a
            // new one cannot interleave.
            synchronized (TransitionEffectMemoryCache.class) {
                MediaSDKProcessLifecycleObserver.Holder.INSTANCE.removeListener(this.lifecycleObserver);
                this.lifecycleObserver = null;
            }
        }
    }

    public TransitionEffectMemoryCache() {
        this.effectListCache = new HashMap<>();
        // Registration happens at construction, so even a first getInstance call finds
        // lifecycleObserver already set.
        this.lifecycleObserver = new AppLifecycleListener(this);
        MediaSDKProcessLifecycleObserver.Holder.INSTANCE.addListener(this.lifecycleObserver);
    }
}
