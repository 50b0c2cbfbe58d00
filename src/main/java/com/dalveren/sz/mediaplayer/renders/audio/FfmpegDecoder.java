/*
 * Decodes compressed audio packets to PCM through native FFmpeg calls, as an ExoPlayer
 * SimpleDecoder. The constructor checks that the native library loaded, maps the MIME type to an
 * FFmpeg codec name, builds codec extra data and opens a native context. SimpleDecoder then calls
 * decode for each queued input buffer, optionally asking for a reset first. The first successful
 * decode reads channel count and sample rate from the native context, and release frees that
 * context after the base class has shut down.
 */
package com.dalveren.sz.mediaplayer.renders.audio;

import com.ixtefen.android.appkit.tools.AppTools;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.decoder.SimpleDecoder;
import com.google.android.exoplayer2.decoder.SimpleOutputBuffer;
import com.dalveren.sz.ffmpeg.FfmpegAudioDecoder;
import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.sz.logupprepare.LogUploadHelper;
import com.dalveren.sz.mediaplayer.exception.PlayerException;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;

public final class FfmpegDecoder extends SimpleDecoder<DecoderInputBuffer, SimpleOutputBuffer, PlayerException> {

    /**
     * 65536 bytes per output buffer; hires output doubles it to 131072.
     */
    private static final int DEFAULT_OUTPUT_BUFFER_SIZE = 16 * 4096;

    public final int bufferMultiplier;
    public final String codecName;
    public final byte[] extraData;
    public final int bufferSize;

    /**
     * Native decoder handle; 0 means none, after a failed init or reset or after release.
     */
    public long nativeContext;
    public boolean formatParsed;
    /**
     * Volatile because decode writes them on the decoder thread while other threads may read them.
     */
    public volatile int channelCount;
    public volatile int sampleRate;

    /**
     * Creates an FFmpeg audio decoder.
     *
     * @param numInputBuffers        Number of input buffers.
     * @param numOutputBuffers       Number of output buffers.
     * @param initialInputBufferSize The initial size of each input buffer.
     * @param format                 The format, which contains the codec initialization data.
     * @param hires                  Whether to enable high resolution output.
     * @throws PlayerException Thrown if an exception occurs when initializing the decoder.
     */
    public FfmpegDecoder(int numInputBuffers, int numOutputBuffers, int initialInputBufferSize,
                         Format format, boolean hires) throws PlayerException {
        super(new DecoderInputBuffer[numInputBuffers], new SimpleOutputBuffer[numOutputBuffers]);
        if (!FfmpegLibrary.isAvailable()) {
            throw new PlayerException("Failed to load decoder native libraries.");
        }
        Objects.requireNonNull(format.sampleMimeType);
        // Throws NullPointerException when no codec name exists for the MIME type and PCM
        // encoding.
        codecName = Objects.requireNonNull(LogUploadHelper.mimeToCodecName(format.sampleMimeType, format.pcmEncoding));
        extraData = getExtraData(format.sampleMimeType, format.initializationData);
        this.bufferMultiplier = hires ? 4 : 2;
        bufferSize = hires ? DEFAULT_OUTPUT_BUFFER_SIZE * 2 : DEFAULT_OUTPUT_BUFFER_SIZE;
        // The extra data, the hires choice and the format's sample rate and channel count all go
        // to the native initializer.
        nativeContext = FfmpegAudioDecoder.ffmpegAudioInitialize(codecName, extraData, hires, format.sampleRate, format.channelCount);
        if (nativeContext == 0) {
            throw new PlayerException("Initialization failed.");
        }
        setInitialInputBufferSize(initialInputBufferSize);
    }

    private static byte[] getExtraData(String mimeType, List<byte[]> initializationData) {
        switch (mimeType) {
            case "audio/vorbis":
                // Both headers, each prefixed with its length as a 16-bit big-endian value.
                byte[] header0 = initializationData.get(0);
                byte[] header1 = initializationData.get(1);
                // For a 30-byte first header and a 3000-byte second one the array is 3036 bytes:
                // 0x00 0x1E, the first header at 2..31, zero bytes at 32..33, 0x0B 0xB8 at 34..35,
                // and the second header from 36.
                byte[] vorbisExtraData = new byte[header0.length + header1.length + 6];
                vorbisExtraData[0] = (byte) (header0.length >> 8);
                vorbisExtraData[1] = (byte) (header0.length & 0xFF);
                System.arraycopy(header0, 0, vorbisExtraData, 2, header0.length);
                vorbisExtraData[header0.length + 2] = 0;
                vorbisExtraData[header0.length + 3] = 0;
                vorbisExtraData[header0.length + 4] = (byte) (header1.length >> 8);
                vorbisExtraData[header0.length + 5] = (byte) (header1.length & 0xFF);
                System.arraycopy(header1, 0, vorbisExtraData, header0.length + 6, header1.length);
                return vorbisExtraData;
            // These codecs receive their first initialization entry unchanged.
            case "audio/mp4a-latm":
                return initializationData.get(0);
            case "audio/opus":
                return initializationData.get(0);
            case "audio/alac":
                // Builds a big-endian box: total size, the four bytes 'alac', four zero bytes,
                // then the config; a 36-byte config gives a size of 48.
                byte[] magic = new byte[]{'a', 'l', 'a', 'c'};
                int size = initializationData.get(0).length + magic.length + 8;
                ByteBuffer buffer = ByteBuffer.allocate(size);
                buffer.putInt(size);
                buffer.put(magic);
                buffer.putInt(0);
                buffer.put(initializationData.get(0), 0, initializationData.get(0).length);
                return buffer.array();
            default:
                // Other MIME types get null extra data.
                return null;
        }
    }

    @Override
    public String getName() {
        // The name includes the native library's version as well as the codec.
        return "ffmpeg" + FfmpegLibrary.getVersion() + "-" + codecName;
    }

    @Override
    public DecoderInputBuffer createInputBuffer() {
        // Input buffers grow by replacement with direct ByteBuffers, and decode passes input.data
        // straight to the native call.
        return new DecoderInputBuffer(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_DIRECT);
    }

    @Override
    public SimpleOutputBuffer createOutputBuffer() {
        // Each output buffer returns to this decoder's pool through releaseOutputBuffer when its
        // consumer releases it.
        return new SimpleOutputBuffer(this::releaseOutputBuffer);
    }

    @Override
    public PlayerException createUnexpectedDecodeException(Throwable error) {
        return new PlayerException("Unexpected decode error", error);
    }

    @Override
    public PlayerException decode(DecoderInputBuffer input, SimpleOutputBuffer output, boolean reset) {
        SimpleOutputBuffer decoderOutputBuffer = output;
        if (reset) {
            // A reset can return a different context, so the field is reassigned; 0 ends this
            // decode with an error.
            nativeContext = FfmpegAudioDecoder.ffmpegAudioReset(nativeContext, extraData);
            if (nativeContext == 0) {
                return new PlayerException("Error resetting (see logcat).");
            }
        }
        ByteBuffer inputData = input.data;
        // The limit is passed as the packet's byte count.
        int inputSize = inputData.limit();
        // Sets the timestamp and provides at least bufferSize bytes to decode into.
        ByteBuffer outputData = decoderOutputBuffer.init(input.timeUs, bufferSize);
        int result = FfmpegAudioDecoder.ffmpegAudioDecode(nativeContext, inputData, inputSize, outputData, bufferSize);
        // -1 flags the buffer with Integer.MIN_VALUE and returns no error, -2 is a decode error,
        // and any other result is the number of bytes written.
        if (result == -1) {
            decoderOutputBuffer.setFlags(Integer.MIN_VALUE);
            return null;
        }
        if (result == -2) {
            return new PlayerException("Error decoding (see logcat).");
        }
        if (!formatParsed) {
            channelCount = FfmpegAudioDecoder.ffmpegAudioGetChannelCount(nativeContext);
            sampleRate = FfmpegAudioDecoder.ffmpegAudioGetSampleRate(nativeContext);

            // When the native context reports no sample rate for ALAC, it is taken from the extra
            // data built in getExtraData.
            if (sampleRate == 0 && "alac".equals(codecName)) {
                // Read the sample rate from the last four bytes of the extra data (big-endian).
                Objects.requireNonNull(this.extraData);
                byte[] data = this.extraData;
                int length = data.length;
                int offset = data.length - 4;
                AppTools.checkArgument(offset >= 0 && offset <= length);
                // Trailing bytes 0x00 0x00 0xAC 0x44 give 44100; the checkArgument above requires
                // at least four bytes of extra data.
                int value = (data[offset] & 0xFF) << 24
                        | (data[offset + 1] & 0xFF) << 16
                        | (data[offset + 2] & 0xFF) << 8
                        | (data[offset + 3] & 0xFF);
                if (value < 0) {
                    throw new IllegalStateException("Top bit not zero: " + value);
                }
                sampleRate = value;
            }
            formatParsed = true;
        }
        // Exposes exactly the decoded bytes, from 0 to result, to the consumer.
        outputData.position(0);
        outputData.limit(result);
        return null;
    }

    @Override
    public void release() {
        // The base class stops and joins its decode thread first, so the native release cannot
        // overlap a running decode; zeroing the field marks the handle as gone.
        super.release();
        FfmpegAudioDecoder.ffmpegAudioRelease(nativeContext);
        nativeContext = 0;
    }
}
