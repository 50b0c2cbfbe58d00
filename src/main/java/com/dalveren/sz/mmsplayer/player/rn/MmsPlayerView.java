/*
 * Hosts a native video player inside a FrameLayout for a React Native view, storing each prop in a
 * PlaybackState and forwarding it to the RnMmsPlayerView once one exists. Setters write config
 * first, so props that arrive before initPlayer are replayed when initPlayer builds the player.
 * After building, initPlayer applies the resize mode and, when the player is marked dirty,
 * prepares it and may start playback. Commands and getters return early or give a default while no
 * player exists. destroy queues a summary report and clears pending state, then releases the
 * player and returns it to the PlayerPool only if the pool still finds it under this view's keyId.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.dalveren.es.R;
import com.dalveren.sz.mmsplayer.ApolloSetting;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.player.common.PlayerView;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerPool;
import com.dalveren.sz.mmsplayer.player.playerview.NativePlayCallback;
import com.dalveren.sz.mmsplayer.player.playerview.VideoModel;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.SummaryReportTask;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.PlayerReporterState;
import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

import java.util.List;
import java.util.Objects;

public class MmsPlayerView extends FrameLayout {
    /**
     * Created by initPlayer and null until then; the commands and getters check it through
     * isPlayerNull, the setters through a direct null test.
     */
    public RnMmsPlayerView player;
    public PlayerView playerView;
    /**
     * Set once a player is built, so later initPlayer calls skip building and only reapply the
     * resize mode and any pending prepare.
     */
    public boolean initialized = false;
    /**
     * Posted from requestLayout; being final, repeated posts reuse one instance.
     */
    public final Runnable layoutRunnable = new RequestLayoutTask(this);

    /**
     * Starts at 4, the same value setVideoGravity uses for unmapped gravities; it is applied to
     * playerView only inside initPlayer.
     */
    public int resizeMode = 4;

    /**
     * Keeps every prop received so far so a newly built player can be given them; int fields left
     * at Integer.MAX_VALUE count as unset in initPlayer.
     */
    public PlaybackState config = new PlaybackState();

    public MmsPlayerView(Context context) {
        super(context, null, 0);
    }

    public final boolean isPlayerNull() {
        return player == null;
    }

    private ThemedReactContext getThemedReactContext() {
        // Returns null when the view was created with a plain Context rather than a
        // ThemedReactContext.
        if (getContext() instanceof ThemedReactContext) {
            return (ThemedReactContext) getContext();
        }
        return null;
    }

    private String getSource() {
        return config.sourceUrl;
    }

    public int getSdkType() {
        // -1 signals that no player has been built yet.
        if (isPlayerNull()) return -1;
        return player.playerType;
    }

    public void initPlayer() {
        if (!initialized) {
            boolean isMms;
            isMms = config.mmsData != null;
            // The player type is looked up per scene position, 0 when unset; on a miss it is
            // resolved from the scene and whether mmsData is present, then read again below.
            String value = ApolloSetting.getCachedPlayerType(config.getPositionOrZero());
            if (value == null || TextUtils.isEmpty(value)) {
                ApolloSetting.resolvePlayerType(config.getPositionOrZero(), isMms);
            }
            int type;
            // A missing or non-numeric cached value makes requireNonNull or parseInt throw, and
            // the catch falls back to type 0.
            try {
                type = Integer.parseInt(Objects.requireNonNull(ApolloSetting.getCachedPlayerType(config.getPositionOrZero())));
            } catch (Exception e) {
                e.printStackTrace();
                type = 0;
            }

            // If a player already exists, its surface is detached and the inflated children are
            // removed before a new layout is inflated into this view.
            if (player != null) {
                if (player.isPlayerReady()) {
                    player.playerModel.player.setSurface(null);
                    if (player.playerType == 3) {
                        // TX player: mark as not ready once its surface is cleared
                        player.playerModel.hasPrepare = false;
                    }
                }
                removeAllViews();
            }
            // Type 0 inflates one layout and types 1 to 3 share the other; any other value throws
            // out of initPlayer before initialized is set.
            if (type == 0) {
                playerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_exoplayer, this, true).findViewById(R.id.rn_exo_player_view);
            } else if ((type == 1 || type == 2 || type == 3)) {
                playerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_vodplayer, this, true).findViewById(R.id.rn_vod_player_view);
            } else {
                throw new IllegalArgumentException("播放器类型错误（EXO:0/MMC:1/ACME:2/TX:3），请传入正确的参数");
            }

            player = new RnMmsPlayerView(playerView, type);
            // Copy the stored props to the new player
            player.setMute(config.isMute);
            player.setAutoPlay(config.autoPlay);
            player.setRepeat(config.isRepeat);
            // Integer.MAX_VALUE marks a prop never set, so it is skipped and the player keeps its
            // own value.
            if (config.id != Integer.MAX_VALUE) {
                player.viewTag = config.id;
            }
            if (config.timeout != Integer.MAX_VALUE) {
                player.timeout = config.timeout;
            }
            if (config.format != Integer.MAX_VALUE) {
                player.format = config.format;
            }
            if (config.vid != null) {
                player.vid = config.vid;
            }
            if (config.sourceUrl != null) {
                player.setSourceUrl(config.sourceUrl);
            }
            if (config.mmsData != null) {
                player.setMmsData(config.mmsData);
            }
            if (config.position != Integer.MAX_VALUE) {
                player.setSceneId(config.position);
            }
            if (config.bizId != Integer.MAX_VALUE) {
                player.setBizId(config.bizId);
            }
            if (config.callback != null) {
                player.listener6 = config.callback;
            }
            // A real view id, anything other than -1, overrides config.id as the player's viewTag.
            if (getId() != -1) {
                player.viewTag = getId();
            }
            initialized = true;
        }

        // A failure here is logged instead of thrown, so the prepare step below still runs.
        try {
            playerView.setResizeMode(resizeMode);
        } catch (Throwable throwable) {
            MmsPlayerUtils.logMmsError(throwable, "#onAfterUpdateTransaction setResizeMode");
        }
        if (player != null) {
            // dirty is cleared after prepareVideoPlayer so a repeat call does not prepare again;
            // playback starts only when autoplay is on and URL results exist.
            if (player.dirty) {
                player.prepareVideoPlayer();
                player.dirty = false;
                VideoModel videoModel = player.videoModel;
                if (videoModel.isAutoPlay && videoModel.urlResults != null) {
                    player.play();
                }
            }
        }
    }

    /**
     * @param autoPlay whether to autoplay
     */
    public void setAutoPlay(boolean autoPlay) {
        // Each setter stores the value in config before forwarding it, so a value set before
        // initPlayer is not lost.
        config.autoPlay = autoPlay;
        if (player != null) {
            player.setAutoPlay(autoPlay);
        }
    }

    public void seekTo(int position) {
        // position is taken as milliseconds; the seek is sent only when the player is ready and
        // PlayerPool still finds a player for this keyId and type.
        if (isPlayerNull()) return;
        long positionMs = position;
        MmsPlayerUtils.logMmsPlayer("AcmeMmsPlayer", "#seekTo@" + MmsPlayerUtils.playerTypeName(player.playerType) + "_" + player.hashCode() + " " + positionMs + "ms, @internalPlayer_" + player.getPlayerId() + ", " + player.videoModel);
        if (player.isPlayerReady()) {
            // Not ready yet: remember the position for later
            if (player.playerModel.player.getState() != 3) {
                // For any state other than 3 the position is also kept in pendingSeekPosition, and
                // the seek below is still issued.
                player.pendingSeekPosition = positionMs;
            }
            if (PlayerPool.getInstance().findPlayer(player.videoModel.keyId, player.playerType) != null) {
                if (player.playerModel.player.isPlaying()) {
                    // onSeekWhilePlaying runs before the seek, and only while the inner player is
                    // playing.
                    player.onSeekWhilePlaying();
                }
                player.playerModel.player.seekTo(positionMs);
            }
        }
    }

    public void play() {
        if (isPlayerNull()) return;
        player.play();
    }

    public void pause() {
        if (isPlayerNull()) return;
        player.pause();
    }

    public long getCurrentPosition() {
        if (isPlayerNull()) return 0;
        return player.getCurrentPosition();
    }

    public UrlResult getCurrentUrlResult() {
        // Returns null with no player, without mmsData, or with no URL results; otherwise the
        // entry at currPlayUrlIndex, so index 1 of three results gives the second URL.
        if (isPlayerNull()) return null;
        if (config.mmsData == null) return null;
        List<UrlResult> urlResults = player.videoModel.urlResults;
        if (urlResults != null && !urlResults.isEmpty()) {
            VideoModel videoModel = player.videoModel;
            return videoModel.urlResults.get(videoModel.currPlayUrlIndex);
        }
        return null;
    }

    public long getDuration() {
        if (isPlayerNull()) return 0;
        return player.getDuration();
    }

    public String getKeyId() {
        // An empty string rather than null when no player exists.
        if (isPlayerNull()) return "";
        return player.videoModel.keyId;
    }

    public void setIsMute(boolean isMute) {
        config.isMute = isMute;
        if (player != null) {
            player.setMute(isMute);
        }
    }

    public void setIsRepeat(boolean isRepeat) {
        config.isRepeat = isRepeat;
        if (player != null) {
            player.setRepeat(isRepeat);
        }
    }

    public void destroy() {
        if (isPlayerNull()) {
            return;
        }
        // Reporting and clearing the pending seek, pending data and handler work happen even when
        // the pool no longer holds the player; pause, release and surface detach follow only when
        // it does.
        player.finishReport();
        long startTime = player.summaryStartTime;
        // A summary task is queued when either timestamp was recorded; a finished summary passes
        // endTime as both bounds, otherwise the span runs from summaryStartTime to summaryEndTime.
        if (startTime != 0L || player.summaryEndTime != 0L) {
            PlayerReporterState reporter = player.reporter;
            long endTime = player.summaryEndTime;
            if (player.summaryFinished) {
                reporter.taskExecutor.execute(new SummaryReportTask(reporter, endTime, endTime));
            } else {
                reporter.taskExecutor.execute(new SummaryReportTask(reporter, startTime, endTime));
            }
        }
        player.pendingSeekPosition = -1L;
        player.pendingData = null;
        // Drops callbacks and messages still queued on the player's handler so delayed work does
        // not act after destroy.
        player.handler.removeCallbacksAndMessages(null);
        PlayerPool.getInstance().printPlayerList();
        MmsPlayerUtils.logMmsPlayer("AcmeMmsPlayer", "#destroy@" + MmsPlayerUtils.playerTypeName(player.playerType) + "_" + player.hashCode() + ", " + player.videoModel + ", @internalPlayer_" + player.getPlayerId());
        // When the pool no longer finds this keyId and type, the inner player is left untouched
        // and nothing is returned to the pool.
        if (PlayerPool.getInstance().findPlayer(player.videoModel.keyId, player.playerType) == null) {
            MmsPlayerUtils.logMmsPlayer("AcmeMmsPlayer", "#destroy already reused, return");
            return;
        }

        if (player.isPlayerReady()) {
            player.playerModel.player.pause();
            player.playerModel.player.release();
            player.playerModel.player.setSurface(null);
        }
        // The player is handed back to the pool before its keyId is cleared there.
        PlayerPool.getInstance().returnPlayer(player.videoModel.keyId, player.playerType);
        PlayerPool.getInstance().clearKeyId(player.videoModel.keyId);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Schedule a measure and layout pass after the layout request
        post(layoutRunnable);
    }

    public void setSource(String source) {
        config.sourceUrl = source;
        if (player != null) {
            player.setSourceUrl(source);
        }
    }

    public void setFormat(int format) {
        config.format = format;
        if (player != null) {
            player.format = format;
        }
    }

    public void setTimeout(int timeout) {
        config.timeout = timeout;
        if (player != null) {
            player.timeout = timeout;
        }
    }

    public void setVid(String vid) {
        config.vid = vid;
        if (player != null) {
            player.vid = vid;
        }
    }

    public void setMmsData(MmsData mmsData) {
        config.mmsData = mmsData;
        if (player != null) {
            player.setMmsData(mmsData);
        }
    }

    public void setToNativePlayCallback(NativePlayCallback callback) {
        config.callback = callback;
        if (player != null) {
            player.listener6 = callback;
        }
    }

    public void setSceneId(int sceneId) {
        config.position = sceneId;
        if (player != null) {
            player.setSceneId(sceneId);
        }
    }

    public void setBizId(int bizId) {
        config.bizId = bizId;
        if (player != null) {
            player.setBizId(bizId);
        }
    }

    @Override
    public void setId(int id) {
        super.setId(id);
        // config.id is read back through getId after super.setId, so it holds the id the view
        // actually carries.
        config.id = getId();
        if (player != null) {
            player.viewTag = getId();
        }
    }

    // Maps the gravity value to a resize mode; other values fall back to 4
    public void setVideoGravity(int scaleType) {
        // Worked mapping: 0 keeps 4, 1 becomes 0, 2 becomes 3, and any other value such as 7 stays
        // 4; the new mode takes effect only on the next initPlayer call.
        int mode = 4;
        if (scaleType != 0) {
            if (scaleType == 1) {
                mode = 0;
            } else if (scaleType == 2) {
                mode = 3;
            }
        }
        this.resizeMode = mode;
    }
}
