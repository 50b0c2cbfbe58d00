/*
 * Acts on the answer to a discard-changes confirmation: a response of exactly 1 posts the
 * activity's effect list on the default EventBus in an EffectDataGroup flagged false and finishes
 * the activity, while null or any other value changes nothing.
 */
package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sdk.util.ResultCallback;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import org.greenrobot.eventbus.EventBus;

public class DiscardChangesCallback extends ResultCallback<Integer> {

    public final SSZTransitionEffectsActivity activity;

    public DiscardChangesCallback(SSZTransitionEffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Integer response) {
        // Testing for null first keeps a null Integer from being unboxed.
        if (response != null && response == 1) {
            FeatureToggle2.i("SSZTransitionEffectsActivity", "finish : confirm discard changes");
            EffectDataGroup dataGroup = new EffectDataGroup(activity.effectList, false);
            EventBus.getDefault().post(dataGroup);
            activity.finish();
        } else {
            FeatureToggle2.i("SSZTransitionEffectsActivity", "cancel discard changes");
        }
    }

}
