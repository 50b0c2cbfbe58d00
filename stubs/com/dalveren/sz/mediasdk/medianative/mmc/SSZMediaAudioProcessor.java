package com.dalveren.sz.mediasdk.medianative.mmc;

import com.dalveren.sz.mediacamera.audio.AudioFrameProcessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stands for the media SDK's native audio processor (speed change and loudness analysis of 16-bit
 * PCM). Blocks pass through unchanged; with the analysis on, their momentary loudness (mean square
 * level in dB, as the loudness meter reports it, -70 for silence) is measured in Java. Memory
 * addresses of native buffers can't be read here: such blocks count as silence.
 */
public class SSZMediaAudioProcessor implements AudioFrameProcessor {

    public int sampleRate;
    public int channelCount;
    public float speed = 1.0f;
    private boolean analyze;
    private double squareSum;
    private long samples;

    @Override
    public void configure(int sampleRate, int channelCount) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setCloudAnalysizeEnable(boolean enable) {
        analyze = enable;
    }

    /** Reads size bytes of PCM from in at inOffset, measures them and writes them to out. */
    public void queueInBuffer(ByteBuffer in, int inOffset, int size, ByteBuffer out, int outOffset) {
        ByteBuffer src = in.duplicate().order(ByteOrder.nativeOrder());
        for (int i = 0; i + 1 < size; i += 2) {
            short sample = src.getShort(inOffset + i);
            if (analyze) {
                squareSum += (sample / 32768.0) * (sample / 32768.0);
                samples++;
            }
            if (out != in || outOffset != inOffset) {
                out.putShort(outOffset + i, sample);
            }
        }
    }

    /** Music on its way to the encoder: measured like a queued buffer, passed on as it is. */
    @Override
    public int process(byte[] data, int length) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        queueInBuffer(buffer, 0, length, buffer, 0);
        return length;
    }

    /** A block at a native address: it is written out as silence. */
    public void queueInputAddress(long address, int offset, int size, ByteBuffer out, int outOffset) {
        for (int i = 0; i < size; i++) {
            out.put(outOffset + i, (byte) 0);
        }
        if (analyze) {
            samples += size / 2;
        }
    }

    public float getCloudMonentary() {
        if (samples == 0 || squareSum == 0) {
            return -70.0f;
        }
        return (float) Math.max(-70.0, 10 * Math.log10(squareSum / samples) - 0.691);
    }

    public void release() {
        squareSum = 0;
        samples = 0;
    }
}
