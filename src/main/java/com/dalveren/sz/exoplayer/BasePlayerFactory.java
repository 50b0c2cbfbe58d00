package com.dalveren.sz.exoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.dalveren.sz.player.base.BasePlayer;

/**
 * A player on ExoPlayer. Subclasses choose its parts through the create methods; play states,
 * progress (every 500 ms while playing), size and errors reach the event listener as play events.
 */
public class BasePlayerFactory extends BasePlayer implements Player.Listener {
    public static final long PROGRESS_INTERVAL_MS = 500L;

    public final Context context;
    public final Handler playbackHandler;
    public SimpleExoPlayer player;
    public String url;
    public boolean autoPlay;
    public boolean looping;
    public float volume = 1f;
    public boolean started;
    public VideoFrameMetadataListener frameMetadataListener;
    public Surface surface;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player == null || !player.isPlaying()) {
                return;
            }
            if (eventListener != null) {
                eventListener.onPlayEvent(2005, null);
            }
            playbackHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public BasePlayerFactory(Context context) {
        this.context = context;
        Looper looper = Looper.myLooper();
        this.playbackHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public BandwidthMeter createBandwidthMeter() {
        return new DefaultBandwidthMeter.Builder(context).build();
    }

    public ExoSourceProvider createMediaSourceProvider() {
        return new DefaultSourceProvider(context);
    }

    public LoadControl createLoadControl() {
        return new DefaultLoadControl();
    }

    public Looper createPlaybackLooper() {
        return playbackHandler.getLooper();
    }

    public RenderersFactory createRenderersFactory() {
        return new DefaultRenderersFactory(context);
    }

    @Override
    public void init() {
        player = new SimpleExoPlayer.Builder(context, createRenderersFactory())
                .setBandwidthMeter(createBandwidthMeter())
                .setLoadControl(createLoadControl())
                .setLooper(createPlaybackLooper())
                .build();
        player.addListener(this);
        player.setVolume(volume);
        player.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        if (surface != null) {
            player.setVideoSurface(surface);
        }
        if (frameMetadataListener != null) {
            player.setVideoFrameMetadataListener(frameMetadataListener);
        }
    }

    @Override
    public void prepareAsync() {
        if (player == null) {
            init();
        }
        ExoSourceProvider provider = createMediaSourceProvider();
        if (provider instanceof DefaultSourceProvider) {
            ((DefaultSourceProvider) provider).url = url;
        } else if (provider instanceof BaseExoPlayer) {
            BaseExoPlayer session = (BaseExoPlayer) provider;
            session.url = url;
            session.attach(player);
        }
        started = false;
        player.setMediaSource(provider.createMediaSource());
        player.setPlayWhenReady(autoPlay);
        player.prepare();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void play() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public long getDuration() {
        if (player == null) {
            return 0;
        }
        long duration = player.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public void seekTo(long timeMs) {
        if (player != null) {
            player.seekTo(Math.max(0, timeMs));
        }
    }

    @Override
    public void release() {
        playbackHandler.removeCallbacks(progressTask);
        if (player != null) {
            player.removeListener(this);
            player.release();
            player = null;
        }
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        }
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume);
        }
    }

    @Override
    public void setDataSource(String url) {
        this.url = url;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (player != null) {
            player.setPlayWhenReady(autoPlay);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setVideoSurface(surface);
        }
    }

    @Override
    public void setDisplay(Object surfaceTexture) {
        if (surfaceTexture instanceof SurfaceTexture) {
            setSurface(new Surface((SurfaceTexture) surfaceTexture));
        } else if (surfaceTexture instanceof Surface) {
            setSurface((Surface) surfaceTexture);
        }
    }

    @Override
    public void setVideoFrameMetadataListener(VideoFrameMetadataListener listener) {
        this.frameMetadataListener = listener;
        if (player != null) {
            player.setVideoFrameMetadataListener(listener);
        }
    }

    /** The track type (C.TRACK_TYPE_*) of the renderer at the given index, or -1. */
    public int getRendererType(int index) {
        if (player == null || index < 0 || index >= player.getRendererCount()) {
            return -1;
        }
        return player.getRendererType(index);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (eventListener == null) {
            return;
        }
        switch (state) {
            case Player.STATE_BUFFERING:
                eventListener.onPlayEvent(2007, null);
                break;
            case Player.STATE_READY:
                if (!started) {
                    started = true;
                    eventListener.onPlayStart();
                }
                eventListener.onPlayEvent(2014, null);
                break;
            case Player.STATE_ENDED:
                eventListener.onPlayEnd();
                break;
            default:
                break;
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        playbackHandler.removeCallbacks(progressTask);
        if (isPlaying) {
            playbackHandler.post(progressTask);
        }
        if (eventListener == null) {
            return;
        }
        if (isPlaying) {
            eventListener.onPlayEvent(2004, null);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_ISPLAYING", isPlaying);
        eventListener.onPlayEvent(3911, bundle);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        if (eventListener == null) {
            return;
        }
        eventListener.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_WIDTH", videoSize.width);
        bundle.putInt("KEY_HEIGHT", videoSize.height);
        bundle.putInt("KEY_ROTATION", videoSize.unappliedRotationDegrees);
        eventListener.onPlayEvent(3912, bundle);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (eventListener != null) {
            eventListener.onError();
        }
    }
}
