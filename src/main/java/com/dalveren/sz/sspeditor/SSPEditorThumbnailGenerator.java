/*
 * Extracts frames from a media file as bitmaps at a fixed interval through MediaMetadataRetriever
 * and hands them one by one to a callback. asynGenerateThumbnail checks the time range and media
 * duration, then builds tokens at interval mid-points in microseconds.
 * asynGenerateThumbnailInternal decodes those tokens on one static HandlerThread shared by all
 * instances. A frame judged pure black can be replaced by a later frame. The volatile status is
 * written by both the caller and the worker: 0 while running, 1 from the last frame or an early
 * error, -1 after cancel. The worker reads the size, tolerance and config fields as it decodes.
 */
package com.dalveren.sz.sspeditor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.dalveren.sz.sargeras.SessionToken;
import com.dalveren.sz.sargeras.utils.SSPEditorUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SSPEditorThumbnailGenerator {

    private static final String TAG = "SSPEditorThumbnailGenerator";

    public static final int SSP_EDITOR_INVALID_INDEX = -1;
    public static final int SSP_EDITOR_INVALID_TIME = -1;
    private static final int SSPE_THUMBNAIL_GENERATOR_DELAY_INTERVAL = 5; // ms

    /**
     * Seconds between thumbnails; setInterval never lets it go below the 0.01 minimum.
     */
    public static final double SSP_EDITOR_THUMBNAIL_GENERATOR_DEFAULT_INTERVAL = 1.0;
    public static final double SSP_EDITOR_THUMBNAIL_GENERATOR_MINIMUM_INTERVAL = 0.01;
    public static final int SSP_EDITOR_THUMBNAIL_GENERATOR_DEFAULT_TOLERANCE = SSPEditorThumbnailGeneratorTolerance.CLOSEST;

    /**
     * True from handler creation until release; the worker loop checks it before each frame, so
     * release stops loops of every instance.
     */
    private static final AtomicBoolean threadExecuting = new AtomicBoolean(false);
    /**
     * Thread and handler are static, so all generators queue on the same worker; the handler is
     * package-visible for KeepAliveRunnable.
     */
    private static HandlerThread thread;
    static Handler handler;

    /**
     * Opens the file in the retriever at once; a failing setDataSource is only printed and later
     * surfaces as an invalid-duration error.
     */
    public SSPEditorThumbnailGenerator(String filePath) {
        // fails fast on a null path
        filePath.length();
        this.filePath = filePath;
        setup();
    }

    /**
     * Unknown values fall through to the previous-sync option, so for example 7 behaves like
     * PREVIOUS_SYNC.
     */
    private int decodeConfigFromTolerance(int tolerance) {
        switch (tolerance){
            case SSPEditorThumbnailGeneratorTolerance.CLOSEST:
                return MediaMetadataRetriever.OPTION_CLOSEST;
            case SSPEditorThumbnailGeneratorTolerance.CLOSEST_SYNC:
                return MediaMetadataRetriever.OPTION_CLOSEST_SYNC;
            case SSPEditorThumbnailGeneratorTolerance.NEXT_SYNC:
                return MediaMetadataRetriever.OPTION_NEXT_SYNC;
            case SSPEditorThumbnailGeneratorTolerance.PREVIOUS_SYNC:
            default:
                return MediaMetadataRetriever.OPTION_PREVIOUS_SYNC;
        }
    }

    /**
     * Resets status to 0, then posts a single runnable that decodes tokens in list order.
     * Callbacks therefore run on the worker thread, not on the caller's.
     */
    private void asynGenerateThumbnailInternal(final ArrayList<SessionToken> timeMillis, final SSPEditorThumbnailGeneratorCallback callback) {
        status = 0;
        this.generatorHandler().post(new Runnable() {
            @Override
            public void run() {
                for (int index=0; index<timeMillis.size(); index++) {
                    // Checked before each frame, so a cancel or release takes effect between
                    // frames and is reported once with error -1.
                    if (getStatus() == -1 || !getThreadExecuting().get()) {
                        if (callback != null) {
                            SSPEditorThumbnailGeneratorResult result = new SSPEditorThumbnailGeneratorResult(-1, "task cancelled, check SSPE console log for more information", getStatus());
                            callback.generatorCallback(SSP_EDITOR_INVALID_TIME, SSP_EDITOR_INVALID_INDEX, result);
                        }
                        break;
                    }
                    SessionToken token = timeMillis.get(index);
                    long time = token.timeMillis;
                    Bitmap bmp = SSPEditorThumbnailGenerator.this.decodeThumbnailAtTime(time);

                    SSPEditorThumbnailBlackDetectionConfig config = SSPEditorThumbnailGenerator.this.getBlackDetectionConfig();
                    if (config != null) {
                        bmp = SSPEditorThumbnailGenerator.this.handlePureBlackImage(bmp, token);
                    }

                    // Status turns 1 before the final callback, so only the last result carries
                    // it; with 3 tokens, indexes 0 and 1 report 0 and index 2 reports 1.
                    if (index == timeMillis.size()-1) {
                        SSPEditorThumbnailGenerator.this.status = 1;
                    }

                    if (callback != null) {
                        SSPEditorThumbnailGeneratorResult result = new SSPEditorThumbnailGeneratorResult(bmp, SSPEditorThumbnailGenerator.this.getStatus());
                        callback.generatorCallback(time, token.type, result);
                    }
                }
            }
        });
    }

    /**
     * Static, so it stops the shared worker for every generator, not only this one.
     */
    public static void cancelAllThumbnailGeneration() {
        release();
    }

    /**
     * Token times are built from microsecond values. On R or newer, with both limits positive, the
     * retriever scales the frame and is asked for ARGB_8888. On O_MR1 or newer it scales without
     * that hint. Otherwise the full frame goes through resizeBitmap.
     */
    private Bitmap decodeThumbnailAtTime(long timeMillis) {
        Bitmap bitmap;

        int osVersion = Build.VERSION.SDK_INT;
        if (osVersion >= Build.VERSION_CODES.R && this.maximumWidth > 0 && this.maximumHeight > 0) {
            MediaMetadataRetriever.BitmapParams params = new MediaMetadataRetriever.BitmapParams();
            params.setPreferredConfig(Bitmap.Config.ARGB_8888);
            bitmap = retriever.getScaledFrameAtTime(
                    timeMillis,
                    decodeConfigFromTolerance(this.getTolerance()),
                    this.maximumWidth,
                    this.maximumHeight,
                    params
            );
        }else if (osVersion >= Build.VERSION_CODES.O_MR1 && this.maximumWidth > 0 && this.maximumHeight > 0) {
            bitmap = retriever.getScaledFrameAtTime(
                    timeMillis,
                    decodeConfigFromTolerance(this.getTolerance()),
                    this.maximumWidth,
                    this.maximumHeight
            );
        }else {
            bitmap = retriever.getFrameAtTime(
                    timeMillis,
                    decodeConfigFromTolerance(this.getTolerance())
            );
            bitmap = this.resizeBitmap(bitmap, this.maximumWidth, this.maximumHeight);
        }
        return bitmap;
    }

    /**
     * Lazily creates the shared thread and handler. The keep-alive post and the executing flag are
     * set only when a new handler is made, and again after release has cleared it.
     */
    private Handler generatorHandler() {
        if (thread == null) {
            thread = new HandlerThread("com.sspe.thumbnailgenerator");
            thread.start();
        }
        if (handler == null) {
            handler = new Handler(thread.getLooper());
            KeepAliveRunnable keepAlive = new KeepAliveRunnable();
            handler.post(keepAlive);
            threadExecuting.set(true);
        }
        return handler;
    }

    /**
     * Converts seconds to microseconds; for example 1.0 gives 1,000,000 and 0.5 gives 500,000.
     */
    private long getIntervalUs() {
        return (long) ((this.interval * 1000.0 * 1000.0));
    }

    private static AtomicBoolean getThreadExecuting() {
        return threadExecuting;
    }

    /**
     * Returns the input unchanged when it is null, when only dirty tokens are checked and this one
     * is not dirty, or when the mode is unknown. Bitmaps in other formats are first copied to
     * ARGB_8888. A black frame is replaced by one decoded a rebuild interval later, and the
     * replacement is not checked again.
     */
    private Bitmap handlePureBlackImage(Bitmap originalBitmap, SessionToken token) {
        Bitmap bpm = originalBitmap;
        if (originalBitmap == null) return bpm;

        SSPEditorThumbnailBlackDetectionConfig config = this.getBlackDetectionConfig();
        if (config.getFirstFrameOnly() && !token.dirty) return bpm;

        int mode = config.getMode();
        if (mode != SSPEditorThumbnailBlackDetectionMode.DEFAULT && mode != SSPEditorThumbnailBlackDetectionMode.ONCE) return bpm;
        if (originalBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            originalBitmap = this.standardizingBitmap(originalBitmap);
            bpm = originalBitmap;
        }
        boolean pureBlack = SSPEditorUtils.isPureBlackImage(originalBitmap, this.getBlackDetectionConfig().getDetectionThreshold());
        if (pureBlack) {
            double interval = this.getBlackDetectionConfig().getRebuildInterval();
            if (interval == SSPEditorThumbnailBlackDetectionConfig.SSP_EDITOR_BLACK_DETECTION_AUTOMATIC_INTERVAL) {
                interval = this.getIntervalUs();
            }

            // The rebuild interval is added to the token time unchanged, so it shares its
            // microsecond unit; with a 1 s interval and 0 rebuild, a black frame at 0 is decoded
            // again at 1,000,000.
            double fixTimeMillis = (double)(token.timeMillis) + interval;
            bpm = decodeThumbnailAtTime((long) fixTimeMillis);
        }
        return bpm;
    }

    /**
     * Removing callbacks also drops the keep-alive post before the looper quits; a loop already
     * running sees the cleared flag at its next frame.
     */
    public static void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }
        if (thread != null) {
            thread = null;
        }
        threadExecuting.set(false);
    }

    /**
     * Returns null, without recycling the input, when either target is zero or negative or when
     * bitmap is null. Otherwise it scales each axis on its own and recycles the input. For
     * example, 1920x1080 to 320x320 uses scales of 1/6 and about 0.296, which changes the aspect
     * ratio.
     */
    private Bitmap resizeBitmap(Bitmap bitmap, int target_width, int target_height){
        Bitmap newBitmap = null;

        if (target_width <= 0 || target_height <= 0) return newBitmap;
        if (bitmap == null) return newBitmap;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        float scaleWidth = ((float) target_width / width);
        float scaleHeight = ((float) target_height / height);
        matrix.postScale(scaleWidth, scaleHeight);
        newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,height, matrix, false);
        bitmap.recycle();

        return newBitmap;
    }

    private void setup() {
        this.retriever = new MediaMetadataRetriever();
        try{
            this.retriever.setDataSource(filePath);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Makes an immutable ARGB_8888 copy and recycles the original, so callers must use only the
     * returned bitmap.
     */
    private Bitmap standardizingBitmap(Bitmap originalBitmap) {
        Bitmap bpm = originalBitmap.copy(Bitmap.Config.ARGB_8888, false);
        originalBitmap.recycle();
        return bpm;
    }

    /**
     * For a 10 s file with a 1 s interval and a range of start 2 and duration 3, indexes 2 to 5
     * give tokens at 2.5, 3.5, 4.5 and 5.5 s. The last of these lies past the range end because
     * the loop bound is inclusive. Errors are reported synchronously on the caller's thread.
     */
    public void asynGenerateThumbnail(SSPEditorTimeRange timeRange, SSPEditorThumbnailGeneratorCallback callback) {
        if (!timeRange.isValid()) {
            this.status = 1;
            if (callback != null) {
                int status = this.getStatus();
                callback.generatorCallback(SSP_EDITOR_INVALID_TIME, SSP_EDITOR_INVALID_INDEX, new SSPEditorThumbnailGeneratorResult(-1, "Invalid time range, check if you set the params correctly", status));
            }
            return;
        }

        // 获取总时长 us
        Long duration_u = 0L;
        try {
            // The duration metadata is in milliseconds, so multiplying by 1000 gives microseconds;
            // a missing or unparsable value leaves 0 and takes the invalid-duration branch.
            duration_u = Long.parseLong(this.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (duration_u <= 0) {
            this.status = 1;
            String message = "Invalid media duration(Us):" + duration_u;
            if (callback != null) {
                int status = this.getStatus();
                callback.generatorCallback(SSP_EDITOR_INVALID_TIME, SSP_EDITOR_INVALID_INDEX, new SSPEditorThumbnailGeneratorResult(-1, "Invalid media duration, check if you set the params correctly", status));
            }
            return;
        }

        Integer firstIndex = (int) (timeRange.start / this.interval);
        // Whole seconds of media come from integer division, so 10.7 s counts as 10 before it is
        // compared with the range end.
        Integer totalFrames = (int) (Math.min(duration_u / 1000 / 1000, timeRange.start + timeRange.duration) / this.interval);

        ArrayList<SessionToken> framesList = new ArrayList<SessionToken>();
        for (int i=firstIndex; i<=totalFrames; i++) {
            SessionToken token;
            // Index 0 is decoded at time 0 and marked dirty, making it the frame that
            // first-frame-only black detection checks.
            if (i == 0) {
                token = new SessionToken(0, i);
                token.dirty = true;
            } else {
                double position = i * this.getIntervalUs() + this.getIntervalUs() * 0.5;
                // Mid-point times are capped at the media duration in microseconds.
                long time = Math.min((long) position, duration_u);
                token = new SessionToken(time, i);
            }
            framesList.add(token);
        }

        this.asynGenerateThumbnailInternal(framesList, callback);
    }

    /**
     * Affects only this instance's loop, at its next frame; the next asynGenerateThumbnail resets
     * status to 0.
     */
    public void cancelThumbnailGeneration() {
        this.status = -1;
    }

    public SSPEditorThumbnailBlackDetectionConfig getBlackDetectionConfig() {
        return this.blackDetectionConfig;
    }

    public String getFilePath() {
        return filePath;
    }

    public double getInterval() {
        return interval;
    }

    public int getMaximumHeight() {
        return maximumHeight;
    }

    public int getMaximumWidth() {
        return maximumWidth;
    }

    public int getStatus() {
        return status;
    }

    public int getTolerance() {
        return tolerance;
    }

    public void setBlackDetectionConfig(SSPEditorThumbnailBlackDetectionConfig config) {
        this.blackDetectionConfig = config;
    }

    public void setInterval(double interval) {
        // For example, setInterval(0) stores 0.01 s, which is 10,000 microseconds per step.
        this.interval = Math.max(interval, SSP_EDITOR_THUMBNAIL_GENERATOR_MINIMUM_INTERVAL);
    }

    public void setMaximumHeight(int maximumHeight) {
        this.maximumHeight = maximumHeight;
    }

    public void setMaximumWidth(int maximumWidth) {
        this.maximumWidth = maximumWidth;
    }

    public void setTolerance(int tolerance) {
        // Stored as given; decodeConfigFromTolerance maps unknown values when each frame is
        // decoded.
        this.tolerance = tolerance;
    }

    private double interval = SSP_EDITOR_THUMBNAIL_GENERATOR_DEFAULT_INTERVAL; // 秒
    private int maximumWidth;
    private int maximumHeight;
    private final String filePath;
    private int tolerance = SSP_EDITOR_THUMBNAIL_GENERATOR_DEFAULT_TOLERANCE;
    private volatile int status;
    private MediaMetadataRetriever retriever;
    /**
     * Null by default, which skips black-frame handling entirely.
     */
    private SSPEditorThumbnailBlackDetectionConfig blackDetectionConfig;
}
