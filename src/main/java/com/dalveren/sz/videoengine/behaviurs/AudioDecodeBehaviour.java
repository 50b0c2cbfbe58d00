/*
 * Plays one source's audio between startTime and endTime. attach builds a file-backed audio source
 * and starts an encoder thread that runs it, and release stops that thread; prepare, pause and
 * seekTo do nothing here.
 */
package com.dalveren.sz.videoengine.behaviurs;

import com.dalveren.sz.videoengine.config.AudioConfig;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.VideoPlayer;
import com.dalveren.sz.videoengine.decode.audio.AudioEncoderThread;
import com.dalveren.videorecorder.audioprocessor.FileAudioSource;
import com.dalveren.videorecorder.videoprocessor.VideoProcessor;

public class AudioDecodeBehaviour implements VideoPlayer {

    public String sourceId;
    public long startTime;
    public long endTime;
    public AudioEncoderThread decoder;

    @Override
    public boolean attach(RenderContext context, VideoProcessor videoProcessor) {
        AudioConfig audioConfig = context.audioConfig;
        // The source is given sourceId, the time window and the render context's callback for
        // reporting.
        FileAudioSource dataProvider = new FileAudioSource(videoProcessor, context.callback, sourceId, startTime, endTime);
        decoder = new AudioEncoderThread(dataProvider, videoProcessor, context.callback);
        decoder.start();
        return true;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void seekTo(long pos) {
    }

    @Override
    public void release() {
        if (decoder != null) {
            // Clearing the field after onStop turns a second release into a no-op.
            decoder.onStop();
            decoder = null;
        }
    }
}
