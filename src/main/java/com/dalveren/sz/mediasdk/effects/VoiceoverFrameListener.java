/*
 * Drives the player from drags on the frame view's seek bar. When a drag starts, it records
 * whether playback was running and pauses. Each progress change seeks the player and sets
 * maskUpdated. When the drag ends, it resumes or stays paused, reports where the drag stopped, and
 * resets lastSeekMillis to -1.
 */
package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.util.track.EffectCursorSlideTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.voiceover.SSZVoiceoverMediaFrameView;

public class VoiceoverFrameListener implements SSZVoiceoverMediaFrameView.FrameViewListener {
    public final SSZTransitionEffectsActivity activity;

    public VoiceoverFrameListener(SSZTransitionEffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekEnd() {
        FeatureToggle2.i("SSZTransitionEffectsActivity", "onStopTrackingTouch");

        // Playback stays paused when no progress arrived since the last reset (lastSeekMillis
        // below 0), when it was paused at drag start, or when the seek landed at the end;
        // otherwise it starts again.
        if (activity.player != null) {
            // 使用原时间
            if (activity.lastSeekMillis < 0 ||
                    !activity.frameView.getSeekBarView().getPlayStateWhenDrag() ||
                    MediaViewUtils.isPositionAtEnd(activity.lastSeekMillis, activity.player)) {
                activity.player.pause();
            } else {
                activity.player.start();
            }

            MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
            EffectCursorSlideTracker tracker = new EffectCursorSlideTracker(
                    reporter,
                    MediaViewUtils.getBusinessId(activity.jobEntity.getJobId()),
                    "media_effect_page",
                    activity.prePage,
                    activity.jobEntity.getJobId(),
                    String.valueOf(activity.lastSeekMillis));
            SSZTrackTypeUtils.isSupportV1(reporter.trackType);
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                tracker.invoke();
            }
        }

        // Reset even without a player, so a later drag with no progress change counts as no seek.
        activity.lastSeekMillis = -1;
    }

    @Override
    public void onProgressChanged(long currentTimeMs, boolean byUser, boolean seekEnd) {
        // 更新播放器
        activity.lastSeekMillis = currentTimeMs;

        if (activity.player != null) {
            activity.player.seekTo(currentTimeMs);
        }
        activity.seekPosition = currentTimeMs;
        // Setting maskUpdated makes reaching a bound pause the player rather than loop back to the
        // left bound.
        activity.maskUpdated = true;
    }

    @Override
    public void onRangeReset() {
        FeatureToggle2.i("SSZTransitionEffectsActivity", "onStartTrackingTouch");

        // 暂停
        if (activity.player != null) {
            activity.frameView.setPlayStateWhenDrag(!activity.player.paused);
            activity.player.pausePlayback();
        }
    }
}
