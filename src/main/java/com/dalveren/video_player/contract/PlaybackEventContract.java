package com.dalveren.video_player.contract;

import com.google.android.exoplayer2.Format;

import java.nio.ByteBuffer;

/**
 * The events the player's renderers report while playing: samples queued, frames processed or
 * dropped, format changes and the renderer's state changes.
 */
public interface PlaybackEventContract {
    void onVideoSample(ByteBuffer byteBuffer, long presentationTimeUs, boolean isKeyFrame);

    void onAudioSample(ByteBuffer byteBuffer, long presentationTimeUs);

    void onPrepared();

    void onFormatSet(Format format);

    void onPositionUpdate(long positionUs);

    void onStarted();

    void onSeekStart();

    void onReset();

    void onStopped();

    void onDisabled();

    void onRenderedFirstFrame();

    void onInputFormatChanged(Format format);

    void onDecoderReleased();

    void onFrameProcessed(long timeUs);

    void onFrameDropped();
}
