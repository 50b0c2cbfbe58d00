/*
 * One MmsPlayer drives one PlayerView and borrows an internal player model from the shared
 * PlayerPool. It finds that model by a keyId built from the first play URL and this object's hash
 * code. prepareVideoPlayer picks the play URLs from the server URL or from SDK-parsed MmsData,
 * releases the previous pooled model if the key changed, and registers the recycle callback. It
 * then claims a prepared or idle pool entry, binds the view and resets the reporter. play opens a
 * reporting session and calls resume, which reuses the model if the pool still holds it under this
 * key or prepares again otherwise. pause stops playback, frees the key and finishes reporting; the
 * inherited reporter fields are shared across all these paths.
 */
package com.dalveren.sz.mmsplayer.player;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggle;
import com.dalveren.sz.endpoint.endpointservice.manager.MmsDataManager;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.endpointservice.EndPointService;
import com.dalveren.sz.mmsplayer.player.common.PlayerReporter;
import com.dalveren.sz.mmsplayer.player.common.PlayerView;
import com.dalveren.sz.mmsplayer.player.exoplayer.ExoPlayerDelegate;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerModel;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerPool;
import com.dalveren.sz.mmsplayer.player.playerview.RecycleCallback;
import com.dalveren.sz.mmsplayer.player.playerview.VideoModel;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.EventReporter;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.PlayReportTask;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.SummaryReportTask;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.UserStartTask;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.utils.ReporterFileUtils;
import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;
import com.dalveren.sz.mmsplayer.endpointservice.urlConverter.UrlGenerator;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 对外统一API播放器类, 一个对象绑定一个PlayerVIew
 */

public class MmsPlayer extends PlayerReporter {

    private static final String TAG = "ShopeeMmsPlayer";

    /**
     * Fixed for the player's life; each pooled model this player claims gets attached to it.
     */
    public final PlayerView view;

    /**
     * Stays -1 until setSceneId is called.
     */
    public int sceneId = -1;

    /**
     * On each prepare this is stored in PlayerPool.recycleCallbacks under the current keyId, held
     * only through a WeakReference.
     */
    public RecycleCallback recycleCallback;

    /**
     * Tags the reporter with the player type: reportSeq becomes the type, and playerId gets the
     * type name as a prefix, so id "abc" becomes "<typeName>_abc".
     */
    public MmsPlayer(final PlayerView view, int playerType) {
        this.view = view;
        this.playerType = playerType;
        MmsPlayerUtils.logMmsPlayer(TAG, "create player " + TAG + "@" + MmsPlayerUtils.playerTypeName(playerType) + "_" + hashCode() + ", and view  IPlayerView@" + view.hashCode());
        isSeeking = false;
        ((EventReporter) reporter.reporter).reportSeq = this.playerType;
        reporter.playerId = MmsPlayerUtils.playerTypeName(this.playerType) + "_" + reporter.playerId;
        // Gives the view a detach callback that holds this player.
        view.setDetachedFromWindowCallback(new PlayerDetachListener(this));
        EndPointService endPointService = EndPointService.getInstance();
        urlGenerator = UrlGenerator.SingletonHolder.INSTANCE;

    }

    @Override
    public long getCurrentPosition() {
        // Returns -1 when no pooled model is attached; getDuration below follows the same rule.
        return isPlayerReady() ?
            playerModel.player.getCurrentPosition() : -1;
    }

    @Override
    public long getDuration() {
        return isPlayerReady() ?
            playerModel.player.getDuration() : -1;
    }

    /**
     * Stops playback, hands the key back to the pool and closes reporting; does nothing if the
     * pool has already moved the model elsewhere.
     */
    @Override
    public void pause() {

        MmsPlayerUtils.logMmsPlayer(TAG, "#pause@" + MmsPlayerUtils.playerTypeName(playerType) + "_" + this.hashCode() + ", " + videoModel + ", @internalPlayer_" + getPlayerId());

        // A null lookup means the pool no longer holds a player under this key and type, so the
        // model may belong to another MmsPlayer and must not be touched.
        if (null == PlayerPool.getInstance().findPlayer(videoModel.keyId, playerType)) {
            MmsPlayerUtils.logMmsPlayer(TAG, "#pause already reused, return");
            return;
        }

        if (isPlayerReady()) {
            playerModel.player.pause();
        }

        // Frees the key in the pool so the model becomes reusable.
        PlayerPool.getInstance().clearKeyId(videoModel.keyId);

        // The resume point is saved only after state 3 and only forward: with startMillis 2000 and
        // position 5000 it becomes 5000, while position 1500 leaves it at 2000.
        if (isPlayerReady() && playerModel.player.getState() >= 3
            && playerModel.player.getCurrentPosition() >= startMillis) {
            startMillis = playerModel.player.getCurrentPosition();
            pauseMillis = playerModel.player.getDuration();
        }

        finishReport();

        if (listener != null) {
            listener.onPause();
        }
        // Drops every pending handler task, including the timeout task posted by play and the
        // progress task posted by resume.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public void play() {

        // Reporter states 20 and 30 mean a session is already running. Any other state opens a new
        // session: state 20, a fresh start time, the user-start, play-report and report-file
        // tasks, and a sampling task one second later.
        if (reporter.state != 30 && reporter.state != 20) {
            reporter.state = 20;
            reporter.startTime = System.currentTimeMillis();
            reporter.unused = false;
            reporter.taskExecutor.execute(new UserStartTask(reporter));

            if (reporter.state == 20) {
                reporter.taskExecutor.execute(new PlayReportTask(reporter));
            }

            reporter.taskExecutor.execute(ReporterFileUtils::execute);

            reporter.mainHandler.postDelayed(reporter.samplingTask, 1000L);
        }

        // A model already in state 3 has its play status reported at once.
        if (isPlayerReady() && playerModel.player.getState() == 3) {
            reporter.reportPlayStatus();
        }

        playingNotified = false;

        // A positive timeout rearms the timeout task from now; zero or less leaves it off.
        if (timeout > 0) {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, timeout);
            finished = false;
        }

        forceFireEventState(2);

        MmsPlayerUtils.logMmsPlayer(TAG, "#play@" + MmsPlayerUtils.playerTypeName(playerType) + "_" + this.hashCode() + " " + videoModel);
        // resume does the actual start, preparing first when the model is missing or stale.
        this.resume();

        // Marks this key as the one currently playing in the shared pool.
        PlayerPool.getInstance().playingKeyId = videoModel.keyId;
        MmsPlayerUtils.logMmsPlayer("PlayerPool", "#setPlayingKeyId " + videoModel.keyId);

    }

    public final String getPlaybackStateName() {
        // Returns an empty string when no model is attached.
        return isPlayerReady() ?
            MmsPlayerUtils.playerStateName(playerModel.player.getState()) : "";
    }

    /**
     * The shared UrlGenerator instance, assigned in the constructor.
     */
    public final UrlGenerator urlGenerator;
    /**
     * Source of MMS play URLs; prepareVideoPlayer reads it along with videoServerUrl, vid and
     * index.
     */
    public MmsData mmsData;
    /**
     * Plain fallback URL; vid and index go into the UrlResult built from it.
     */
    public String videoServerUrl;
    public String vid;
    public int index;
    /** A seek asked for before the player was ready; applied once it is (-1 for none). */
    public long pendingSeekPosition = -1L;
    public MmsData pendingData;
    /** The viewing interval the next summary report covers (ms), and whether it was closed. */
    public long summaryStartTime;
    public long summaryEndTime;
    public boolean summaryFinished;

    /**
     * Takes effect on the next prepareVideoPlayer, not on a model already playing.
     */
    public void setMmsData(MmsData mmsData) {
        this.mmsData = mmsData;
    }

    public void setSourceUrl(String videoServerUrl) {
        this.videoServerUrl = videoServerUrl;
    }

    /** A seek during playback closes the viewing interval so far: it is reported and a new one starts. */
    public void onSeekWhilePlaying() {
        long now = System.currentTimeMillis();
        // The first interval falls back to the reporter's start time. For example, start 1000 and
        // now 4000 report 1000–4000, and the next interval opens at 4000.
        long start = summaryStartTime != 0L ? summaryStartTime : reporter.startTime;
        // An unset start, or a clock not past it, reports nothing but still opens the new
        // interval.
        if (start > 0L && now > start) {
            reporter.taskExecutor.execute(new SummaryReportTask(reporter, start, now));
        }
        summaryStartTime = now;
        summaryEndTime = 0L;
        summaryFinished = false;
    }

    /**
     * Runs the full prepare in order: URLs, key swap, recycle callback, pool claim, view binding,
     * reporter reset. resume calls it when no usable model exists.
     */
    public void prepareVideoPlayer() {

        // build the play urls from mmsData, falling back to videoServerUrl
        UrlGenerator generator = urlGenerator;
        Pair<List<UrlResult>, Boolean> urlPair;
        // With neither source present, a single empty result is used so that urlResults.get(0)
        // below still has an element.
        if (mmsData == null && TextUtils.isEmpty(videoServerUrl)) {
            MmsPlayerUtils.logMmsError(new IllegalArgumentException("mmsData and videoServerUrl is invalid"), "#genPlayerUrls");
            urlPair = new Pair<>(Collections.singletonList(UrlResult.getEmptyResult()), Boolean.FALSE);
        } else {
            boolean useMmsData = false;
            // mmsData is used only if the feature toggle is on; a missing toggle module counts as
            // off.
            if (mmsData != null) {
                FeatureToggle featureToggle = SdkHelper.moduleRegistry.featureToggle;
                useMmsData = featureToggle != null
                    && featureToggle.isFeatureOn("3d82d3b6d8a010c6ad131e5e39332ddc5b67dec7154e3001d519479ad76b82bc");
                MmsPlayerUtils.logMmsPlayer("UrlGeneratorImpl", "feed_mmsplayer_use_mmsdata " + useMmsData);
            }
            // With mmsData off and a server URL present, that URL becomes the single H264 result
            // and isSuccess is false.
            if (!useMmsData && !TextUtils.isEmpty(videoServerUrl)) {
                UrlResult serverResult = new UrlResult(videoServerUrl, index, vid);
                serverResult.codecName = "H264";
                urlPair = new Pair<>(Collections.singletonList(serverResult), Boolean.FALSE);
            } else {
                // Reached only with mmsData set, either because the toggle is on or because there
                // is no server URL.
                List<UrlResult> urlList = new ArrayList<>();
                try {
                    MmsPlayerUtils.logMmsPlayer("UrlGeneratorImpl", "mmsdata from:" + new Gson().toJson(mmsData));
                    // The SDK returns JSON whose "data" field holds a list of UrlResult. Entries
                    // without a URL are dropped, and the rest take mmsData's vid.
                    String sdkResult = MmsDataManager.getInstance().parseMmsData(new Gson().toJson(mmsData), 0);
                    if (!TextUtils.isEmpty(sdkResult)) {
                        MmsPlayerUtils.logMmsPlayer("UrlGeneratorImpl", "new mmsdata result from sdk:" + sdkResult);
                        String data = new JSONObject(sdkResult).optString("data");
                        List<UrlResult> parsedResults = new Gson().fromJson(data, new TypeToken<List<UrlResult>>() {}.getType());
                        if (parsedResults != null && !parsedResults.isEmpty()) {
                            List<UrlResult> validResults = new ArrayList<>();
                            for (UrlResult result : parsedResults) {
                                if (TextUtils.isEmpty(result.url)) {
                                    continue;
                                }
                                result.vid = mmsData.vid;
                                validResults.add(result);
                            }
                            urlList = validResults;
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                boolean isUseMms;
                // A usable first entry makes this an MMS play. Otherwise the server URL, which may
                // be null, is appended as the single H264 result.
                if (urlList.size() != 0 && !TextUtils.isEmpty(urlList.get(0).url)) {
                    isUseMms = true;
                } else {
                    if (videoServerUrl == null) {
                        MmsPlayerUtils.logMmsError(null, "genPlayerUrls mmsData and videoServerUrl is invalid");
                    }
                    UrlResult serverResult = new UrlResult(videoServerUrl, index, vid);
                    serverResult.codecName = "H264";
                    urlList.add(serverResult);
                    isUseMms = false;
                }
                MmsPlayerUtils.logMmsPlayer("UrlGeneratorImpl", "#genPlayerUrls isUseMms:" + isUseMms + " urls:" + urlList);
                urlPair = new Pair<>(urlList, isUseMms);
            }
        }
        List<UrlResult> videoUrlList = urlPair.first;
        // isSuccess records whether the MMS URLs were chosen over the server URL.
        reporter.isSuccess = urlPair.second;
        this.videoModel.urlResults = videoUrlList;

        /*release =======*/
        String newKeyId = videoModel.urlResults.get(0).getUrl() + "," + this.hashCode() + ",feed_no";
        // -1: no previous player was released, 1: it was playing, 0: it was not playing
        int lastPlayingState = -1;
        // The key is "<firstUrl>,<hashCode>,feed_no", so two players on one URL get separate pool
        // entries. A different key on a ready model means the source changed: record whether it
        // was playing, then pause, prepare and detach it and return it to the pool if the pool
        // still has it.
        if (isPlayerReady() && !TextUtils.isEmpty(videoModel.keyId) && !videoModel.keyId.equals(newKeyId)) {
            MmsPlayerUtils.logMmsPlayer(TAG, "#maybeDestroyLastPlayerModel last PlayerModel not null, and url changed, need destroy.");

            lastPlayingState = playerModel.player.isPlaying() ? 1 : 0;

            if (null == PlayerPool.getInstance().findPlayer(videoModel.keyId, playerType)) {
                MmsPlayerUtils.logMmsPlayer(TAG, "#maybeDestroyLastPlayerModel last PlayerModel already reused, return.");
            } else {
                if (isPlayerReady()) {
                    playerModel.player.pause();
                    playerModel.player.prepare();
                    playerModel.player.attachView(null);
                }

                PlayerPool.getInstance().returnPlayer(videoModel.keyId, playerType);
                PlayerPool.getInstance().clearKeyId(videoModel.keyId);
            }
        }
        videoModel.keyId = newKeyId;

        MmsPlayerUtils.logMmsPlayer(TAG, "#prepare@" + MmsPlayerUtils.playerTypeName(playerType) + "_" + this.hashCode() + " " + videoModel);

        // The reported codec is that of the first URL, "H264" for the server fallback.
        reporter.codec = videoModel.urlResults.get(0).codecName;

        PlayerPool playerPool = PlayerPool.getInstance();
        if (recycleCallback != null && !TextUtils.isEmpty(videoModel.keyId)) {
            // one key per recycle callback: drop the callback's old keys, then drop collected references
            try {
                // Loops over a copy of the keys so entries can be removed from the map inside the
                // loop.
                for (String key : new HashSet<>(playerPool.recycleCallbacks.keySet())) {
                    WeakReference<RecycleCallback> reference = playerPool.recycleCallbacks.get(key);
                    if (reference != null && reference.get() == recycleCallback) {
                        playerPool.recycleCallbacks.remove(key);
                    }
                }
            } catch (Throwable throwable) {
                MmsPlayerUtils.logMmsError(throwable, "prepareVideoPlayer clear recycleCallback " + recycleCallback);
            }
            // The callback is then registered under the new key, held weakly.
            playerPool.recycleCallbacks.put(videoModel.keyId, new WeakReference<>(recycleCallback));
            if (playerPool.recycleCallbacks.size() != 0) {
                Iterator<Map.Entry<String, WeakReference<RecycleCallback>>> iterator = playerPool.recycleCallbacks.entrySet()
                    .iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, WeakReference<RecycleCallback>> entry = iterator.next();
                    // Entries whose callback has already been garbage collected are removed
                    // through the iterator.
                    if (entry != null && entry.getValue() != null && entry.getValue().get() == null) {
                        iterator.remove();
                    }
                }
            }
        }
        playerPool.preparePlayer(
            playerType,
            videoModel,
            0,
            0,
            stateListener,
            eventCallback,
            mmsData
        );

        PlayerPool preparePool = PlayerPool.getInstance();
        String keyId = videoModel.keyId;
        MmsPlayerUtils.logMmsPlayer("PlayerPool", "#getPreparePlayer start keyId:" + keyId);
        PlayerModel internalPlayer = null;
        if (!TextUtils.isEmpty(keyId)) {
            // First choice is a pool entry already prepared for this key and type, which is marked
            // taken.
            for (PlayerModel model : preparePool.playerList) {
                if (keyId.equals(model.keyId) && playerType == model.playerType) {
                    model.isAvailable = false;
                    internalPlayer = model;
                    break;
                }
            }
            if (internalPlayer == null) {
                // Failing that, the first available entry of the same type is claimed and rekeyed.
                // hasPrepare is cleared because that entry was prepared for a different source.
                for (PlayerModel model : preparePool.playerList) {
                    if (!model.isAvailable || playerType != model.playerType) {
                        continue;
                    }
                    MmsPlayerUtils.logMmsPlayer("PlayerPool",
                        "#getPreparePlayer \u627e\u4e0d\u5230\u5df2\u7ecf\u9884\u70ed\u7684\uff0c\u8fd4\u56de\u4e00\u4e2a\u95f2\u7f6e\u7684player:"
                            + model);
                    model.hasPrepare = false;
                    model.isAvailable = false;
                    model.keyId = keyId;
                    model.accessTime = System.currentTimeMillis();
                    internalPlayer = model;
                    break;
                }
                preparePool.printPlayerList();
            } else {
                MmsPlayerUtils.logMmsPlayer("PlayerPool",
                    "#getPreparePlayer \u627e\u5230\u9884\u70ed\u7684player:" + internalPlayer);
            }
        }
        this.playerModel = internalPlayer;
        // If the pool had nothing of this type, playerModel stays null and the rest of prepare is
        // skipped.
        if (!isPlayerReady()) {
            MmsPlayerUtils.logMmsError(new NullPointerException(),
                TAG + "_" + MmsPlayerUtils.playerTypeName(playerType) + " prepareVideoPlayer empty model, won't happen");
            return;
        }
        // The claimed model is bound to this view and held paused; only play or resume starts it.
        playerModel.player.attachView(view);
        playerModel.player.pause();
        {
            if (videoModel.urlResults != null && videoModel.urlResults.size() > 0) {
                //copy url from videoModel to reporter
                reporter.setPlayUrl(videoModel.urlResults.get(0), 0);
            }
            // State 10 with cleared counters and startTime 0 lets the next play open a new
            // reporting session for this source.
            reporter.state = 10;
            reporter.cacheOffset = System.currentTimeMillis();
            reporter.retryCount = 0;
            reporter.pendingPreload = false;
            reporter.firstFrameStart = 0;
            reporter.unused = false;
            reporter.startTime = 0;
            reporter.bufferedTime = 0;
            reporter.cacheDelay = 0;
            reporter.txUuid = null;
            MmsPlayerUtils.logMmsPlayer("PlayerReporterState@" + reporter.playerId, "#onPreparePlayer");
        }

        if (isPlayerReady()) {
            // Network stats are read from the newly claimed model.
            reporter.applyNetworkStats(playerModel.player.getReportData());
        }

        MmsPlayerUtils.logMmsPlayer(TAG, "#prepare@" + MmsPlayerUtils.playerTypeName(playerType) + "_" + this.hashCode() + " END. " + getPlaybackStateName() + " use @internalPlayer_" + getPlayerId() + " for @view_" + view.hashCode());

        // Carries the old model's state to the new one: 1 plays, and 0 plays and then pauses. If
        // play's resume prepares again, the key is unchanged by then, so lastPlayingState stays -1
        // and nothing repeats.
        if (lastPlayingState != -1) {
            play();
            if (lastPlayingState == 0) {
                pause();
            }
        }
    }

    /**
     * Starts playback on the pooled model, preparing first if needed, and then begins progress
     * updates.
     */
    @Override
    public void resume() {

        MmsPlayerUtils.logMmsPlayer(TAG, "#resume@" + MmsPlayerUtils.playerTypeName(playerType) + "_" + this.hashCode() + " " + getPlaybackStateName() + " " + videoModel);
        String keyId = videoModel.keyId;
        boolean hasReadyPlayer = false;
        // A ready model counts only while a pool entry still carries this key and type, since the
        // pool may have rekeyed it for another player.
        if (isPlayerReady()) {
            PlayerPool playerPool = PlayerPool.getInstance();
            if (!TextUtils.isEmpty(keyId)) {
                List<PlayerModel> players = playerPool.playerList;
                if (players != null && players.size() > 0) {
                    for (PlayerModel model : playerPool.playerList) {
                        if (keyId.equals(model.keyId) && playerType == model.playerType) {
                            MmsPlayerUtils.logMmsPlayer("PlayerPool", "#hasReadyPlayer " + model);
                            hasReadyPlayer = true;
                            break;
                        }
                    }
                }
            }
        }
        // Prepares afresh when there is no model, the pool has rekeyed it, or it is in state 1. A
        // state-1 model is reset first, and an ExoPlayerDelegate also gets pendingSeekMode 2.
        if (!isPlayerReady() || !hasReadyPlayer
            || playerModel.player.getState() == 1) {

            if (isPlayerReady() && playerModel.player.getState() == 1) {
                if (playerModel.player instanceof ExoPlayerDelegate) {
                    ((ExoPlayerDelegate) playerModel.player).pendingSeekMode = 2;
                }
                playerModel.player.resetState();
            }
            MmsPlayerUtils.logMmsPlayer(TAG, "#resume (need prepare): player null, run prepare");
            prepareVideoPlayer();
            if (isPlayerReady()) {
                playerModel.player.play();
            }
        } else {
            // Otherwise the existing model is reinitialised and reattached to this view if it is
            // bound to a different one.
            playerModel.player.initPlayer();
            if (playerModel.player.getView() != view) {
                playerModel.player.attachView(view);
                MmsPlayerUtils.logMmsPlayer(TAG, "#resume find player replaced, bind the new @internalPlayer_" + getPlayerId() + " to the old @view_" + view.hashCode());
            }
            MmsPlayerUtils.logMmsPlayer(TAG, "#resume (already prepare): reuse @internalPlayer_" + getPlayerId() + " for @view_" + view.hashCode() + ", playbackState:" + MmsPlayerUtils.playerStateName(playerModel.player.getState()));
        }

        // Once the model is in state 3, event state 6 is fired.
        if (isPlayerReady() && playerModel.player.getState() == 3) {
            forceFireEventState(6);
        }

        // Starts progress updates; pause removes them with the rest of the handler's tasks.
        handler.post(progressTask);
    }

    public void setAutoPlay(boolean autoPlay) {
        MmsPlayerUtils.logMmsPlayer(TAG, "#setAutoPlay@" + MmsPlayerUtils.playerTypeName(playerType) + "_" + this.hashCode() + " " + autoPlay);
        // Stored on videoModel only; the current model is not changed here.
        videoModel.isAutoPlay = autoPlay;
    }

    public void setBizId(int bizId) {
        // Only logged; bizId is not stored.
        MmsPlayerUtils.logMmsPlayer(TAG, "#setBizId@" + MmsPlayerUtils.playerTypeName(playerType) + "_" + this.hashCode() + " " + bizId);
    }

    public void setMute(boolean mute) {
        // The flag is stored on videoModel and the model before the ownership check, so it is kept
        // even when the live player cannot be touched.
        videoModel.isMute = mute;
        if (playerModel != null) {
            playerModel.isMuted = mute;
        }

        // Skips the live player once the pool has moved it to another key.
        if (null == PlayerPool.getInstance().findPlayer(videoModel.keyId, playerType)) {
            return;
        }

        if (isPlayerReady()) {
            playerModel.player.setMute(mute);
            MmsPlayerUtils.logMmsPlayer(TAG, "#setMute@" + MmsPlayerUtils.playerTypeName(playerType) + "_" + this.hashCode() + " " + mute);
        }
    }

    public void setRepeat(boolean repeat) {

        MmsPlayerUtils.logMmsPlayer(TAG, "#setRepeat@" + MmsPlayerUtils.playerTypeName(playerType) + "_" + this.hashCode() + " " + repeat);
        // Stored on videoModel only; the current model is not changed here.
        videoModel.isRepeat = repeat;
    }


    public void setSceneId(int sceneId) {
        MmsPlayerUtils.logMmsPlayer(TAG, "#setSceneId@" + MmsPlayerUtils.playerTypeName(playerType) + "_" + this.hashCode() + " " + sceneId);
        this.sceneId = sceneId;
        // Also written to the shared pool and the reporter's bizType, so the pool keeps the scene
        // id from the last player that set one.
        PlayerPool.getInstance().sceneId = sceneId;
        reporter.bizType = sceneId;
        MmsPlayerUtils.logMmsPlayer("PlayerReporterState@" + reporter.playerId, "#setSceneId sceneId:" + sceneId);
    }

}
