/*
 * Measures an audio file's loudness and returns the processor's momentary value, or -100 when the
 * path is empty or setup fails. analyzeLoudness builds an AudioFrameFeeder, opens an extractor,
 * picks the audio track and creates a decoder. It then reads samples and queues them into the
 * decoder, while decoded output reaches the processor through the feeder's callbacks. A file
 * without an audio track gets one empty frame instead. The feeder, not this class, writes
 * outputBuffer, bufferSize and bufferOffset.
 */
package com.dalveren.sz.mediasdk.util.musicanalysis;

import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.medianative.common.SSZMediaNativeUtils;
import com.dalveren.sz.mediasdk.medianative.mmc.SSZMediaAudioProcessor;
import com.dalveren.sz.videoengine.blacklist.CodecBlacklist;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LoudnessAnalyzer {
    public final SSZMediaAudioProcessor audioProcessor;
    /**
     * Direct buffer holding the partial block; the feeder allocates it once the output format is
     * known.
     */
    public ByteBuffer outputBuffer;
    public int bufferSize;
    /**
     * Bytes already cached in outputBuffer; it stays below bufferSize after each decoded frame.
     */
    public int bufferOffset;
    public final String audioPath;

    public LoudnessAnalyzer(String path) {
        this.audioProcessor = new SSZMediaAudioProcessor();
        this.audioPath = path;
    }

    //调用audioFrameFeeder来获取帧数据 
    public float analyzeLoudness() {
        // -100 marks "no result", the same value the failure path below returns.
        if (TextUtils.isEmpty(this.audioPath)) {
            return -100.0F;
        } else {
            boolean resultFromFeeder = false;
            // 44100 Hz and 2 channels are the fallbacks when the track reports an unsupported rate
            // or channel count.
            AudioFrameFeeder audioFrameFeeder = new AudioFrameFeeder(this, this.audioPath, 44100, 2);

            try {
                audioFrameFeeder.extractor = new MediaExtractorWrapper(CodecBlacklist.isBlacklisted());
                audioFrameFeeder.extractor.setDataSource2(audioFrameFeeder.filePath);
                audioFrameFeeder.trackIndex = FeatureToggle2.selectAudioTrack(audioFrameFeeder.extractor);
                
                MediaFormat format;
                if (audioFrameFeeder.trackIndex >= 0) { //音轨还有的时候
                    //音频的格式信息
                    format = audioFrameFeeder.extractor.getTrackFormat(audioFrameFeeder.trackIndex);
                    if (format != null) {
                        audioFrameFeeder.decoder = audioFrameFeeder.createDecoder(format, 44100, 2);
                        if (audioFrameFeeder.decoder != null) {
                            // The input buffer is sized from the track's max-input-size, or 65536
                            // bytes when that key is absent, and uses native byte order.
                            audioFrameFeeder.inputBuffer = ByteBuffer.allocateDirect(format.containsKey("max-input-size") ? format.getInteger("max-input-size") : 65536).order(ByteOrder.nativeOrder());
                            resultFromFeeder = true;
                        }
                    }
                } else {
                    //没有音轨的情况
                    resultFromFeeder = true;
                }

            } catch (Exception error) {
                // Any setup exception, including an unreadable path, leads to the -100 return
                // below, after the extractor is released.
                error.getMessage();
                resultFromFeeder = false;
            }

            if (resultFromFeeder) {
                while (!audioFrameFeeder.endOfStream) {
                    // Replays onAudioFrame's block logic with length 0 and source address 0, then
                    // ends the loop after this one pass.
                    if (audioFrameFeeder.trackIndex < 0) {  //没有音轨的情况 送入空白帧
                        if (audioFrameFeeder.analyzer != null) {
                            int remaining = audioFrameFeeder.analyzer.bufferSize - audioFrameFeeder.analyzer.bufferOffset;
                            if (remaining <= 0) {
                                SSZMediaNativeUtils.directAddressCopy(audioFrameFeeder.analyzer.outputBuffer, audioFrameFeeder.analyzer.bufferOffset, 0L, remaining);
                                audioFrameFeeder.analyzer.audioProcessor.queueInBuffer(audioFrameFeeder.analyzer.outputBuffer, 0, audioFrameFeeder.analyzer.bufferSize, audioFrameFeeder.analyzer.outputBuffer, 0);

                                int leftover = 0 - remaining;
                                while (audioFrameFeeder.analyzer.bufferSize > 0 && leftover >= audioFrameFeeder.analyzer.bufferSize) {
                                    audioFrameFeeder.analyzer.audioProcessor.queueInputAddress(0L, remaining, audioFrameFeeder.analyzer.bufferSize, audioFrameFeeder.analyzer.outputBuffer, 0);
                                    leftover -= audioFrameFeeder.analyzer.bufferSize;
                                    remaining += audioFrameFeeder.analyzer.bufferSize;
                                }

                                audioFrameFeeder.analyzer.bufferOffset = 0;
                                if (leftover > 0) {
                                    SSZMediaNativeUtils.directAddressCopyOffset(audioFrameFeeder.analyzer.outputBuffer, 0, 0L, remaining, leftover);
                                    audioFrameFeeder.analyzer.bufferOffset = leftover;
                                }
                            } else {
                                SSZMediaNativeUtils.directAddressCopy(audioFrameFeeder.analyzer.outputBuffer, audioFrameFeeder.analyzer.bufferOffset, 0L, 0);
                                audioFrameFeeder.analyzer.bufferOffset += 0;
                            }
                        }
                        audioFrameFeeder.endOfStream = true;
                        break;
                    }

                    //读当前frame的sample数据
                    int dataRead = audioFrameFeeder.extractor.readSampleData(audioFrameFeeder.inputBuffer, 0);
                    long sampleTimeUs = audioFrameFeeder.extractor.getSampleTime();
                    //送入解码器
                    if (dataRead >= 0) {
                        audioFrameFeeder.decoder.queueInputBuffer(audioFrameFeeder.inputBuffer, 0, dataRead, sampleTimeUs, audioFrameFeeder.extractor.getSampleFlags());
                    }

                    //数据读完了
                    if (!audioFrameFeeder.extractor.advanceSample()) {
                        break;
                    }
                }

                // Extractor and decoder are released before the result is read, which is taken
                // from the processor after all input has been queued.
                audioFrameFeeder.extractor.release();
                if (audioFrameFeeder.decoder != null) {
                    audioFrameFeeder.decoder.stop();
                    audioFrameFeeder.decoder.release();
                }
                return this.audioProcessor.getCloudMonentary();
            }

            // On the failure path the extractor can be null if its construction threw.
            if (audioFrameFeeder.extractor != null) {
                audioFrameFeeder.extractor.release();
            }
            return -100.0F;
        }
    }

    /**
     * Frees the processor created in the constructor and clears the fill offset.
     */
    public void release() {
        this.audioProcessor.release();
        this.bufferOffset = 0;
    }
}
