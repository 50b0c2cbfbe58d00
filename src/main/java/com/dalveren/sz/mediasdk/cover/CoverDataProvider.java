/*
 * Builds a preview pipeline over one video and serves single frames from it to the cover-choosing
 * screen. The constructor wraps the video in a CoverVideoSource and a VideoBehaviour that spans
 * the whole duration, then builds a PreviewDirector that renders into the given PreviewView.
 * requestFrame clamps the seek time to adjustedDurationMillis and asks the PreviewView for a
 * frame. Each frame callback, here and in KeyframeLoadCallback, posts through mainHandler so the
 * activity is touched only on the main thread. The frameLoading flag is passed to every loadFrame
 * call and is cleared on the main thread by the last keyframe callback, which also checks
 * released.
 */
package com.dalveren.sz.mediasdk.cover;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dalveren.sz.graphics.Color2;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaChooseCoverActivity;
import com.dalveren.sz.videoengine.SSZMediaLibException;
import com.dalveren.sz.videoengine.TranscodeCallback;
import com.dalveren.sz.videoengine.actions.ActionSet;
import com.dalveren.sz.videoengine.behaviurs.VideoBehaviour;
import com.dalveren.sz.videoengine.config.AudioConfig;
import com.dalveren.sz.videoengine.config.SourceConfig;
import com.dalveren.sz.videoengine.config.VideoConfig;
import com.dalveren.sz.videoengine.decode.VideoMetadataLoader;
import com.dalveren.sz.videoengine.director.PreviewDirector;
import com.dalveren.sz.videoengine.view.PreviewView;
import com.dalveren.videorecorder.report.entity.ReportEntity;
import com.dalveren.videorecorder.videoengine.TimeRange;

import java.util.concurrent.TimeUnit;

public class CoverDataProvider {

    private static final String TAG = "ChooseCoverDataProvider";

    /**
     * Near-white, fully opaque colour, passed into VideoConfig as the director's background.
     */
    public static final Color2 backgroundColor = new Color2(0.98f, 0.98f, 0.98f, 1);

    /**
     * Full video length; it sets the source duration, the source window and the behaviour
     * timeline.
     */
    public final long videoDurationMillis;
    /**
     * Upper bound used only by clampToDuration, so frame requests never go past it even if the
     * video is longer.
     */
    public final long adjustedDurationMillis;
    public final PreviewView previewView;
    public final PreviewDirector director;

    /**
     * Bound to the main looper; frame callbacks post here so bitmaps reach views on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean frameLoadStarted;
    /**
     * Sent as the last argument of every loadFrame call; KeyframeLoadCallback sets it back to
     * false once the last keyframe has been delivered.
     */
    public boolean frameLoading;
    /** Set once the screen has started the director, before its first frame request. */
    public boolean directorPrepared;

    /**
     * Volatile so a write from another thread is seen by KeyframeLoadCallback, which reads it on
     * the main thread and drops late keyframes once it is set.
     */
    public volatile boolean released;

    public CoverDataProvider(String videoPath, long videoDurationMillis, final long adjustedDurationMillis, PreviewView previewView) {
        // Fails fast here, because the director and every requestFrame depend on the view.
        if (previewView == null) {
            throw new IllegalArgumentException("previewView cannot be null");
        }

        this.previewView = previewView;
        this.videoDurationMillis = videoDurationMillis;
        this.adjustedDurationMillis = adjustedDurationMillis;
        FeatureToggle2.i(TAG, "init: videoPath = " + videoPath + " videoDurationMillis = " + videoDurationMillis + " adjustedVideoDurationMillis = " + adjustedDurationMillis);
        // The microsecond value is cast to int, so the source can only hold durations up to
        // Integer.MAX_VALUE microseconds, about 2147 seconds.
        final CoverVideoSource source = new CoverVideoSource((int) TimeUnit.MILLISECONDS.toMicros(videoDurationMillis));
        final ActionSet actionSet = new ActionSet(source);

        {
            final VideoBehaviour session = new VideoBehaviour();
            // Both time windows given to the source config run from 0 to the full duration, so the
            // decoder sees the whole file.
            session.decoderHolder = new VideoMetadataLoader(new SourceConfig(videoPath,
                    TimeUnit.MILLISECONDS.toMicros(0),
                    TimeUnit.MILLISECONDS.toMicros(videoDurationMillis),
                    TimeUnit.MILLISECONDS.toMicros(0),
                    TimeUnit.MILLISECONDS.toMicros(videoDurationMillis),
                    false, false, false, null, false));
            // The timeline covers the whole video, so this behaviour is active at every preview
            // time.
            session.timeline = new TimeRange(TimeUnit.MILLISECONDS.toMicros(0), TimeUnit.MILLISECONDS.toMicros(videoDurationMillis));
            actionSet.behaviours.add(session);
        }

        // Video output size comes from the source's fixed 540x960 spec at 30 fps. Both the video
        // and the audio config take their duration from the source, so they match the behaviour
        // timeline.
        this.director = new PreviewDirector(new VideoConfig(
                source.getOutputSpec().getOutputWidth(), source.getOutputSpec().getOutputHeight(),
                30, source.getDurationMicroTime(), backgroundColor,
                true, true, false
        ), new TranscodeListener(), previewView,
                actionSet, null,
                null, new AudioConfig(44100, 2, 128 * 1024, 2, source.getDurationMicroTime()));
    }

    /**
     * Progress callbacks for the director; each one only writes a log line, and none changes
     * state.
     */
    public static class TranscodeListener implements TranscodeCallback {

        /**
         * The constructor is private, so only CoverDataProvider creates this listener. These
         * callbacks only log.
         */
        private TranscodeListener() {
        }

        @Override
        public void onTranscodeStart(ReportEntity reportEntity) {
            FeatureToggle2.i(TAG, "onTranscodeStart");
        }

        @Override
        public void onTranscodeFirstFrame(Bitmap bitmap, long pts) {
            FeatureToggle2.i(TAG, "onTranscodeFirstFrame: pts = " + pts);
        }

        @Override
        public void onTranscodeProgress(int progress) {
            FeatureToggle2.i(TAG, "onTranscodeProgress:" + progress);
        }

        @Override
        public void onTranscodeCanceled(int resultCode) {
            FeatureToggle2.i(TAG, "onTranscodeCanceled: errcode = " + resultCode);
        }

        @Override
        public void onTranscodeFailed(SSZMediaLibException e, int resultCode) {
            // Failure is the only callback logged at error level, and it carries the exception.
            FeatureToggle2.e(TAG, "onTranscodeFailed: resultCode = " + resultCode, e);
        }

        @Override
        public void onTranscodeCompleted(long passedMillTime) {
            FeatureToggle2.i(TAG, "onTranscodeCompleted: passedMillTime = " + passedMillTime);
        }
    }

    /**
     * Keeps a seek inside [0, adjustedDurationMillis]. With adjustedDurationMillis = 5000: 7000
     * gives 5000, -200 gives 0, and 3000 stays 3000.
     */
    public final long clampToDuration(long videoSeek) {
        return Math.max(0, Math.min(videoSeek, adjustedDurationMillis));
    }

    /**
     * @param videoSeek           目标点
     * @param thumbnailViewWidth  目标宽度
     * @param thumbnailViewHeight 目标高度
     * @param frameListener       目标帧回调
     */
    public void requestFrame(final long videoSeek, final int thumbnailViewWidth, final int thumbnailViewHeight, final CoverActivityHolder frameListener) {
        // The clamp runs first, so loadFrame gets a non-negative time in microseconds and the
        // listener stores the same clamped value.
        final long adjustedVideoSeek = clampToDuration(videoSeek);
        // A null frameListener sends a null listener, so the frame is loaded but nothing is
        // delivered. The current frameLoading value is read at the moment of the call.
        previewView.loadFrame(TimeUnit.MILLISECONDS.toMicros(adjustedVideoSeek), thumbnailViewWidth, thumbnailViewHeight, frameListener == null ? null : new CoverFrameListener(this, frameListener, adjustedVideoSeek), true, frameLoading);
    }

    /**
     * 预览底层回调
     */
    public static class CoverFrameListener implements PreviewView.FrameListener {

        public final CoverDataProvider provider;
        /**
         * Must be a SSZMediaChooseCoverActivity.ActivityCoverListener, because DeliverFrameTask
         * casts to that type.
         */
        public final CoverActivityHolder activityHolder;
        /**
         * The clamped seek time; it becomes the activity's currentTimeMillis when the frame lands.
         */
        public final long timeMillis;

        public CoverFrameListener(CoverDataProvider provider, CoverActivityHolder activityHolder, long timeMillis) {
            this.provider = provider;
            this.activityHolder = activityHolder;
            this.timeMillis = timeMillis;
        }

        @Override
        public void onFrameLoad(Bitmap bitmap) {
            // Hands the bitmap to the main thread instead of touching views from the thread that
            // called onFrameLoad.
            provider.mainHandler.post(new DeliverFrameTask(this, bitmap));
        }

        /**
         * Carries one listener and bitmap pair onto the main looper; it runs once for each
         * delivered frame.
         */
        public static class DeliverFrameTask implements Runnable {
            public final CoverFrameListener frameListener;
            public final Bitmap bitmap;

            public DeliverFrameTask(CoverFrameListener frameListener, Bitmap bitmap) {
                this.frameListener = frameListener;
                this.bitmap = bitmap;
            }

            @Override
            public void run() {
                // The holder must be an ActivityCoverListener. The activity is held by
                // activityRef, so a collected activity or a null cover view drops the frame
                // silently.
                SSZMediaChooseCoverActivity activity = ((SSZMediaChooseCoverActivity.ActivityCoverListener)
                        frameListener.activityHolder).activityRef.get();
                if (activity != null && activity.chosenCoverView != null) {
                    ImageView coverImage = activity.initialFrameView;
                    // hide the static cover once a live frame arrives
                    if (coverImage != null && coverImage.getVisibility() != View.GONE) {
                        activity.initialFrameView.setVisibility(View.GONE);
                        activity.initialFrameView.setImageBitmap(null);
                    }
                    // The same bitmap is both shown in the cover view and kept as the chosen
                    // cover, and its time is recorded with it.
                    activity.chosenCoverView.setCurrentFrameBitmap(bitmap);
                    activity.coverBitmap = bitmap;
                    activity.currentTimeMillis = frameListener.timeMillis < 0L ? 0L : frameListener.timeMillis;
                }
            }
        }
    }

    /**
     * Empty marker type. Any implementation other than ActivityCoverListener makes
     * DeliverFrameTask fail its cast.
     */
    public interface CoverActivityHolder {
    }

    public interface KeyframeListener {
        /**
         * KeyframeLoadCallback calls this on the main thread with a 0-based position. For the last
         * keyframe it sends its stored index minus one.
         */
        void onKeyframeLoad(Bitmap bitmap, int index, long frameTimeMillis);
    }
}
