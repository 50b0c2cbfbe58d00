package com.dalveren.sz.videoengine.worker;

import com.dalveren.sz.videoengine.MessageHandler;
import com.dalveren.sz.videoengine.config.EncoderConfig;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.Frame2;
import com.dalveren.sz.videoengine.contracts.FrameProcessor;
import com.dalveren.sz.videoengine.contracts.VideoCodec;
import com.dalveren.sz.videoengine.egl.EglWindowOutput;
import com.dalveren.videorecorder.videoprocessor.VideoProcessor;

import java.util.ArrayDeque;

/**
 * The export side of the GL thread: opens the MP4 writer, draws into its encoder's input surface
 * and moves each encoded frame into the file. Frames handed over with submitFrame wait in a
 * queue of one second's frames.
 */
public class FrameWorker implements FrameProcessor {
    public final RenderContext context;
    public final EncoderConfig settings;
    public final MessageHandler engine;
    public final VideoProcessor videoProcessor;
    public final ArrayDeque<Frame2> frames = new ArrayDeque<>();
    public EglWindowOutput codec;

    public FrameWorker(RenderContext context, EncoderConfig settings, MessageHandler engine, VideoProcessor videoProcessor) {
        this.context = context;
        this.settings = settings;
        this.engine = engine;
        this.videoProcessor = videoProcessor;
    }

    /** Opens the writer and, for a run with video, binds the GL thread to its encoder surface. */
    @Override
    public void begin() {
        if (!videoProcessor.prepare(settings, context.audioConfig)) {
            throw new IllegalStateException("cannot open " + settings.outputPath);
        }
        if (videoProcessor.inputSurface == null) {
            return;
        }
        codec = new EglWindowOutput(videoProcessor.inputSurface, context.graphics);
        if (!codec.isReady()) {
            throw new IllegalStateException("cannot bind the encoder surface");
        }
        context.egl = codec.renderer;
        codec.renderer.makeCurrent();
    }

    /** Sends the frame drawn for timeUs to the encoder and writes what it has encoded. */
    public void endFrame(long timeUs) {
        if (codec == null) {
            return;
        }
        codec.isSeekable(timeUs);
        codec.isEndOfStream();
        videoProcessor.drainVideo(false);
    }

    /** No more frames: the encoder's last frames go into the file. */
    public void finish() {
        videoProcessor.drainVideo(true);
    }

    @Override
    public void submitFrame(Frame2 frame) {
        synchronized (frames) {
            if (frames.size() >= getCapacity()) {
                frames.pollFirst();
            }
            frames.addLast(frame);
        }
    }

    @Override
    public Frame2 pollFrame() {
        synchronized (frames) {
            return frames.pollFirst();
        }
    }

    @Override
    public int size() {
        synchronized (frames) {
            return frames.size();
        }
    }

    /** Releases the surface and the encoders. */
    @Override
    public void clear() {
        synchronized (frames) {
            frames.clear();
        }
        release();
        videoProcessor.clear();
    }

    @Override
    public VideoCodec getCodec() {
        return codec;
    }

    @Override
    public int getCapacity() {
        return Math.max(1, settings.frameRate);
    }

    @Override
    public void release() {
        if (codec != null && codec.renderer != null) {
            if (context.egl == codec.renderer) {
                context.egl = null;
            }
            codec.release();
        }
        codec = null;
    }
}
