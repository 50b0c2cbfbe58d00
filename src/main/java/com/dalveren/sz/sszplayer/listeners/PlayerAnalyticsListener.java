package com.dalveren.sz.sszplayer.listeners;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer2.analytics.c;
import com.google.android.exoplayer2.b0;
import com.google.android.exoplayer2.i0;
import com.google.android.exoplayer2.k0;
import com.google.android.exoplayer2.source.v;
import com.google.android.exoplayer2.util.e0;
import com.google.android.exoplayer2.x;
import com.dalveren.sz.sszplayer.BaseAudioPlayer;

import java.io.IOException;

/**
 * Turns analytics callbacks into numeric play events and restarts the player after some codec
 * errors. Events call the listener directly on the callback thread. Callbacks not handled here are
 * forwarded to the static helpers in analytics.b.
 */
public class PlayerAnalyticsListener extends PlayEventDispatcher implements c {

    public final BaseAudioPlayer player;
    /**
     * Starts at -1, so the first trackType 2 format fires 2011 unless its v is -1.
     */
    public int lastTrackIndex = -1;
    public int width;
    public int height;

    public PlayerAnalyticsListener(Handler handler, PlayEventListener eventListener,
            BaseAudioPlayer player) {
        super(handler, eventListener);
        this.player = player;
    }

    @Override
    public void A(c.a eventTime, int width, int height, int rotationDegrees,
            float pixelWidthHeightRatio) {
        // The width is scaled by the pixel ratio before any swap, and the cast truncates toward
        // zero. Example: 1280x1080 at ratio 1.5 with rotation 90 gives width 1080 and height 1920.
        final int noPixelWidthHeightRatioWidth = (int) (width * pixelWidthHeightRatio);
        final boolean shouldSwapWidthHeight =
                rotationDegrees == 90 || rotationDegrees == 270;
        if (shouldSwapWidthHeight) {
            this.width = height;
            this.height = noPixelWidthHeightRatioWidth;
        } else {
            this.width = noPixelWidthHeightRatioWidth;
            this.height = height;
        }
    }

    @Override
    public void S(c.a eventTime, Surface surface) {
    }

    @Override
    public void B(c.a eventTime, int trackType, b0 format) {
        if (trackType == 2) {
            // 2011 fires only when v changes, so repeats of the same v are suppressed. With no
            // listener, lastTrackIndex is not updated.
            if (eventListener != null && format.v != lastTrackIndex) {
                Bundle data = new Bundle();
                data.putInt("EVT_PARAM1", format.v);
                eventListener.onPlayEvent(2011, data);
                lastTrackIndex = format.v;
            }
        }
    }

    @Override
    public void U(c.a eventTime, int trackType,
            com.google.android.exoplayer2.decoder.d decoderCounters) {
        com.google.android.exoplayer2.analytics.b.d(this, eventTime, trackType, decoderCounters);
    }

    @Override
    public void f(c.a eventTime, int trackType,
            com.google.android.exoplayer2.decoder.d decoderCounters) {
        com.google.android.exoplayer2.analytics.b.e(this, eventTime, trackType, decoderCounters);
    }

    @Override
    public void D(c.a eventTime, int trackType, String decoderName,
            long initializationDurationUs) {
        // Decoder initialization for trackType 2 fires 2010 and then 2008, in that order.
        if (trackType == 2) {
            if (eventListener != null) {
                eventListener.onPlayEvent(2010, null);
                eventListener.onPlayEvent(2008, null);
            }
        }
    }

    @Override
    public void m(c.a eventTime, boolean isLoading) {
        com.google.android.exoplayer2.analytics.b.D(this, eventTime, isLoading);
    }

    @Override
    public void i(c.a eventTime, boolean playWhenReady,
            int playbackState) {
        // playbackState 4 stops playback whatever playWhenReady is.
        if (playbackState == 4) {
            if (player != null) {
                player.onPlaybackStopped();
            }
        }
    }

    @Override
    public void F(c.a eventTime, int playbackState) {
        // 3906 fires only for playbackState 1.
        if (playbackState == 1) {
            if (null != eventListener) {
                eventListener.onPlayEvent(3906, null);
            }
        }
    }

    @Override
    public void r(c.a eventTime, v.b loadEventInfo,
            v.c mediaLoadData) {
        com.google.android.exoplayer2.analytics.b.o(this, eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void Q(c.a eventTime, boolean isPlaying) {
        com.google.android.exoplayer2.analytics.b.k(this, eventTime, isPlaying);
    }

    @Override
    public void v(c.a eventTime, int repeatMode) {
        com.google.android.exoplayer2.analytics.b.a(this, eventTime, repeatMode);
    }

    @Override
    public void o(c.a eventTime, int totalDroppedFrames, long elapsedMs) {
        // 2107 fires on every dropped-frames report, whatever the count.
        if (null != eventListener) {
            eventListener.onPlayEvent(2107, null);
        }
    }

    @Override
    public void w(c.a eventTime, x error) {
        // Runs before the errors are classified, for every error type, including ones that fire no
        // event.
        if (player != null) {
            player.onPlaybackStopped();
        }
        int type = error.a;
        if (type == 0) {
            IOException exp = error.d();
            // A type 0 error whose d() is an i0 fires -2306 here and also -2301 below.
            if (exp instanceof i0) {
                if (eventListener != null) {
                    eventListener.onPlayEvent(-2306, null);
                }
            }

            Throwable exception = exp.getCause();
            if (exception instanceof RuntimeException) {
                Throwable runtimeError = exception.getCause();
            }

            // Every type 0 error ends with -2301.
            if (eventListener != null) {
                eventListener.onPlayEvent(-2301, null);
            }
        } else if (type == 1) {
            Exception exp = error.c();
            // For this exception, 2106 always fires. A restart from 0 happens only when its a is
            // non-null.
            if (exp instanceof com.google.android.exoplayer2.mediacodec.b.a) {
                com.google.android.exoplayer2.mediacodec.b.a newPatchError = (com.google.android.exoplayer2.mediacodec.b.a) exp;
                if (eventListener != null) {
                    eventListener.onPlayEvent(2106, null);
                }
                if (newPatchError.a != null && player != null) {
                    player.restartAt(0);
                }
            } else if (isMediaCodecError(exp)) {
                if (player != null) {
                    int rendererIndex = error.b;
                    int stateType = player.getRendererType(rendererIndex);
                    // A negative renderer index skips both the event and the restart. Renderer
                    // type 2 reports 2101 and type 1 reports 2102; any other type restarts without
                    // an event.
                    if (rendererIndex >= 0) {
                        if (stateType == 2) {
                            if (eventListener != null) {
                                eventListener.onPlayEvent(2101, null);
                            }
                        } else if (stateType == 1) {
                            if (eventListener != null) {
                                eventListener.onPlayEvent(2102, null);
                            }
                        }

                        // The long position is cast to int before adding 1. Example: position 5000
                        // gives restartAt(5001).
                        player.restartAt((int) player.getCurrentPosition() + 1);
                    }
                }
            }
        } else if (type == 2) {
            if (isMediaCodecError(error.e())) {
                if (player != null) {
                    // Defaults to 2, so a negative renderer index still reports 2101 and restarts.
                    int stateType = 2;
                    int rendererIndex = error.b;
                    if (rendererIndex >= 0) {
                        stateType = player.getRendererType(rendererIndex);
                    }
                    // A negative type from getRendererType skips both the event and the restart.
                    if (stateType >= 0) {
                        if (stateType == 2) {
                            if (eventListener != null) {
                                eventListener.onPlayEvent(2101, null);
                            }
                        } else if (stateType == 1) {
                            if (eventListener != null) {
                                eventListener.onPlayEvent(2102, null);
                            }
                        }

                        player.restartAt((int) player.getCurrentPosition() + 1);
                    }
                }
            }
        }
    }

    @Override
    public void O(c.a eventTime, com.google.android.exoplayer2.source.e0 trackGroups,
            com.google.android.exoplayer2.trackselection.j trackSelections) {
        com.google.android.exoplayer2.analytics.b.G(this, eventTime, trackGroups, trackSelections);
    }

    @Override
    public void s(c.a eventTime) {
        com.google.android.exoplayer2.analytics.b.C(this, eventTime);
    }

    @Override
    public void C(c.a eventTime) {
        com.google.android.exoplayer2.analytics.b.B(this, eventTime);
    }

    @Override
    public void j(c.a eventTime) {
        com.google.android.exoplayer2.analytics.b.r(this, eventTime);
    }

    @Override
    public void V(c.a eventTime) {
        com.google.android.exoplayer2.analytics.b.y(this, eventTime);
    }

    @Override
    public void a(c.a eventTime, v.b loadEventInfo,
            v.c mediaLoadData) {
        com.google.android.exoplayer2.analytics.b.m(this, eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void b(c.a eventTime, v.b loadEventInfo,
            v.c mediaLoadData) {
        com.google.android.exoplayer2.analytics.b.l(this, eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void y(c.a eventTime,
            v.c mediaLoadData) {
        com.google.android.exoplayer2.analytics.b.H(this, eventTime, mediaLoadData);
    }

    @Override
    public void p(c.a eventTime) {
        com.google.android.exoplayer2.analytics.b.q(this, eventTime);
    }

    @Override
    public void N(c.a eventTime, float playbackSpeed) {
        com.google.android.exoplayer2.analytics.b.J(this, eventTime, playbackSpeed);
    }

    @Override
    public void H(c.a eventTime,
            k0 playbackParameters) {
        com.google.android.exoplayer2.analytics.b.t(this, eventTime, playbackParameters);
    }

    @Override
    public void z(c.a eventTime, int bufferSize,
            long bufferSizeMs, long elapsedSinceLastFeedMs) {
        com.google.android.exoplayer2.analytics.b.c(this, eventTime, bufferSize, bufferSizeMs,
                elapsedSinceLastFeedMs);
    }

    @Override
    public void l(c.a eventTime, int width, int height) {
        com.google.android.exoplayer2.analytics.b.E(this, eventTime, width, height);
    }

    @Override
    public void e(c.a eventTime, v.b loadEventInfo,
            v.c mediaLoadData, IOException error, boolean wasCanceled) {
        com.google.android.exoplayer2.analytics.b.n(this, eventTime, loadEventInfo, mediaLoadData,
                error, wasCanceled);
    }

    @Override
    public void L(c.a eventTime, int state) {
        com.google.android.exoplayer2.analytics.b.A(this, eventTime, state);
    }

    @Override
    public void I(c.a eventTime, int reason, long oldValue,
            long newValue) {
        com.google.android.exoplayer2.analytics.b.b(this, eventTime, reason, oldValue, newValue);
    }

    @Override
    public void d(c.a eventTime, boolean shuffleModeEnabled) {
        com.google.android.exoplayer2.analytics.b.p(this, eventTime, shuffleModeEnabled);
    }

    @Override
    public void P(c.a eventTime, v.c mediaLoadData) {
        com.google.android.exoplayer2.analytics.b.h(this, eventTime, mediaLoadData);
    }

    @Override
    public void c(c.a eventTime, int state) {
        com.google.android.exoplayer2.analytics.b.u(this, eventTime, state);
    }

    @Override
    public void G(c.a eventTime) {
        com.google.android.exoplayer2.analytics.b.i(this, eventTime);
    }

    @Override
    public void h(c.a eventTime, com.google.android.exoplayer2.metadata.a metadata) {
        com.google.android.exoplayer2.analytics.b.s(this, eventTime, metadata);
    }

    @Override
    public void q(c.a eventTime, int droppedFrames) {
        com.google.android.exoplayer2.analytics.b.F(this, eventTime, droppedFrames);
    }

    /**
     * exp must be non-null. Below API 21 the CodecException check is skipped, and only the stack
     * trace decides.
     */
    public static boolean isMediaCodecError(Exception exp) {
        // MediaCodec error is introduced in api 21.
        if (e0.a >= 21 && exp instanceof MediaCodec.CodecException) {
            return true;
        }
        // The exception counts when its top frame is in android.media.MediaCodec. An empty stack
        // trace returns false.
        StackTraceElement[] stackElements = exp.getStackTrace();
        return stackElements.length > 0 && stackElements[0].getClassName()
                .equals("android.media.MediaCodec");
    }
}
