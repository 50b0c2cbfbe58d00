package com.dalveren.sz.mediasdk.ui.view.trimmer;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Who receives a trim: pages register a callback under the source they open the trimmer from
 * (1 album, 2 template preview, ...). The trimmer screen tells them when it is created and hands
 * them its result.
 */
public final class TrimmerManager {
    private static final String TAG = "TrimmerManager";
    private static volatile TrimmerManager instance;

    public final HashMap<Integer, List<TrimCallback>> callbackMap = new HashMap<>();

    public interface TrimCallback {
        /** The trim was confirmed; media is the item the trimmer was opened for. */
        boolean onFinish(FragmentActivity activity, SSZTrimmerEntity entity, Object media);

        /** The trimmer screen opened for this source. */
        void onCreate(FragmentActivity activity);
    }

    private TrimmerManager() {
    }

    public static TrimmerManager getInstance() {
        if (instance == null) {
            synchronized (TrimmerManager.class) {
                if (instance == null) {
                    instance = new TrimmerManager();
                }
            }
        }
        return instance;
    }

    public synchronized void register(int fromSource, TrimCallback callback) {
        List<TrimCallback> callbacks = callbackMap.get(fromSource);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            callbackMap.put(fromSource, callbacks);
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void unregister(int fromSource, TrimCallback callback) {
        List<TrimCallback> callbacks = callbackMap.get(fromSource);
        if (callbacks != null) {
            callbacks.remove(callback);
            if (callbacks.isEmpty()) {
                callbackMap.remove(fromSource);
            }
        }
    }

    /** Hands the confirmed trim to every callback registered for the trimmer's source. */
    public void onTrimResult(int fromSource, FragmentActivity activity, SSZTrimmerEntity entity, Object media) {
        List<TrimCallback> callbacks;
        synchronized (this) {
            List<TrimCallback> registered = callbackMap.get(fromSource);
            callbacks = registered == null ? null : new ArrayList<>(registered);
        }
        if (callbacks == null) {
            FeatureToggle2.logInfo(TAG, "no trim callback for source " + fromSource);
            return;
        }
        for (TrimCallback callback : callbacks) {
            callback.onFinish(activity, entity, media);
        }
    }
}
