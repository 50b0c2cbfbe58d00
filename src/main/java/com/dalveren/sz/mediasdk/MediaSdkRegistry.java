package com.dalveren.sz.mediasdk;

import com.dalveren.sz.mediasdk.ui.iview.LoadingStateView;
import com.dalveren.sz.mediasdk.ui.iview.ViewRectCallback;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's live views by job id, held weakly: the camera page of each job (asked for its view
 * rects) and the edit page of each job (asked to show loading).
 */
public final class MediaSdkRegistry {

    public static final Map<String, WeakReference<ViewRectCallback>> fragmentRefs = new ConcurrentHashMap<>();

    public static final Map<String, WeakReference<LoadingStateView>> editViews = new ConcurrentHashMap<>();

    private MediaSdkRegistry() {
    }

    /** Drops the entries whose view is gone. */
    public static void cleanUp(Map<String, ? extends WeakReference<?>> refs) {
        if (refs == null) {
            return;
        }
        Iterator<? extends Map.Entry<String, ? extends WeakReference<?>>> it = refs.entrySet().iterator();
        while (it.hasNext()) {
            WeakReference<?> ref = it.next().getValue();
            if (ref == null || ref.get() == null) {
                it.remove();
            }
        }
    }
}
