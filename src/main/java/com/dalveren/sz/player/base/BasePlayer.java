/*
 * Abstract player contract that BasePlayerView drives. The view builds a player through a factory,
 * calls init, points eventListener at itself, then sends it the data source, prepare, play, pause,
 * seek and release calls. Playback progress comes back through eventListener. reset, setSurface,
 * setDisplay and setVideoFrameMetadataListener are no-ops by default, so implementations override
 * only what they support.
 */
package com.dalveren.sz.player.base;

import android.view.Surface;

import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.dalveren.sz.sszplayer.listeners.PlayEventListener;

public abstract class BasePlayer {

  public PlayerEventCallback eventListener;

  public abstract boolean isPlaying();

  public abstract void prepareAsync();

  public abstract void play();

  public abstract void pause();

  public void reset() {
  }

  public abstract long getDuration();

  public abstract long getCurrentPosition();

  public abstract void seekTo(long timeMs);

  public abstract void release();

  public abstract void setLooping(boolean looping);

  public abstract void setVolume(float volume);

  public abstract void setDataSource(String url);

  public abstract void setAutoPlay(boolean autoPlay);

  public abstract void init();

  public void setSurface(Surface surface) {
  }

  public void setDisplay(Object surfaceTexture) {
  }

  public void setVideoFrameMetadataListener(VideoFrameMetadataListener listener) {

  }

  public interface PlayerEventCallback extends PlayEventListener {

    void onPlayStart();

    void onPlayEnd();

    void onVideoSizeChanged(int videoWith, int videoHeight, int rotation);

    void onError();

  }

}
