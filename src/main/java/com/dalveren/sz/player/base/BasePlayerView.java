/*
 * Hosts one media player and its render surface inside a FrameLayout and drives them with a small
 * integer state machine. setupConfiguration must supply the render and player factories before
 * start. On a fresh, idle or errored view, start runs startPlay: it stores the URL, builds and
 * initialises a player, attaches or reuses the render view at child index 0, then calls
 * prepareAsync and seeks. Player callbacks return through onPlayEvent, onPlayEnd and onError,
 * which map to states via setPlayState. Each real change refreshes the optional debug panel and
 * notifies stateChangeListener, and raw events go on to playerEventListener.
 */
package com.dalveren.sz.player.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.sz.player.config.ExoTexturePlayerConfig;
import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.player.render.RenderView;
import com.dalveren.sz.player.render.RenderViewFactory;
import com.dalveren.sz.sszplayer.listeners.PlayEventListener;
import com.dalveren.videorecorder.audioprocessor.AudioSegment;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.util.List;

public abstract class BasePlayerView<P extends BasePlayer> extends FrameLayout implements BasePlayer.PlayerEventCallback {

  public static final int STATE_ERROR = -1;
  public static final int STATE_IDLE = 0;
  public static final int STATE_PREPARING = 1;
  public static final int STATE_PLAYING = 3;
  public static final int STATE_PAUSED = 4;
  public static final int STATE_PLAYBACK_COMPLETED = 5;
  public static final int STATE_BUFFERING = 6;
  public static final int STATE_READY = 7;
  public PlayerFactory<P> playerFactory;
  public RenderView renderView;
  public RenderViewFactory renderViewFactory;
  public PlayerConfig mConfiguration = new ExoTexturePlayerConfig();
  public BasePlayerListener stateChangeListener;
  public String mUrl;
  /**
   * Starts as IDLE; within this class only setPlayState writes it.
   */
  public int mCurrentPlayState = STATE_IDLE;
  public PlayEventListener playerEventListener;
  public P mMediaPlayer;
  public int[] lastPageVideoContainerSize = new int[2];
  /**
   * Holds width, height and rotation in that order, filled by onVideoSizeChanged; getVideoSize
   * returns this same array, so callers see later updates.
   */
  public int[] videoSize = new int[3];

  /**
   * A field initializer runs after the FrameLayout constructor, so getContext() already returns
   * the view's context here; the panel is attached only while the debug flag is on.
   */
  private final DebugTextView mDebugPanel = new DebugTextView(getContext());

  public BasePlayerView(@NonNull Context context) {
    this(context, null);
  }

  public BasePlayerView(@NonNull Context context,
      @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BasePlayerView(@NonNull Context context,
      @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The config's muted flag is passed as the debug switch; when it is true the debug panel is
    // added during construction.
    setDebug(mConfiguration.muted);
  }

  /**
   * Keeps the current render view if the factory still supports it, otherwise releases and
   * detaches it and creates a new one. Either way the view is then bound to mMediaPlayer, so this
   * must run after initPlayer.
   */
  private void addDisplay() {
    // 创建新的渲染视图
    boolean reused = false;
    // 优先复用已存在的视图
    if (renderView != null) {
      // 如果和当前渲染不匹配，那么释放掉
      if (!renderViewFactory.isSupported(renderView)) {
        renderView.release();
        removeParent(renderView.getView());
      } else {
        reused = true;
      }
    }
    if (!reused) {
      renderView = renderViewFactory.createRenderView(getContext());
    }
    renderView.setPlayer(mMediaPlayer);
    // 替换视图View
    setDisplayOption();
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
    // A reused view may already be a child here, so only its layout params change; a new or
    // detached view is inserted at index 0 so it sits beneath the debug panel and any other
    // children.
    if (renderView.getView().getParent() == this) {
      renderView.getView().setLayoutParams(params);
    } else {
      addView(renderView.getView(), 0, params);
    }
  }

  /**
   * The panel is removed before being re-added, so enabling twice never adds it twice; addView
   * throws for a child that already has a parent.
   */
  private void setDebug(boolean debug) {
    mConfiguration.muted = debug;
    if (debug) {
      removeParent(mDebugPanel);
      LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      lp.leftMargin = 50;
      lp.topMargin = 50;
      mDebugPanel.setMaxWidth(300);
      addView(mDebugPanel, lp);
    } else {
      removeParent(mDebugPanel);
    }
  }

  /**
   * Pushes config values through this view's setters, which use mMediaPlayer rather than the
   * player argument. Only the TRACK_VIDEO volume reaches the player, because setVolume ignores
   * other tracks. The last three calls go to subclass hooks that are empty here.
   */
  public void applyPlayer(P player, PlayerConfig config) {
    setVolume("TRACK_VIDEO", config.getTrackVolume("TRACK_VIDEO"));
    setVolume("TRACK_BGM", config.getTrackVolume("TRACK_BGM"));
    setVolume("TRACK_MIC", config.getTrackVolume("TRACK_MIC"));
    setLooping(config.autoPlay);
    setBGM(config.audioProcessor);
    setVoiceEffect(config.retryCount);
    setVoiceOverList(config.audioProcessors);
  }

  /**
   * Ignores the config and always sets render mode 1 and rotation 0.
   */
  public void applyRenderView(RenderView renderView, PlayerConfig config) {
    renderView.setRenderMode(1);
    renderView.setRenderRotation(0);
  }

  /**
   * Command 11 resets the render view when one exists; any other command does nothing, and the
   * result is null in every case.
   */
  public Object exeCommand(int command, Object... args) {
    Object result = null;
    switch (command) {
      // reset the render view
      case 11: {
        if (renderView != null) {
          renderView.reset();
        }
      }
    }

    return result;
  }

  public long getCurrentPosition() {
    return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
  }

  public String getDataSource() {
    return mUrl;
  }

  public long getDuration() {
    return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
  }

  public RenderView getRenderView() {
    return renderView;
  }

  public int[] getVideoSize() {
    return videoSize;
  }

  /**
   * Releases any previous player before building a new one, then runs the hooks in a fixed order:
   * setInitOptions before init, and setOptions after it, so the listener and config land on an
   * initialised player. playerFactory comes only from setupConfiguration.
   */
  public void initPlayer() {
    if (mMediaPlayer != null) {
      mMediaPlayer.release();
    }
    mMediaPlayer = playerFactory.createPlayer(getContext());
    setInitOptions();
    mMediaPlayer.init();
    setOptions();
  }

  public boolean isInIdleState() {
    return mCurrentPlayState == STATE_IDLE;
  }

  /**
   * True only with a player and a state of PLAYING, PAUSED, BUFFERING or READY. For example, after
   * onPlayEnd sets PLAYBACK_COMPLETED this is false, so isPlaying is false even if the player
   * reports that it is playing.
   */
  public boolean isInPlaybackState() {
    return mMediaPlayer != null
        && mCurrentPlayState != STATE_ERROR
        && mCurrentPlayState != STATE_IDLE
        && mCurrentPlayState != STATE_PREPARING
        && mCurrentPlayState != STATE_PLAYBACK_COMPLETED;
  }

  public boolean isPlaying() {
    return isInPlaybackState() && mMediaPlayer.isPlaying();
  }

  /**
   * Preparing and buffering count as pausable too, so a pause requested before playback begins is
   * still recorded as PAUSED.
   */
  public boolean isReadyToPause() {
    return isPlaying()
        || mCurrentPlayState == STATE_PLAYBACK_COMPLETED
        || mCurrentPlayState == STATE_READY
        || mCurrentPlayState == STATE_PREPARING
        || mCurrentPlayState == STATE_BUFFERING
        || mCurrentPlayState == STATE_PAUSED;
  }

  @Override
  public void onError() {
    setPlayState(STATE_ERROR);
  }

  @Override
  public void onNetStatus(Bundle bundle) {
    if (playerEventListener != null) {
      playerEventListener.onNetStatus(bundle);
    }
  }

  @Override
  public void onPlayEnd() {
    setPlayState(STATE_PLAYBACK_COMPLETED);
  }

  @CallSuper
  @Override
  public void onPlayEvent(int event, Bundle param) {
    switch (event) {
      case 2004:
        setPlayState(STATE_PLAYING);
        break;
      case 2007:
        setPlayState(STATE_BUFFERING);
        break;
      case 2014:
        setPlayState(STATE_READY);
        break;
      default:
        break;
    }
    dealPlayEvent(event, param);
    if (playerEventListener != null) {
      playerEventListener.onPlayEvent(event, param);
    }
  }

  /**
   * Leaves the play state unchanged, and the listener receives a null Bundle here, so it must
   * handle a null param.
   */
  @Override
  public void onPlayStart() {
    if (playerEventListener != null) {
      // forward the play start as event 2016
      playerEventListener.onPlayEvent(2016, null);
    }
  }

  @CallSuper
  public void onPlayStateUpdate(int playState) {
    // The text is refreshed only while the muted flag is set, and it shows the same fixed render
    // mode 1 and rotation 0 that applyRenderView applies.
    if (mConfiguration.muted) {
      mDebugPanel.setText(
              "hashCode:" + hashCode()
                      + "\nstate:" + mCurrentPlayState
                      + "\nvolume:" + mConfiguration.getTrackVolume("TRACK_VIDEO")
                      + "\nloopMode:" + mConfiguration.autoPlay
                      + "\nrenderMode:" + 1
                      + "\nrotation:" + 0
                      + "\nrenderFactory:" + mConfiguration.renderer.getClass().getSimpleName()
                      + "\nrenderView:" + (renderView != null ? renderView.getClass().getSimpleName() : "null")
                      + "\nplayerFactory:" + mConfiguration.player.getClass().getSimpleName()
                      + "\nplayer:" + (mMediaPlayer != null ? mMediaPlayer.getClass().getSimpleName() : "null")
      );
    }
  }

  @Override
  public void onVideoSizeChanged(int videoWith, int videoHeight, int rotation) {
    videoSize[0] = videoWith;
    videoSize[1] = videoHeight;
    videoSize[2] = rotation;
    if (renderView != null) {
      renderView.setVideoSize(videoWith, videoHeight, rotation);
    }
  }

  public void notifyOnPause() {

  }

  public void notifyOnResume() {

  }

  public void notifyWindowFocusChanged(boolean hasFocus) {

  }

  /**
   * The pause() method controls the video pause process,which will change the state machine of the player View. It cannot be used to temporarily pause and reject playback scenarios.
   */
  public boolean pause() {
    if (mMediaPlayer == null) {
      return false;
    }
    if (isReadyToPause()) {
      mMediaPlayer.pause();
      setPlayState(STATE_PAUSED);
      return true;
    }
    return false;
  }

  public boolean preparedSource() {
    // A null or empty URL skips setDataSource and returns false, so startPrepare leaves the state
    // unchanged. mMediaPlayer must already exist when a URL is set.
    if (!TextUtils.isEmpty(mUrl)) {
      mMediaPlayer.setDataSource(mUrl);
      return true;
    }
    return false;
  }

  /**
   * Unlike stop, this always discards the render view as well, and it calls onReleased before IDLE
   * is published.
   */
  public void release() {
    if (mMediaPlayer != null) {
      mMediaPlayer.release();
      mMediaPlayer = null;
    }
    if (renderView != null) {
      renderView.release();
      removeParent(renderView.getView());
      renderView = null;
    }
    onReleased();
    setPlayState(STATE_IDLE);
  }

  public final void removeParent(View view) {
    // Detaches only when the parent is a ViewGroup; null or unattached views are ignored, so
    // repeated calls have no effect.
    if (view != null && view.getParent() instanceof ViewGroup) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
  }

  /**
   * The resume() method controls the Player View state machine to resume playback from the beginning of the pause, and cannot be used to continue playback from the temporary pause and reception state.
   */
  public boolean resume() {
    // With no player this starts playback from scratch but still returns false. Otherwise only
    // PAUSED or READY resume; BUFFERING, for example, returns false without touching the player.
    if (mMediaPlayer == null) {
      startPlay(mUrl);
      return false;
    }
    if (mCurrentPlayState == STATE_PAUSED || mCurrentPlayState == STATE_READY) {
      mMediaPlayer.play();
      setPlayState(STATE_PLAYING);
      return true;
    } else {
      return false;
    }
  }

  public void seekTo(long timeMs) {
    if (mMediaPlayer != null) {
      mMediaPlayer.seekTo(timeMs);
    }
  }

  /**
   * A state machine can be set up and then paused, which ensures that prepareAsync can continue automatically after completion.
   */
  public void setAutoPlay(boolean autoPlay) {
    // Ignored until a player exists.
    if (mMediaPlayer != null) {
      mMediaPlayer.setAutoPlay(autoPlay);
    }
  }

  public void setDataSource(String url) {
    mUrl = url;
  }

  public void setDisplayOption() {
    applyRenderView(renderView, mConfiguration);
  }

  public void setLastPageVideoContainerSize(int width, int height) {
    lastPageVideoContainerSize[0] = width;
    lastPageVideoContainerSize[1] = height;
  }

  public void setLooping(boolean looping) {
    if (mMediaPlayer != null) {
      mMediaPlayer.setLooping(looping);
    }
  }

  public void setOptions() {
    mMediaPlayer.eventListener = this;
    applyPlayer(mMediaPlayer, mConfiguration);
  }

  public void setPlayerEventListener(PlayEventListener playerEventListener) {
    this.playerEventListener = playerEventListener;
  }

  public void setRenderMode(int mode) {
    if (renderView != null) {
      renderView.setRenderMode(mode);
    }
  }

  public void setStateChangeListener(BasePlayerListener stateChangeListener) {
    this.stateChangeListener = stateChangeListener;
  }

  /**
   * Only TRACK_VIDEO is applied; other track names, and calls made before a player exists, are
   * ignored.
   */
  public void setVolume(String track, float volume) {
    if (mMediaPlayer != null && "TRACK_VIDEO".equals(track)) {
      mMediaPlayer.setVolume(volume);
    }
  }

  /**
   * Must run before start, since it is the only place here that sets renderViewFactory and
   * playerFactory. An existing render view and player receive the new settings immediately.
   */
  public void setupConfiguration(PlayerConfig configuration) {
    this.mConfiguration = configuration;
    renderViewFactory = configuration.renderer;
    playerFactory = (PlayerFactory<P>) configuration.player;
    if (renderView != null) {
      applyRenderView(renderView, configuration);
    }
    if (mMediaPlayer != null) {
      applyPlayer(mMediaPlayer, configuration);
    }
  }

  public Bitmap snapshot() {
    return renderView != null ? renderView.snapshot() : null;
  }

  /**
   * No player, IDLE or ERROR rebuilds everything through startPlay. PAUSED or READY resume
   * directly. PREPARING, BUFFERING and PLAYBACK_COMPLETED only turn on auto play, and PLAYING does
   * nothing.
   */
  public void start() {
    if (mMediaPlayer == null) {
      startPlay(mUrl);
    } else if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_ERROR) {
      startPlay(mUrl);
    } else {
      switch (mCurrentPlayState) {
        case STATE_PAUSED:
          mMediaPlayer.play();
          setPlayState(STATE_PLAYING);
          break;
        case STATE_PREPARING:
        case STATE_BUFFERING:
        case STATE_PLAYBACK_COMPLETED:
          // 如果是播放已经完成了，则重新设置为自动播放
          setAutoPlay(true);
          break;
        case STATE_READY:
          mMediaPlayer.play();
          setPlayState(STATE_PLAYING);
          break;
      }
    }
  }

  /**
   * Order matters: the URL must be stored before preparation reads it, the player must exist
   * before addDisplay binds it, and preparation comes last.
   */
  public void startPlay(String url) {
    setDataSource(url);
    initPlayer();
    addDisplay();
    startPrepare();
  }

  public void startPrepare() {
    // The seek to the configured start position is issued right after prepareAsync, and PREPARING
    // is set only when a URL was supplied.
    if (preparedSource()) {
      mMediaPlayer.prepareAsync();
      mMediaPlayer.seekTo(mConfiguration.startPosition);
      setPlayState(STATE_PREPARING);
    }
  }

  /**
   * The Stop() method controls the video pause process and will Reset the state machine, which cannot be used for temporary pause and resume scenarios.
   */
  public void stop() {
    // Does nothing when already IDLE. A render view the factory still supports is kept, so a later
    // start can reuse it through addDisplay; otherwise it is released and dropped.
    if (!isInIdleState()) {
      if (mMediaPlayer != null) {
        mMediaPlayer.release();
        mMediaPlayer = null;
      }
      if (renderView != null && !renderViewFactory.isSupported(renderView)) {
        renderView.release();
        removeParent(renderView.getView());
        renderView = null;
      }
      setPlayState(STATE_IDLE);
    }
  }

  /****
   * Callback interfaces provided by subclasses
   */
  public void dealPlayEvent(int event, Bundle param) {

  }

  public void setInitOptions() {

  }

  public void onReleased() {

  }

  public void setEffectInfo(Renderable renderable) {

  }

  /**
   * 设置背景音乐
   *
   * @param audioProcessor audioProcessor
   */
  public void setBGM(AudioSegment audioProcessor) {

  }

  /**
   * 变声
   *
   * @param voiceCategory voiceCategory
   */
  public void setVoiceEffect(int voiceCategory) {

  }

  public void addVoiceOverData(AudioSegment audioProcessor) {

  }

  public void removeVoiceOverData(AudioSegment audioProcessor) {

  }

  public void setVoiceOverList(List<AudioSegment> audioProcessors) {

  }

  public void setMute(boolean isMute) {

  }

  /****
   * Callback interface provided to the host
   */
  public final void setPlayState(int state) {
    // Repeated states are dropped, so the debug panel and stateChangeListener see each change
    // once; two buffering events in a row notify only on the first.
    if (mCurrentPlayState == state) {
      return;
    }
    // The field is set before notifying, so listeners that call isPlaying or similar methods see
    // the new state.
    mCurrentPlayState = state;
    onPlayStateUpdate(state);
    if (stateChangeListener != null) {
      stateChangeListener.onPlayStateChanged(state);
    }
  }

}
