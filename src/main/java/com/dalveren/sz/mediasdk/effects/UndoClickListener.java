/*
 * Undoes the most recently added transition effect. It removes the last entry of the activity's
 * effect list, refreshes the mask and undo button, moves the player to where that effect began,
 * and reports the cancellation. The reported range is clipped to the trim selection when one is
 * set, and the effect-info report is skipped when the clipped range counts as empty.
 */
package com.dalveren.sz.mediasdk.effects;

import android.view.View;

import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.util.track.CancelAddEffectTask;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

public class UndoClickListener implements View.OnClickListener {

    public final SSZTransitionEffectsActivity activity;

    public UndoClickListener(SSZTransitionEffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeatureToggle2.i("SSZTransitionEffectsActivity", "click undo btn");

        int size = activity.effectList.size();
        // An empty list leaves nothing to undo; a null last entry is kept and the click does
        // nothing.
        if (size - 1 < 0) {
            return;
        }

        SSZTransitionEffectData effectData = activity.effectList.get(size - 1);
        if (effectData == null) {
            return;
        }

        // 设置定位信息
        activity.player.getCurrentPosition();
        long effectStartTime = effectData.getVideoStartMillTime();

        // Both bounds are inclusive, so an effect starting exactly at the right bound still seeks
        // to its own start.
        if (effectStartTime < activity.getLeftTimeMillis() || effectStartTime > activity.getRightTimeMillis()) {
            // 时间不在区间范围内，定位到左边界
            activity.seekPosition = activity.getLeftTimeMillis();
        } else {
            activity.seekPosition = effectStartTime;
        }

        // Removal happens before updateMask and updateUndoVisibility so both see the list without
        // this effect.
        activity.effectList.remove(effectData);
        activity.updateMask();
        activity.updateUndoVisibility();
        activity.recoverPlayerToTime(activity.seekPosition);

        if (effectData.getEffectEntity() != null && effectData.getEffectEntity().getTransitionEffectModel() != null &&
                activity.jobEntity != null) {
            long originStartTime = effectData.getStartMillTime();
            long originEndTime = effectData.getEndMillTime();
            long originDuration = -1;
            boolean isOriginValid = false;
            long effectTime = originStartTime;
            long effectEndTime = originEndTime;

            // 取 大的那个
            // 取 小的那个
            if (activity.trimParams != null &&
                    activity.trimParams.getChooseLeftTime() < activity.trimParams.getChooseRightTime()) {
                // Overlap test on half-open ranges; e.g. trim 1000–5000 and effect 500–2000 give
                // effectTime 1000, effectEndTime 2000 and originDuration 1000.
                if (originEndTime > activity.trimParams.getChooseLeftTime() &&
                        originStartTime < activity.trimParams.getChooseRightTime()) {
                    // 所选时间范围 相交
                    effectTime = Math.max(originStartTime, activity.trimParams.getChooseLeftTime());

                    effectEndTime = Math.min(originEndTime, activity.trimParams.getChooseRightTime());

                    originDuration = effectEndTime - effectTime;
                    isOriginValid = true;
                } else {
                    // A disjoint effect starting exactly at the right bound, e.g. 5000–6000 with
                    // trim 1000–5000, still counts as a zero-length 5000–5000 entry; any other
                    // disjoint effect gets duration 0 with isOriginValid false.
                    if (originStartTime == activity.trimParams.getChooseRightTime()) {
                        isOriginValid = true;
                        effectEndTime = activity.trimParams.getChooseRightTime();
                    }
                    originDuration = 0;
                }
            }

            if (originDuration == -1) { // 表示没有改变
                originDuration = originEndTime - originStartTime;
                isOriginValid = true;
            }
            // 后面的 默认是 原始数据， 前面的是 如果有修改的数据
            MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
            // The cancel task gets the unclipped start together with the computed duration, and it
            // is sent only when the track type supports V2.
            CancelAddEffectTask task = new CancelAddEffectTask(
                    reporter,
                    MediaViewUtils.getBusinessId(activity.jobEntity.getJobId()),
                    "media_effect_page",
                    activity.prePage,
                    activity.jobEntity.getJobId(),
                    effectData.getEffectEntity().getTransitionEffectModel().getEffectId(),
                    String.valueOf(originStartTime),
                    String.valueOf(effectData.getEffectEntity().getTransitionEffectModel().getEffectTime()),
                    String.valueOf(originDuration));
            SSZTrackTypeUtils.isSupportV1(reporter.trackType);
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                task.invoke();
            }

            // This report uses the clipped range and is skipped for a negative duration or for a
            // zero duration that was not marked valid.
            if (originDuration > 0 || (originDuration == 0 && isOriginValid)) {
                reporter.reportEffectInfo(MediaViewUtils.getBusinessId(activity.jobEntity.getJobId()),
                        "media_effect_page", activity.prePage, activity.jobEntity.getJobId(),
                        effectData.getEffectEntity().getTransitionEffectModel().getEffectId(),
                        (int) effectTime, "cancel", (int) effectEndTime);
            }
        }
    }

}
