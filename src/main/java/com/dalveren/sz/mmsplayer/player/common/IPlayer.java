/*
 * Declares the contract of a playback engine. It takes a MediaSourceHolder as its data source,
 * plays, pauses, seeks, stops and releases. It draws into an attached PlayerView or a Surface, and
 * exposes position, duration, state, the chosen stream format and report data.
 */
package com.dalveren.sz.mmsplayer.player.common;

import android.view.Surface;

import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.ReportData;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.VideoFormatInfo;

public interface IPlayer {

    /**
     * Empty marker type; PlayerReporter installs a ReporterCallback as this listener.
     */
    interface PlayerListener {
    }

    /**
     * Empty marker type, implemented by PlayerReporter.PlayerEventCallback.
     */
    interface EventCallback {
    }

    void setCallback(EventCallback callback);

    void setDataSource(MediaSourceHolder dataSource);

    void play();

    void pause();

    void resetState();

    void release();

    void setLooping(boolean isLooping);

    // 打开/关闭静音
    void setMute(boolean isOpenMute);

    void attachView(PlayerView view);

    void initPlayer();

    PlayerView getView();

    void setStateListener(PlayerListener stateListener);

    void seekTo(long position);

    void prepare();

    void stop();

    long getCurrentPosition();

    long getDuration();

    /**
     * Takes the chosen StreamInfo, such as a PlayerModel keeps in its format field.
     */
    void selectFormat(int formatType, StreamInfo formatInfo);

    VideoFormatInfo getVideoFormat();

    /** Draws on the given surface; null detaches the player from its surface. */
    void setSurface(Surface surface);

    ReportData getReportData();

    int getState();

    boolean isPlaying();
}
