/*
 * Mixes a list of audio segment tracks into one stream and runs it through a playback engine.
 * attach derives a PCM format and a producer config from the context's audio settings, and picks
 * either a plain PCM source or an encoding source tied to the video processor. It wraps that
 * source in a composer and adds one producer per non-null track, each with its volume and voice
 * effect. It then starts either a MediaCodec player or an encoder wait thread. prepare, pause,
 * seekTo and release forward to that engine and do nothing before attach or after release.
 */
package com.dalveren.sz.videoengine.behaviurs;

import com.dalveren.sz.videoengine.config.AudioConfig;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.PlaybackLifecycle;
import com.dalveren.sz.videoengine.contracts.VideoPlayer;
import com.dalveren.sz.videoengine.decode.audio.AudioEncoderWaitThread;
import com.dalveren.sz.videoengine.decode.audio.AudioMediaCodecPlayer;
import com.dalveren.videorecorder.audioprocessor.AudioComposer;
import com.dalveren.videorecorder.audioprocessor.AudioProducer;
import com.dalveren.videorecorder.audioprocessor.AudioProducerConfig;
import com.dalveren.videorecorder.audioprocessor.AudioProducerImpl;
import com.dalveren.videorecorder.audioprocessor.AudioSegment;
import com.dalveren.videorecorder.audioprocessor.AudioSegmentBatch;
import com.dalveren.videorecorder.audioprocessor.EncodeAudioSource;
import com.dalveren.videorecorder.audioprocessor.PcmFormat;
import com.dalveren.videorecorder.audioprocessor.PcmSource;
import com.dalveren.videorecorder.videoprocessor.VideoProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AudioPipelineBehaviour implements VideoPlayer {

    public PlaybackLifecycle engine;
    /**
     * When true, attach uses a plain PcmSource and AudioMediaCodecPlayer; when false, it uses an
     * EncodeAudioSource and AudioEncoderWaitThread.
     */
    public boolean legacyMode;
    /**
     * A batch's position in this list becomes its producer index and its composer volume slot, so
     * reordering the list changes which volume applies to which track.
     */
    public List<AudioSegmentBatch> tracks;
    public AudioProducerConfig resampler;
    public PcmFormat mixer;

    @Override
    public boolean attach(RenderContext ctx, VideoProcessor videoProcessor) {
        AudioConfig audioConfig = ctx.audioConfig;
        mixer = new PcmFormat(audioConfig.sampleRate, audioConfig.channelCount, audioConfig.bitsPerSample);
        // mixer and resampler take the same sample rate, channel count and bits per sample from
        // the context.
        resampler = new AudioProducerConfig(audioConfig.sampleRate, audioConfig.channelCount, audioConfig.bitsPerSample);

        PcmSource dataProvider;
        if (legacyMode) {
            dataProvider = new PcmSource(mixer);
        } else {
            dataProvider = new EncodeAudioSource(mixer, videoProcessor);
        }

        // The composer starts with no producers, and the loop below appends them to its producers
        // list.
        AudioProducer[] emptyArray = new AudioProducer[0];
        AudioComposer.Config mixerConfig = new AudioComposer.Config(101, 0, audioConfig.durationUs);
        AudioComposer audioMixer = new AudioComposer(dataProvider, mixerConfig, emptyArray);

        if (tracks != null) {
            for (int i = 0; i < tracks.size(); ++i) {
                AudioSegmentBatch track = tracks.get(i);
                if (track != null && track.segments != null) {
                    List<AudioSegment> segs = track.segments;
                    // Each track gets a new config object built from resampler's values, so
                    // producers do not share one config instance.
                    AudioProducerConfig config = new AudioProducerConfig(resampler.sampleRate, resampler.channelCount, resampler.bytesPerSample);

                    AudioProducerImpl producer = new AudioProducerImpl(config, segs, audioMixer);
                    // The index is the list position even when earlier entries are skipped: with
                    // tracks [A, null, C], C gets index 2 and volume slot 2.
                    producer.index = i;
                    producer.setVoiceEffectType(track.voiceEffect);
                    audioMixer.setVolume(i, track.volume);
                    audioMixer.producers.add(producer);
                }
            }
        }

        if (legacyMode) {
            engine = new AudioMediaCodecPlayer(audioMixer);
        } else {
            engine = new AudioEncoderWaitThread(audioMixer, videoProcessor, ctx.callback, ctx.audioConfig.durationUs);
        }
        // The engine starts here, and prepare only resumes it, so attach has to run before
        // prepare.
        engine.onStart();
        return true;
    }

    @Override
    public void prepare() {
        if (engine != null) {
            engine.onResume();
        }
    }

    @Override
    public void pause() {
        if (engine != null) {
            engine.onPause();
        }
    }

    @Override
    public void seekTo(long pos) {
        if (engine != null) {
            engine.seekTo(pos);
        }
    }

    @Override
    public void release() {
        if (engine != null) {
            engine.onStop();
            engine = null;
        }
    }

    /**
     * Collects up to three tracks by slot. enabled defaults to true, so behaviours built without
     * changing it run in legacy mode.
     */
    public static class Builder {
        public AudioSegmentBatch firstTrack;
        public AudioSegmentBatch secondTrack;
        public AudioSegmentBatch thirdTrack;
        public boolean enabled = true;

        /**
         * Indexes other than 0, 1 and 2 are ignored without error, and setting the same slot twice
         * keeps the last track.
         */
        public Builder setTrack(AudioSegmentBatch track, int index) {
            switch (index) {
                case 0:
                    firstTrack = track;
                    break;
                case 1:
                    secondTrack = track;
                    break;
                case 2:
                    thirdTrack = track;
                    break;
                default:
                    break;
            }
            return this;
        }

        public AudioPipelineBehaviour build() {
            AudioPipelineBehaviour behaviour = new AudioPipelineBehaviour();
            // enabled is copied directly into legacyMode.
            behaviour.legacyMode = enabled;
            behaviour.tracks = new ArrayList<>();
            // Missing tracks are filled with empty batches so that indices stay stable
            behaviour.tracks.add(firstTrack == null ? new AudioSegmentBatch(new ArrayList<>(), 0, 0) : firstTrack);
            behaviour.tracks.add(secondTrack == null ? new AudioSegmentBatch(new ArrayList<>(), 0, 0) : secondTrack);
            behaviour.tracks.add(thirdTrack == null ? new AudioSegmentBatch(new ArrayList<>(), 0, 0) : thirdTrack);
            return behaviour;
        }
    }
}
