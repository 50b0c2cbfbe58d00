/*
 * Runs a screen where the user picks a video frame as the cover for one media job. onCreate looks
 * up the job's cover config, resolves local file paths, and reads duration, size and rotation from
 * MediaExtractorWrapper and MediaMetadataRetriever. It then builds a horizontal thumbnail strip
 * with a drag overlay, creates a CoverDataProvider that renders frames into chosenCoverView, and
 * requests the frame at the current time before queuing evenly spaced keyframes. Keyframe
 * callbacks reach the adapter through KeyframeLoadListener, and drags reach the provider through
 * dragListener. The nested helpers hold the activity only through WeakReferences, so background
 * callbacks do not keep it reachable after destruction.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.cover.CoverCallback;
import com.dalveren.sz.mediasdk.cover.CoverConfigStore;
import com.dalveren.sz.mediasdk.cover.CoverDataProvider;
import com.dalveren.sz.mediasdk.cover.CoverThumbnailAdapter;
import com.dalveren.sz.mediasdk.cover.CustomCoverConfigStore;
import com.dalveren.sz.mediasdk.cover.KeyframeLoadCallback;
import com.dalveren.sz.mediasdk.cover.OverlayThumbnailPreviewView;
import com.dalveren.sz.mediasdk.cover.SSZMECustomVideoCoverConfig;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.videoengine.blacklist.CodecBlacklist;
import com.dalveren.sz.videoengine.view.SSZStaticSurfaceView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class SSZMediaChooseCoverActivity extends BaseActivity implements NotchListener {
    /**
     * Intent extra key for the job id; onCreate uses its value to find the cover config, then
     * replaces jobId with the config's own id.
     */
    public static final String CHOOSE_COVER_JOB_ID = "choose_cover_job_id";
    public static final String PRE_PAGE = "pre_page";
    /**
     * Fallback for prePage, applied only when a config was found and the intent had no pre_page;
     * prePage is later sent with the cancel report.
     */
    private static final String PRE_PAGE_DEFAULT = "add_caption_page";
    /**
     * Bundle key under which onSaveInstanceState stores currentTimeMillis and onCreate reads it
     * back.
     */
    private static final String SAVE_STATE_CURRENT_TIME = "save_state_current_time";
    private static final String TAG = "CoverChooser";

    public String videoPath = "";
    public int videoWidth;
    public int videoHeight;
    public int frameCount;
    public int thumbnailBitmapWidth;
    public int thumbnailBitmapHeight;
    /**
     * Position of the chosen frame in ms, taken from saved state or the config and then clamped
     * into [0, adjustedVideoDurationMillis]; it sets the initial drag percentage and the first
     * frame request.
     */
    public long currentTimeMillis = 0L;
    public long videoDurationMillis = 0L;
    /**
     * Video duration less a 40 ms margin when longer than 40 ms, otherwise the full duration; drag
     * positions and keyframe spacing are scaled against it.
     */
    public long adjustedVideoDurationMillis = 0L;
    /**
     * Last position sent to the data provider; -1 until onCreate seeds it, and dragListener skips
     * a request equal to it.
     */
    public long lastSeekTimeMillis = -1L;
    public String jobId = "";
    public String prePage = "";
    public String compressedCoverPathTemp = "";
    public String compressedCoverLocalPath = "";
    public Bitmap coverBitmap;
    public CoverCallback coverCallback;

    public FrameLayout topBar;
    public TextView cancelButton;
    public TextView saveButton;
    public TextView titleView;
    public TextView descriptionView;
    public SSZStaticSurfaceView chosenCoverView;
    public ImageView initialFrameView;
    public RecyclerView thumbnailRecycler;
    public OverlayThumbnailPreviewView thumbnailPreviewView;
    public CoverThumbnailAdapter thumbnailAdapter;
    public CoverDataProvider dataProvider;
    public ActivityCoverListener coverListener;
    public SSZMECustomVideoCoverConfig coverConfig;

    public boolean hasStarted = false;
    public boolean isDestroyed = false;
    /**
     * Set after the first back press so the cancel event is reported at most once.
     */
    public boolean backReported = false;

    /**
     * Shared by the background initial-frame load and its continuation: the cover path plus a weak
     * reference that lets both find the activity if it still exists.
     */
    public static final class InitialFrameTask {
        public final WeakReference<SSZMediaChooseCoverActivity> activityRef;
        public final String path;
        public InitialFrameTask(SSZMediaChooseCoverActivity activity, String imgPath) {
            this.activityRef = new WeakReference<>(activity);
            this.path = imgPath;
        }
    }

    /**
     * Receives keyframe bitmaps from the data provider and writes them into the thumbnail
     * adapter's list.
     */
    public static class KeyframeLoadListener implements CoverDataProvider.KeyframeListener {
        public final WeakReference<SSZMediaChooseCoverActivity> activityRef;
        public KeyframeLoadListener(SSZMediaChooseCoverActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onKeyframeLoad(Bitmap bitmap, int index, long frameTimeMillis) {
            SSZMediaChooseCoverActivity activity = this.activityRef.get();
            StringBuilder builder = new StringBuilder("OnThumbnailLoadListener: onKeyframeLoad: bitmap = ");
            builder.append(bitmap == null ? "null" : bitmap.getWidth() + "x" + bitmap.getHeight())
                    .append(" index = ").append(index).append(" keyframeTimeMillis = ");
            builder.append(frameTimeMillis).append(" activity != null? ");
            builder.append(activity != null).append(" adapter != null? ")
                    .append(activity != null && activity.thumbnailAdapter != null);
            FeatureToggle2.log("CoverChooser", builder.toString());
            if (activity != null && activity.thumbnailPreviewView != null && activity.thumbnailAdapter != null) {
                CoverThumbnailAdapter adapter = activity.thumbnailAdapter;
                // Index 0 seeds the list by appending the first bitmap adapter.thumbnailWidth
                // times and shows the overlay, so every slot has an image at once; later indices
                // overwrite single slots in place.
                if(index == 0) {
                    activity.thumbnailPreviewView.setVisibility(View.VISIBLE);
                    // The first keyframe fills every slot until the others arrive
                    FeatureToggle2.log("CoverThumbnailAdapter", "setDefaultThumbnail: bitmap != null? "
                            + (bitmap != null) + " thumbnailCount = " + adapter.thumbnailWidth);
                    for (int i = 0; i < adapter.thumbnailWidth; i++) {
                        adapter.thumbnails.add(bitmap);
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Only an index inside the current list is stored; a keyframe that arrives before
                // index 0 finds size 0 and is dropped.
                int size = adapter.thumbnails.size();
                FeatureToggle2.log("CoverThumbnailAdapter", "setThumbnail: position = " + index + " size = " + size
                        + " bitmap != null? " + (bitmap != null) + " thumbnailCount = " + adapter.thumbnailWidth);
                if (index >= 0 && index < size) {
                    // Failures from set or notifyItemChanged are logged and swallowed so one bad
                    // frame does not end the callback chain.
                    try {
                        adapter.thumbnails.set(index, bitmap);
                        adapter.notifyItemChanged(index);
                    } catch (Exception e) {
                        FeatureToggle2.logError("CoverThumbnailAdapter",
                                e.getMessage() == null ? "fail to add bitmap" : e.getMessage(), e);
                    }
                }
            }
        }
    }

    /**
     * Passed to the data provider with each frame request; it only carries a weak reference to the
     * activity.
     */
    public static final class ActivityCoverListener implements CoverDataProvider.CoverActivityHolder {
        public final WeakReference<SSZMediaChooseCoverActivity> activityRef;
        public ActivityCoverListener(SSZMediaChooseCoverActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Immutable bundle of the context, bitmap, ids, source page, video path and callback for a
     * cover operation.
     */
    public static final class CoverArgs {
        public final Context context;
        public final Bitmap bitmap;
        public final String jobId;
        public final String prePage;
        public final String videoPath;
        public final CoverCallback callback;

        public CoverArgs(Context activityContext, Bitmap coverBitmap, String jobId, String pre_page, String videoPath, CoverCallback callbacks) {
            this.context = activityContext;
            this.bitmap = coverBitmap;
            this.jobId = jobId;
            this.prePage = pre_page;
            this.videoPath = videoPath;
            this.callback = callbacks;
        }
    }

    /**
     * Turns a drag fraction into a seek time in ms; for example, with adjustedVideoDurationMillis
     * 9960 and movePercent 0.5 the request is for 4980 ms, the cast truncating any fraction.
     */
    public final OverlayThumbnailPreviewView.a dragListener = new OverlayThumbnailPreviewView.a() {
        @Override
        public final void a(float movePercent) {
            if (dataProvider != null) {
                long movePositionMillis = (long) (adjustedVideoDurationMillis * movePercent);
                // Drags that map to the same millisecond as the previous request are skipped,
                // avoiding duplicate frame decodes.
                if (movePositionMillis != lastSeekTimeMillis) {
                    lastSeekTimeMillis = movePositionMillis;
                    dataProvider.requestFrame(movePositionMillis, videoWidth, videoHeight, coverListener);
                }
            }
        }
    };

    public final String toLocalPath(String path) {
        if (path != null && path.startsWith("file://")) {
            path = path.substring(7);
            String divider = File.separator;
            if (!path.startsWith(divider)) {
                path = divider + path;
            }
        }

        return path;
    }

    /**
     * Parses the business id derived from jobId as an int; an empty result gives 0, and any parse
     * or lookup exception is logged and also gives 0.
     */
    public final int getBusinessId() {
        int businessId = 0;
        try {
            String str = MediaViewUtils.getBusinessId(jobId);
            if (!TextUtils.isEmpty(str)) {
                businessId = Integer.parseInt(str);
            }
        } catch (Exception e){
            FeatureToggle2.logError(TAG,"fail to parse business id", e);
        }
        return businessId;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean isNotchAdaptDisabled() {
        return false;
    }

    @Override
    public void adaptNotchLayout(NotchInfo notchInfo) {
        FeatureToggle2.log(TAG, "onNotchPropertyCallback: notchProperty != null? " + (notchInfo != null));
        if(notchInfo != null) {
            int marginTop = MediaViewUtils.computeAdaptRegion(this, FeatureToggle2.dpToPx(this, 78), notchInfo, true).getMarginTop();
            MediaViewUtils.setTopMargin(marginTop, this.topBar);
        }
    }

    @Override
    public boolean releaseResource(boolean isFinalRelease) {
        if(this.dataProvider != null){
            if(this.dataProvider.director != null) this.dataProvider.director.release();
            this.dataProvider.released = true;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super runs first, then the cancel event is reported with the current time, guarded by
        // backReported so repeated presses report once.
        super.onBackPressed();
        if(!this.backReported) {
            MediaTrackReporter.InstanceHolder.INSTANCE.reportSelectCoverButtonClick(getBusinessId(), "add_caption_preview_page", prePage, jobId, "cancel", currentTimeMillis);
        }
        this.backReported = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_sdk_activity_choose_cover);
        // With no media jobs in the manager there is nothing to choose a cover for, so the screen
        // closes right away.
        if (SSZMediaManager.getInstance().getMediaJobCount() <= 0) {
            FeatureToggle2.logInfo(TAG, "No media job, finish");
            finish();
            return;
        }
        boolean isValidCoverConfig = true;

        Intent intent = getIntent();
        if (intent != null) {
            jobId = intent.getStringExtra(CHOOSE_COVER_JOB_ID);
            prePage = intent.getStringExtra(PRE_PAGE);
            FeatureToggle2.log(TAG, "initData: parameters from intent, jobId = " + jobId + " prePage = " + prePage);
        } else {
            FeatureToggle2.logInfo(TAG, "initData: intent is null");
        }
        // A missing extra becomes an empty string so the config lookup and later reporting get a
        // non-null key.
        if (jobId == null) {
            FeatureToggle2.logInfo(TAG, "initData: jobId is null");
            jobId = "";
        }

        CoverConfigStore coverChooser = SSZMediaManager.getInstance().getCoverChooser();
        String chooserJobId = jobId;
        // Reads the per-job config straight from the map in CustomCoverConfigStore, keyed by
        // jobId.
        SSZMECustomVideoCoverConfig config = ((CustomCoverConfigStore) coverChooser).customCoverConfigs.get(chooserJobId);
        FeatureToggle2.logDetail("SSZMediaManager", "getChooserCoverConfig : jobId = " + chooserJobId + " ; result = " + config);
        coverConfig = config;
        if (coverConfig == null) {
            FeatureToggle2.logInfo(TAG, "initData: choose cover config is null");
            isValidCoverConfig = false;
        } else {
            if (TextUtils.isEmpty(prePage)) {
                FeatureToggle2.logInfo(TAG, "initData: no pre_page in intent");
                prePage = PRE_PAGE_DEFAULT;
            }
            videoPath = coverConfig.getVideoPath();
            // Saved state takes precedence over the config so a recreated activity keeps the last
            // position instead of the config's original time.
            if(savedInstanceState != null){
                currentTimeMillis = savedInstanceState.getLong(SAVE_STATE_CURRENT_TIME, 0L);
            }else {
                currentTimeMillis = coverConfig.getCurrentTimeMillis();
            }
            jobId = coverConfig.getJobId();
            compressedCoverLocalPath = coverConfig.getCompressedCoverLocalPath();
            coverCallback = coverConfig.getCallback();
            // Thumbnail and keyframe count; also the divisor for the strip cell width below.
            frameCount = 11;
            StringBuilder builder = new StringBuilder("initData: videoPath = ");
            builder.append(videoPath);
            builder.append(" frameCount = ");
            builder.append(frameCount);
            builder.append(" currentTimeMillis = ");
            builder.append(currentTimeMillis);
            builder.append(" jobId = ");
            builder.append(jobId);
            builder.append(" compressedCoverLocalPath = ");
            builder.append(compressedCoverLocalPath);
            builder.append(" mCallback != null? ");
            builder.append(coverCallback != null);
            builder.append(" savedInstanceState != null? ");
            builder.append(savedInstanceState != null);
            FeatureToggle2.log(TAG, builder.toString());
            this.videoPath = toLocalPath(this.videoPath);
            compressedCoverLocalPath = toLocalPath(compressedCoverPathTemp = compressedCoverLocalPath);
        }

        if (!isValidCoverConfig) {
            FeatureToggle2.logInfo(TAG, "Fail to initData, cannot find the choose cover config");
            finish();
            return;
        }

        // Both the extractor and the retriever below open this path, so a missing file ends the
        // screen here.
        if(TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            FeatureToggle2.logInfo(TAG, "onCreate: video path is empty or video file cannot be found, videoPath = "
                    + videoPath);
            finish();
            return;
        }

        // First duration attempt uses the video track format; KEY_DURATION is in microseconds, so
        // 10,000,000 becomes 10000 ms. The extractor is released in finally whether or not this
        // succeeds.
        boolean getVideoDurationSuccessfully = false;
        MediaExtractorWrapper extractor = null;
        try{
            extractor = new MediaExtractorWrapper(CodecBlacklist.getInstance());
            extractor.setDataSource2(videoPath);
            int videoTrackIndex = FeatureToggle2.getVideoTrackIndex(extractor);
            FeatureToggle2.logInfo(TAG, "initVideoData: trackIndex = " + videoTrackIndex);
            if(videoTrackIndex >= 0){
                MediaFormat mediaFormat = extractor.getTrackFormat(videoTrackIndex);
                FeatureToggle2.logInfo(TAG, "initVideoData: mediaFormat != null? " + (mediaFormat != null));
                if(mediaFormat != null){
                    if(mediaFormat.containsKey(MediaFormat.KEY_DURATION)){
                        videoDurationMillis = mediaFormat.getLong(MediaFormat.KEY_DURATION) / 1000L;
                        getVideoDurationSuccessfully = true;
                        FeatureToggle2.logInfo(TAG, "initVideoData: from extractor, videoDurationMillis = " + videoDurationMillis);
                    }else {
                        FeatureToggle2.logInfo(TAG, "initVideoData: from extractor, not contain duration key");
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            FeatureToggle2.logInfo(TAG,"initVideoData: fail to use extractor, error = " + e.getMessage());
        } finally {
            if(extractor != null) extractor.release();
        }

        // The retriever supplies width, height and rotation, and is the fallback source for
        // duration.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);

        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        int rotation = 0;
        try {
            long originalVideoDuration = videoDurationMillis;
            // Falls back to the retriever's METADATA_KEY_DURATION, already in ms, when the
            // extractor failed or gave a non-positive value; an unparsable value yields 0.
            if(videoDurationMillis <= 0 || !getVideoDurationSuccessfully) {
                videoDurationMillis = FeatureToggle2.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), 0);
                FeatureToggle2.logInfo(TAG, "initVideoData: from retriever, videoDurationMillis = " + videoDurationMillis + " originalVideoDuration = " + originalVideoDuration + " getVideoDurationSuccessfully = " + getVideoDurationSuccessfully);
            }
            // Keep a 40 ms margin before the end of the video
            this.adjustedVideoDurationMillis = videoDurationMillis > 40L?videoDurationMillis - 40L:videoDurationMillis;
            // Integer.parseInt throws on a missing rotation value; the catch then leaves rotation
            // at 0.
            rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        }catch (Exception e){
            e.printStackTrace();
            FeatureToggle2.logInfo(TAG,"initVideoData: error = " + e.getMessage());
            rotation = 0;
        }
        try {
            // Release errors are printed and ignored, since all needed metadata has already been
            // read.
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(height) && !TextUtils.isEmpty(width)) {
            // Rotation 90 or 270 swaps the stored dimensions into display orientation: a 1920x1080
            // stream with rotation 90 becomes width 1080, height 1920; each unparsable value
            // becomes 100.
            if (rotation != 90 && rotation != 270) {
                videoWidth = FeatureToggle2.parseInt(width, 100);
                videoHeight = FeatureToggle2.parseInt(height, 100);
            } else {
                videoWidth = FeatureToggle2.parseInt(height, 100);
                videoHeight = FeatureToggle2.parseInt(width, 100);
            }
        }

        // Non-positive sizes fall back to 100, which also keeps the videoHeight divisor in the
        // thumbnail width calculation non-zero.
        if(videoWidth <= 0) videoWidth = 100;
        if(videoHeight <= 0) videoHeight = 100;

        // Clamps the start position into the usable range: 12000 with an adjusted duration of 9960
        // becomes 9960, and a negative value becomes 0.
        currentTimeMillis = Math.max(0L, Math.min(currentTimeMillis, adjustedVideoDurationMillis));
        FeatureToggle2.logInfo(TAG, "initVideoData: videoWidth = " + videoWidth
                + " videoHeight = " + videoHeight + " rotation = " + rotation
                + " videoDurationMillis = " + videoDurationMillis
                + " adjustedVideoDurationMillis = " + adjustedVideoDurationMillis
                + " currentTimeMillis = " + currentTimeMillis);

        topBar = (FrameLayout)this.findViewById(R.id.fl_top_bar);
        cancelButton = (TextView)this.findViewById(R.id.tv_cancel);
        saveButton = (TextView)this.findViewById(R.id.tv_save);
        titleView = (TextView)this.findViewById(R.id.tv_choose_cover_title);
        descriptionView = (TextView)this.findViewById(R.id.tv_choose_cover_description);
        chosenCoverView = (SSZStaticSurfaceView)this.findViewById(R.id.sv_chosen_cover);
        initialFrameView = (ImageView)this.findViewById(R.id.iv_initial_frame);
        thumbnailRecycler = (RecyclerView)this.findViewById(R.id.rv_frame_thumbnails);
        thumbnailPreviewView = (OverlayThumbnailPreviewView)this.findViewById(R.id.overlay_thumbnail_view);

        cancelButton.setText(AppTools.getString(R.string.media_sdk_btn_cover_cancel));
        saveButton.setText(AppTools.getString(R.string.media_sdk_btn_cover_save));
        titleView.setText(AppTools.getString(R.string.media_sdk_cover_title));
        descriptionView.setText(AppTools.getString(R.string.media_sdk_cover_desc));
        // Cancel and save handling lives in separate listener classes that receive this activity.
        cancelButton.setOnClickListener(new CoverChooseCancelListener(this));
        saveButton.setOnClickListener(new CoverChooseSaveListener(this));

        // Guard so the strip cell width division and the keyframe loop always get a positive
        // count.
        if(frameCount <= 0) frameCount = 11;
        // An existing compressed cover is decoded on a background task and the continuation also
        // runs on the background executor; both go through the same InitialFrameTask.
        if(!TextUtils.isEmpty(compressedCoverLocalPath)){
            boolean coverExisted = new File(compressedCoverLocalPath).exists();
            FeatureToggle2.log(TAG, "input compressedCoverLocalPath is not empty, try to load initial frame if cover exists, isCoverExisted = "
                    + coverExisted);
            if(coverExisted){
                InitialFrameTask initialFrameTask = new InitialFrameTask(this, this.compressedCoverLocalPath);
                Task.callInBackground(new InitialFrameLoadTask(initialFrameTask)).continueWith(new InitialFrameContinuation(initialFrameTask), Task.BACKGROUND_EXECUTOR, null);
            }
        }else {
            FeatureToggle2.log(TAG, "input compressedCoverLocalPath is empty, compressedCoverLocalPath = "
                    + compressedCoverLocalPath);
        }

        // Strip cell width is the screen width minus 26 dp on each side, split across frameCount
        // cells: a 1080 px screen at 3x density gives (1080 - 156) / 11 = 84 px.
        int thumbnailViewWidth = (FeatureToggle2.getScreenWidth(this) - FeatureToggle2.dpToPx(this, 26) * 2)/frameCount;
        int thumbnailViewHeight = FeatureToggle2.dpToPx(this, 43);
        thumbnailBitmapHeight = FeatureToggle2.dpToPx(this, 38);
        // Keyframe bitmaps keep the video aspect ratio at a fixed 38 dp height: a 1080x1920 video
        // with 114 px height gives 1080 * 114 / 1920 = 64 px wide.
        thumbnailBitmapWidth = videoWidth * thumbnailBitmapHeight / videoHeight;
        float defaultDragPercentage = 0.0F;
        // Start handle position as a fraction of the adjusted duration, clamped to [0, 1]: 4980 ms
        // of 9960 gives 0.5; a zero duration leaves it at 0 to avoid dividing by zero.
        if(adjustedVideoDurationMillis > 0){
            defaultDragPercentage = Math.max(0.0F,Math.min(currentTimeMillis * 1.0F / adjustedVideoDurationMillis,1.0F));
        }
        FeatureToggle2.logInfo(TAG, "initViews: thumbnailViewWidth = " + thumbnailViewWidth
                + " thumbnailViewHeight = " + thumbnailViewHeight + " thumbnailBitmapWidth = " + thumbnailBitmapWidth
                + " thumbnailBitmapHeight = " + thumbnailBitmapHeight + " frameCount = " + frameCount
                + " defaultDragPercentage = " + defaultDragPercentage);
        thumbnailAdapter = new CoverThumbnailAdapter(this, frameCount, thumbnailViewWidth);
        // Horizontal, which lays the thumbnails out as a single row.
        thumbnailRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        thumbnailRecycler.setAdapter(thumbnailAdapter);
        thumbnailPreviewView.setThumbnailWidth(thumbnailViewWidth);
        thumbnailPreviewView.setThumbnailHeight(thumbnailViewHeight);
        thumbnailPreviewView.setThumbnailCount(frameCount);
        thumbnailPreviewView.setDefaultDragPercentage(defaultDragPercentage);
        thumbnailPreviewView.setOnDragListener(dragListener);

        // The listener must exist before the first requestFrame call below, which receives it.
        this.coverListener = new ActivityCoverListener(this);
        dataProvider = new CoverDataProvider(videoPath, videoDurationMillis, adjustedVideoDurationMillis, chosenCoverView);
        // Starts the provider's director once and records that, so the director is not started
        // again.
        if (!dataProvider.directorPrepared) {
            dataProvider.director.start();
            dataProvider.directorPrepared = true;
        }
        // Seeding the last seek time makes a later drag to the same millisecond skip its request.
        lastSeekTimeMillis = currentTimeMillis;
        dataProvider.requestFrame(lastSeekTimeMillis, videoWidth, videoHeight, coverListener);

        // Load evenly spaced keyframes; the last one is taken at the full video duration
        int keyframeCount = frameCount;
        int keyframeWidth = thumbnailBitmapWidth;
        int keyframeHeight = thumbnailBitmapHeight;
        KeyframeLoadListener keyframeListener = new KeyframeLoadListener(this);
        // Guard against a zero divisor in the interval calculation and an empty loop.
        if (keyframeCount <= 0) {
            throw new IllegalArgumentException("frameCount must be > 0, but now frameCount = " + keyframeCount);
        }
        // Interval spreads keyframes across the adjusted duration: 9960 ms over 11 frames gives
        // 9960 / 10 = 996 ms, so indices 0 to 9 target 0, 996, ... 8964 ms. With one frame the
        // interval is 0 and only time 0 is loaded.
        long frameIntervalMillis = 0L;
        if (keyframeCount != 1) {
            frameIntervalMillis = dataProvider.adjustedDurationMillis / (keyframeCount - 1);
        }
        int evenlySpacedCount = keyframeCount == 1 ? 1 : keyframeCount - 1;
        FeatureToggle2.log("ChooseCoverDataProvider", "loadKeyframes: frameCount = " + keyframeCount + " frameWidth = "
                + keyframeWidth + " frameHeight = " + keyframeHeight + " listener != null? true"
                + " frameIntervalMillis = " + frameIntervalMillis + " videoDurationMillis = "
                + dataProvider.videoDurationMillis + " adjustedVideoDurationMillis = "
                + dataProvider.adjustedDurationMillis);
        // Marks loading in progress before any request; the flag is passed with each loadFrame
        // call and cleared if issuing the requests throws.
        dataProvider.frameLoading = true;
        try {
            for (int index = 0; index < evenlySpacedCount; index++) {
                long targetFrameTimeMillis = dataProvider.clampToDuration(index * frameIntervalMillis);
                FeatureToggle2.logInfo("ChooseCoverDataProvider",
                        "loadKeyframes: ready to load, index = " + index + " targetFrameTimeMillis = " + targetFrameTimeMillis);
                dataProvider.previewView.loadFrame(TimeUnit.MILLISECONDS.toMicros(targetFrameTimeMillis), keyframeWidth, keyframeHeight,
                        new KeyframeLoadCallback(dataProvider, index, targetFrameTimeMillis, keyframeListener, keyframeCount),
                        false, dataProvider.frameLoading);
            }
            // The final frame is requested separately at the full video duration, passed through
            // clampToDuration, rather than at another multiple of the interval.
            if (keyframeCount > 1) {
                long targetFrameTimeMillis = dataProvider.clampToDuration(dataProvider.videoDurationMillis);
                FeatureToggle2.logInfo("ChooseCoverDataProvider",
                        "loadKeyframes: (frameCount > 1)ready to load, index = " + (keyframeCount - 1)
                        + " targetFrameTimeMillis = " + targetFrameTimeMillis);
                dataProvider.previewView.loadFrame(TimeUnit.MILLISECONDS.toMicros(targetFrameTimeMillis), keyframeWidth, keyframeHeight,
                        new KeyframeLoadCallback(dataProvider, keyframeCount, targetFrameTimeMillis, keyframeListener),
                        false, dataProvider.frameLoading);
            }
        } catch (Throwable e) {
            FeatureToggle2.logError("ChooseCoverDataProvider", "fail to load frame", e);
            dataProvider.frameLoading = false;
            FeatureToggle2.logInfo(TAG, "OnThumbnailLoadListener: onError: " + e);
        }
        // Registered last so adaptNotchLayout runs after topBar has been found.
        NotchManager.getInstance().register(this, this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putLong(SAVE_STATE_CURRENT_TIME, currentTimeMillis);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        FeatureToggle2.log(TAG, "onWindowFocusChanged hasFocus = " + hasFocus);
        // On regaining focus the notch layout is refreshed, which calls back into adaptNotchLayout
        // with current notch info.
        if (hasFocus) {
            NotchManager.getInstance().refresh(this, this);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
