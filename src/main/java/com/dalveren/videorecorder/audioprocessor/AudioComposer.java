package com.dalveren.videorecorder.audioprocessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mixes its producers' 16-bit PCM frame by frame (1024 samples per channel), each at its own
 * volume, and plays the mix through a PcmSource. The timeline runs from config.startUs to
 * config.endUs and starts over when looping.
 */
public class AudioComposer extends BaseProcessor implements AudioFrameListener, AudioProcessor {
    public static final int SAMPLES_PER_FRAME = 1024;

    public static class Config {
        public final int mode;
        public final long startUs;
        public final long endUs;

        public Config(int mode, long startUs, long endUs) {
            this.mode = mode;
            this.startUs = startUs;
            this.endUs = endUs;
        }
    }

    public final PcmSource source;
    public final Config config;
    public final List<AudioProducer> producers = new ArrayList<>();
    public final Map<Integer, ByteBuffer> frames = new HashMap<>();
    public final Map<Integer, Integer> volumes = new HashMap<>();
    public final Map<Integer, Integer> modes = new HashMap<>();
    public final Map<Integer, Boolean> muted = new HashMap<>();
    public final short[] mix;
    public final long frameDurationUs;
    public long positionUs;
    public boolean loop;
    public boolean started;

    /** A mixer with no producers yet (add them with addProducer). */
    public AudioComposer(PcmSource source, Config config) {
        this(source, config, new AudioProducer[0]);
    }

    public AudioComposer(PcmSource source, Config config, AudioProducer[] producers) {
        this.source = source;
        this.config = config;
        for (AudioProducer producer : producers) {
            addProducer(producer);
        }
        this.mix = new short[SAMPLES_PER_FRAME * source.format.channelCount];
        this.frameDurationUs = SAMPLES_PER_FRAME * 1000000L / source.format.sampleRate;
        this.positionUs = config.startUs;
    }

    @Override
    public void addProducer(AudioProducer producer) {
        if (!producers.contains(producer)) {
            producers.add(producer);
        }
    }

    @Override
    public void start(boolean loop) {
        this.loop = loop;
        this.started = true;
    }

    @Override
    public void renderFrame() {
        if (!started) {
            return;
        }
        java.util.Arrays.fill(mix, (short) 0);
        boolean any = false;
        for (AudioProducer producer : producers) {
            int index = producer.getIndex();
            frames.remove(index);
            producer.produce(positionUs);
            ByteBuffer pcm = frames.get(index);
            if (pcm == null || Boolean.TRUE.equals(muted.get(index))) {
                continue;
            }
            Integer volume = volumes.get(index);
            float gain = (volume == null ? producer.getOutputChannels() : volume) / 100f;
            ByteBuffer samples = pcm.duplicate().order(ByteOrder.nativeOrder());
            samples.rewind();
            for (int i = 0; i < mix.length && samples.remaining() >= 2; i++) {
                int value = mix[i] + (int) (samples.getShort() * gain);
                mix[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, value));
                any = true;
            }
        }
        if (any) {
            source.write(mix, mix.length);
        }
        positionUs += frameDurationUs;
        if (positionUs >= config.endUs) {
            if (loop) {
                seekTo(config.startUs);
            } else {
                started = false;
            }
        }
    }

    /** Starts the mix (looping or not); it is ready at once. */
    @Override
    public boolean prepare(boolean loop) {
        start(loop);
        return true;
    }

    /** Mixes the next frame; the position reached (Long.MAX_VALUE once the mix has ended). */
    @Override
    public long processNext() {
        renderFrame();
        return isEnded() ? Long.MAX_VALUE : positionUs;
    }

    @Override
    public boolean isEnded() {
        return !started;
    }

    @Override
    public void flush() {
        frames.clear();
        source.flush();
    }

    @Override
    public float getProgress() {
        long length = config.endUs - config.startUs;
        if (length <= 0 || config.endUs == Long.MAX_VALUE) {
            return 0f;
        }
        return Math.min(1f, (positionUs - config.startUs) / (float) length);
    }

    @Override
    public void seekTo(long positionUs) {
        this.positionUs = Math.max(config.startUs, positionUs);
        for (AudioProducer producer : producers) {
            producer.requestSeek();
        }
        source.flush();
    }

    @Override
    public void flush(int index) {
        frames.remove(index);
        for (AudioProducer producer : producers) {
            if (producer.getIndex() == index) {
                producer.flush();
            }
        }
    }

    @Override
    public void refresh(AudioProducer producer) {
        frames.remove(producer.getIndex());
        producer.requestSeek();
    }

    @Override
    public void setVolume(int index, int volume) {
        volumes.put(index, volume);
    }

    @Override
    public void setMode(int index, int mode) {
        modes.put(index, mode);
        for (AudioProducer producer : producers) {
            if (producer.getIndex() == index) {
                producer.setVoiceEffectType(mode);
            }
        }
    }

    @Override
    public void release() {
        started = false;
        for (AudioProducer producer : producers) {
            producer.release();
        }
        producers.clear();
        frames.clear();
        source.release();
    }

    @Override
    public void onPcmData(ByteBuffer pcm, long positionUs, int index) {
        frames.put(index, pcm);
    }

    @Override
    public void onDecodedFrame(long timeUs, int frameSize, long frameValue, int index) {
        // the decoded frame stays in the decoder's native memory, out of this mixer's reach
    }

    @Override
    public void onMuteChanged(int index, boolean mute) {
        muted.put(index, mute);
    }
}
