/*
 * Listens to ExoPlayer analytics for one BaseAudioPlayer. onVideoSizeChanged records a display
 * width and height, and decoder callbacks for trackType 2 report rotation and initialization. A
 * playback state of 4, or any player error, calls onPlaybackStopped. onPlayerError sorts errors by
 * type and fires error events; for codec failures found by isMediaCodecError, it calls restartAt
 * with the current position plus one.
 */
package com.dalveren.sz.sszplayer.listeners;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.util.Util;
import com.dalveren.sz.sszplayer.BaseAudioPlayer;

import java.io.IOException;

/**
 * Turns analytics callbacks into numeric play events and restarts the player after some codec
 * errors. Events call the listener directly on the callback thread.
 */
public class PlayerAnalyticsListener extends PlayEventDispatcher implements AnalyticsListener {

    /**
     * May be null; every call on it is guarded, and without it no stop or restart happens.
     */
    public final BaseAudioPlayer player;
    /**
     * Starts at -1, so the first trackType 2 format fires 2011 unless its rotationDegrees is -1.
     */
    public int lastTrackIndex = -1;
    /**
     * Last display size: the width is scaled by the pixel aspect ratio, and width and height are
     * swapped for a 90 or 270 degree rotation.
     */
    public int width;
    public int height;

    public PlayerAnalyticsListener(Handler handler, PlayEventListener eventListener,
            BaseAudioPlayer player) {
        super(handler, eventListener);
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(EventTime eventTime, int width, int height, int rotationDegrees,
            float pixelWidthHeightRatio) {
        // The int cast truncates: a 1440-wide frame with ratio 0.75 gives 1080, and 1000 with
        // ratio 0.3333 gives 333.
        final int noPixelWidthHeightRatioWidth = (int) (width * pixelWidthHeightRatio);
        final boolean shouldSwapWidthHeight =
                rotationDegrees == 90 || rotationDegrees == 270;
        // Example: 1920 by 1080 at ratio 1.0 and rotation 90 stores width 1080 and height 1920;
        // rotation 180 keeps 1920 by 1080.
        if (shouldSwapWidthHeight) {
            this.width = height;
            this.height = noPixelWidthHeightRatioWidth;
        } else {
            this.width = noPixelWidthHeightRatioWidth;
            this.height = height;
        }
    }

    @Override
    public void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
    }

    @Override
    public void onDecoderInputFormatChanged(EventTime eventTime, int trackType, Format format) {
        if (trackType == 2) {
            // 2011 fires only when rotationDegrees changes, so repeats of the same value are
            // suppressed. With no listener, lastTrackIndex is not updated.
            if (eventListener != null && format.rotationDegrees != lastTrackIndex) {
                Bundle data = new Bundle();
                data.putInt("EVT_PARAM1", format.rotationDegrees);
                eventListener.onPlayEvent(2011, data);
                lastTrackIndex = format.rotationDegrees;
            }
        }
    }

    @Override
    public void onDecoderInitialized(EventTime eventTime, int trackType, String decoderName,
            long initializationDurationUs) {
        if (trackType == 2) {
            if (eventListener != null) {
                // Each decoder initialization for trackType 2 fires 2010 and then 2008, in that
                // order, on the calling thread.
                eventListener.onPlayEvent(2010, null);
                eventListener.onPlayEvent(2008, null);
            }
        }
    }

    @Override
    public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady,
            int playbackState) {
        // Only state 4 stops playback here; playWhenReady is ignored.
        if (playbackState == 4) {
            if (player != null) {
                player.onPlaybackStopped();
            }
        }
    }

    @Override
    public void onPositionDiscontinuity(EventTime eventTime, int playbackState) {
        // Only a value of 1 fires 3906.
        if (playbackState == 1) {
            if (null != eventListener) {
                eventListener.onPlayEvent(3906, null);
            }
        }
    }

    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int totalDroppedFrames, long elapsedMs) {
        if (null != eventListener) {
            // 2107 fires on each report, whatever the dropped count or elapsed time.
            eventListener.onPlayEvent(2107, null);
        }
    }

    @Override
    public void onPlayerError(EventTime eventTime, ExoPlaybackException error) {
        // With a player set, every error calls onPlaybackStopped before it is sorted by type, even
        // an error that fires no event.
        if (player != null) {
            player.onPlaybackStopped();
        }
        int type = error.type;
        // Type 0 reads getSourceException; -2301 fires for every type 0 error when a listener is
        // set.
        if (type == 0) {
            IOException exp = error.getSourceException();
            // A type 0 error whose source exception is a ParserException fires -2306 here and also
            // -2301 below.
            if (exp instanceof ParserException) {
                if (eventListener != null) {
                    eventListener.onPlayEvent(-2306, null);
                }
            }

            Throwable exception = exp.getCause();
            if (exception instanceof RuntimeException) {
                Throwable runtimeError = exception.getCause();
            }

            if (eventListener != null) {
                eventListener.onPlayEvent(-2301, null);
            }
        } else if (type == 1) {
            // Type 1 reads getRendererException; a DecoderInitializationException is handled
            // first, so isMediaCodecError runs only for other renderer exceptions.
            Exception exp = error.getRendererException();
            // For this exception, 2106 always fires. A restart from 0 happens only when its mimeType
            // is non-null.
            if (exp instanceof MediaCodecRenderer.DecoderInitializationException) {
                MediaCodecRenderer.DecoderInitializationException newPatchError = (MediaCodecRenderer.DecoderInitializationException) exp;
                if (eventListener != null) {
                    eventListener.onPlayEvent(2106, null);
                }
                if (newPatchError.mimeType != null && player != null) {
                    player.restartAt(0);
                }
            } else if (isMediaCodecError(exp)) {
                if (player != null) {
                    int rendererIndex = error.rendererIndex;
                    // The renderer type picks the event: 2 fires 2101 and 1 fires 2102; any other
                    // type fires nothing but still restarts.
                    int stateType = player.getRendererType(rendererIndex);
                    // A negative rendererIndex skips both the event and the restart.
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

                        // Example: at position 15000 the player restarts at 15001, just past the
                        // current position.
                        player.restartAt((int) player.getCurrentPosition() + 1);
                    }
                }
            }
        } else if (type == 2) {
            if (isMediaCodecError(error.getUnexpectedException())) {
                if (player != null) {
                    // With a negative rendererIndex the type defaults to 2, so the error is
                    // reported as 2101 and the player still restarts.
                    int stateType = 2;
                    int rendererIndex = error.rendererIndex;
                    if (rendererIndex >= 0) {
                        stateType = player.getRendererType(rendererIndex);
                    }
                    // Here a negative renderer type, not a negative index, skips the event and the
                    // restart.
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

    /**
     * Decides whether renderer and unexpected errors take the event-and-restart path.
     */
    public static boolean isMediaCodecError(Exception exp) {
        // MediaCodec error is introduced in api 21.
        if (Util.SDK_INT >= 21 && exp instanceof MediaCodec.CodecException) {
            return true;
        }
        // Otherwise the top stack frame decides: a throw from inside android.media.MediaCodec
        // itself counts, and an empty stack trace returns false.
        StackTraceElement[] stackElements = exp.getStackTrace();
        return stackElements.length > 0 && stackElements[0].getClassName()
                .equals("android.media.MediaCodec");
    }
}
