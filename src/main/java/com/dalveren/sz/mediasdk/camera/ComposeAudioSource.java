/*
 * A SourceController that records audio through an AudioRecorder and plays the chosen music
 * through an AudioComposePlayer, which is built on first use. Command 100 carries a
 * CameraMusicInfo and replaces the player's segment list with that track's path, or empties it;
 * every other command goes to the recorder. start starts the recorder and posts a pause to the
 * player when its play state is 3. pause pauses the recorder, seeks the player to the track's
 * start time and posts a play.
 */
package com.dalveren.sz.mediasdk.camera;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import com.dalveren.sz.mediacamera.apis.internal.CameraEventDispatcher;
import com.dalveren.sz.mediacamera.audio.AudioRecorder;
import com.dalveren.sz.mediacamera.audio.CameraMusicInfo;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.config.EncoderConfig;
import com.dalveren.sz.mediacamera.contracts.source.SourceController;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.sszplayer.audio.AudioComposePlayer;
import com.dalveren.videorecorder.audioprocessor.AudioProducerConfig;
import com.dalveren.videorecorder.audioprocessor.AudioProducerImpl;
import com.dalveren.videorecorder.audioprocessor.AudioSegment;
import com.dalveren.videorecorder.audioprocessor.PcmFormat;
import com.dalveren.videorecorder.audioprocessor.PcmSource;
import com.dalveren.videorecorder.audioprocessor.AudioComposer;
import com.dalveren.videorecorder.audioprocessor.AudioProducer;

import java.util.ArrayList;

public class ComposeAudioSource implements SourceController {

    public AudioComposePlayer player;
    public CameraMusicInfo currentAudio;
    public final AudioRecorder audioEncoder;

    public ComposeAudioSource(Context context, CameraEventDispatcher dispatcher, EncoderConfig recordConfig) {
        audioEncoder = new AudioRecorder(dispatcher, recordConfig);
    }

    @Override
    public void configure(EncoderConfig recordConfig, CaptureConfig streamConfig) {
        audioEncoder.config = recordConfig;
    }

    @Override
    public void start() {
        audioEncoder.start();
        // The pause is posted only when a player exists, its play state is 3 and it has an
        // audio-thread handler. Otherwise start only starts the recorder.
        AudioComposePlayer player = this.player;
        if (player != null && 3 == player.getPlayState()) {
            FeatureToggle2.i("SSZAudioComposePlayer", "notify pause");
            Handler handler = player.getAudioThreadHandler();
            if (handler != null) {
                handler.post(player.getPauseTask());
            }
        }
    }

    @Override
    public void setListener(SourceController.SourceListener capture) {
        audioEncoder.listener = capture;
    }

    @Override
    public void stop() {
        audioEncoder.stop();
    }

    public final void applyAudioPath(String path) {
        boolean isEmpty = FeatureToggle2.isEmpty(path);
        // With no player and an empty path there is nothing to clear, so no player is built.
        if (player == null && isEmpty) {
            return;
        }
        // Built once, at 44100 Hz, 2 channels and 2 bytes per sample, whatever the recording
        // config says. Later calls only change its segments.
        if (player == null) {
            int fixedRate = 44100;
            int bytesPerSample = 2;
            int channels = 2;

            PcmFormat format = new PcmFormat(fixedRate, channels, bytesPerSample);
            PcmSource producerSource = new PcmSource(format);

            AudioComposer.Config bufferConfig = new AudioComposer.Config(100, 0L, Long.MAX_VALUE);
            AudioComposer previewConsumer = new AudioComposer(producerSource, bufferConfig, new AudioProducer[0]);

            player = new AudioComposePlayer(previewConsumer, false, false, null);

            AudioProducerConfig config = new AudioProducerConfig(fixedRate, bytesPerSample, channels, 100);
            // The producer feeds previewConsumer and is registered as "video_producer".
            // setProducerData below uses the same key, so the two strings must match.
            AudioProducerImpl producer = new AudioProducerImpl(config, new ArrayList<>(), previewConsumer);
            ArrayList producers = new ArrayList<>();
            producers.add(new Pair("video_producer", producer));

            player.setProducers(producers);
            player.setup();
        }
        // Built even for an empty path but added only when the path is non-empty, so an empty path
        // leaves the producer with no segments.
        AudioSegment segment = new AudioSegment(path,
                0L,
                Long.MAX_VALUE);

        ArrayList<AudioSegment> segments = new ArrayList<>();
        if (!isEmpty) {
            segments.add(segment);
        }
        player.setProducerData("video_producer", segments);
    }

    @Override
    public synchronized Object command(int type, Object... args) {
        if (type == 100) {
            try {
                CameraMusicInfo currentAudio = (CameraMusicInfo) args[0];
                this.currentAudio = currentAudio;
                // A null info is treated as an empty path and clears the music.
                applyAudioPath(currentAudio != null ? currentAudio.path : "");
            } catch (Exception e) {
                e.printStackTrace();
                currentAudio = null;
                applyAudioPath("");
            }
        } else {
            audioEncoder.command(type, args);
        }
        return null;
    }

    @Override
    public void pause() {
        audioEncoder.pause();
        AudioComposePlayer player = this.player;
        if (player != null) {
            int startPos;
            // Seeks to the track's startTime, or to 0 without a track. A track starting at 1500 is
            // rewound to 1500 before play is posted.
            if (currentAudio != null) {
                startPos = currentAudio.startTime;
            } else {
                startPos = 0;
            }
            player.seekTo(startPos);
            FeatureToggle2.i("SSZAudioComposePlayer", "notify play");
            Handler handler = player.getAudioThreadHandler();
            if (handler != null) {
                handler.post(player.getPlayTask());
            }
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
        }
        // The recorder's underlying recorder is released even when no player was ever built.
        audioEncoder.recorder.release();
    }
}
