/*
 * Decodes an audio track through SZFfmpegAudio and cuts the decoded bytes into fixed-size blocks
 * for the analyzer's SSZMediaAudioProcessor. createDecoder picks the codec from the track's MIME
 * type, stores the sample rate and channel count, and registers this object as the decoder
 * callback. onAudioOutputFormatChange then uses those stored values to configure the processor and
 * size the block buffer. onAudioFrame fills that buffer and queues each complete block. The
 * buffer, its size and its fill offset live on the LoudnessAnalyzer, which drives the extractor
 * loop.
 */
package com.dalveren.sz.mediasdk.util.musicanalysis;

import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.ffmpeg.SZFfmpegAudio;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;
import com.dalveren.sz.mediasdk.medianative.common.SSZMediaNativeUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

public class AudioFrameFeeder implements SZFfmpegAudio.ISZFfmpegAuidoCallback {

    public MediaExtractorWrapper extractor;
    public SZFfmpegAudio decoder;
    public final LoudnessAnalyzer analyzer;
    public ByteBuffer inputBuffer;
    public final String filePath;
    /**
     * Index of the selected audio track, negative when the file has none; LoudnessAnalyzer sets
     * it.
     */
    public int trackIndex;
    /**
     * Set by createDecoder and read by onAudioOutputFormatChange.
     */
    public int sampleRate;
    public int channelCount;

    public AudioFrameFeeder(LoudnessAnalyzer analyzer, String path, int outputSample, int outputChannel) {

        this.analyzer = analyzer;
        this.filePath = path;
    }
    @Override
    public void onAudioFrame(long p, int len, long pts, int size) {
        if (this.analyzer != null) {

            int remaining = this.analyzer.bufferSize - this.analyzer.bufferOffset;
            if (remaining <= len) {
                SSZMediaNativeUtils.directAddressCopy(this.analyzer.outputBuffer, this.analyzer.bufferOffset, p, remaining);
                this.analyzer.audioProcessor.queueInBuffer(this.analyzer.outputBuffer, 0, this.analyzer.bufferSize, this.analyzer.outputBuffer, 0);

                for(int offset = remaining; offset + this.analyzer.bufferSize <= len; offset += this.analyzer.bufferSize) {
                    this.analyzer.audioProcessor.queueInputAddress(p, remaining, this.analyzer.bufferSize, this.analyzer.outputBuffer, 0);
                    remaining += this.analyzer.bufferSize;
                }

                this.analyzer.bufferOffset = 0;
                int leftover = len - remaining;
                if (leftover > 0) {
                    // 不足一整块的余量先缓存，等待下一帧补齐
                    SSZMediaNativeUtils.directAddressCopyOffset(this.analyzer.outputBuffer, 0, p, remaining, leftover);
                    this.analyzer.bufferOffset = leftover;
                }
            } else {
                // A frame too short to complete the block is only appended to the cache.
                SSZMediaNativeUtils.directAddressCopy(this.analyzer.outputBuffer, this.analyzer.bufferOffset, p, len);
                this.analyzer.bufferOffset += len;
            }
        }
    }

    @Override
    public void onAudioOutputFormatChange(int width, int height) {
        if (this.analyzer != null) {
            this.analyzer.audioProcessor.configure(this.sampleRate, this.channelCount);
            this.analyzer.audioProcessor.setCloudAnalysizeEnable(true);
            this.analyzer.bufferSize = this.channelCount * 1024 * 2;
            if (this.analyzer.outputBuffer == null || this.analyzer.outputBuffer.capacity() != this.analyzer.bufferSize) {
                this.analyzer.outputBuffer = ByteBuffer.allocateDirect(this.analyzer.bufferSize);
            }

            this.analyzer.bufferOffset = 0;
        }
    }

    /**
     * LoudnessAnalyzer reads this flag to end its read loop.
     */
    public boolean endOfStream = false;
    /**
     * Returns null for MIME types other than audio/ffmpeg and audio/mp4a-latm (both decoded as
     * aac) and audio/mpeg (decoded as mp3). The hash switch only pre-selects; equals confirms the
     * match.
     */
    public final SZFfmpegAudio createDecoder(MediaFormat format, int outputSample, int outputChannel) throws IOException {
        String decoderType;
        String mime = format.getString("mime");
        byte mimeIndex = -1;
        switch(mime.hashCode()) {
            case -1470279010:
                if (mime.equals("audio/ffmpeg")) {
                    mimeIndex = 0;
                }
                break;
            case -53558318:
                if (mime.equals("audio/mp4a-latm")) {
                    mimeIndex = 1;
                }
                break;
            case 1504831518:
                if (mime.equals("audio/mpeg")) {
                    mimeIndex = 2;
                }
        }

        switch(mimeIndex) {
            case 0:
            case 1:
                decoderType = "aac";
                break;
            case 2:
                decoderType = "mp3";
                break;
            default:
                decoderType = null;
        }

        if (TextUtils.isEmpty(decoderType)) {
            return null;
        } else {
            int sample = 0;
            int channel = 0;

            if (format.containsKey("sample-rate")) {
                sample = format.getInteger("sample-rate");
            }
            if (format.containsKey("channel-count")) {
                channel = format.getInteger("channel-count");
            }

            // Sample rates outside 16000, 32000, 44100 and 48000, including the 0 left by a
            // missing key, fall back to outputSample. Channel counts other than 1 or 2 fall back
            // to outputChannel.
            if (sample != 16000 && sample != 32000 && sample != 44100 && sample != 48000) {
                sample = outputSample;
            }

            if (channel != 1 && channel != 2) {
                channel = outputChannel;
            }

            this.sampleRate = sample;
            this.channelCount = channel;
            SZFfmpegAudio decoder = new SZFfmpegAudio(decoderType, sample, channel);
            decoder.setCallback(this);
            // Codec-specific data from csd-0, when present, is handed to the decoder before start.
            ByteBuffer extend = format.getByteBuffer("csd-0");
            if (extend != null) {
                decoder.setInitialData(extend);
            }
            decoder.start();
            return decoder;
        }
    }
}
