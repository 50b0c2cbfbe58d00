package com.dalveren.sz.mmsplayer.player.common;

import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.ReportData;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.ReportInfo;

/**
 * Common contract for player implementations. PlayerModel holds one per pool entry, and
 * PlayerReporter reads its report data when finishing.
 */
public interface IPlayer {

    interface PlayerListener {
    }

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

    void selectFormat(int formatType, StreamInfo formatInfo);

    ReportInfo getReportInfo();

    ReportData getReportData();

    int getState();

    boolean isPlaying();
}
