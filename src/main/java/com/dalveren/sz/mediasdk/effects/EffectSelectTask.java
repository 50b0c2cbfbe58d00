/*
 * Applies a transition effect once its resource path is known. It stores the path, refreshes the
 * effect time and reports state 4 to the helper's state callback. For action 4 it also adds an
 * effect span starting at the playhead to the activity's list, refreshes undo and mask, and
 * resumes a paused player. It then sends an add-effect event and an effect-info report, unless the
 * same effect already sits at that slot in the original list. The activity is reached through the
 * state callback's view listener.
 */
package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.util.track.AddEffectTrackTask;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.player.business.BaseBusinessVideoPlayer;

public final class EffectSelectTask implements Runnable {
    public final CacheCheckTask.LoadCallback holder;
    public final SSZTransitionEffectEntity entity;
    public final String path;
    public final int position;
    public final int action;

    public EffectSelectTask(CacheCheckTask.LoadCallback holder, SSZTransitionEffectEntity entity, String path, int position, int action) {
        this.holder = holder;
        this.entity = entity;
        this.path = path;
        this.position = position;
        this.action = action;
    }

    @Override
    public final void run() {
        // With no state callback nothing happens, and the path is not stored either.
        if (this.holder.owner.helper.callback == null) {
            return;
        }
        this.entity.setEffectPath(this.path);
        this.holder.owner.helper.updateEffectTime(this.entity);
        ((EffectStateListenerImpl) this.holder.owner.helper.callback).onStateChanged(4, this.entity, this.position);
        // Any other action stops after the state notification; only action 4 records the effect in
        // the activity.
        if (this.action != 4) {
            return;
        }
        EffectStateListenerImpl viewCallback = (EffectStateListenerImpl) this.holder.owner.helper.callback;
        // Without a view listener the entity is updated but no effect is added; the listener is
        // cast to EffectsViewListener to reach the activity.
        if (viewCallback.effectsView.listener == null) {
            return;
        }
        FeatureToggle2.log("SSZTransitionEffectsView", "onEffectSelect");
        EffectsViewListener effectsListener = (EffectsViewListener) viewCallback.effectsView.listener;
        // The model is checked here because the end time and every report below read its effect
        // time or id.
        if (this.entity.getTransitionEffectModel() == null) {
            FeatureToggle2.log("SSZTransitionEffectsActivity",
                    "select effect fail!   entity = null or TransitionEffectModel = null ");
            return;
        }
        FeatureToggle2.log("SSZTransitionEffectsActivity", "select effect");
        SSZTransitionEffectsActivity activity = effectsListener.activity;
        long currentPosition = activity.player.getCurrentPosition();
        long effectEnd = this.entity.getTransitionEffectModel().getEffectTime() + currentPosition;
        TrimVideoParams trimVideoParams = activity.trimParams;
        // The end is the effect length added to the playhead, capped at the trim right range. For
        // example, position 2000, effect time 1500 and right range 3000 give 3000. With no trim
        // params there is no cap.
        long endTime = trimVideoParams != null ? Math.min(effectEnd, trimVideoParams.getRightRange()) : effectEnd;
        SSZTransitionEffectData data = new SSZTransitionEffectData(this.entity, currentPosition, endTime);
        FeatureToggle2.log("SSZTransitionEffectsActivity", "SSZTransitionEffectData : " + data.toString());
        // The new span becomes the last element of the list, and the report check below relies on
        // that index.
        activity.effectList.add(data);
        activity.updateUndoVisibility();
        activity.updateMask();
        BaseBusinessVideoPlayer player = activity.player;
        // A paused player is restarted; if its position lies outside the activity's range, it
        // first seeks to the left bound.
        if (player.paused) {
            if (activity.isOutOfRange(player.getCurrentPosition())) {
                activity.player.seekTo(activity.getLeftTimeMillis());
            }
            activity.player.resumePlayback();
        }
        // With no job entity the effect stays added, but nothing is tracked.
        if (activity.jobEntity == null) {
            return;
        }

        // Clip the effect to the chosen trim range; -1 means no valid range
        TrimVideoParams params = activity.trimParams;
        long realStartTime;
        long realEndTime;
        long realDuration;
        if (params != null) {
            long chooseLeftTime = params.getChooseLeftTime();
            realEndTime = activity.trimParams.getChooseRightTime();
            if (chooseLeftTime < realEndTime) {
                // Example: chosen range 1000 to 5000, playhead 2000 and end 3500 overlap, giving
                // real start 2000, real end 3500 and duration 1500. With playhead 6000 and end
                // 7000 there is no overlap, giving real start 6000, real end 7000 and duration 0.
                if (endTime > chooseLeftTime && currentPosition < realEndTime) {
                    realStartTime = Math.max(currentPosition, chooseLeftTime);
                    realEndTime = Math.min(endTime, realEndTime);
                    realDuration = realEndTime - realStartTime;
                } else {
                    if (currentPosition != realEndTime) {
                        realEndTime = endTime;
                    }
                    realDuration = 0L;
                    realStartTime = currentPosition;
                }
            } else {
                // A chosen left time not below the right time counts as no valid range, the same
                // as missing params.
                realDuration = -1L;
                realStartTime = currentPosition;
                realEndTime = endTime;
            }
        } else {
            realDuration = -1L;
            realStartTime = currentPosition;
            realEndTime = endTime;
        }
        FeatureToggle2.log("SSZTransitionEffectsActivity",
                "effect startTime = " + currentPosition + " & endTime" + endTime);
        FeatureToggle2.log("SSZTransitionEffectsActivity",
                "effect realStartTime = " + realStartTime + " & realEndTIme" + realEndTime);
        // For duration -1 the reported duration falls back to the unclipped span, end minus
        // playhead.
        long duration = realDuration == -1L ? endTime - currentPosition : realDuration;
        MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
        String trackSource = MediaViewUtils.getBusinessId(activity.jobEntity.getJobId());
        String pageSource = activity.prePage;
        String jobId = activity.jobEntity.getJobId();
        String effectId = this.entity.getTransitionEffectModel().getEffectId();
        String startText = String.valueOf(currentPosition);
        String effectTimeText = String.valueOf(this.entity.getTransitionEffectModel().getEffectTime());
        String durationText = String.valueOf(duration);
        AddEffectTrackTask trackTask = new AddEffectTrackTask(reporter, trackSource,
                "media_effect_page", pageSource, jobId, effectId, startText, effectTimeText, durationText);
        SSZTrackTypeUtils.isSupportV1(reporter.trackType);
        // The add-effect event is sent only when the reporter's track type supports V2.
        if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
            trackTask.invoke();
        }

        // Same effect at the same slot is not reported again; another effect there counts as an edit
        int lastIndex = activity.effectList.size() - 1;
        boolean shouldReport = true;
        boolean isAdd = false;
        SSZTransitionEffectData lastData;
        if (lastIndex >= 0 && lastIndex < activity.originalEffectList.size()
                && (lastData = activity.originalEffectList.get(lastIndex)) != null
                && lastData.getStartMillTime() == currentPosition && lastData.getEffectEntity() != null
                && lastData.getEffectEntity().getTransitionEffectModel() != null
                && lastData.getEffectEntity().getEffectId() != null) {
            // A different effect id at the same start leaves shouldReport true with isAdd false,
            // so the report says "edit". A missing or non-matching original entry reports "add".
            if (lastData.getEffectEntity().getEffectId().equals(this.entity.getEffectId())) {
                shouldReport = false;
                isAdd = true;
            }
        } else {
            shouldReport = true;
            isAdd = true;
        }
        if (shouldReport) {
            // The real start and end times are narrowed to int for this report.
            reporter.reportEffectInfo(MediaViewUtils.getBusinessId(activity.jobEntity.getJobId()),
                    "media_effect_page", activity.prePage, activity.jobEntity.getJobId(),
                    this.entity.getTransitionEffectModel().getEffectId(), (int) realStartTime,
                    isAdd ? "add" : "edit", (int) realEndTime);
        }
    }
}
