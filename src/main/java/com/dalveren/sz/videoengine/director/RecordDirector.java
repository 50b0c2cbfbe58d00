/*
 * Drives encoding of the rendered output into an MP4 file. The builder derives video, audio and
 * encoder configs from the renderer's duration and output size, and the constructor copies these
 * values into the shared report. startAll creates the handler thread, a MessageHandler, a
 * VideoProcessor writer and one SceneRunner that gets the writer, then queues message 100. stop
 * stops the scenes, shuts down the muxer's writer thread, closes the muxer and may rewrite the
 * file for faststart. setInterval with a negative value aborts the writer instead and also
 * releases everything.
 */
package com.dalveren.sz.videoengine.director;

import android.media.MediaFormat;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.graphics.Color2;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputSpec;
import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.videoengine.MessageHandler;
import com.dalveren.sz.videoengine.TranscodeCallback;
import com.dalveren.sz.videoengine.actions.ActionSet;
import com.dalveren.sz.videoengine.assetwriter.Mp4Muxer;
import com.dalveren.sz.videoengine.assetwriter.WriterMessage;
import com.dalveren.sz.videoengine.config.AudioConfig;
import com.dalveren.sz.videoengine.config.EncoderConfig;
import com.dalveren.sz.videoengine.config.VideoConfig;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.PlaybackTimer;
import com.dalveren.sz.videoengine.contracts.Playback;
import com.dalveren.sz.videoengine.contracts.VideoPlayer;
import com.dalveren.sz.videoengine.scenes.SceneRunner;
import com.dalveren.videorecorder.report.SSZVideoRecorderReport;
import com.dalveren.videorecorder.report.entity.ReportEntity;
import com.dalveren.videorecorder.utils.FileUtils;
import com.dalveren.videorecorder.videoprocessor.VideoProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Render pass
 * construct by RecordDirectorBuilder
 */
public class RecordDirector implements PlaybackTimer {
    public final TranscodeCallback engine;
    public MessageHandler msgHandler;
    public HandlerThread processThread;
    public final RenderContext context;
    public List<Playback> scenes = new ArrayList<>();
    public final VideoPlayer playerControl;
    public final ActionSet actions;
    /**
     * Created by startAll and cleared by stop or a negative setInterval, so each run gets its own
     * writer.
     */
    public VideoProcessor mp4Writer;
    public String metadataTitle;
    public final EncoderConfig outputConfig;
    /**
     * Set by the builder from its enableEffects flag and passed as the second VideoProcessor
     * argument in startAll.
     */
    public boolean hasAudio;

    public RecordDirector(VideoConfig config, TranscodeCallback engine, ActionSet actions, EncoderConfig output,
            EglRender.EglContext graphics, VideoPlayer playerControl, AudioConfig audio) {
        this.outputConfig = output;
        this.engine = engine;
        this.actions = actions;
        this.playerControl = playerControl;
        this.context = new RenderContext(config, audio, graphics);
        // The report is filled once here, from the same audio and encoder settings this run uses.
        ReportEntity report = context.report;
        report.durationMicros = audio.durationUs;
        report.channelCount = audio.channelCount;
        report.sampleRate = audio.sampleRate;
        report.bitRate = outputConfig.bitRate;
        report.hardwareEncode = outputConfig.hardwareEncode;
        report.frameRate = output.frameRate;
        report.height = outputConfig.height;
        report.width = outputConfig.width;
    }

    @Override
    public void setInterval(int interval) {
        // 收到负值时中止写入并释放资源
        if (interval < 0) {
            for (int i = 0; i < scenes.size(); i++) {
                scenes.get(i).stop();
            }
            VideoProcessor writer = mp4Writer;
            if (writer != null) {
                Mp4Muxer muxer = writer.muxer;
                // The running, started and stopRequested flags are all set before the message is
                // posted and the writer thread joined.
                muxer.running.set(false);
                muxer.started = false;
                muxer.stopRequested = true;
                muxer.cleanup();
                if (muxer.writerThread != null) {
                    try {
                        WriterMessage message = new WriterMessage();
                        // Code 100 is posted only when both the video and audio tracks were marked
                        // ready, 101 otherwise; in both cases join then waits for the writer
                        // thread to end.
                        message.code = muxer.videoReady && muxer.audioReady ? 100 : 101;
                        muxer.post(message);
                        muxer.writerThread.join();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Unlike stop, this path calls finish(true) and never closes the muxer or
                    // makes a faststart copy; cleanup runs both before and after the thread
                    // shutdown.
                    muxer.finish(true);
                    muxer.writerThread = null;
                }
                muxer.cleanup();
                FeatureToggle2.log("SSZMediaSdkMp4Writer", "SSZMediaSdkMp4Writer closed");
                // aborted is set before the writer lock is notified, so it is already true when
                // waiting threads wake.
                writer.aborted = true;
                synchronized (writer.getLock()) {
                    writer.getLock().notifyAll();
                }
                // Clearing mp4Writer makes a later stop or abort skip the writer block.
                mp4Writer = null;
            }
            // Aborting also releases the scenes and quits the handler thread, which stop does not
            // do.
            release();
        }
    }

    public void startAll() {
        if (processThread == null) {
            processThread = new HandlerThread("VideoProcessMsgHandler");
            processThread.start();
        }
        msgHandler = new MessageHandler(processThread.getLooper(), engine, this);
        // expectAudio is true only when a player control is present and audio is enabled in the
        // config.
        msgHandler.expectAudio = playerControl != null && context.config.enableAudio;
        context.handler = msgHandler;
        scenes.clear();
        // A new writer is made on each startAll; the config's enableAudio and enableVideo flags
        // are passed straight through.
        mp4Writer = new VideoProcessor(false, hasAudio, outputConfig.mimeType, context.config.enableAudio,
                context.config.enableVideo);
        // A null or empty title leaves the muxer's metadata untouched.
        if (!TextUtils.isEmpty(metadataTitle)) {
            mp4Writer.muxer.metadata = metadataTitle;
        }
        scenes.add(new SceneRunner(context, msgHandler, actions, mp4Writer, outputConfig,
                playerControl));
        if (!context.config.enableVideo) {
            // With video disabled, the handler is switched to audio-only before any scene starts.
            msgHandler.startAudioOnly();
        }
        for (int i = 0; i < scenes.size(); i++) {
            scenes.get(i).start();
        }
        if (msgHandler != null) {
            msgHandler.report = context.report;
            // Queued last, after the scene has started and the report is attached to the handler.
            msgHandler.obtainMessage(100).sendToTarget();
        }
    }

    @Override
    public void release() {
        for (int i = 0; i < scenes.size(); i++) {
            scenes.get(i).release();
        }
        if (processThread != null) {
            // Quitting and clearing the thread lets a later startAll create a new one; the writer
            // is not touched here.
            processThread.quit();
            processThread = null;
        }
    }

    @Override
    public void stop() {
        for (int i = 0; i < scenes.size(); i++) {
            scenes.get(i).stop();
        }
        VideoProcessor writer = mp4Writer;
        if (writer != null) {
            Mp4Muxer muxer = writer.muxer;
            FeatureToggle2.log("SSZMediaSdkMp4Writer", "SSZMediaSdkMp4Writer Stop");
            // The flags are set in the same order as in the abort path, but here the writer thread
            // always gets code 100.
            muxer.running.set(false);
            muxer.started = false;
            muxer.stopRequested = true;
            boolean closed;
            if (muxer.writerThread != null) {
                try {
                    WriterMessage message = new WriterMessage();
                    message.code = 100;
                    muxer.post(message);
                    muxer.writerThread.join();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                muxer.writerThread = null;
                // closeMuxer runs only after join returns; with no writer thread, closed stays
                // false and the faststart step is skipped.
                closed = muxer.closeMuxer();
            } else {
                closed = false;
            }
            muxer.cleanup();
            // 生成 faststart 文件并替换原文件
            if (closed && writer.fastStart) {
                String path = writer.outputPath;
                try {
                    File file = new File(path);
                    int dotIndex = path.lastIndexOf('.');
                    // Example: out/clip.mp4 becomes out/clipfaststart.mp4; a path with no dot past
                    // index 0, such as clip or .mp4, just gets faststart appended.
                    String fastStartPath = dotIndex > 0
                            ? path.substring(0, dotIndex) + "faststart" + path.substring(dotIndex)
                            : path + "faststart";
                    File fastStartFile = new File(fastStartPath);
                    int result = FileUtils.makeFastStart(file, fastStartFile);
                    // Result 0 replaces the original with the faststart copy, by delete then
                    // rename; any other result keeps the original and deletes a leftover copy if
                    // one exists.
                    if (result == 0) {
                        if (file.delete()) {
                            FeatureToggle2.i("MediaUtils", "File delete Success.");
                        } else {
                            FeatureToggle2.i("MediaUtils", "File delete Failed.");
                        }
                        fastStartFile.renameTo(file);
                        try {
                            File renamed = new File(path);
                            if (renamed.isFile()) {
                                renamed.exists();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else if (result == 1) {
                        if (fastStartFile.exists()) {
                            if (fastStartFile.delete()) {
                                FeatureToggle2.i("MediaUtils", "File delete Success.");
                            } else {
                                FeatureToggle2.i("MediaUtils", "File delete Failed.");
                            }
                        }
                    } else if (fastStartFile.exists()) {
                        if (fastStartFile.delete()) {
                            FeatureToggle2.i("MediaUtils", "File delete Success.");
                        } else {
                            FeatureToggle2.i("MediaUtils", "File delete Failed.");
                        }
                    }
                } catch (Exception e1) {
                    // An exception in the faststart step is recorded, with its stack trace, in the
                    // shared recorder report and logged, and stop carries on.
                    String message = "makeFaststart with exception:" + Log.getStackTraceString(e1);
                    SSZVideoRecorderReport.getInstance(null).getReportMap().putInteger(14, 2013);
                    SSZVideoRecorderReport.getInstance(null).getReportMap().putString(13, message);
                    FeatureToggle2.i("makeFaststart", message);
                }
            }
            // Threads waiting on the writer lock are woken whether or not faststart ran.
            synchronized (writer.getLock()) {
                writer.getLock().notifyAll();
            }
            mp4Writer = null;
        }
    }

    public static class RecordDirectorBuilder {

        public SSZMediaRenderer source;
        public String outputPath;
        public int frameRate = 25;
        /**
         * 1024 * 1000 gives a default of 1,024,000.
         */
        public int bitRate = 1024 * 1000;
        public boolean hardwareEncode = false;
        public TranscodeCallback engine;
        public boolean enableVideo = true;
        public boolean enableAudio = true;
        public boolean enableEffects = true;
        public EglRender.EglContext graphicsConfig = null;
        public int sampleRate = 44100;
        public int channelCount = 2;
        public int audioBufferSize = 131072;
        public ActionSet actions;
        public VideoPlayer playerControl;
        public String title;

        public RecordDirector build() {
            // source must be set; a null output spec gives a 0 x 0 size, and the source duration
            // is shared by the video, audio and encoder configs.
            long totalDuration = source.getDurationMicroTime();
            SSZMediaOutputSpec outputSpec = source.getOutputSpec();
            int outWidth = outputSpec != null ? outputSpec.getOutputWidth() : 0;
            int outHeight = outputSpec != null ? outputSpec.getOutputHeight() : 0;
            VideoConfig videoConfiguration = new VideoConfig(outWidth, outHeight, this.frameRate, totalDuration,
                    Color2.BACKGROUND, enableVideo, enableAudio, false);
            AudioConfig audioConfig = new AudioConfig(sampleRate, channelCount,
                    audioBufferSize, 2, totalDuration);
            EncoderConfig encoderConfiguration = new EncoderConfig(MediaFormat.MIMETYPE_VIDEO_AVC, outputPath,
                    outWidth, outHeight, bitRate,
                    frameRate, 10, totalDuration, hardwareEncode);

            RecordDirector director = new RecordDirector(videoConfiguration, engine, actions, encoderConfiguration,
                    graphicsConfig, playerControl, audioConfig);
            // The builder's enableEffects flag ends up as the director's hasAudio, which startAll
            // hands to the writer.
            director.hasAudio = this.enableEffects;
            director.metadataTitle = title;
            return director;
        }
    }
}
