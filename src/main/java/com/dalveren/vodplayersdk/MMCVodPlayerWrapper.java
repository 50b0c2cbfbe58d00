package com.dalveren.vodplayersdk;

import android.content.Context;
import android.view.Surface;

import com.dalveren.sz.player.api.PlayerVendor;
import com.dalveren.video_player.view.BaseVideoView;
import com.dalveren.vodplayerreport.VodCommonInfo;
import com.velviria.player.MMCBundle;
import com.velviria.player.MMCMediaPlayer;

import java.util.HashMap;

/**
 * A native VOD player (the vendor's engine behind {@link MMCMediaPlayer}) for one view: it draws
 * on the view's surface, and its play events go to the listener set. Positions are read in ms
 * and sought in seconds.
 */
public class MMCVodPlayerWrapper implements MMCMediaPlayer.PlayEventListener {
    /** Play events of the native player; a listener overrides those it uses. */
    public interface ShopeePlayEventListener {
        default void onPlayEvent(MMCMediaPlayer.PLAY_STATE state, MMCBundle data) {
        }
    }

    public final Context context;
    public final PlayerVendor vendor;
    public final MMCMediaPlayer player;
    public ShopeePlayEventListener playEventListener;
    public BaseVideoView playerView;
    public VodCommonInfo commonInfo;
    public int resolutionIndex;
    public boolean muted;

    public MMCVodPlayerWrapper(Context context, PlayerVendor vendor) {
        this.context = context;
        this.vendor = vendor;
        this.player = new MMCMediaPlayer(this);
    }

    @Override
    public void onPlayEvent(MMCMediaPlayer.PLAY_STATE state, MMCBundle data) {
        ShopeePlayEventListener listener = playEventListener;
        if (listener != null) {
            listener.onPlayEvent(state, data);
        }
    }

    @Override
    public void onNetStatus(HashMap<String, String> status) {
    }

    @Override
    public void onVideoProcess() {
    }

    @Override
    public void onAudioProcess() {
    }

    @Override
    public void onMonitorStatus() {
    }

    public void setPlayEventListener(ShopeePlayEventListener listener) {
        playEventListener = listener;
    }

    public void removePlayEventListener() {
        playEventListener = null;
    }

    public void setPlayerView(BaseVideoView view) {
        if (playerView != null) {
            playerView.surfaceListener = null;
        }
        playerView = view;
        if (view != null) {
            view.surfaceListener = surface -> {
                player.setRenderSurface(surface);
                player.setRenderMode(view.renderMode);
            };
            if (view.surface != null) {
                player.setRenderSurface(view.surface);
                player.setRenderMode(view.renderMode);
            }
        }
    }

    public void setSurface(Surface surface) {
        player.setRenderSurface(surface);
    }

    public void setVodCommonInfo(int resolutionIndex, VodCommonInfo info) {
        this.resolutionIndex = resolutionIndex;
        this.commonInfo = info;
    }

    public void setDataSource(String url, boolean isUrl) {
        player.setDataSource(url, isUrl);
    }

    public void enableHardware(boolean enable) {
        player.enableVideoHardware(enable);
        player.enableAudioHardware(enable);
    }

    public void setMute(boolean mute) {
        muted = mute;
        player.setMute(mute);
    }

    public void prepare() {
        player.prepare();
    }

    public void play() {
        player.play();
    }

    public void resume() {
        player.resume();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    /** Current position in ms. */
    public float getPosition() {
        long positionMs = player.getCurrentPosition();
        return positionMs < 0 ? 0 : positionMs;
    }

    /** Duration in ms, from the stream info given (0 while unknown). */
    public float getDuration() {
        return commonInfo == null ? 0 : commonInfo.duration;
    }

    public void seekTo(float positionSec) {
        player.seek((int) (positionSec * 1000), true);
    }

    public void reset() {
        player.stop();
        playEventListener = null;
    }

    public void release() {
        player.release();
    }
}
