package com.dalveren.sz.mediacamera.audio;

import com.dalveren.sz.mediasdk.medianative.mmc.SSZMediaAudioProcessor;
import com.dalveren.sz.mediacamera.apis.internal.CameraEventDispatcher;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.config.EncoderConfig;
import com.dalveren.sz.mediacamera.contracts.source.SourceController;
import com.dalveren.videorecorder.mediasdk.PcmRingBuffer;

import java.nio.ByteBuffer;

/**
 * The microphone mixed with a music track: each microphone frame takes as many music bytes from
 * the ring buffer (filled by the decoder, at the speed set on the audio processor) and the two
 * are summed with clipping. Without a decoder the microphone passes unchanged.
 */
public class MusicAudioSource implements SourceController, SourceController.SourceListener {
    public final CameraEventDispatcher dispatcher;
    public final AudioRecorder recorder;
    public EncoderConfig config;
    public SourceListener listener;
    public String musicPath;
    public long musicStartMs;
    public long musicEndMs;
    public MusicDecoder decoder;
    public PcmRingBuffer ringBuffer;
    public final SSZMediaAudioProcessor audioProcessor = new SSZMediaAudioProcessor();
    public float speed = 1.0F;
    public int bytesPerMs;
    public ByteBuffer musicBuffer;
    public ByteBuffer mixBuffer;
    public long startPosition;
    public int segmentCount;
    public byte[] musicBytes = new byte[0];
    public byte[] mixBytes = new byte[0];

    public MusicAudioSource(CameraEventDispatcher dispatcher, EncoderConfig config) {
        this.dispatcher = dispatcher;
        this.config = config;
        this.recorder = new AudioRecorder(dispatcher, config);
        recorder.listener = this;
    }

    @Override
    public void configure(EncoderConfig audioConfig, CaptureConfig captureConfig) {
        config = audioConfig;
        recorder.config = audioConfig;
    }

    @Override
    public void start() {
        recorder.start();
    }

    @Override
    public void stop() {
        recorder.stop();
    }

    @Override
    public void pause() {
        recorder.pause();
    }

    @Override
    public void release() {
        recorder.release();
        if (decoder != null) {
            decoder.release();
            decoder = null;
        }
        if (ringBuffer != null) {
            ringBuffer.destroy();
            ringBuffer = null;
        }
    }

    @Override
    public void setListener(SourceListener listener) {
        this.listener = listener;
    }

    @Override
    public Object command(int type, Object... args) {
        return recorder.command(type, args);
    }

    @Override
    public void addProcessor(int priority, AudioFrameProcessor processor) {
        recorder.addProcessor(priority, processor);
    }

    /** Fills the ring buffer from the decoder until it holds {@code length} bytes or the decoder stalls. */
    void fillMusic(int length) {
        while (ringBuffer.available() < length) {
            int count = decoder.decode();
            if (count <= 0) {
                return;
            }
            if (musicBytes.length < count) {
                musicBytes = new byte[count];
            }
            musicBuffer.get(musicBytes, 0, count);
            if (audioProcessor != null) {
                count = audioProcessor.process(musicBytes, count);
            }
            ringBuffer.write(musicBytes, 0, count);
        }
    }

    @Override
    public void onAudioFrame(byte[] data, int length, long ptsUs) {
        SourceListener current = listener;
        if (current == null) {
            return;
        }
        if (decoder == null || ringBuffer == null || musicBuffer == null) {
            current.onAudioFrame(data, length, ptsUs);
            return;
        }
        fillMusic(length);
        if (mixBytes.length < length) {
            mixBytes = new byte[length];
        }
        int musicCount = ringBuffer.read(mixBytes, 0, length);
        for (int i = 0; i + 1 < length; i += 2) {
            int mic = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            int music = i + 1 < musicCount ? (short) ((mixBytes[i] & 0xff) | (mixBytes[i + 1] << 8)) : 0;
            int sum = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, mic + music));
            data[i] = (byte) sum;
            data[i + 1] = (byte) (sum >> 8);
        }
        current.onAudioFrame(data, length, ptsUs);
    }

    @Override
    public void onVideoFrame(byte[] nv21, int width, int height, int rotation, long ptsUs) {
        SourceListener current = listener;
        if (current != null) {
            current.onVideoFrame(nv21, width, height, rotation, ptsUs);
        }
    }
}
