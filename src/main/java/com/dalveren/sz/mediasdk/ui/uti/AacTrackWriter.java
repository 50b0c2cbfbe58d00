package com.dalveren.sz.mediasdk.ui.uti;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Writes the audio the compress and voice-over steps join into one track: AAC frames with ADTS
 * headers, so that pieces written one after another (music loops, voice-overs, silence) play as a
 * single file. An AAC source is copied frame by frame; any other audio is decoded and encoded.
 */
public final class AacTrackWriter {

    private static final String TAG = "AacTrackWriter";
    private static final String AAC = MediaFormat.MIMETYPE_AUDIO_AAC;
    private static final long TIMEOUT_US = 10_000;
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000,
            22050, 16000, 12000, 11025, 8000, 7350};

    private AacTrackWriter() {
    }

    /** The format of the file's first audio track, or null. */
    public static MediaFormat audioFormat(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            int track = audioTrack(extractor);
            return track >= 0 ? extractor.getTrackFormat(track) : null;
        } catch (Exception e) {
            FeatureToggle2.logError(TAG, "audioFormat: " + e);
            return null;
        } finally {
            extractor.release();
        }
    }

    /**
     * Writes the source's audio from startMs, durationMs long (to its end when the source is
     * shorter), to out. False when the source has no audio or cannot be read.
     */
    public static boolean writeAudio(String source, long startMs, long durationMs, boolean append,
                                     String target) {
        MediaExtractor extractor = new MediaExtractor();
        OutputStream out = null;
        try {
            extractor.setDataSource(source);
            int track = audioTrack(extractor);
            if (track < 0) {
                return false;
            }
            extractor.selectTrack(track);
            MediaFormat format = extractor.getTrackFormat(track);
            long startUs = Math.max(0, startMs) * 1000;
            long endUs = durationMs >= Long.MAX_VALUE / 1000 - startUs / 1000
                    ? Long.MAX_VALUE : startUs + durationMs * 1000;
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            out = new FileOutputStream(target, append);
            if (AAC.equals(format.getString(MediaFormat.KEY_MIME))) {
                copyAac(extractor, format, startUs, endUs, out);
            } else {
                transcode(extractor, format, startUs, endUs, out);
            }
            return true;
        } catch (Exception e) {
            FeatureToggle2.logError(TAG, "writeAudio " + source + ": " + e);
            return false;
        } finally {
            extractor.release();
            close(out);
        }
    }

    /** Appends durationMs of silence, encoded in the sample rate and channels of format. */
    public static boolean appendSilence(MediaFormat format, long durationMs, String target) {
        if (durationMs <= 0) {
            return true;
        }
        int sampleRate = format.containsKey(MediaFormat.KEY_SAMPLE_RATE)
                ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) : 44100;
        int channels = format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)
                ? format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 2;
        long frames = durationMs * sampleRate / 1000;
        OutputStream out = null;
        MediaCodec encoder = null;
        try {
            out = new FileOutputStream(target, true);
            encoder = createEncoder(sampleRate, channels);
            final long[] left = {frames * channels * 2};
            encode(encoder, sampleRate, channels, out, new PcmSource() {
                @Override
                public int read(ByteBuffer buffer) {
                    if (left[0] <= 0) {
                        return -1;
                    }
                    int n = (int) Math.min(buffer.remaining(), left[0]);
                    for (int i = 0; i < n; i++) {
                        buffer.put((byte) 0);
                    }
                    left[0] -= n;
                    return n;
                }
            });
            return true;
        } catch (Exception e) {
            FeatureToggle2.logError(TAG, "appendSilence: " + e);
            return false;
        } finally {
            if (encoder != null) {
                encoder.release();
            }
            close(out);
        }
    }

    private interface PcmSource {
        /** Fills the buffer with PCM; -1 at the end. */
        int read(ByteBuffer buffer) throws IOException;
    }

    private static int audioTrack(MediaExtractor extractor) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                return i;
            }
        }
        return -1;
    }

    private static void copyAac(MediaExtractor extractor, MediaFormat format, long startUs, long endUs,
                                OutputStream out) throws IOException {
        int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        int profile = format.containsKey(MediaFormat.KEY_AAC_PROFILE)
                ? format.getInteger(MediaFormat.KEY_AAC_PROFILE) : MediaCodecInfo.CodecProfileLevel.AACObjectLC;
        ByteBuffer buffer = ByteBuffer.allocate(format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 64 * 1024);
        byte[] frame = new byte[buffer.capacity() + 7];
        while (true) {
            buffer.clear();
            int size = extractor.readSampleData(buffer, 0);
            long pts = extractor.getSampleTime();
            if (size < 0 || pts >= endUs) {
                break;
            }
            if (pts >= startUs) {
                writeAdtsHeader(frame, size + 7, profile, sampleRate, channels);
                buffer.get(frame, 7, size);
                out.write(frame, 0, size + 7);
            }
            extractor.advance();
        }
    }

    private static void transcode(final MediaExtractor extractor, MediaFormat format, final long startUs,
                                  final long endUs, OutputStream out) throws IOException {
        final MediaCodec decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        decoder.configure(format, null, null, 0);
        decoder.start();
        int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        MediaCodec encoder = createEncoder(sampleRate, channels);
        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        final boolean[] inputDone = {false};
        final boolean[] outputDone = {false};
        final ByteBuffer[] pending = {null};
        try {
            encode(encoder, sampleRate, channels, out, new PcmSource() {
                @Override
                public int read(ByteBuffer target) {
                    while (true) {
                        if (pending[0] != null && pending[0].hasRemaining()) {
                            int n = Math.min(target.remaining(), pending[0].remaining());
                            ByteBuffer slice = pending[0].duplicate();
                            slice.limit(slice.position() + n);
                            target.put(slice);
                            pending[0].position(pending[0].position() + n);
                            return n;
                        }
                        if (outputDone[0]) {
                            return -1;
                        }
                        if (!inputDone[0]) {
                            int in = decoder.dequeueInputBuffer(TIMEOUT_US);
                            if (in >= 0) {
                                ByteBuffer buf = decoder.getInputBuffer(in);
                                int size = extractor.readSampleData(buf, 0);
                                long pts = extractor.getSampleTime();
                                if (size < 0 || pts >= endUs) {
                                    decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                    inputDone[0] = true;
                                } else {
                                    decoder.queueInputBuffer(in, 0, size, pts, 0);
                                    extractor.advance();
                                }
                            }
                        }
                        int outIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                        if (outIndex >= 0) {
                            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                outputDone[0] = true;
                            }
                            ByteBuffer decoded = decoder.getOutputBuffer(outIndex);
                            ByteBuffer copy = ByteBuffer.allocate(info.size);
                            if (decoded != null && info.size > 0 && info.presentationTimeUs >= startUs) {
                                decoded.position(info.offset);
                                decoded.limit(info.offset + info.size);
                                copy.put(decoded);
                            }
                            copy.flip();
                            pending[0] = copy;
                            decoder.releaseOutputBuffer(outIndex, false);
                        }
                    }
                }
            });
        } finally {
            decoder.stop();
            decoder.release();
            encoder.release();
        }
    }

    private static MediaCodec createEncoder(int sampleRate, int channels) throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(AAC, sampleRate, channels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 128 * 1024);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16 * 1024);
        MediaCodec encoder = MediaCodec.createEncoderByType(AAC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        return encoder;
    }

    /** Feeds the PCM to the encoder and writes each AAC frame with its ADTS header. */
    private static void encode(MediaCodec encoder, int sampleRate, int channels, OutputStream out,
                               PcmSource source) throws IOException {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        long writtenBytes = 0;
        byte[] frame = new byte[0];
        while (true) {
            if (!inputDone) {
                int in = encoder.dequeueInputBuffer(TIMEOUT_US);
                if (in >= 0) {
                    ByteBuffer buf = encoder.getInputBuffer(in);
                    buf.clear();
                    int n = source.read(buf);
                    long pts = writtenBytes * 1_000_000L / (2L * channels * sampleRate);
                    if (n < 0) {
                        encoder.queueInputBuffer(in, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        encoder.queueInputBuffer(in, 0, n, pts, 0);
                        writtenBytes += n;
                    }
                }
            }
            int outIndex = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (outIndex >= 0) {
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (!config && info.size > 0) {
                    ByteBuffer encoded = encoder.getOutputBuffer(outIndex);
                    if (frame.length < info.size + 7) {
                        frame = new byte[info.size + 7];
                    }
                    writeAdtsHeader(frame, info.size + 7, MediaCodecInfo.CodecProfileLevel.AACObjectLC,
                            sampleRate, channels);
                    encoded.position(info.offset);
                    encoded.get(frame, 7, info.size);
                    out.write(frame, 0, info.size + 7);
                }
                encoder.releaseOutputBuffer(outIndex, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
        encoder.stop();
    }

    private static void writeAdtsHeader(byte[] packet, int length, int profile, int sampleRate, int channels) {
        int freqIndex = 4;
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == sampleRate) {
                freqIndex = i;
                break;
            }
        }
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF1;
        packet[2] = (byte) (((profile - 1) << 6) + (freqIndex << 2) + (channels >> 2));
        packet[3] = (byte) (((channels & 3) << 6) + (length >> 11));
        packet[4] = (byte) ((length & 0x7FF) >> 3);
        packet[5] = (byte) (((length & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }

    private static void close(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
                // nothing left to write
            }
        }
    }
}
