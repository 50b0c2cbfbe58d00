package com.dalveren.sz.sellersupport.chat.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared helpers of the chat and media modules: their executors, handler and latch waits, JSON
 * reading, unit and number conversions, the network type and the debug log.
 */
public class ChatNetworkUtils {
    private static final String TAG = "ChatNetwork";
    private static final Gson GSON = new Gson();
    private static volatile ExecutorService ioExecutor;
    private static volatile ExecutorService networkExecutor;
    private static volatile ExecutorService cpuExecutor;
    /** The config center's root, set once by SSZContentProvider. */
    public static volatile com.dalveren.szconfigurationcenter.LruDiskCache contextHolder;

    private ChatNetworkUtils() {
    }

    // ---- executors

    public static synchronized ExecutorService getIoExecutor() {
        if (ioExecutor == null) {
            ioExecutor = Executors.newCachedThreadPool();
        }
        return ioExecutor;
    }

    public static synchronized ExecutorService getNetworkExecutor() {
        if (networkExecutor == null) {
            networkExecutor = newChatNetworkExecutor();
        }
        return networkExecutor;
    }

    public static ExecutorService networkExecutor() {
        return getNetworkExecutor();
    }

    /**
     * Four workers over an unbounded queue; idle workers end after 60 s.
     */
    public static ThreadPoolExecutor newChatNetworkExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static synchronized ExecutorService getCpuExecutor() {
        if (cpuExecutor == null) {
            cpuExecutor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
        }
        return cpuExecutor;
    }

    public static ExecutorService getThreadPoolExecutor() {
        return getCpuExecutor();
    }

    // ---- threads, handlers and latches

    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on the main thread");
        }
    }

    public static void checkIsOnMainThread() {
        assertMainThread();
    }

    public static void post(Handler handler, Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * Runs the task on the handler's thread and waits for it; runs it in place when already on
     * that thread.
     */
    public static void runOnHandlerBlocking(Handler handler, Runnable runnable) {
        if (handler == null) {
            return;
        }
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
            return;
        }
        CountDownLatch latch = new CountDownLatch(1);
        handler.post(() -> {
            try {
                runnable.run();
            } finally {
                latch.countDown();
            }
        });
        awaitUninterruptibly(latch);
    }

    public static void runOnHandler(Handler handler, Runnable runnable) {
        runOnHandlerBlocking(handler, runnable);
    }

    /**
     * Posts the task ahead of the handler's queue and waits for it without giving up on
     * interrupts.
     */
    public static void invokeAtFrontUninterruptibly(Handler handler, Runnable runnable) {
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
            return;
        }
        CountDownLatch latch = new CountDownLatch(1);
        handler.postAtFrontOfQueue(() -> {
            try {
                runnable.run();
            } finally {
                latch.countDown();
            }
        });
        awaitUninterruptibly(latch);
    }

    /**
     * Calls the task on the handler's thread and returns its result.
     */
    public static <V> V callOnHandler(Handler handler, Callable<V> callable) {
        FutureTask<V> task = new FutureTask<>(callable);
        if (handler.getLooper() == Looper.myLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return task.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                } catch (ExecutionException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Waits for the latch; an interrupt doesn't end the wait but is restored afterwards.
     */
    public static void awaitUninterruptibly(CountDownLatch latch) {
        boolean interrupted = false;
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public static void awaitLatch(CountDownLatch latch) {
        awaitUninterruptibly(latch);
    }

    // ---- preconditions of the generated components

    public static <T> T checkBuilderRequirement(T requirement, Class<T> clazz) {
        if (requirement == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
        return requirement;
    }

    public static <T> T requireNonNullWithName(T value, Class<?> clazz) {
        if (value == null) {
            throw new NullPointerException(clazz.getCanonicalName() + " must not be null");
        }
        return value;
    }

    // ---- JSON

    public static String toJsonString(Object value) {
        return GSON.toJson(value);
    }

    /**
     * The next value as a boolean, or defaultValue when it is null.
     */
    public static boolean readBooleanOrDefault(JsonReader reader, boolean defaultValue) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return defaultValue;
        }
        return reader.nextBoolean();
    }

    public static boolean readBoolean(JsonReader reader, boolean defaultValue) throws IOException {
        return readBooleanOrDefault(reader, defaultValue);
    }

    public static int readIntOrDefault(JsonReader reader, int defaultValue) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return defaultValue;
        }
        return reader.nextInt();
    }

    public static long readLongOrDefault(JsonReader reader, long defaultValue) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return defaultValue;
        }
        return reader.nextLong();
    }

    // ---- numbers and units

    /**
     * Microseconds to seconds.
     */
    public static double millisToSeconds(long timeUs) {
        return timeUs / 1_000_000.0;
    }

    /**
     * Milliseconds to seconds.
     */
    public static double toSeconds(long timeMs) {
        return timeMs / 1000.0;
    }

    /**
     * The biz's video name, the same for every call with that biz (32 hex characters): the upload
     * callers decrypt the service tokens with it.
     */
    public static String buildVodFileName(int biz) {
        return com.dalveren.sz.mmsplayer.MmsPlayerUtils.md5Hex("vod_" + biz);
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static long toLong(Long value) {
        return value == null ? 0L : value;
    }

    public static long safeLong(Long value) {
        return toLong(value);
    }

    /**
     * 0 for an empty or unparsable text.
     */
    public static double parseDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0.0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    // ---- network

    /**
     * 1 on Wi-Fi, 2..5 for the cellular generation, 0 when offline or unknown.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return 0;
            default:
                return 3;
        }
    }

    // ---- media checks

    /**
     * Faces the platform's face detector finds in bitmap whose confidence (0..100) reaches
     * minConfidence. It stands in for the native detector, which also loads a model file.
     */
    private static int countFaces(android.graphics.Bitmap bitmap, int minConfidence) {
        // The platform detector takes an RGB_565 bitmap of even width.
        int width = bitmap.getWidth() & ~1;
        if (width <= 0 || bitmap.getHeight() <= 0) {
            return 0;
        }
        android.graphics.Bitmap rgb = android.graphics.Bitmap.createBitmap(width, bitmap.getHeight(),
                android.graphics.Bitmap.Config.RGB_565);
        new android.graphics.Canvas(rgb).drawBitmap(bitmap, 0, 0, null);
        android.media.FaceDetector.Face[] faces = new android.media.FaceDetector.Face[10];
        int found = new android.media.FaceDetector(width, rgb.getHeight(), faces.length).findFaces(rgb, faces);
        rgb.recycle();
        int count = 0;
        for (int i = 0; i < found; i++) {
            if (faces[i] != null && faces[i].confidence() * 100 >= minConfidence) {
                count++;
            }
        }
        return count;
    }

    /** Number of faces in bitmap; modelPath names the native detector's model. */
    public static int detectFace(android.graphics.Bitmap bitmap, String modelPath, boolean hasHead) {
        return countFaces(bitmap, 0);
    }

    /** Number of faces in bitmap found with at least threshold (0..100) confidence. */
    public static int detectFace(android.graphics.Bitmap bitmap, int threshold, boolean isOpenAi) {
        return countFaces(bitmap, threshold);
    }

    /** 1 when bitmap shows a face turned to the camera, else 0. */
    public static int checkFaceFront(android.graphics.Bitmap bitmap, String modelPath, boolean hasHead) {
        return countFaces(bitmap, 0) > 0 ? 1 : 0;
    }

    /** 1 when bitmap holds a person's face that template effects can use, else 0. */
    public static int detectImage(android.graphics.Bitmap bitmap, String modelPath, boolean hasHead) {
        return countFaces(bitmap, 0) > 0 ? 1 : 0;
    }

    // ---- log

    /**
     * Debug lines go to logcat; important ones at info level.
     */
    public static void logDebug(String tag, String msg, boolean important) {
        Log.println(important ? Log.INFO : Log.DEBUG, tag, msg);
    }

    public static void logError(Throwable t, String msg) {
        Log.e(TAG, msg, t);
    }

    /**
     * The size to draw a width x height picture at on this device: scaled down, keeping its
     * aspect ratio, to fit the screen's long and short sides, with even sides.
     */
    public static android.util.Pair<Integer, Integer> calculateTargetSize(Context context, int width, int height) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxLong = Math.max(metrics.widthPixels, metrics.heightPixels);
        int maxShort = Math.min(metrics.widthPixels, metrics.heightPixels);
        float scale = 1f;
        if (maxLong > 0 && maxShort > 0) {
            int longSide = Math.max(width, height);
            int shortSide = Math.min(width, height);
            scale = Math.min(1f, Math.min((float) maxLong / longSide, (float) maxShort / shortSide));
        }
        int targetWidth = Math.max(2, Math.round(width * scale) / 2 * 2);
        int targetHeight = Math.max(2, Math.round(height * scale) / 2 * 2);
        return new android.util.Pair<>(targetWidth, targetHeight);
    }

    /**
     * How the file at path must be decoded: 1 when its video track has no platform decoder (or
     * the device's codecs are blacklisted), so it takes the FFmpeg path; 0 for the platform
     * decoder; -1 when the file can't be read.
     */
    public static int detectMediaType(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        android.media.MediaExtractor extractor = new android.media.MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                android.media.MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(android.media.MediaFormat.KEY_MIME);
                if (mime == null || !mime.startsWith("video/")) {
                    continue;
                }
                if (com.dalveren.sz.videoengine.blacklist.CodecBlacklist.isBlacklisted()) {
                    return 1;
                }
                android.media.MediaCodecList codecs = new android.media.MediaCodecList(android.media.MediaCodecList.REGULAR_CODECS);
                return codecs.findDecoderForFormat(format) == null ? 1 : 0;
            }
            return 0;
        } catch (Exception e) {
            logError(e, "detectMediaType " + path);
            return -1;
        } finally {
            extractor.release();
        }
    }

    /** Whether the video at path opens and reports a length and a picture size. */
    public static boolean isMediaIntact(Context context, String path) {
        if (TextUtils.isEmpty(path) || !new java.io.File(path).isFile()) {
            return false;
        }
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            return duration != null && Long.parseLong(duration) > 0 && width != null && Integer.parseInt(width) > 0;
        } catch (Exception e) {
            logError(e, "isMediaIntact " + path);
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Joins the recorded clips (paths, in order) into one MP4 at outputPath, one after another,
     * without re-encoding: each clip's video and audio samples are copied with its start moved to
     * where the previous clip ended. False when a clip can't be read or written.
     */
    public static boolean mergeVideos(android.app.Activity activity, java.util.ArrayList paths, String outputPath)
            throws IOException {
        if (paths == null || paths.isEmpty()) {
            return false;
        }
        android.media.MediaMuxer muxer = new android.media.MediaMuxer(outputPath,
                android.media.MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int videoTrack = -1;
        int audioTrack = -1;
        long offsetUs = 0;
        boolean started = false;
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(2 * 1024 * 1024);
        android.media.MediaCodec.BufferInfo info = new android.media.MediaCodec.BufferInfo();
        try {
            for (Object item : paths) {
                String path = String.valueOf(item);
                android.media.MediaExtractor extractor = new android.media.MediaExtractor();
                try {
                    extractor.setDataSource(path);
                    int clipVideo = -1;
                    int clipAudio = -1;
                    for (int i = 0; i < extractor.getTrackCount(); i++) {
                        android.media.MediaFormat format = extractor.getTrackFormat(i);
                        String mime = format.getString(android.media.MediaFormat.KEY_MIME);
                        if (mime == null) {
                            continue;
                        }
                        if (mime.startsWith("video/") && clipVideo < 0) {
                            clipVideo = i;
                            if (!started && videoTrack < 0) {
                                videoTrack = muxer.addTrack(format);
                            }
                        } else if (mime.startsWith("audio/") && clipAudio < 0) {
                            clipAudio = i;
                            if (!started && audioTrack < 0) {
                                audioTrack = muxer.addTrack(format);
                            }
                        }
                    }
                    if (!started) {
                        muxer.start();
                        started = true;
                    }
                    long clipEndUs = 0;
                    int[][] tracks = {{clipVideo, videoTrack}, {clipAudio, audioTrack}};
                    for (int[] track : tracks) {
                        if (track[0] < 0 || track[1] < 0) {
                            continue;
                        }
                        extractor.selectTrack(track[0]);
                        extractor.seekTo(0, android.media.MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                        while (true) {
                            int size = extractor.readSampleData(buffer, 0);
                            if (size < 0) {
                                break;
                            }
                            long timeUs = extractor.getSampleTime();
                            int flags = (extractor.getSampleFlags() & android.media.MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                                    ? android.media.MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                            info.set(0, size, offsetUs + timeUs, flags);
                            muxer.writeSampleData(track[1], buffer, info);
                            clipEndUs = Math.max(clipEndUs, timeUs);
                            extractor.advance();
                        }
                        extractor.unselectTrack(track[0]);
                    }
                    // the next clip starts one frame (about 33 ms) after this one's last sample
                    offsetUs += clipEndUs + 33000L;
                } finally {
                    extractor.release();
                }
            }
            return started;
        } finally {
            try {
                if (started) {
                    muxer.stop();
                }
            } finally {
                muxer.release();
            }
        }
    }

    /**
     * Reads a GL texture (textureId of target, e.g. GL_TEXTURE_2D = 3553) into a new bitmap on the
     * calling GL thread, through a temporary framebuffer; flipped upright when flip is set. The
     * shared context is not needed when the caller's context is current (pass null).
     */
    public static android.graphics.Bitmap textureToBitmap(Object sharedContext, int textureId, int width, int height,
                                                         int target, boolean flip) {
        int[] framebuffer = new int[1];
        android.opengl.GLES20.glGenFramebuffers(1, framebuffer, 0);
        android.opengl.GLES20.glBindFramebuffer(android.opengl.GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        android.opengl.GLES20.glFramebufferTexture2D(android.opengl.GLES20.GL_FRAMEBUFFER,
                android.opengl.GLES20.GL_COLOR_ATTACHMENT0, target, textureId, 0);
        java.nio.ByteBuffer pixels = java.nio.ByteBuffer.allocateDirect(width * height * 4)
                .order(java.nio.ByteOrder.nativeOrder());
        android.opengl.GLES20.glReadPixels(0, 0, width, height, android.opengl.GLES20.GL_RGBA,
                android.opengl.GLES20.GL_UNSIGNED_BYTE, pixels);
        android.opengl.GLES20.glBindFramebuffer(android.opengl.GLES20.GL_FRAMEBUFFER, 0);
        android.opengl.GLES20.glDeleteFramebuffers(1, framebuffer, 0);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height,
                android.graphics.Bitmap.Config.ARGB_8888);
        pixels.rewind();
        bitmap.copyPixelsFromBuffer(pixels);
        if (!flip) {
            return bitmap;
        }
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.preScale(1f, -1f);
        android.graphics.Bitmap flipped = android.graphics.Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        bitmap.recycle();
        return flipped;
    }

    /** Reads the RGBA pixels of a GL texture (textureId of target) into out, on the GL thread. */
    public static void readFramebufferPixels(int textureId, int width, int height, int target, java.nio.ByteBuffer out) {
        int[] framebuffer = new int[1];
        android.opengl.GLES20.glGenFramebuffers(1, framebuffer, 0);
        android.opengl.GLES20.glBindFramebuffer(android.opengl.GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        android.opengl.GLES20.glFramebufferTexture2D(android.opengl.GLES20.GL_FRAMEBUFFER,
                android.opengl.GLES20.GL_COLOR_ATTACHMENT0, target, textureId, 0);
        out.rewind();
        android.opengl.GLES20.glReadPixels(0, 0, width, height, android.opengl.GLES20.GL_RGBA,
                android.opengl.GLES20.GL_UNSIGNED_BYTE, out);
        out.rewind();
        android.opengl.GLES20.glBindFramebuffer(android.opengl.GLES20.GL_FRAMEBUFFER, 0);
        android.opengl.GLES20.glDeleteFramebuffers(1, framebuffer, 0);
    }

    // ---- seller chat cards: prices, images, pages, requests and tracking

    private static volatile retrofit2.Retrofit retrofit;

    private static com.dalveren.sdk.modules.app.application.AppConfig appConfig() {
        return com.dalveren.sz.sellersupport.chat.util.AppInfoUtil.getAppInfo();
    }

    private static java.util.Locale regionLocale() {
        return new java.util.Locale("", com.dalveren.sz.sellersupport.chat.util.AppInfoUtil.getCountry());
    }

    /**
     * The price as the region writes numbers, at most two decimals ("1234.5" in ID gives
     * "1.234,5"); "" for an empty text.
     */
    public static String normalizePrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance(regionLocale());
        format.setMaximumFractionDigits(2);
        return format.format(parseDouble(price));
    }

    /** The price with the region's currency symbol in front. */
    public static String formatPrice(String price) {
        java.util.Locale locale = regionLocale();
        String symbol;
        try {
            symbol = java.util.Currency.getInstance(locale).getSymbol(locale);
        } catch (IllegalArgumentException e) {
            symbol = "";
        }
        return symbol + normalizePrice(TextUtils.isEmpty(price) ? "0" : price);
    }

    public static String formatDiscount(int percent) {
        return String.valueOf(percent);
    }

    /** A percentage off written as the tenths paid: 20 gives "8", 15 gives "8.5". */
    public static String formatTwDiscount(int percent) {
        int tenths = 100 - percent;
        return tenths % 10 == 0 ? String.valueOf(tenths / 10) : String.valueOf(tenths / 10.0);
    }

    /**
     * The corner mark of a discounted tile ("-20%"); colors receives its background colour and then
     * its text colour.
     */
    public static CharSequence getDiscountMark(long discount, int[] colors) {
        colors[0] = com.ixtefen.android.appkit.tools.AppTools.getColor(com.dalveren.es.R.color.sz_generic_main_color);
        colors[1] = com.ixtefen.android.appkit.tools.AppTools.getColor(com.dalveren.es.R.color.white);
        return "-" + discount + "%";
    }

    /** A time in seconds as the device writes a short date and time. */
    public static String formatTime(long seconds) {
        return java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT, java.text.DateFormat.SHORT)
                .format(new java.util.Date(seconds * 1000L));
    }

    /** The file server URL of an image id; a full URL stays as it is, "" for none. */
    public static String getImageUrl(String imageId) {
        if (TextUtils.isEmpty(imageId) || imageId.startsWith("http")) {
            return imageId == null ? "" : imageId;
        }
        com.dalveren.sdk.modules.app.application.AppConfig config = appConfig();
        String domain = config == null || TextUtils.isEmpty(config.webDomain) ? "marketplace.example" : config.webDomain;
        return "https://cf." + domain + "/file/" + imageId;
    }

    /** The thumbnail of an image id, stored under the id plus "_tn". */
    public static String getThumbnailUrl(String imageId) {
        if (TextUtils.isEmpty(imageId) || imageId.startsWith("http")) {
            return imageId == null ? "" : imageId;
        }
        return getImageUrl(imageId + "_tn");
    }

    /** The main site's address, ending in "/". */
    public static String getBaseUrl() {
        com.dalveren.sdk.modules.app.application.AppConfig config = appConfig();
        String url = config == null || TextUtils.isEmpty(config.mainSiteUrl) ? "https://marketplace.example/" : config.mainSiteUrl;
        return url.endsWith("/") ? url : url + "/";
    }

    /** The address of a subdomain of the site ("mall" gives https://mall.&lt;domain&gt;/). */
    public static String buildSubdomainUrl(String subdomain) {
        com.dalveren.sdk.modules.app.application.AppConfig config = appConfig();
        String domain = config == null || TextUtils.isEmpty(config.webDomain) ? "marketplace.example" : config.webDomain;
        return "https://" + subdomain + "." + domain + "/";
    }

    /**
     * The seller chat's API client on the main site, reading JSON, over the app's shared HTTP client
     * where the SDK has one (as the chat-bot and player networks take it).
     */
    public static retrofit2.Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (ChatNetworkUtils.class) {
                if (retrofit == null) {
                    com.dalveren.sdk.modules.SdkModules modules = com.dalveren.sdk.SdkHelper.moduleRegistry;
                    okhttp3.OkHttpClient client = modules != null && modules.networkModule != null
                            ? modules.networkModule.getOkHttpClient() : null;
                    retrofit = new retrofit2.Retrofit.Builder()
                            .client(client != null ? client : new okhttp3.OkHttpClient())
                            .baseUrl(getBaseUrl())
                            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(GSON))
                            .build();
                }
            }
        }
        return retrofit;
    }

    /**
     * Runs the call on this thread: its body on success, else the HTTP code (or -1 when the request
     * failed) with the error text.
     */
    public static <T> com.dalveren.sz.sellersupport.chat.network.executor.NetworkData<T> executeRequest(retrofit2.Call<T> call) {
        try {
            retrofit2.Response<T> response = call.execute();
            if (response.isSuccessful()) {
                return new com.dalveren.sz.sellersupport.chat.network.executor.NetworkData<>(response.body(), "");
            }
            okhttp3.ResponseBody error = response.errorBody();
            return new com.dalveren.sz.sellersupport.chat.network.executor.NetworkData<>(response.code(),
                    error == null ? response.message() : error.string());
        } catch (IOException e) {
            return new com.dalveren.sz.sellersupport.chat.network.executor.NetworkData<>(-1, e.getMessage());
        }
    }

    /** Logs one chat window event in the background. */
    public static void trackEvent(int usageId, com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity entity,
            com.google.gson.JsonObject data) {
        bolts.Task.callInBackground(new com.dalveren.sz.sellersupport.chat.util.TrackingEventTask(entity, data, usageId));
    }

    private static com.google.gson.JsonObject crmParams(long messageId, String crmActivityId) {
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("from_source", "CRM");
        params.addProperty("message_id", messageId);
        params.addProperty("crm_activity_id", crmActivityId);
        return params;
    }

    public static void trackProductClick(long messageId, boolean isRead, long shopId, long itemId, String crmActivityId,
            String abTest, String productType) {
        com.google.gson.JsonObject params = crmParams(messageId, crmActivityId);
        params.addProperty("is_read", isRead);
        params.addProperty("shopid", shopId);
        params.addProperty("itemid", itemId);
        params.addProperty("ab_test", abTest);
        params.addProperty("product_type", productType);
        trackEvent(0, new com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity("chat_window", "click", "product_item"), params);
    }

    public static void trackCartProductClick(long messageId, long shopId, long itemId, String crmActivityId, String abTest) {
        com.google.gson.JsonObject params = crmParams(messageId, crmActivityId);
        params.addProperty("shopid", shopId);
        params.addProperty("itemid", itemId);
        params.addProperty("ab_test", abTest);
        trackEvent(0, new com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity("chat_window", "click", "cart_reminder_item"), params);
    }

    public static void trackCartButtonClick(long messageId, long shopId, String crmActivityId, com.google.gson.JsonArray itemIds,
            String abTest) {
        com.google.gson.JsonObject params = crmParams(messageId, crmActivityId);
        params.addProperty("shopid", shopId);
        params.add("item_id", itemIds);
        params.addProperty("ab_test", abTest);
        trackEvent(0, new com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity("chat_window", "click", "cart_reminder_button"), params);
    }

    public static void trackClaimButtonClick(long messageId, long voucherId, long shopId, long conversationId) {
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("message_id", messageId);
        params.addProperty("promotion_id", voucherId);
        params.addProperty("shopid", shopId);
        params.addProperty("conversation_id", conversationId);
        trackEvent(0, new com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity("chat_window", "click", "voucher_claim_button"), params);
    }
}
