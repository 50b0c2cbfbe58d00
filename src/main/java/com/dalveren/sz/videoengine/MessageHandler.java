package com.dalveren.sz.videoengine;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalveren.sz.videoengine.contracts.PlaybackTimer;
import com.dalveren.videorecorder.report.entity.ReportEntity;

/**
 * The run's event loop: the GL and audio threads post their events here and it tells the
 * caller's TranscodeCallback, in order, on its own thread. A run is complete once its video
 * (unless audio-only) and its audio (when the run has audio) have finished: the director then
 * closes the output. 100 start, 101 progress (arg1 %), 102 first frame (obj bitmap, arg2 pts ms),
 * 103 video done, 104 audio done, 105 failed (arg1 code, obj exception), 113 cancel.
 */
public class MessageHandler extends Handler {
    public static final int MSG_START = 100;
    public static final int MSG_PROGRESS = 101;
    public static final int MSG_FIRST_FRAME = 102;
    public static final int MSG_VIDEO_DONE = 103;
    public static final int MSG_AUDIO_DONE = 104;
    public static final int MSG_FAILED = 105;
    public static final int MSG_CANCEL = 113;

    public final TranscodeCallback engine;
    public final PlaybackTimer director;
    public ReportEntity report;
    /** The run writes audio: completion waits for the audio side too. */
    public boolean expectAudio;
    public boolean videoDone;
    public boolean audioDone;
    public boolean finished;
    public long startTimeMs;

    public MessageHandler(Looper looper, TranscodeCallback engine, PlaybackTimer director) {
        super(looper);
        this.engine = engine;
        this.director = director;
    }

    /** The run has no video: only its audio decides completion. */
    public void startAudioOnly() {
        videoDone = true;
    }

    public void onProgress(int percent) {
        obtainMessage(MSG_PROGRESS, percent, 0).sendToTarget();
    }

    public void onFirstFrame(Bitmap bitmap, long ptsMs) {
        obtainMessage(MSG_FIRST_FRAME, 0, (int) ptsMs, bitmap).sendToTarget();
    }

    public void onVideoFinished() {
        obtainMessage(MSG_VIDEO_DONE).sendToTarget();
    }

    public void onAudioFinished() {
        obtainMessage(MSG_AUDIO_DONE).sendToTarget();
    }

    public void onError(int statusCode, Throwable cause) {
        obtainMessage(MSG_FAILED, statusCode, 0, cause).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        if (finished && msg.what != MSG_START) {
            return;
        }
        switch (msg.what) {
            case MSG_START:
                finished = false;
                startTimeMs = System.currentTimeMillis();
                if (engine != null) {
                    engine.onTranscodeStart(report);
                }
                break;
            case MSG_PROGRESS:
                if (engine != null) {
                    engine.onTranscodeProgress(msg.arg1);
                }
                break;
            case MSG_FIRST_FRAME:
                if (engine != null) {
                    engine.onTranscodeFirstFrame((Bitmap) msg.obj, msg.arg2);
                }
                break;
            case MSG_VIDEO_DONE:
                videoDone = true;
                completeIfDone();
                break;
            case MSG_AUDIO_DONE:
                audioDone = true;
                completeIfDone();
                break;
            case MSG_FAILED:
                finished = true;
                if (report != null) {
                    report.statusCode = msg.arg1;
                }
                if (director != null) {
                    director.setInterval(-1);
                }
                if (engine != null) {
                    Throwable cause = (Throwable) msg.obj;
                    engine.onTranscodeFailed(SSZMediaLibException.createException(cause, msg.arg1,
                            cause == null ? "transcode failed" : String.valueOf(cause.getMessage())), msg.arg1);
                }
                break;
            case MSG_CANCEL:
                finished = true;
                if (director != null) {
                    director.setInterval(-1);
                }
                if (engine != null) {
                    engine.onTranscodeCanceled(MSG_CANCEL);
                }
                break;
            default:
                break;
        }
    }

    private void completeIfDone() {
        if (!videoDone || (expectAudio && !audioDone)) {
            return;
        }
        finished = true;
        if (director != null) {
            director.stop();
        }
        if (report != null) {
            report.statusCode = 0;
        }
        if (engine != null) {
            engine.onTranscodeCompleted(System.currentTimeMillis() - startTimeMs);
        }
    }
}
