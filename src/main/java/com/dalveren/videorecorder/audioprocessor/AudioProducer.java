package com.dalveren.videorecorder.audioprocessor;

import java.util.List;

/**
 * One audio track of a composition: produce(positionUs) hands the PCM for that timeline position
 * to the composer's AudioFrameListener under the producer's index.
 */
public interface AudioProducer {
    boolean validateSegments();

    void setMute(boolean mute);

    int getIndex();

    void addSegment(AudioSegment segment);

    void updateSegments(List<AudioSegment> segments);

    float getVolume(int index);

    int getOutputChannels();

    void setOutputChannels(int channels);

    void flush();

    void produce(long positionUs);

    void setVoiceEffectType(int type);

    int getVoiceEffectType();

    long getFrameDurationUs();

    void requestSeek();

    void release();
}
