/*
 * Adapts an MMCVodPlayerWrapper to the IPlayer interface. Playback, surface, mute, seek and view
 * binding calls go to the wrapped player, while this class keeps its own playing flag and numeric
 * playState. The constructor runs MmcCacheHelper.initMmcCache before it stores the wrapper.
 * selectFormat sends stream details to the wrapper and also copies them into reportData, which
 * getVideoFormat and getReportData read back. setCallback and prepare share one listener field:
 * setCallback registers a listener it creates on first use, and prepare unregisters it and drops
 * it.
 */
package com.dalveren.sz.mmsplayer.player.liveplayer;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.player.common.IPlayer;
import com.dalveren.sz.mmsplayer.player.common.MediaSourceHolder;
import com.dalveren.sz.mmsplayer.player.common.PlayerView;
import com.dalveren.sz.mmsplayer.player.common.StreamInfo;
import com.dalveren.sz.mmsplayer.player.exoplayer.prefetch.MmcCacheHelper;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.VideoFormatInfo;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.ReportData;
import com.dalveren.vodplayerreport.VodCommonInfo;
import com.dalveren.vodplayersdk.MMCVodPlayerWrapper;

public class VodPlayerDelegate implements IPlayer {

    /**
     * Final, so every call in this class goes to the one wrapper passed to the constructor.
     */
    public final MMCVodPlayerWrapper vodPlayer;

    /**
     * Kept here rather than queried from the wrapper: it becomes true after initPlayer and play,
     * and false after pause, stop and release.
     */
    public boolean playing = false;

    /**
     * Starts at 1. release and stop set it back to 1, and resetState sets it to 2. getState
     * returns it unchanged.
     */
    public int playState = 1;

    public PlayerView playerView;

    /**
     * Filled by selectFormat; getVideoFormat builds its result from the codec, width and height
     * held here.
     */
    public final ReportData reportData = new ReportData();

    /**
     * Null until setCallback creates it, and null again after prepare unregisters it.
     */
    public MMCVodPlayerWrapper.ShopeePlayEventListener playEventListener;

    public String dataUrl;

    public VodPlayerDelegate(MMCVodPlayerWrapper player) {
        MmcCacheHelper.initMmcCache();
        vodPlayer = player;
    }

    @Override
    public void initPlayer() {
        vodPlayer.resume();
        playing = true;
    }

    @Override
    public void setMute(boolean mute) {
        vodPlayer.setMute(mute);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getState() {
        return playState;
    }

    @Override
    public void setLooping(boolean enable) {
        MmsPlayerUtils.logMmsPlayer("VodPlayerDelegate", "VodPlayerDelegate@" + hashCode() + " enableHardwareDecode " + enable);
        vodPlayer.enableHardware(enable);
    }

    @Override
    public PlayerView getView() {
        return playerView;
    }

    @Override
    public void setStateListener(IPlayer.PlayerListener listener) {

    }

    @Override
    public void prepare() {
        // Only drops the listener registered by setCallback; when none is registered this method
        // does nothing.
        if (playEventListener != null) {
            vodPlayer.removePlayEventListener();
            playEventListener = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return (long) vodPlayer.getPosition();
    }

    @Override
    public long getDuration() {
        return (long) vodPlayer.getDuration();
    }

    @Override
    public VideoFormatInfo getVideoFormat() {
        // Builds a new VideoFormatInfo on each call, with null as the second argument.
        return new VideoFormatInfo(reportData.codec, null, reportData.width, reportData.height);
    }

    @Override
    public void setSurface(android.view.Surface surface) {
        vodPlayer.setSurface(surface);
    }

    @Override
    public ReportData getReportData() {
        return reportData;
    }

    @Override
    public void selectFormat(int streamResolutionIndex, StreamInfo streamInfo) {
        // Copies fields of the chosen stream into a VodCommonInfo and hands it to the wrapper with
        // streamResolutionIndex. Bitrates, definition and size are then copied into reportData for
        // later reports.
        VodCommonInfo vodCommonInfo = new VodCommonInfo.Builder()
                .setVid(streamInfo.key)
                .setUrl(streamInfo.url)
                .setDefn(streamInfo.definition)
                .setFps(0)
                .setDuration(streamInfo.formatCode)
                .setVbitrate(streamInfo.bitrate) // 码率
                .setAbitrate(streamInfo.audioBitrate) // 音频码率
                .setCodec(streamInfo.streamType) // 编码协议
                .setFormat(streamInfo.formatId)
                .setUrl_index(streamInfo.codecLevel)
                .setTrace_id(streamInfo.codecProfile)
                .build();

        vodPlayer.setVodCommonInfo(streamResolutionIndex, vodCommonInfo);

        reportData.audioBitrate = streamInfo.audioBitrate;
        reportData.videoBitrate = streamInfo.bitrate;
        reportData.definition = streamInfo.definition;
        reportData.width = streamInfo.width;
        reportData.height = streamInfo.height;
    }

    @Override
    public void attachView(PlayerView view) {
        // Attaching the current view again returns early, so the wrapper is not unbound and
        // rebound to the same view.
        if (view == playerView) {
            return;
        }
        // The previous view is unbound first, so the wrapper is never left bound to two views.
        // Views that are not VodPlayerView were never bound, so they need no unbinding.
        if (playerView instanceof VodPlayerView) {
            vodPlayer.setPlayerView(null);
        }
        // Only a VodPlayerView is handed to the wrapper. Any other PlayerView is still stored and
        // returned by getView, but the wrapper is not told about it.
        if (view instanceof VodPlayerView) {
            final VodPlayerView vodPlayerView = (VodPlayerView) view;
            vodPlayer.setPlayerView(vodPlayerView);
        }
        playerView = view;
    }

    @Override
    public void resetState() {
        // This, not prepare() of this class, is the call that prepares the wrapper.
        vodPlayer.prepare();
        playState = 2;
    }

    @Override
    public void setCallback(IPlayer.EventCallback listener) {
        // The listener is created once and reused, so repeated calls register the same instance.
        // After prepare() clears it, the next call creates a new one.
        if (playEventListener == null) {
            playEventListener = new MMCVodPlayerWrapper.ShopeePlayEventListener() {

            };
        }
        vodPlayer.setPlayEventListener(playEventListener);
    }

    @Override
    public void setDataSource(MediaSourceHolder mediaSource) {
        // The URL is kept in dataUrl as well as passed to the wrapper.
        dataUrl = mediaSource.url;
        vodPlayer.setDataSource(dataUrl, true);
    }

    @Override
    public void pause() {
        vodPlayer.pause();
        playing = false;
    }

    @Override
    public void play() {
        vodPlayer.play();
        playing = true;
    }

    @Override
    public void release() {
        playState = 1;
        vodPlayer.stop();
        playing = false;
    }

    @Override
    public void seekTo(long positionMs) {
        // Converts milliseconds to seconds as a float; for example, 2500 ms becomes 2.5.
        // Multiplying by 1.0 first makes the division floating-point, so the fraction is not
        // truncated as in integer division.
        vodPlayer.seekTo((float) (positionMs * 1.0 / 1000));
    }

    @Override
    public void stop() {
        // Pauses and then resets the wrapper, whereas release() calls the wrapper's stop. Both
        // leave playing false and playState at 1.
        vodPlayer.pause();
        vodPlayer.reset();
        playing = false;
        playState = 1;
    }

    @Override
    public String toString() {
        // Uses the same tag format as the log line in setLooping, so log entries and toString
        // output match.
        return "VodPlayerDelegate@" + hashCode();
    }
}
