package com.dalveren.sz.mediasdk.effects;

import android.view.View;

import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.ixtefen.android.appkit.thread.ThreadHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the transition effects the job's provider loaded: keeps them in the memory cache under
 * tab "-1" for the effect type and fills the list, or shows the failure view.
 */
public class EffectLoadListener implements LoadCallback<List<SSZTransitionEffectModel>> {
    private static final String TAG = "SSZTransitionEffectsView";
    public final WeakReference<SSZTransitionEffectsView> viewRef;

    public EffectLoadListener(SSZTransitionEffectsView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onSuccess(List<SSZTransitionEffectModel> result) {
        final List<SSZTransitionEffectEntity> entities = new ArrayList<>();
        if (result != null) {
            for (SSZTransitionEffectModel model : result) {
                entities.add(new SSZTransitionEffectEntity(model));
            }
        }
        SSZTransitionEffectsView view = viewRef.get();
        if (view != null && view.presenter != null) {
            TransitionEffectMemoryCache cache = TransitionEffectMemoryCache.getInstance();
            if (cache.effectListCache == null) {
                cache.effectListCache = new HashMap<>();
            }
            String key = TransitionEffectMemoryCache.getMemoryCacheKey(view.presenter.type);
            Map<String, List<SSZTransitionEffectEntity>> tabs = cache.effectListCache.get(key);
            if (tabs == null) {
                tabs = new HashMap<>();
                cache.effectListCache.put(key, tabs);
            }
            tabs.put("-1", entities);
        }
        ThreadHelper.getInstance().mainHandler.post(() -> {
            SSZTransitionEffectsView v = viewRef.get();
            if (v == null) {
                return;
            }
            FeatureToggle2.logInfo(TAG, "loading Completed");
            if (v.adapter != null) {
                v.adapter.setItems(entities);
            }
            v.loaded = true;
            v.loadingView.setVisibility(View.INVISIBLE);
            v.loadFailedView.setVisibility(View.INVISIBLE);
            v.recyclerView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onFail(String message) {
        FeatureToggle2.logInfo(TAG, "Loading Failed " + message);
        ThreadHelper.getInstance().mainHandler.post(() -> {
            SSZTransitionEffectsView v = viewRef.get();
            if (v == null) {
                return;
            }
            v.loadingView.setVisibility(View.INVISIBLE);
            v.loadFailedView.setVisibility(View.VISIBLE);
            v.recyclerView.setVisibility(View.INVISIBLE);
        });
    }
}
