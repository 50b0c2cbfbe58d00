/*
 * Stores each effect state change reported through TransitionEffectHelper.Callback2 on the entity,
 * then refreshes the download icon and progress bar of that row if it is laid out.
 */
package com.dalveren.sz.mediasdk.effects;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class EffectStateListenerImpl implements TransitionEffectHelper.Callback2 {
    private static final String TAG = "SSZTransitionEffectsView";

    public final SSZTransitionEffectsView effectsView;

    public EffectStateListenerImpl(SSZTransitionEffectsView effectsView) {
        this.effectsView = effectsView;
    }

    @Override
    public void onStateChanged(int state, SSZTransitionEffectEntity model, int position) {
        FeatureToggle2.i(TAG, "effect state change = " + state);
        // The state is stored before any view work, so a row bound later shows the new state even
        // when no view exists for it now.
        model.setState(state);
        // findViewByPosition returns null for rows not currently laid out. The recycler view must
        // already have a layout manager here.
        View firstView = effectsView.recyclerView.getLayoutManager().findViewByPosition(position);
        if (firstView != null && effectsView.adapter != null) {
            ProgressBar progressBar = firstView.findViewById(R.id.pb);
            ImageView imageView = firstView.findViewById(R.id.image_download);
            if (progressBar != null && imageView != null) {
                effectsView.adapter.updateStatusViews(imageView, progressBar, model);
            }
        }
    }
}
