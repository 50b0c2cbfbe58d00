/*
 * Compresses one edited video into a new MP4 in the job's media folder. It then reports to a
 * CompressCallback either the output path, a cover image path and the cover timestamp, or an error
 * code. executeCompressVideoTask fills in the output paths; execute then takes one of two shared
 * permits, waiting at most a minute, and compressVideoWithNewEngine starts a MediaExporter. That
 * method reads the source metadata, picks size, frame rate and bitrate, and registers tracks on
 * the builder before starting. ExportEndListener receives the end code and gives back the permit.
 * It then generates a cover and reports success, or retries once before reporting failure.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.export.MediaExporter;
import com.dalveren.sz.mediasdk.mediautils.bean.AudioConfig;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.uti.CompressTranscodeListener;
import com.dalveren.sz.mediasdk.ui.uti.TrackRegistrar;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressCallback;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressTask;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaMetaParams;
import com.dalveren.sz.mediasdk.util.CoverFileUtil;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;
import com.dalveren.sz.videoengine.blacklist.CodecBlacklist;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class CompressVideoTask implements CompressTask {
    public final VideoCompressParams videoCompressParams;
    private static final String TAG = "CompressVideoTask";

    /**
     * Static, so every task shares it: at most two exports hold a permit at the same time.
     */
    private static final Semaphore sem = new Semaphore(2);
    private final CompressCallback mCallback;

    /**
     * Set in execute; callback logs the time elapsed since this value.
     */
    private long startTime;


    /**
     * Set by cancel and checked only when an export is about to start, including the retry.
     */
    private boolean isCancel;
    /**
     * Counts retries; uploadFail allows one, so an export runs at most twice.
     */
    private int mRetryTime;
    /** Whether this export holds a permit of sem; one that waited past the minute starts without. */
    private volatile boolean hasPermit;

    /**
     * Assigned only at the end of compressVideoWithNewEngine, after the export has started, or
     * null after a failure.
     */
    private MediaExporter videoProcessor;

    public String coverFilePath;
    /**
     * Stays -1 until handleComplete generates a cover; a cover file that already exists at
     * coverFilePath keeps the current value.
     */
    public long coverTimestampMillis = -1;
    public final Context mContext;

    public CompressVideoTask(Context context, VideoCompressParams params, CompressCallback callback) {
        mContext = context;
        this.videoCompressParams = params;
        this.mCallback = callback;
    }

    /**
     * Reads size, rotation, bitrate, duration and frame rate from the source, builds the exporter
     * settings and starts the export; the result arrives later through ExportEndListener. Any
     * Throwable before the start is reported as code -3 to that same listener, and the retriever
     * is always released.
     */
    private void compressVideoWithNewEngine() {
        FeatureToggle2.logI(TAG, "compressVideoWithNewEngine");
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(videoCompressParams.jobId);
        CompressVideoListener compressVideoListener = new ExportEndListener(job);
        VideoCompressParams params = videoCompressParams;
        FeatureToggle2.logI("VIVIEN", "come into compressVideoWidthEngine");
        // Local exporter, copied to the field only after the try block, so until then cancel sees
        // the previous field value.
        MediaExporter videoProcessor = null;
        MediaMetadataRetriever mmr = null;
        int fps = 24;
        try {
            MediaEditBottomBarEntity mediaEntity = params.mediaEntity;
            String file = params.sourcePath;
            String compressSourcePath = file;
            boolean mute = mediaEntity.isMute();
            String videoPath = videoCompressParams.outputPath;
            String jobId = params.jobId;
            int maxL = MediaViewUtils.getVideoMaxLength(jobId);
            SSZMediaJob compressExportFpsJob = SSZMediaManager.getInstance().getJob(jobId);
            int targetFps = fps;
            if (compressExportFpsJob != null) {
                final SSZMediaGlobalConfig globalConfig = compressExportFpsJob.getGlobalConfig();
                if (globalConfig != null && globalConfig.getExportConfig() != null) {
                    targetFps = globalConfig.getExportConfig().getVideoFPS();
                }
            }
            // A configured rate of 0 or less falls back to 24.
            fps = targetFps > 0 ? targetFps : 24;
            mmr = new MediaMetadataRetriever();
            MediaMetaParams mediaMetaParams = new MediaMetaParams();
            mmr.setDataSource(compressSourcePath);
            int videoW = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int videoH = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int videoLength = Math.max(videoW, videoH);
            int videoRate = MediaViewUtils.getVideoCompressBitrate(jobId, videoLength);

            String hasAudioMeta = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            boolean hasMusicAdded = mediaEntity.getMusicInfo() != null;
            // Music volume is scaled to a percentage, so 0.5 gives 50; without added music it
            // counts as 100.
            int musicVolume = hasMusicAdded ? (int)(mediaEntity.getMusicVolume() * 100) : 100;
            boolean hasVoiceOverAdded = mediaEntity.getVoiceoverList().size() > 0;
            // True when the metadata is missing or holds anything other than "yes".
            boolean hasAudio = TextUtils.isEmpty(hasAudioMeta) || !hasAudioMeta.equals("yes");
            // mute is forced on when it is not already set, hasAudio is true, there is no added
            // music or its volume is 0, and there is no voiceover.
            if (!mute && hasAudio && (!hasMusicAdded || musicVolume == 0) && !hasVoiceOverAdded) {
                mute = true;
            }
            long videoDuration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            int sdk = Build.VERSION.SDK_INT;
            int videoRotation = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // For a rotation of 90 or 270 degrees the stored size is swapped, so 1920x1080 becomes
            // 1080x1920.
            if (videoRotation == 90 || videoRotation == 270) {
                int tmp = videoH;
                videoH = videoW;
                videoW = tmp;
            }
            mediaMetaParams.setMediaWidth(videoW);
            mediaMetaParams.setMediaHeight(videoH);
            // frameRate holds the container bitrate divided by 1024; below it serves as the source
            // bitrate and the default export bitrate.
            int frameRate = (int)(Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) / 1024);
            int mediaFps = MediaSdkUtils.getFrameRate(mmr, videoDuration);
            // Frame-rate fallbacks run in order: metadata, then probing the file, then the
            // configured rate.
            if (mediaFps <= 0) {
                mediaFps = MediaSdkUtils.probeFrameRate(compressSourcePath);
            }
            if (mediaFps <= 0) {
                mediaFps = fps;
            }
            // The export never runs faster than the source: a configured 30 with a 25 fps source
            // gives 25.
            fps = Math.min(fps, mediaFps);
            Bitmap firstFrame = null;
            try {
                // On API 28 and later the first frame is decoded by index as RGB_565; earlier
                // versions take the frame at time 0. A failure leaves firstFrame null and the
                // metadata size in place.
                if (sdk >= 28) {
                    MediaMetadataRetriever.BitmapParams bp = new MediaMetadataRetriever.BitmapParams();
                    bp.setPreferredConfig(Bitmap.Config.RGB_565);
                    firstFrame = mmr.getFrameAtIndex(0, bp);
                } else {
                    firstFrame = mmr.getFrameAtTime(0);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // A decoded frame's size overrides the metadata size; the bitmap is recycled at once
            // because only its dimensions are read.
            if (firstFrame != null) {
                int w = firstFrame.getWidth();
                int h = firstFrame.getHeight();
                firstFrame.recycle();
                if (w > 0 && h > 0) {
                    videoW = w;
                    videoH = h;
                }
            }

            mediaMetaParams.setVideoBitrate(frameRate);
            mediaMetaParams.setVideoDuration(videoDuration);
            mediaMetaParams.setVideoFps(mediaFps);
            // computeSize turns the current size and maxL into the size used from here on.
            int[] size = FeatureToggle2.computeSize(videoW, videoH, maxL);
            videoW = size[0];
            videoH = size[1];

            AudioConfig audioConfig = FeatureToggle2.getAudioConfig(compressSourcePath);
            mediaMetaParams.setAudioBitrate(audioConfig.bitrate);
            mediaMetaParams.setAudioChannel(audioConfig.channelCount);
            long st = 0;
            // Clipping applies only when start is at least 0, end is above 0 and end is above
            // start. A clip from 2000 to 7000 ms gives start 2000, duration 5000 and end 7000;
            // otherwise the whole source from 0 is exported.
            if (videoCompressParams.clipStartMillis >= 0 && videoCompressParams.clipEndMillis > 0 && videoCompressParams.clipEndMillis > videoCompressParams.clipStartMillis) {
                st = videoCompressParams.clipStartMillis;
                videoDuration = videoCompressParams.clipEndMillis - videoCompressParams.clipStartMillis;
            }
            mediaMetaParams.setStartClipTime(st);
            long et = st + videoDuration;
            mediaMetaParams.setEndClipTime(et);

            // This local shadows the field; it goes only to CompressTranscodeListener and does not
            // affect the time that callback logs.
            long startTime = System.currentTimeMillis();
            MediaExporter.ExportBuilder eb = new MediaExporter.ExportBuilder();
            eb.setOutputWidth(videoW);
            eb.setOutputHeight(videoH);
            eb.frameRate = fps;
            eb.videoBitrate = frameRate;
            // Audio output is fixed at 44100 Hz, two channels and 128 * 1024 bits per second.
            eb.audioSampleRate = 44100;
            eb.channelCount = 2;
            eb.audioBitrate = 128 * 1024;
            eb.useHwDecode = true;

            // Chosen from the size at this point; it is decided again below once the final size is
            // known.
            boolean useSoft = TrackRegistrar.shouldSoftEncode(videoW, videoH);
            eb.softEncode = useSoft;
            // Tracks are read with the FFmpeg extractor when CodecBlacklist reports a blacklisted
            // device.
            boolean compressAddTracksWithFfmpeg = CodecBlacklist.isBlacklisted();
            eb.useFfmpegExtractor = compressAddTracksWithFfmpeg;

            eb.outputPath = videoPath;

            // The end listener is handed to the builder here, together with the start time and
            // output path.
            eb.engineConfig = new CompressTranscodeListener(compressVideoListener, startTime, videoPath, mediaEntity);

            {
                TrackRegistrar.addMainTrack(mediaEntity, st, videoDuration, videoW, videoH, eb);
                // With stickers, a size whose longer side is below half of maxL is doubled after
                // the main track is added. Only the sticker track, the bitrate calculation and the
                // final output size see the larger value; 400x300 with maxL 1280 becomes 800x600.
                if (mediaEntity.getMediaRenderEntity() != null && mediaEntity.getMediaRenderEntity().getStickerCompressEntityList().size() > 0) {
                    int refVideoLength = Math.max(videoW, videoH);
                    if (refVideoLength < maxL / 2) {
                        videoW *= 2;
                        videoH *= 2;
                    }
                    TrackRegistrar.addStickerTrack(mediaEntity, st, videoDuration, eb);
                }

                // A muted export gets no audio tracks from this step.
                if (!mute) {
                    MediaViewUtils.addAudioTracks(mediaEntity, compressSourcePath, st, videoDuration, hasAudio, eb);
                }
                // Cap the bitrate at the job's limit, or raise it to the computed target
                int targetBitrateKbps;
                // A source at 4000 with a limit of 3000 exports at 3000. With no limit (0) or a
                // source under it, a computed target of 2500 raises a 1500 source to 2500, while a
                // computed 1200 keeps 1500.
                if (videoRate > 0 && frameRate > videoRate) {
                    eb.videoBitrate = videoRate;
                    targetBitrateKbps = videoRate;
                } else {
                    targetBitrateKbps = FeatureToggle2.calculateBitrate(videoW, videoH, fps,
                            MediaViewUtils.getExportConfig(mediaEntity.getJobId()).getBitrateFactor());
                    if (targetBitrateKbps > 0 && frameRate < targetBitrateKbps) {
                        eb.videoBitrate = targetBitrateKbps;
                    } else {
                        targetBitrateKbps = frameRate;
                    }
                }
                // The chosen bitrate and fps are stored on the entity whether or not the builder
                // value changed.
                mediaEntity.setVideoBitrate(targetBitrateKbps);
                mediaEntity.setVideoFps(fps);
                FeatureToggle2.logI("MediaVideoProcessHelper", "MediaCompressLog compressVideoWithNewEngine video targetBitrate=" + targetBitrateKbps + " ,fps=" + fps + " ，videoRate=" + frameRate);
                // Odd sides drop by one, so 1081 becomes 1080, and soft encoding is decided again
                // on this final size. The export size is recorded in mediaMetaParams only in this
                // branch.
                if (videoW > 0 && videoH > 0) {
                    if ((videoW & 1) == 1) {
                        videoW -= 1;
                    }
                    if ((videoH & 1) == 1) {
                        videoH -= 1;
                    }
                    eb.setOutputWidth(videoW);
                    eb.setOutputHeight(videoH);
                    eb.softEncode = TrackRegistrar.shouldSoftEncode(videoW, videoH);

                    mediaMetaParams.setExportVideoWidth(videoW);
                    mediaMetaParams.setExportVideoHeight(videoH);
                }
                mediaEntity.setMediaMetaParams(mediaMetaParams);
                // eb.filePath gets the source value plus a summary of status bar height, size,
                // bitrate, fps, duration and target bitrate; if formatting throws, the bare source
                // value stays.
                String logPath = mediaEntity.getFromSource();
                {
                    int sbh = ScreenUtils.getStatusBarHeight(MediaSDKSupportLibrary.get().getApplicationContext());
                    eb.filePath = logPath;
                    try {
                        eb.filePath = String.format("%s s:%d,wh:%d.%d,sb:%d,sf:%d,sd:%d,tb:%d", logPath, sbh,
                                mediaMetaParams.getMediaWidth(), mediaMetaParams.getMediaHeight(),
                                        mediaMetaParams.getVideoBitrate(), mediaMetaParams.getVideoFps(),
                                        (int) mediaMetaParams.getVideoDuration(),
                                        targetBitrateKbps);
                    } catch (Exception ignored) {

                    }
                }

                // startAll begins the export and the method returns without waiting; the end code
                // comes through the listener.
                videoProcessor = eb.build();
                videoProcessor.director.startAll();
                FeatureToggle2.logI("media_sdk", "Start Export");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Takes the same path as an engine failure: the permit is released and one retry may
            // follow.
            compressVideoListener.onProcessComplete(-3);
            videoProcessor = null;
        } finally {
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }
        this.videoProcessor = videoProcessor;
    }

    /**
     * Stops before exporting if cancel was called. Otherwise it blocks the calling thread for up
     * to a minute for a permit; on timeout hasPermit is false and the export starts anyway. An
     * interrupt leaves hasPermit at its previous value.
     */
    private void compressVideoWithOpenGL() {
        if (isCancel) {
            FeatureToggle2.logD(TAG, "compressVideoWithOpenGL - call: cancel");
            return;
        }
        try {
            hasPermit = sem.tryAcquire(1, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        FeatureToggle2.logD("media_sdk", "压缩视频: " + this.videoCompressParams.sourcePath);
        compressVideoWithNewEngine();
    }

    /**
     * Ends one export of this task: a code of 0 finishes it, any other code fails it (and may
     * retry). It carries the job the export belongs to.
     */
    public class ExportEndListener implements CompressVideoListener {
        /**
         * The enclosing task, exposed so holders of the listener can reach it.
         */
        public final CompressVideoTask task = CompressVideoTask.this;
        public final SSZMediaJob job;

        public ExportEndListener(SSZMediaJob job) {
            this.job = job;
        }

        @Override
        public void onProcessComplete(int code) {
            FeatureToggle2.logI("VIVIEN", "compressVideoWithNewEngine - processComplete: code: " + code);
            // Released before the result is handled, because uploadFail may retry and acquire
            // again. Only a permit that was taken is given back.
            if (hasPermit) {
                hasPermit = false;
                sem.release();
            }
            // Code 0 leads to cover generation; any other code goes to uploadFail, where -2 ends
            // without a retry.
            if (code == 0) {
                handleComplete();
            } else {
                uploadFail(code);
            }
        }
    }

    /**
     * Names the output with a dash-free random UUID in the job's media folder, then runs the task
     * on the caller's thread. This call may therefore wait up to a minute for a permit before it
     * returns the task.
     */
    public static CompressVideoTask executeCompressVideoTask(Context context, VideoCompressParams params, CompressCallback callback) {
        String parentPath = MediaPathUtil.getMediaPath(params.jobId);
        final String compressVideoName = UUID.randomUUID().toString().replace("-", "") + ".mp4";
        File compressVideFile = new File(parentPath, compressVideoName);
        params.outputPath = compressVideFile.getPath();
        FeatureToggle2.logD(TAG, "executeCompressVideoTask: parentPath: " + parentPath + " outputPath: " + params.outputPath);

        // With no music or local music, a fresh .aac path in the same folder becomes the entity's
        // original audio path; other music leaves that path unchanged.
        if (params.mediaEntity.getMusicInfo() == null || params.mediaEntity.getMusicInfo().isLocalMusic) {
            String videoSoundFileName = UUID.randomUUID().toString().replace("-", "") + ".aac";
            File aacFile = new File(parentPath, videoSoundFileName);
            String aacPath = aacFile.getPath();
            MediaEditBottomBarEntity entity = params.mediaEntity;
            FeatureToggle2.logD(TAG, "executeCompressVideoTask: " + "entity != null? " + (entity != null) +  " "  + "musicInfo == null? " + (entity == null || entity.getMusicInfo() == null) + " " + "isLocalMusic? " + (entity != null && entity.getMusicInfo() != null && entity.getMusicInfo().isLocalMusic) + " "  + "aacPath: " + aacPath);
            params.mediaEntity.setOriginalVideoAudioPath(aacPath);
        }

        CompressVideoTask task = new CompressVideoTask(context, params, callback);


        task.execute();
        return task;
    }

    /**
     * Reuses a cover file that already exists; otherwise it generates one from the output video
     * and records its timestamp. A failed generation reports the output path with code -1002, no
     * cover and timestamp -1.
     */
    private synchronized void  handleComplete() {
        if (TextUtils.isEmpty(coverFilePath) || !new File(coverFilePath).exists()) {
            String parentPath = MediaPathUtil.getMediaPath(videoCompressParams.jobId);
            final String coverName = UUID.randomUUID().toString().replace("-", "") + "_cover.jpg";

            File coverFile = new File(parentPath, coverName);
            coverFilePath = coverFile.getPath();
            // The output path goes through a file URL and back, and only its path part is passed
            // on.
            String videoFilePath = Uri.parse(FeatureToggle2.toFileUrl(videoCompressParams.outputPath)).getPath();

            Pair<Boolean, Long> cover = CoverFileUtil.generateCover(mContext, videoFilePath, coverFilePath, videoCompressParams.jobId, 0, -1L);
            coverTimestampMillis = cover.second;
            if (!cover.first) {
                callback(videoCompressParams.outputPath, null, -1, -1002);
                return;
            }
        }
        callback(videoCompressParams.outputPath, coverFilePath, coverTimestampMillis, 0);
    }

    /**
     * Code -2 is reported at once. Any other code retries once through compressVideoWithOpenGL,
     * which takes a permit again; a second failure reports the code with no paths. A cancelled
     * task's retry returns without reporting.
     */
    private void uploadFail(int code) {
        if (code == -2) {
            callback(null, null, -1, code);
            return;
        }
        if (mRetryTime < 1) {
            mRetryTime++;
            compressVideoWithOpenGL();
        } else {
            callback(null, null, -1, code);
        }
    }

    @Override
    public void cancel() {
        // The flag only stops exports that have not started yet.
        this.isCancel = true;
        // Abort and permit release happen only once an exporter is stored; before that, neither
        // happens here.
        if (this.videoProcessor != null) {
            {
                ((MediaExporter) this.videoProcessor).abort();
            }
            // The flag is cleared before release, and the end listener checks the same flag before
            // it releases.
            if (hasPermit) {
                hasPermit = false;
                sem.release();
            }
        }
    }

    public void execute() {
        this.startTime = System.currentTimeMillis();
        FeatureToggle2.logD("media_sdk", "压缩视频开始：" + this.videoCompressParams.sourcePath);
        compressVideoWithOpenGL();
    }

    /**
     * On the main thread the callback runs directly; from any other thread it is posted to
     * ThreadHelper's handler. The log line shows the time since execute.
     */
    private void callback(final String videoPath, final String coverPath, final long timestampMillis, final int code) {
        FeatureToggle2.logD("media_sdk", "压缩视频结束：" + videoPath + " , time=" + (System.currentTimeMillis() - this.startTime));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.mCallback.onCompressResult(this.videoCompressParams.taskId, videoPath, coverPath, timestampMillis, code);
            return;
        }
        ThreadHelper threadHelper = ThreadHelper.getInstance();
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                CompressVideoTask.this.mCallback.onCompressResult(CompressVideoTask.this.videoCompressParams.taskId, videoPath, coverPath, timestampMillis, code);
            }
        };
        threadHelper.handler.post(runnable);
    }

}
