/*
 * Handles a tap on the retry button of SSZTransitionEffectsView. When the view has a presenter, it
 * switches the view to its loading state, asks the presenter to load the effects again and reports
 * the retry click. While the presenter is null the tap does nothing, not even logging.
 */
package com.dalveren.sz.mediasdk.effects;

import android.view.View;

import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.util.track.EffectRetryClickTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

public class RetryClickListener implements View.OnClickListener {
    private static final String TAG = "SSZTransitionEffectsView";

    public final SSZTransitionEffectsView effectsView;

    public RetryClickListener(SSZTransitionEffectsView effectsView) {
        this.effectsView = effectsView;
    }

    @Override
    public void onClick(View v) {
        if (effectsView.presenter != null) {
            FeatureToggle2.i(TAG, "click retry btn");
            // Loading is shown before the reload starts, so the view is already in its loading
            // state whatever the presenter reports back.
            effectsView.showLoading();
            effectsView.presenter.loadEffects();
            MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
            EffectRetryClickTracker tracker = new EffectRetryClickTracker(
                    reporter,
                    MediaViewUtils.getBusinessId(effectsView.sessionId),
                    "media_effect_page",
                    effectsView.source,
                    effectsView.sessionId);
            SSZTrackTypeUtils.isSupportV1(reporter.trackType);
            // The retry click event is sent only when the reporter's track type supports V2. The
            // tracker carries the business id derived from the session id, the page name, and the
            // view's source and session id.
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                tracker.invoke();
            }
        }
    }
}
