/*
 * Mixes an optional background-music track into the audio that ExoPlayer routes through this
 * processor, and scales the main track's volume in place with a native helper. An
 * AudioRendererHandler, created on the thread that first configures the processor, takes messages
 * that change volume or tempo, seek the music, or swap the music source; a swap releases the old
 * source and mixer and builds new ones. While a source and mixer exist, queueInput feeds main
 * samples into mixer input 0, lets the source produce its next chunk, which arrives through mixBgm
 * as mixer input 1, and emits the mixed result. Otherwise samples pass through unchanged.
 */
package com.dalveren.sz.mediaplayer.renders.audio;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.BaseAudioProcessor;
import com.dalveren.sz.ffmpeg.FfmpegAudioMixer;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.medianative.common.SSZMediaNativeUtils;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class FfmpegBgmAudioProcessor extends BaseAudioProcessor implements BgmMixable {
    /**
     * Any value other than 100 makes queueInput run the native volume step on the main input;
     * message 1 sets it and both init methods zero it.
     */
    public int volume = 100;
    public int tempo = 100;
    /**
     * Set together with mixer by the init methods and cleared together by releaseMixer; queueInput
     * tests only bgmSource before using mixer.
     */
    public BgmSource bgmSource;
    public FfmpegAudioMixer mixer;
    /**
     * Holds the pass-through copy; it is the buffer replaceOutputBuffer returned, so getOutput
     * hands on these same bytes.
     */
    public ByteBuffer pendingBuffer;
    public Handler handler;

    public FfmpegBgmAudioProcessor() {
    }

    @Override
    public boolean isActive() {
        // Always active, so every buffer comes here even with no music set, and then takes the
        // pass-through branch.
        return true;
    }

    @Override
    protected AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat)
            throws AudioProcessor.UnhandledAudioFormatException {
        // Created only once; the default Handler constructor binds to the current thread's Looper,
        // so the first configure must run on a thread that has one.
        if (this.handler == null) {
            this.handler = new FfmpegBgmAudioProcessor.AudioRendererHandler(this);
        }
        // The samples keep their format: the output is the input's.
        return inputAudioFormat;
    }

    @Override
    public void queueInput(ByteBuffer inBuffer) {
        int position = inBuffer.position();
        int limit = inBuffer.limit();
        int remaining = limit - position;
        // Empty input yields no output and the buffer is left untouched.
        if (remaining == 0) {
            return;
        }

        // Scales samples in place in the input buffer before either branch, so the mixer and the
        // pass-through copy both see the adjusted volume.
        if (this.volume != 100) {
            SSZMediaNativeUtils.directBufferSetVolume(inBuffer, position, remaining, this.volume, this.convertEncoding(this.inputAudioFormat.encoding));
        }
        if (this.bgmSource != null) {
            ByteBuffer outputBuffer;
            if (remaining > 0) {
                // Main samples go to mixer input 0; mixNext lets the source produce its next
                // chunk, which reaches mixer input 1 through mixBgm.
                this.mixer.dequeueInputBuffer(inBuffer, position, remaining, 0);
                this.bgmSource.mixNext();
            }

            // The output buffer is sized to limit, then its window is trimmed to the byte count
            // the mixer reports.
            outputBuffer = this.replaceOutputBuffer(limit);
            int outputSize = this.mixer.dequeueOutputBuffer(outputBuffer, 0);
            outputBuffer.position(0);
            outputBuffer.limit(outputSize);
        } else {
            // Copies the remaining bytes into a fresh output buffer and flips it, so getOutput
            // reads from 0 to the copied length.
            this.pendingBuffer = this.replaceOutputBuffer(remaining);
            this.pendingBuffer.put(inBuffer);
            this.pendingBuffer.flip();
        }

        // Marks every input byte as read in both branches, as the AudioProcessor contract expects
        // of queueInput.
        inBuffer.position(limit);
    }

    // Maps the PCM encoding to the sample format index of the native volume helper, -1 if unsupported.
    private int convertEncoding(int encoding) {
        byte transFormat;
        switch (encoding) {
            case Integer.MIN_VALUE:
                transFormat = 2;
                break;
            case 268435456:
                transFormat = 5;
                break;
            case 536870912:
                transFormat = 6;
                break;
            case 1073741824:
                transFormat = 3;
                break;
            case 2:
                transFormat = 1;
                break;
            case 3:
                transFormat = 0;
                break;
            case 4:
                transFormat = 4;
                break;
            // Unlisted encodings give -1, which callers pass on to the native code unchanged.
            default:
                transFormat = -1;
        }

        return transFormat;
    }

    @Override
    public ByteBuffer getOutput() {
        return super.getOutput();
    }

    @Override
    protected void onFlush() {
        FeatureToggle2.i("TAVEN", "onFlush");
    }

    @Override
    protected void onQueueEndOfStream() {
        FeatureToggle2.i("TAVEN", "onQueueEndOfStream");
    }

    @Override
    protected void onReset() {
        // With source and mixer gone, queueInput passes audio through until a new config message
        // arrives.
        this.releaseMixer();
        FeatureToggle2.i("TAVEN", "onReset!");
    }

    /**
     * These read outputAudioFormat, which is meaningful only after configuration and equals the
     * input format.
     */
    public int getOutputChannelCount() {
        return this.outputAudioFormat.channelCount;
    }

    public int getOutputSampleRateHz() {
        return this.outputAudioFormat.sampleRate;
    }

    public int getOutputEncoding() {
        return this.outputAudioFormat.encoding;
    }

    /** The background music's decoded PCM goes into the mixer's second input. */
    @Override
    public void mixBgm(ByteBuffer pcm, int offset, int size) {
        // Chunks that arrive while no mixer exists are dropped.
        if (this.mixer != null) {
            this.mixer.dequeueInputBuffer(pcm, offset, size, 1);
        }
    }

    public final void releaseMixer() {
        // The source is released before the mixer, and both fields are nulled, so a second call
        // does nothing.
        BgmSource source = this.bgmSource;
        if (source != null) {
            source.release();
            this.bgmSource = null;
        }
        FfmpegAudioMixer audioMixer = this.mixer;
        if (audioMixer != null) {
            audioMixer.release();
            this.mixer = null;
        }
    }

    public final boolean initMediaCodecBgm(BgmConfig info) {
        // With volume 0, every later queueInput applies the native volume step with 0 to the main
        // input until a message 1 sets another value.
        this.volume = 0;
        this.tempo = 0;

        MediaCodecBgmSource bgmSource = new MediaCodecBgmSource(info.path, this, 1, Long.MAX_VALUE, 0L, 0L);
        // On prepare failure nothing is assigned, so bgmSource stays null and the caller can fall
        // back to the FFmpeg source.
        if (bgmSource.prepare()) {
            this.mixer = new FfmpegAudioMixer();
            AudioProcessor.AudioFormat format = this.inputAudioFormat;
            // Three formats follow: the main input, the music as the source reports it, and an
            // output equal to the main input, so the mixed output matches what onConfigure
            // declared; each input is paired with 100.
            this.mixer.initMixer(format.sampleRate, format.channelCount, this.convertEncoding(format.encoding), 100, bgmSource.sampleRate, bgmSource.channelCount, this.convertEncoding(bgmSource.encoding), 100, format.sampleRate, format.channelCount, this.convertEncoding(format.encoding));

            this.bgmSource = bgmSource;
            FeatureToggle2.i("TAVEN", "setBgm:null use MediaCodec sucess");
            return true;
        } else {
            FeatureToggle2.i("TAVEN", "setBgm:null use MediaCodec failed");
            return false;
        }
    }

    public final boolean initFfmpegBgm(BgmConfig info) {
        this.volume = 0;
        this.tempo = 0;
        // The FFmpeg source is given the main input's sample rate and channel count.
        FfmpegBgmSource bgmSource = new FfmpegBgmSource(info.path, this, 1, Long.MAX_VALUE, 0L, 0L, this.inputAudioFormat.sampleRate, this.inputAudioFormat.channelCount);
        if (bgmSource.prepare()) {
            this.mixer = new FfmpegAudioMixer();
            AudioProcessor.AudioFormat format = this.inputAudioFormat;
            // The music input's encoding index is fixed at convertEncoding(2), which is 1, rather
            // than read from the source.
            this.mixer.initMixer(format.sampleRate, format.channelCount, this.convertEncoding(format.encoding), 100, bgmSource.sampleRate, bgmSource.channelCount, this.convertEncoding(2), 100, format.sampleRate, format.channelCount, this.convertEncoding(format.encoding));
            this.bgmSource = bgmSource;
            FeatureToggle2.i("TAVEN", "setBgm:null use Ffmpeg sucess");
            return true;
        } else {
            FeatureToggle2.i("TAVEN", "setBgm:null use Ffmpeg failed");
            return false;
        }
    }

    // Message codes: 1 sets the volume, 2 the tempo, 3 applies a BGM config, 4 is forwarded to the BGM source.
    public static class AudioRendererHandler extends Handler {
        public WeakReference<FfmpegBgmAudioProcessor> ownerRef;

        public AudioRendererHandler(FfmpegBgmAudioProcessor processor) {
            // Held weakly so queued messages don't keep the processor alive; messages for a
            // collected processor are ignored.
            this.ownerRef = new WeakReference<>(processor);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FfmpegBgmAudioProcessor owner = ownerRef.get();
            if (owner != null) {
                switch (msg.what) {
                    case 1:
                        owner.volume = msg.arg1;
                        break;
                    case 2:
                        owner.tempo = msg.arg1;
                        break;
                    case 3:
                        BgmConfig config = (BgmConfig) msg.obj;
                        if (config != null && !TextUtils.isEmpty(config.path)) {
                            // Release always comes before init; MediaCodec is tried first and
                            // FFmpeg only if its prepare fails. If both fail, no music is mixed,
                            // yet volume and tempo are already 0.
                            owner.releaseMixer();
                            if (!owner.initMediaCodecBgm(config)) {
                                owner.initFfmpegBgm(config);
                            }
                        } else {
                            // A null config or empty path only removes the current music.
                            owner.releaseMixer();
                        }
                        break;
                    case 4:
                        BgmSource bgmSource = owner.bgmSource;
                        if (bgmSource != null) {
                            bgmSource.seek();
                        }
                }
            }

        }
    }
}
