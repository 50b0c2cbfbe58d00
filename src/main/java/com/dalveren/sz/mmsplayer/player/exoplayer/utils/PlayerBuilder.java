/*
 * Builds SimpleExoPlayer instances that share one static renderers factory and two static
 * soft-decode flags. build() creates the factory lazily under a class lock, choosing extension
 * renderers in prefer mode when either flag is set, and attaches an analytics listener to each
 * player. If that listener sees a decoder initialization failure with a mime type, or an
 * unexpected error raised from MediaCodec, it sets both flags and clears the factory. The next
 * build() then gets the soft-decode configuration, while the failing player keeps its renderers.
 * reset() also clears the factory after flipping the flags away from the given value.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.utils;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Looper;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mediaplayer.player.renders.PlayerRenderersFactory;
import com.dalveren.sz.sszplayer.listeners.PlaybackStatsTracker;
import com.google.android.exoplayer2.DefaultRenderersFactory;

import java.util.concurrent.atomic.AtomicBoolean;

public class PlayerBuilder {
  /**
   * Process-wide flags, read only when the renderers factory is rebuilt, so changing them has no
   * effect until renderers is set to null.
   */
  public static final AtomicBoolean audioSoftDecode = new AtomicBoolean(false);
  public static final AtomicBoolean videoSoftDecode = new AtomicBoolean(false);
  /**
   * Holds the application context, so a builder created from an Activity does not keep that
   * Activity alive.
   */
  public final Context appContext;
  /**
   * Public and replaceable before build(); the constructor creates the track selector and load
   * control, and build() supplies a default when bandwidthMeter is null.
   */
  public TrackSelector trackSelector;
  public LoadControl loadControl;
  public BandwidthMeter bandwidthMeter;
  /**
   * Shared listener passed into the renderers factory; build() swaps in a NoOpPlayerListener if it
   * has been set to null.
   */
  public static PlaybackStatsTracker eventListener = new PlaybackStatsTracker(null, null);

  /**
   * Each flag flips to !isSoft only if it currently equals isSoft: reset(true) turns true flags
   * off and leaves false ones alone. The factory is cleared either way, so the next build()
   * rereads the flags.
   */
  public static void reset(boolean isSoft) {
    audioSoftDecode.compareAndSet(isSoft, !isSoft);
    videoSoftDecode.compareAndSet(isSoft, !isSoft);
    synchronized (PlayerBuilder.class) {
      renderers = null;
    }
  }

  public PlayerBuilder(Context context) {
    appContext = context.getApplicationContext();
    trackSelector = new DefaultTrackSelector(appContext);
    loadControl = new DefaultLoadControl();
  }

  public SimpleExoPlayer build() {
    if (bandwidthMeter == null) {
      bandwidthMeter = new DefaultBandwidthMeter.Builder(appContext).build();
    }
    if (eventListener == null) {
      // null protection
      eventListener = new NoOpPlayerListener();
    }
    SimpleExoPlayer player;
    // Double-checked locking on the volatile renderers field; the second check stops two threads
    // from both creating a factory.
    if (renderers == null) {
      synchronized (PlayerBuilder.class) {
        if (renderers == null) {
          renderers =
              new PlayerRenderersFactory(
                  appContext,
                  eventListener,
                  null,
                  false,
                  videoSoftDecode.get() || audioSoftDecode.get()
                      ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                      : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
          MmsPlayerUtils.logMmsPlayer(
              "PlayerBuilder",
              "#build VIDEO_SOFT_DECODE:"
                  + videoSoftDecode.get()
                  + ", AUDIO_SOFT_DECODE:"
                  + audioSoftDecode.get());
        }
        // Created inside the lock, so reset or the error listener cannot clear the new factory
        // before the player is built from it.
        player = createPlayer();
      }
    } else {
      player = createPlayer();
    }
    // Only onPlayerError has behavior; every other callback keeps the library's default.
    AnalyticsListener errorListener =
        new AnalyticsListener() {
          @Override
          public void onPlayerError(AnalyticsListener.EventTime eventTime, ExoPlaybackException error) {
            // Renderer errors switch only when shouldSwitchToSoftDecode agrees, unexpected errors
            // are inspected separately, and other error types are ignored.
            switch (error.type) {
              case ExoPlaybackException.TYPE_RENDERER:
                if (PlayerBuilder.this.shouldSwitchToSoftDecode(error)) {
                  // compareAndSet from false leaves an already-true flag unchanged; clearing
                  // renderers makes the next build() recreate the factory in prefer mode.
                  audioSoftDecode.compareAndSet(false, true);
                  videoSoftDecode.compareAndSet(false, true);
                  MmsPlayerUtils.logMmsPlayer("", "softBuild:" + error);
                  synchronized (PlayerBuilder.class) {
                    renderers = null;
                  }
                }
                break;
              case ExoPlaybackException.TYPE_UNEXPECTED:
                PlayerBuilder.this.unexpectedErrorSwitchToSoftDecode(error);
                break;
              default:
                break;
            }
          }
        };

    // Each built player gets its own listener, but the state that listener changes is static and
    // affects every later build.
    player.addAnalyticsListener(errorListener);

    return player;
  }

  public final SimpleExoPlayer createPlayer() {
    // Uses the current static factory; the player is bound to the main looper, so it must be
    // accessed from the main thread.
    return new SimpleExoPlayer.Builder(appContext, renderers)
        .setTrackSelector(trackSelector)
        .setLoadControl(loadControl)
        .setBandwidthMeter(bandwidthMeter)
        .setLooper(Looper.getMainLooper())
        .build();
  }

  /**
   * Switches to soft decoding when the cause is a MediaCodec.CodecException, which is only tested
   * when Util.SDK_INT is at least 21. Otherwise it switches when the cause was thrown directly by
   * android.media.MediaCodec.
   */
  private void unexpectedErrorSwitchToSoftDecode(ExoPlaybackException error) {
    try {
      boolean shouldSwitchToSoft = false;
      Exception riseException = error.getUnexpectedException();
      if (Util.SDK_INT >= 21 && riseException instanceof MediaCodec.CodecException) {
        shouldSwitchToSoft = true;
      } else {
        StackTraceElement[] stack = riseException.getStackTrace();
        if (stack.length > 0) {
          // stack[0] is the innermost frame, the method in which the exception was created.
          StackTraceElement lastStack = stack[0];
          if (lastStack.getClassName().equals("android.media.MediaCodec")) {
            shouldSwitchToSoft = true;
          }
        }
      }

      if (shouldSwitchToSoft) {
        audioSoftDecode.compareAndSet(false, true);
        videoSoftDecode.compareAndSet(false, true);

        MmsPlayerUtils.logMmsPlayer("", "softBuild:" + error);
        synchronized (PlayerBuilder.class) {
          renderers = null;
        }
      }
    } catch (Throwable throwable) {
      MmsPlayerUtils.logMmsError(throwable, "unexpectedErrorSwitchToSoftDecode");
    }
  }

  /**
   * True only when the renderer exception is a DecoderInitializationException with a mime type. Any other cause leaves the flags alone.
   */
  private boolean shouldSwitchToSoftDecode(ExoPlaybackException error) {
    Exception ex = error.getRendererException();
    if (ex instanceof MediaCodecRenderer.DecoderInitializationException) {
      MediaCodecRenderer.DecoderInitializationException exception =
          (MediaCodecRenderer.DecoderInitializationException) ex;
      if (exception.mimeType != null) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Fallback listener built with the same null arguments as the default eventListener.
   */
  public static class NoOpPlayerListener extends PlaybackStatsTracker {
    public NoOpPlayerListener() {
      super(null, null);
    }
  }

  /**
   * Volatile so that the unsynchronized null check in build() sees a factory published or cleared
   * by another thread.
   */
  public static volatile PlayerRenderersFactory renderers = null;
}
