package com.dalveren.sz.mmsplayer.player.exoplayer.utils;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.analytics.c;
import com.google.android.exoplayer2.b0;
import com.google.android.exoplayer2.e0;
import com.google.android.exoplayer2.k0;
import com.google.android.exoplayer2.source.v;
import com.google.android.exoplayer2.trackselection.d;
import com.google.android.exoplayer2.trackselection.j;
import com.google.android.exoplayer2.trackselection.l;
import com.google.android.exoplayer2.u;
import com.google.android.exoplayer2.upstream.h;
import com.google.android.exoplayer2.upstream.s;
import com.google.android.exoplayer2.v0;
import com.google.android.exoplayer2.x;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.video_player.contract.PlaybackEventContract;
import com.dalveren.video_player.player.listeners.PlaybackStatsListener;
import com.dalveren.video_player.player.renders.SSZRenderersFactory;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Builds players that share one static renderers factory. The factory reads the soft-decode flags
 * once, when created, so flag changes only reach players built after renderers is cleared.
 */
public class PlayerBuilder {
  /**
   * Static, so a switch triggered by one player's error applies to every later build in the
   * process.
   */
  public static final AtomicBoolean audioSoftDecode = new AtomicBoolean(false);
  public static final AtomicBoolean videoSoftDecode = new AtomicBoolean(false);
  public final Context appContext;
  public l trackSelector;
  public e0 loadControl;
  public h bandwidthMeter;
  /**
   * Handed to the renderers factory when it is created. build swaps a null value for
   * NoOpPlayerListener first.
   */
  public static PlaybackEventContract eventListener = new PlaybackStatsListener(null, null);

  /**
   * compareAndSet flips a flag only when it currently equals isSoft: reset(true) turns soft
   * decoding off and reset(false) turns it on. renderers is cleared either way, so the next build
   * makes a new factory.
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
    trackSelector = new d();
    loadControl = new u();
  }

  public v0 build() {
    // Created on the first build and reused by later builds of this instance.
    if (bandwidthMeter == null) {
      bandwidthMeter = new s.a(appContext).a();
    }
    if (eventListener == null) {
      // null protection
      eventListener = new NoOpPlayerListener();
    }
    v0 player;
    // Double-checked creation; renderers is volatile. In this branch the player is created while
    // the class lock is still held, so reset or an error switch on another thread cannot clear
    // renderers between creation and use.
    if (renderers == null) {
      synchronized (PlayerBuilder.class) {
        if (renderers == null) {
          renderers =
              new SSZRenderersFactory(
                  appContext,
                  eventListener,
                  videoSoftDecode.get(),
                  audioSoftDecode.get());
          MmsPlayerUtils.logMmsPlayer(
              "PlayerBuilder",
              "#build VIDEO_SOFT_DECODE:"
                  + videoSoftDecode.get()
                  + ", AUDIO_SOFT_DECODE:"
                  + audioSoftDecode.get());
        }
        player = createPlayer();
      }
    } else {
      player = createPlayer();
    }
    // Only w has behavior. Every other callback forwards its arguments unchanged to the matching
    // static method in b.
    c errorListener =
        new c() {
          @Override
          public void A(c.a eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            com.google.android.exoplayer2.analytics.b.I(
                this, eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
          }

          @Override
          public void i(c.a eventTime, boolean playWhenReady, int playbackState) {
            com.google.android.exoplayer2.analytics.b.w(this, eventTime, playWhenReady, playbackState);
          }

          @Override
          public void j(c.a eventTime) {
            com.google.android.exoplayer2.analytics.b.r(this, eventTime);
          }

          @Override
          public void F(c.a eventTime, int repeatMode) {
            com.google.android.exoplayer2.analytics.b.x(this, eventTime, repeatMode);
          }

          @Override
          public void w(c.a eventTime, x error) {
            switch (error.a_4) {
              case 1: // renderer error
                // Both flags are set and the shared factory is dropped. Players already built keep
                // what they were created with; only the next build uses soft decoding. If the
                // check fails, nothing changes.
                if (PlayerBuilder.this.shouldSwitchToSoftDecode(error)) {
                  audioSoftDecode.compareAndSet(false, true);
                  videoSoftDecode.compareAndSet(false, true);
                  MmsPlayerUtils.logMmsPlayer("", "softBuild:" + error);
                  synchronized (PlayerBuilder.class) {
                    renderers = null;
                  }
                }
                break;
              case 2: // unexpected error
                PlayerBuilder.this.unexpectedErrorSwitchToSoftDecode(error);
                break;
              default:
                break;
            }
          }

          @Override
          public void S(c.a eventTime, Surface surface) {
            com.google.android.exoplayer2.analytics.b.z(this, eventTime, surface);
          }

          @Override
          public void c(c.a eventTime, int playbackState) {
            com.google.android.exoplayer2.analytics.b.u(this, eventTime, playbackState);
          }

          @Override
          public void o(c.a eventTime, int windowIndex, long totalBufferedDurationMs) {
            com.google.android.exoplayer2.analytics.b.j(this, eventTime, windowIndex, totalBufferedDurationMs);
          }

          @Override
          public void z(c.a eventTime, int droppedFrames, long elapsedMs, long bytes) {
            com.google.android.exoplayer2.analytics.b.c(this, eventTime, droppedFrames, elapsedMs, bytes);
          }

          @Override
          public void G(c.a eventTime) {
            com.google.android.exoplayer2.analytics.b.i(this, eventTime);
          }

          @Override
          public void s(c.a eventTime) {
            com.google.android.exoplayer2.analytics.b.C(this, eventTime);
          }

          @Override
          public void p(c.a eventTime) {
            com.google.android.exoplayer2.analytics.b.q(this, eventTime);
          }

          @Override
          public void D(c.a eventTime, int trackType, String decoderName, long initializationDurationMs) {
            com.google.android.exoplayer2.analytics.b.f(
                this, eventTime, trackType, decoderName, initializationDurationMs);
          }

          @Override
          public void r(c.a eventTime, v.b loadEventInfo, v.c mediaLoadData) {
            com.google.android.exoplayer2.analytics.b.o(this, eventTime, loadEventInfo, mediaLoadData);
          }

          @Override
          public void a(c.a eventTime, v.b loadEventInfo, v.c mediaLoadData) {
            com.google.android.exoplayer2.analytics.b.m(this, eventTime, loadEventInfo, mediaLoadData);
          }

          @Override
          public void b(c.a eventTime, v.b loadEventInfo, v.c mediaLoadData) {
            com.google.android.exoplayer2.analytics.b.l(this, eventTime, loadEventInfo, mediaLoadData);
          }

          @Override
          public void y(c.a eventTime, v.c mediaLoadData) {
            com.google.android.exoplayer2.analytics.b.H(this, eventTime, mediaLoadData);
          }

          @Override
          public void l(c.a eventTime, int width, int height) {
            com.google.android.exoplayer2.analytics.b.E(this, eventTime, width, height);
          }

          @Override
          public void q(c.a eventTime, int seekProcessed) {
            com.google.android.exoplayer2.analytics.b.F(this, eventTime, seekProcessed);
          }

          @Override
          public void C(c.a eventTime) {
            com.google.android.exoplayer2.analytics.b.B(this, eventTime);
          }

          @Override
          public void B(c.a eventTime, int playbackState, b0 playbackParameters) {
            com.google.android.exoplayer2.analytics.b.g(this, eventTime, playbackState, playbackParameters);
          }

          @Override
          public void m(c.a eventTime, boolean isLoading) {
            com.google.android.exoplayer2.analytics.b.D(this, eventTime, isLoading);
          }

          @Override
          public void d(c.a eventTime, boolean shuffleModeEnabled) {
            com.google.android.exoplayer2.analytics.b.p(this, eventTime, shuffleModeEnabled);
          }

          @Override
          public void h(c.a eventTime, com.google.android.exoplayer2.metadata.a metadata) {
            com.google.android.exoplayer2.analytics.b.s(this, eventTime, metadata);
          }

          @Override
          public void e(
              c.a eventTime,
              v.b loadEventInfo,
              v.c mediaLoadData,
              IOException error,
              boolean wasCanceled) {
            com.google.android.exoplayer2.analytics.b.n(
                this, eventTime, loadEventInfo, mediaLoadData, error, wasCanceled);
          }

          @Override
          public void Q(c.a eventTime, boolean isLoading) {
            com.google.android.exoplayer2.analytics.b.k(this, eventTime, isLoading);
          }

          @Override
          public void f(c.a eventTime, int trackType, com.google.android.exoplayer2.decoder.d decoderCounters) {
            com.google.android.exoplayer2.analytics.b.e(this, eventTime, trackType, decoderCounters);
          }

          @Override
          public void H(c.a eventTime, k0 mediaMetadata) {
            com.google.android.exoplayer2.analytics.b.t(this, eventTime, mediaMetadata);
          }

          @Override
          public void L(c.a eventTime, int shuffleModeEnabled) {
            com.google.android.exoplayer2.analytics.b.A(this, eventTime, shuffleModeEnabled);
          }

          @Override
          public void v(c.a eventTime, int reason) {
            com.google.android.exoplayer2.analytics.b.a(this, eventTime, reason);
          }

          @Override
          public void V(c.a eventTime) {
            com.google.android.exoplayer2.analytics.b.y(this, eventTime);
          }

          @Override
          public void U(c.a eventTime, int trackType, com.google.android.exoplayer2.decoder.d decoderCounters) {
            com.google.android.exoplayer2.analytics.b.d(this, eventTime, trackType, decoderCounters);
          }

          @Override
          public void N(c.a eventTime, float volume) {
            com.google.android.exoplayer2.analytics.b.J(this, eventTime, volume);
          }

          @Override
          public void I(c.a eventTime, int trackType, long totalBytesLoaded, long bitrateEstimate) {
            com.google.android.exoplayer2.analytics.b.b(
                this, eventTime, trackType, totalBytesLoaded, bitrateEstimate);
          }

          @Override
          public void O(c.a eventTime, com.google.android.exoplayer2.source.e0 trackGroups, j trackSelections) {
            com.google.android.exoplayer2.analytics.b.G(this, eventTime, trackGroups, trackSelections);
          }

          @Override
          public void P(c.a eventTime, v.c mediaLoadData) {
            com.google.android.exoplayer2.analytics.b.h(this, eventTime, mediaLoadData);
          }
        };

    player.V();
    // Added to every player built, so an error in any of them changes the flags for all later
    // builds.
    player.m.a.add(errorListener);

    return player;
  }

  /**
   * Reads renderers at call time. Every player is bound to the main looper.
   */
  public final v0 createPlayer() {
    return com.ixtefen.cropimage.library.PlayerFactory.newPlayer(
        appContext,
        renderers,
        trackSelector,
        loadControl,
        null,
        bandwidthMeter,
        new com.google.android.exoplayer2.analytics.a.a_2(),
        Looper.getMainLooper());
  }

  /**
   * Switches to soft decoding when the cause is a MediaCodec.CodecException, which is only tested
   * when e0.a_4 is at least 21. Otherwise it switches when the cause was thrown directly by
   * android.media.MediaCodec.
   */
  private void unexpectedErrorSwitchToSoftDecode(x error) {
    try {
      boolean shouldSwitchToSoft = false;
      Exception riseException = error.e();
      if (com.google.android.exoplayer2.util.e0.a_4 >= 21 && riseException instanceof MediaCodec.CodecException) {
        shouldSwitchToSoft = true;
      } else {
        StackTraceElement[] stack = riseException.getStackTrace();
        if (stack.length > 0) {
          // stack[0] is the frame where the exception was thrown. Only exceptions raised inside
          // MediaCodec itself match, not ones merely passing through it.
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
   * True only when c() is a b.a whose a_4 is non-null. Any other cause leaves the flags alone.
   */
  private boolean shouldSwitchToSoftDecode(x error) {
    Exception ex = error.c();
    if (ex instanceof com.google.android.exoplayer2.mediacodec.b.a) {
      com.google.android.exoplayer2.mediacodec.b.a exception =
          (com.google.android.exoplayer2.mediacodec.b.a) ex;
      if (exception.a_4 != null) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Fallback for a null eventListener; every callback does nothing.
   */
  public static class NoOpPlayerListener implements PlaybackEventContract {
    @Override
    public void a() {}

    @Override
    public void b(ByteBuffer buffer, long presentationTimeUs, boolean allowDrop) {}

    @Override
    public void c() {}

    @Override
    public void d(ByteBuffer buffer, long presentationTimeUs) {}

    @Override
    public void e(b0 newFormat) {}

    @Override
    public void f(long bufferedDurationMs) {}

    @Override
    public void g() {}

    @Override
    public void h() {}

    @Override
    public void i() {}

    @Override
    public void j() {}

    @Override
    public void k() {}

    @Override
    public void l() {}

    @Override
    public void m() {}

    @Override
    public void n(b0 newFormat) {}

    @Override
    public void o(long initializationDurationMs) {}
  }

  /**
   * volatile for the unlocked check in build. Writes happen under the PlayerBuilder.class lock.
   */
  public static volatile SSZRenderersFactory renderers = null;
}
