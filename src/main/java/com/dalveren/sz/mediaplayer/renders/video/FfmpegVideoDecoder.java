package com.dalveren.sz.mediaplayer.renders.video;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.SimpleDecoder;
import com.dalveren.sz.ffmpeg.FfmpegExoVideoDecoder;
import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.sz.mediaplayer.exception.VideoDecoderException;
import com.google.android.exoplayer2.video.VideoDecoderInputBuffer;
import com.google.android.exoplayer2.video.VideoDecoderOutputBuffer;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;

public class FfmpegVideoDecoder extends SimpleDecoder<VideoDecoderInputBuffer, VideoDecoderOutputBuffer, VideoDecoderException> {


    public final String ffmpegCodecName;
    public final byte[] extraData;

    public long nativeContext;
    public volatile int outputMode;


    public FfmpegVideoDecoder(int numInputBuffers, int numOutputBuffers, int initialInputBufferSize,
                              int threads, Format format) throws VideoDecoderException {
        super(
                new VideoDecoderInputBuffer[numInputBuffers], new VideoDecoderOutputBuffer[numOutputBuffers]);
        if (!FfmpegLibrary.isAvailable()) {
            throw new VideoDecoderException("Failed to load decoder native library.");
        }
        // Map the MIME type to the FFmpeg codec name.
        String codecName;
        switch (format.sampleMimeType) {
            case "audio/eac3-joc":
            case "audio/eac3":
                codecName = "";
                break;
            case "video/hevc":
                codecName = "hevc";
                break;
            case "audio/amr-wb":
                codecName = "";
                break;
            case "audio/vnd.dts":
            case "audio/vnd.dts.hd":
                codecName = "";
                break;
            case "audio/vorbis":
                codecName = "vorbis";
                break;
            case "audio/mpeg-L1":
            case "audio/mpeg-L2":
            case "audio/mpeg":
                codecName = "";
                break;
            case "audio/mp4a-latm":
                codecName = "";
                break;
            case "audio/ac3":
                codecName = "";
                break;
            case "video/avc":
                codecName = "";
                break;
            case "audio/3gpp":
                codecName = "";
                break;
            case "audio/alac":
                codecName = "alac";
                break;
            case "audio/flac":
                codecName = "flac";
                break;
            case "audio/opus":
                codecName = "opus";
                break;
            case "audio/true-hd":
                codecName = "truehd";
                break;
            case "audio/g711-alaw":
                codecName = "pcm_alaw";
                break;
            case "audio/g711-mlaw":
                codecName = "pcm_mulaw";
                break;
            default:
                codecName = null;
                break;
        }
        ffmpegCodecName = Objects.requireNonNull(codecName);
        extraData = getExtraData(format.sampleMimeType, format.initializationData);
        nativeContext =
                FfmpegExoVideoDecoder.ffmpegVideoInitialize(
                        ffmpegCodecName, extraData, threads, "com/dalveren/sz/mediaplayer/extension/SSZMediaVideoDecoderOutputBuffer");
        if (nativeContext == 0) {
            throw new VideoDecoderException("Failed to initialize decoder.");
        }
        setInitialInputBufferSize(initialInputBufferSize);
    }


    @Override
    public VideoDecoderInputBuffer createInputBuffer() {
        return new VideoDecoderInputBuffer(VideoDecoderInputBuffer.BUFFER_REPLACEMENT_MODE_DIRECT);
    }

    @Override
    public VideoDecoderOutputBuffer createOutputBuffer() {
        BufferReleaseOwner owner = new BufferReleaseOwner(this);
        return new VideoDecoderOutputBuffer(owner);
    }

    @Override
    public VideoDecoderException createUnexpectedDecodeException(Throwable error) {
        return new VideoDecoderException("Unexpected decode error", error);
    }

    @Override
    public String getName() {
        return "ffmpeg" + FfmpegLibrary.getVersion() + "-" + ffmpegCodecName;
    }

    @Override
    public VideoDecoderException decode(VideoDecoderInputBuffer inputBuffer, VideoDecoderOutputBuffer outputBuffer, boolean reset) {
        VideoDecoderInputBuffer sszInputBuffer = inputBuffer;
        VideoDecoderOutputBuffer sszOutBuffer = outputBuffer;
        if (reset) {
            nativeContext = FfmpegExoVideoDecoder.ffmpegVideoReset(nativeContext);
            if (nativeContext == 0) {
                return new VideoDecoderException("Error resetting (see logcat).");
            }
        }

        ByteBuffer inputData = sszInputBuffer.data;
        int inputSize = inputData.limit();

        int result =
                FfmpegExoVideoDecoder.ffmpegVideoSendPacket(
                        nativeContext, inputData, inputSize, sszInputBuffer.timeUs);
        boolean pending = false;
        if (result == -1) {
            // End of stream: Integer.MIN_VALUE is the end-of-stream flag.
            sszOutBuffer.setFlags(Integer.MIN_VALUE);
            return null;
        } else if (result == -3) {
            // The packet has to be sent again.
            pending = true;
        } else if (result == -2) {
            return new VideoDecoderException("ffmpegDecode error: (see logcat)");
        }

        // Get decoded output.
        boolean isDecodeOnly = sszInputBuffer.isDecodeOnly();
        result =
                FfmpegExoVideoDecoder.ffmpegVideoExoReceiveFrame(
                        nativeContext, outputMode, sszOutBuffer, isDecodeOnly);
        if (result == -4) {
            // No frame is available yet.
            return null;
        } else if (result == -2) {
            return new VideoDecoderException("ffmpegDecode error: (see logcat)");
        } else if (result == -1) {
            sszOutBuffer.addFlag(Integer.MIN_VALUE);
        }

        if (!isDecodeOnly) {
            sszOutBuffer.format = sszInputBuffer.format;
        }

        if (pending) {
            FeatureToggle2.log(
                    "ffmpeg_jni",
                    "timeUs=" + sszInputBuffer.timeUs + ", nendSendAagin"
            );
            // A frame has been taken out, so the decoder has room for the packet again.
            result =
                    FfmpegExoVideoDecoder.ffmpegVideoSendPacket(
                            nativeContext, inputData, inputSize, sszInputBuffer.timeUs);
            if (result == -2) {
                return new VideoDecoderException("ffmpegDecode error: (see logcat)");
            }
        }
        return null;
    }


    /** Opened to the buffers' owner, which hands each buffer back when it is rendered or dropped. */
    @Override
    public void releaseOutputBuffer(VideoDecoderOutputBuffer outputBuffer) {
        super.releaseOutputBuffer(outputBuffer);
    }

    @Override
    public void release() {
        super.release();
        FfmpegExoVideoDecoder.ffmpegVideoRelease(nativeContext);
        nativeContext = 0;
    }



    public static byte[] getExtraData(String mimeType, List<byte[]> initializationData) {
        switch (mimeType) {
            case "video/avc":
                byte[] sps = initializationData.get(0);
                byte[] pps = initializationData.get(1);
                byte[] extraData = new byte[sps.length + pps.length];
                System.arraycopy(sps, 0, extraData, 0, sps.length);
                System.arraycopy(pps, 0, extraData, sps.length, pps.length);
                return extraData;
            case "video/hevc":
                return initializationData.get(0);
            default:
                // Other codecs do not require extra data.
                return null;
        }
    }

}
