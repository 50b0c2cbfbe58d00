package com.dalveren.videorecorder.videoprocessor;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import com.dalveren.sz.videoengine.assetwriter.Mp4Muxer;
import com.dalveren.sz.videoengine.config.AudioConfig;
import com.dalveren.sz.videoengine.config.EncoderConfig;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The export's MP4 writer: a surface-input video encoder that the GL thread draws into, an AAC
 * encoder fed with 16-bit PCM, and the muxer that writes both into the output file.
 */
public class VideoProcessor implements ProcessorSync {
    private static final long TIMEOUT_US = 10000L;

    public Mp4Muxer muxer;
    public final boolean hasAudio;
    public final String mimeType;
    public final boolean enableAudio;
    public final boolean enableVideo;
    public boolean fastStart;
    public volatile boolean aborted;
    public volatile boolean prepared;
    public String outputPath;
    public MediaCodec videoEncoder;
    public MediaCodec audioEncoder;
    public Surface inputSurface;
    public AudioConfig audioConfig;
    public long audioSamples;
    public boolean audioEnded;
    public boolean videoEnded;
    private final Object lock = new Object();
    private final MediaCodec.BufferInfo videoInfo = new MediaCodec.BufferInfo();
    private final MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();

    /**
     * @param skipFastStart leave the index (moov) at the end of the file
     * @param hasAudio      the export writes an audio track
     */
    public VideoProcessor(boolean skipFastStart, boolean hasAudio, String mimeType, boolean enableAudio,
                          boolean enableVideo) {
        this.fastStart = !skipFastStart;
        this.hasAudio = hasAudio;
        this.mimeType = mimeType;
        this.enableAudio = enableAudio;
        this.enableVideo = enableVideo;
        this.muxer = new Mp4Muxer(null, enableVideo, hasAudio && enableAudio);
    }

    public Object getLock() {
        return lock;
    }

    /** Opens the output and the encoders; wakes the threads waiting to start. */
    public boolean prepare(EncoderConfig config, AudioConfig audio) {
        outputPath = config.outputPath;
        audioConfig = audio;
        boolean writeAudio = hasAudio && enableAudio && audio != null;
        muxer = new Mp4Muxer(outputPath, enableVideo, writeAudio);
        try {
            if (enableVideo) {
                MediaFormat format = MediaFormat.createVideoFormat(config.mimeType, config.width, config.height);
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.iFrameInterval);
                videoEncoder = MediaCodec.createEncoderByType(config.mimeType);
                videoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                inputSurface = videoEncoder.createInputSurface();
                videoEncoder.start();
            }
            if (writeAudio) {
                MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, audio.sampleRate,
                        audio.channelCount);
                format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                format.setInteger(MediaFormat.KEY_BIT_RATE, audio.bitrate);
                format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, Math.max(audio.bufferSize, 16384));
                audioEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                audioEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                audioEncoder.start();
            }
            muxer.open();
            prepared = true;
            return true;
        } catch (IOException | RuntimeException e) {
            aborted = true;
            clear();
            return false;
        } finally {
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    @Override
    public void waitForStart() {
        synchronized (lock) {
            while (!prepared && !aborted) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** Moves the video encoder's output into the file; at the end, also its last frames. */
    public void drainVideo(boolean endOfStream) {
        MediaCodec encoder = videoEncoder;
        if (encoder == null) {
            return;
        }
        if (endOfStream && !videoEnded) {
            videoEnded = true;
            encoder.signalEndOfInputStream();
        }
        drain(encoder, videoInfo, true, endOfStream);
    }

    /** Encodes 16-bit PCM samples (interleaved, length values) as the next audio. */
    public void writeAudio(short[] pcm, int length) {
        ByteBuffer bytes = ByteBuffer.allocate(length * 2).order(ByteOrder.nativeOrder());
        bytes.asShortBuffer().put(pcm, 0, length);
        writeAudio(bytes, length * 2);
    }

    /** Encodes size bytes of 16-bit PCM from data as the next audio. */
    public void writeAudio(ByteBuffer data, int size) {
        MediaCodec encoder = audioEncoder;
        if (encoder == null || audioEnded || audioConfig == null) {
            return;
        }
        ByteBuffer source = data.duplicate();
        source.limit(source.position() + size);
        int frameBytes = 2 * Math.max(1, audioConfig.channelCount);
        while (source.hasRemaining() && !aborted) {
            int index = encoder.dequeueInputBuffer(TIMEOUT_US);
            if (index < 0) {
                drain(encoder, audioInfo, false, false);
                continue;
            }
            ByteBuffer input = encoder.getInputBuffer(index);
            input.clear();
            int chunk = Math.min(input.remaining(), source.remaining());
            ByteBuffer slice = source.duplicate();
            slice.limit(slice.position() + chunk);
            input.put(slice);
            source.position(source.position() + chunk);
            long ptsUs = audioSamples * 1000000L / audioConfig.sampleRate;
            audioSamples += chunk / frameBytes;
            encoder.queueInputBuffer(index, 0, chunk, ptsUs, 0);
            drain(encoder, audioInfo, false, false);
        }
    }

    /** The audio has ended: the encoder's last frames go into the file. */
    public void endAudio() {
        MediaCodec encoder = audioEncoder;
        if (encoder == null || audioEnded) {
            return;
        }
        audioEnded = true;
        int index = encoder.dequeueInputBuffer(TIMEOUT_US);
        if (index >= 0) {
            long ptsUs = audioConfig == null ? 0 : audioSamples * 1000000L / audioConfig.sampleRate;
            encoder.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
        drain(encoder, audioInfo, false, true);
    }

    private void drain(MediaCodec encoder, MediaCodec.BufferInfo info, boolean video, boolean untilEnd) {
        int tries = 0;
        while (!aborted) {
            int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!untilEnd || ++tries > 100) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                muxer.addTrack(video, encoder.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer output = encoder.getOutputBuffer(index);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    info.size = 0;
                }
                if (info.size > 0 && output != null) {
                    muxer.writeSample(video, output, info);
                }
                encoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /** Releases the encoders and the input surface. */
    public void clear() {
        if (videoEncoder != null) {
            try {
                videoEncoder.stop();
            } catch (Exception ignored) {
            }
            videoEncoder.release();
            videoEncoder = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (audioEncoder != null) {
            try {
                audioEncoder.stop();
            } catch (Exception ignored) {
            }
            audioEncoder.release();
            audioEncoder = null;
        }
    }
}
