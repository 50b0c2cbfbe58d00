/*
 * Handles the save and close buttons of the effects page's top bar. Saving first pauses playback
 * and builds the comma-separated id string of the current effects. It reports a save event when
 * something changed, then posts the effect list and a ResetEvent on the default EventBus and
 * finishes the activity. Closing defers to confirmExit.
 */
package com.dalveren.sz.mediasdk.effects;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.event.ResetEvent;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.SaveEffectTrack;

import org.greenrobot.eventbus.EventBus;

public class TrimTopViewListener implements MediaTrimTopView.TopViewCallback {

    public final SSZTransitionEffectsActivity activity;

    public TrimTopViewListener(SSZTransitionEffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        FeatureToggle2.i("SSZTransitionEffectsActivity", "finish : click save btn");
        activity.player.pause();

        // 单独上报
        String lastSavedTransitionEffectList = null;
        if (activity.jobEntity != null) {
            lastSavedTransitionEffectList = activity.jobEntity.getLastSavedTransitionEffectList();
        }
        // Split pieces and effects outside the trim range are already filtered out here, so this
        // string is what gets compared and carried in the posted group.
        String newSavedTransitionEffectList =
                TransitionEffectUtils.joinEffectIds(activity.effectList, activity.trimParams);

        // A change means the activity reports an operation, or no string was saved before and the
        // new one is non-empty, or the new string differs; with no prior string and an empty new
        // one, the group still carries null.
        if (activity.hasOperated() ||
                (lastSavedTransitionEffectList == null && !TextUtils.isEmpty(newSavedTransitionEffectList)) ||
                (lastSavedTransitionEffectList != null && !lastSavedTransitionEffectList.equals(newSavedTransitionEffectList))) {
            if (activity.jobEntity != null) {
                MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
                SaveEffectTrack saveTrack = new SaveEffectTrack(
                        reporter,
                        MediaViewUtils.getBusinessId(activity.jobEntity.getJobId()),
                        "media_effect_page", activity.prePage, activity.jobEntity.getJobId(),
                        "click_save_button", newSavedTransitionEffectList);
                SSZTrackTypeUtils.isSupportV1(reporter.trackType);
                // The save track is sent only when the reporter's track type supports V2.
                if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                    saveTrack.invoke();
                }
            }
            lastSavedTransitionEffectList = newSavedTransitionEffectList;
        }

        EffectDataGroup dataGroup = new EffectDataGroup(activity.effectList, lastSavedTransitionEffectList, true);
        EventBus.getDefault().post(dataGroup);
        EventBus.getDefault().post(new ResetEvent());
        activity.finish();
    }

    @Override
    public void close() {
        activity.confirmExit();
    }

}
