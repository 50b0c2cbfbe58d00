/*
 * Keeps a pool of at most five media players, each wrapped in a PlayerModel with a keyId, a player
 * type, a prepared flag and a last-access time, and hands one out per video key. preparePlayer
 * picks a player in a fixed order: a model with the same key and type, then an unprepared
 * available model of that type, then a new one while the list holds fewer than five. Once five
 * exist, it recycles the least recently accessed model, skipping the one whose key is in
 * playingKeyId. It then loads the chosen URL, seek position and stream format into it.
 * returnPlayer stops a key's player and marks it free for the second lookup step, and
 * recycleCallbacks lets a view learn that its player was taken.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.livelogreport.config.ConfigManager;
import com.dalveren.sz.mmsplayer.ApolloSetting;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.player.common.IPlayer;
import com.dalveren.sz.mmsplayer.player.common.MediaSourceHolder;
import com.dalveren.sz.mmsplayer.player.common.StreamInfo;
import com.dalveren.sz.mmsplayer.player.exoplayer.utils.PlayerBuilder;
import com.dalveren.sz.mmsplayer.player.playerview.RecycleCallback;
import com.dalveren.sz.mmsplayer.player.playerview.VideoModel;
import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PlayerPool {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    public static PlayerPool instance;
    /**
     * Read when the pool is constructed, so MmsPlayerUtils.appContext must already be set before
     * the first getInstance call.
     */
    public final Context context = MmsPlayerUtils.appContext.getApplicationContext();
    /**
     * Maps a keyId to the view that shows its player; preparePlayer calls onPlayerReplaced on it
     * when recycling takes that player, and returnPlayer drops the entry. A callback that has been
     * garbage collected is simply skipped.
     */
    public final Map<String, WeakReference<RecycleCallback>> recycleCallbacks = new HashMap<>();

    /**
     * Passed as the first argument to selectFormat on every prepare; nothing in this class assigns
     * it after the -1 start value.
     */
    public int lastPlayerType = -1;

    /**
     * Key whose player recycling must not pick; clearKeyId resets it, but only for the matching
     * key.
     */
    public String playingKeyId = null;
    /** The business scene of the player last given one. */
    public int sceneId = -1;

    /**
     * Grows only through the create branch, which requires fewer than five entries, so it holds at
     * most five models; recycling swaps the chosen model to index 0.
     */
    public List<PlayerModel> playerList = new ArrayList<>();

    public static PlayerPool getInstance() {
        if (null == instance) {
            instance = new PlayerPool();
        }
        return instance;
    }

    /**
     * Linear scan that returns the first model matching both key and type; a null keyId never
     * matches and gives null.
     */
    public PlayerModel findPlayer(String keyId, int type) {
        List<PlayerModel> players = this.playerList;
        if (null != players && players.size() > 0) {
            for (PlayerModel entry : this.playerList) {
                if (null != keyId && keyId.equals(entry.keyId) && type == entry.playerType) {
                    return entry;
                }
            }
        }
        return null;
    }

    public void clearKeyId(String keyId) {
        MmsPlayerUtils.logMmsPlayer("PlayerPool", "#clearKeyId " + keyId + ",playingKeyId:" + playingKeyId);
        // A call for a key that is no longer playing leaves playingKeyId unchanged, so a stale
        // clear cannot lift the protection from the current player.
        if (!TextUtils.isEmpty(keyId) && keyId.equals(playingKeyId)) {
            playingKeyId = null;
        }
    }

    /**
     * currentUrlIndex is not range-checked, so an index outside video.urlResults throws from get.
     */
    public void preparePlayer(int playerType, VideoModel video, int currentUrlIndex, long seek, IPlayer.PlayerListener listener, IPlayer.EventCallback eventCallback, MmsData mmsData) {
        List<UrlResult> urlResults = video.urlResults;
        // Returns without preparing anything when there is no URL or no keyId, so the caller gets
        // no player for this video.
        if (urlResults == null || urlResults.size() == 0 || TextUtils.isEmpty(video.keyId)) {
            return;
        }
        String currentUrl = video.urlResults.get(currentUrlIndex).getUrl();

        String currentCodecName = video.urlResults.get(currentUrlIndex).codecName;
        //判断硬解次数，在创建播放器之前
        HashMap<String, String> codecMap = ApolloSetting.playerTypeCache;
        // A null or empty codec name is looked up as ""; below, any non-zero result counts as
        // hardware decoding on (PlayerBuilder reset for type 0, looping for type 3).
        int currentCodec = ConfigManager.getInstance().getCorePlayerConfigData().getEnableHardwareDecode(TextUtils.isEmpty(currentCodecName) ? "" : currentCodecName);

        MmsPlayerUtils.logMmsPlayer("PlayerPool", "#prepareVideoPlayer currentUrlIndex:" + currentUrlIndex + ", currentUrl:" + currentUrl + ", currentCodecName:" + currentCodecName + ", hardwareDecodeTimes:" + currentCodec + ", isLocal:" + video.isLocal + ", video:" + video);

        // Done before any player is found or created below, so a player created in this call is
        // built with the new setting.
        if (playerType == 0) {
            if (currentCodec != 0) {
                PlayerBuilder.reset(true);
            } else {
                PlayerBuilder.reset(false);
            }
        }

        PlayerModel playerModel = null;
        String keyId = video.keyId;
        //尝试复用
        for (PlayerModel entry : playerList) {
            // Matches on key and type whether or not the model is prepared; a prepared match is
            // returned unchanged further down.
            if (keyId.equals(entry.keyId) && playerType == entry.playerType) {
                playerModel = entry;
                MmsPlayerUtils.logMmsPlayer("PlayerPool", "#find-1 复用播放器 PlayerModel@" + MmsPlayerUtils.playerTypeName(playerType) + "_" + entry.hashCode());
                break;
            }
        }
        //先使用未使用的
        if (null == playerModel) {
            for (PlayerModel entry : playerList) {
                // This model may still carry another video's keyId, which is overwritten at the
                // end of this method.
                if (!entry.hasPrepare && entry.isAvailable && playerType == entry.playerType) {
                    playerModel = entry;
                    MmsPlayerUtils.logMmsPlayer("PlayerPool", "#find-2 替换播放器，返回一个(not prepare and is available)播放器 PlayerModel@" + MmsPlayerUtils.playerTypeName(playerType) + "_" + entry.hashCode());
                    break;
                }
            }
        }

        //如果没用可复用的，就等回收
        if (null == playerModel) {
            //所有播放器都在使用中,循环使用之前有没有播放过的
            if (playerList.size() < 5) { //少于最大值，直接创建新的，新增
                PlayerModel entry = new PlayerModel();
                entry.player = MmsPlayerUtils.createPlayer(context, playerType);
                entry.hasPrepare = false;
                entry.playerType = playerType;
                entry.keyId = keyId;
                playerList.add(entry);
                playerModel = entry;
                MmsPlayerUtils.logMmsPlayer("PlayerPool", "#find-3 新增播放器 PlayerModel@" + MmsPlayerUtils.playerTypeName(playerType) + "_" + playerModel.hashCode());
            } else { //大于等于最大播放器个数，设置最早的为未使用
                List<PlayerModel> players = playerList;
                String playing = playingKeyId;
                Map<String, WeakReference<RecycleCallback>> views = recycleCallbacks;
                MmsPlayerUtils.logMmsPlayer("RecycleUtils", "recyclePlayer enter " + playing);
                if (players != null && players.size() > 0) {
                    // pick the least recently accessed player
                    long oldestAccessTime = Long.MAX_VALUE;
                    int recycleIndex = 0;
                    int index = 0;
                    for (PlayerModel entry : players) {
                        long accessTime = entry.accessTime;
                        if (accessTime < oldestAccessTime) {
                            oldestAccessTime = accessTime;
                            recycleIndex = index;
                        }
                        index++;
                    }
                    MmsPlayerUtils.logMmsPlayer("RecycleUtils", "recyclePlayer " + recycleIndex);
                    // never recycle the player that is currently playing, take a neighbour instead
                    if (!TextUtils.isEmpty(playing)) {
                        PlayerModel oldest = players.get(recycleIndex);
                        // The playing model gets a fresh accessTime and its neighbour is taken
                        // instead: the next index, or the previous one if it is last, e.g. index 4
                        // of 5 becomes 3. The neighbour itself is not checked against
                        // playingKeyId.
                        if (oldest != null && playing.equals(oldest.keyId)) {
                            oldest.accessTime = System.currentTimeMillis();
                            if (recycleIndex >= players.size() - 1) {
                                recycleIndex--;
                            } else {
                                recycleIndex++;
                            }
                            MmsPlayerUtils.logMmsPlayer("RecycleUtils", "recyclePlayer replace index " + recycleIndex);
                        }
                    }
                    PlayerModel recycled = players.get(recycleIndex);
                    // The view is told before its player is stopped, while recycled.keyId still
                    // names the old video.
                    WeakReference<RecycleCallback> reference = views.get(recycled.keyId);
                    if (reference != null) {
                        RecycleCallback view = reference.get();
                        if (view != null) {
                            MmsPlayerUtils.logMmsPlayer("RecycleUtils", "recyclePlayer notify replace " + recycled.keyId);
                            view.onPlayerReplaced(recycled.keyId);
                        }
                    }
                    IPlayer recycledPlayer = recycled.player;
                    if (recycledPlayer != null) {
                        recycledPlayer.prepare();
                        recycledPlayer.stop();
                        // A player of another type cannot be reused, so it is released and the
                        // type set to -1, which makes the code below create a new player.
                        if (playerType != recycled.playerType) {
                            recycledPlayer.release();
                            recycled.playerType = -1;
                        }
                        recycled.hasPrepare = false;
                        MmsPlayerUtils.logMmsPlayer("RecycleUtils", "recyclePlayer recycle " + recycled.toString());
                    }
                    // The recycled model is moved to slot 0 because the code below always takes
                    // the model from index 0.
                    if (0 != recycleIndex) {
                        Collections.swap(players, 0, recycleIndex);
                    }
                } else {
                    MmsPlayerUtils.logMmsPlayer("", "recyclePlayer empty");
                    players = null;
                }
                playerList = players;
                if (players != null && !players.isEmpty()) {
                    playerModel = playerList.get(0);
                    //播放器的类型已经被更改
                    if (playerModel.playerType == -1) {
                        playerModel.player = MmsPlayerUtils.createPlayer(context, playerType);
                        playerModel.playerType = playerType;
                        MmsPlayerUtils.logMmsPlayer("PlayerPool", "#find change player type to " + MmsPlayerUtils.playerTypeName(playerType));
                    }
                    MmsPlayerUtils.logMmsPlayer("PlayerPool", "#find-4 回收并重置播放器 PlayerModel@" + playerModel.hashCode());
                }
            }
        }

        if (null == playerModel) {
            MmsPlayerUtils.logMmsPlayer("PlayerPool", "#prepareVideoPlayer can not find PlayerModel");
            return;
        }

        // Only a key-and-type match can be prepared here; it keeps its old listener, callback,
        // seek and format, and none of the arguments are applied.
        if (playerModel.hasPrepare) {
            MmsPlayerUtils.logMmsPlayer("PlayerPool", "#prepareVideoPlayer find player:" + playerModel);
            return;
        }

        // For type 3 players, looping follows the hardware-decode value: non-zero turns it on.
        if (playerModel.playerType == 3) {
            if (currentCodec != 0) {
                playerModel.player.setLooping(true);
            } else {
                playerModel.player.setLooping(false);
            }
        }

        playerModel.player.prepare();
        playerModel.player.setCallback(eventCallback);

        // seek
        if (seek > 0) {
            playerModel.player.seekTo(seek);
        }
        IPlayer player = playerModel.player;
        // For ExoPlayerDelegate, pendingSeekMode is set to 1 only when a positive seek was applied
        // above.
        if (player instanceof ExoPlayerDelegate) {
            ExoPlayerDelegate exoVideoPlayer = (ExoPlayerDelegate) player;
            if (seek > 0) {
                exoVideoPlayer.pendingSeekMode = 1;
            }
        }

        // A new StreamInfo on each prepare, so no format data carries over from the video this
        // player showed before.
        playerModel.format = new StreamInfo();

        // The format id is searched in formats, then in each extend_formats list, then in
        // default_format; the first match fills the StreamInfo. With no match, duration is the
        // only MmsData value copied.
        int videoFormatId = video.urlResults.get(currentUrlIndex).format;
        boolean foundFormat = false;
        if (mmsData != null) {
            playerModel.format.duration = mmsData.duration;

            if (mmsData.formats != null) {
                for (MmsData.Format format : mmsData.formats) {
                    format.toString();
                    if (format.format == videoFormatId) {
                        foundFormat = true;
                        playerModel.format.applyFormat(format);
                        break;
                    }
                }
            }

            if (!foundFormat && mmsData.extend_formats != null) {
                for (String formatType : mmsData.extend_formats.keySet()) {
                    List<MmsData.Format> formatList = mmsData.extend_formats.get(formatType);
                    if (formatList != null) {
                        for (MmsData.Format format : formatList) {
                            format.toString();
                            if (format.format == videoFormatId) {
                                foundFormat = true;
                                playerModel.format.applyFormat(format);
                                break;
                            }
                        }
                    }
                    // The inner break only leaves the current list, so this check also stops the
                    // walk over the map's keys.
                    if (foundFormat) {
                        break;
                    }
                }
            }

            if (!foundFormat && mmsData.default_format != null) {
                mmsData.default_format.toString();
                if (mmsData.default_format.format == videoFormatId) {
                    playerModel.format.applyFormat(mmsData.default_format);
                }
            }
        }

        // These fields are set after applyFormat, so they win over any field both write;
        // codecProfile gets a new random UUID on every prepare.
        playerModel.format.key = video.urlResults.get(currentUrlIndex).vid;
        playerModel.format.formatId = String.valueOf(videoFormatId);
        playerModel.format.codecLevel = currentUrlIndex;
        playerModel.format.streamType = video.urlResults.get(currentUrlIndex).codecName;
        playerModel.format.url = video.urlResults.get(currentUrlIndex).url;
        playerModel.format.codecProfile = UUID.randomUUID().toString();
        playerModel.format.definition = video.urlResults.get(currentUrlIndex).defn;
        playerModel.format.width = video.urlResults.get(currentUrlIndex).width;
        playerModel.format.height = video.urlResults.get(currentUrlIndex).height;
        playerModel.format.audioBitrate = video.urlResults.get(currentUrlIndex).abitrate;
        playerModel.format.bitrate = video.urlResults.get(currentUrlIndex).bitrate;

        playerModel.player.selectFormat(lastPlayerType, playerModel.format);
        playerModel.player.setStateListener(listener);
        playerModel.player.setDataSource(new MediaSourceHolder(currentUrl, playerType, video.isLocal));
        playerModel.player.resetState();
        playerModel.player.setMute(video.isMute);
        playerModel.url = currentUrl;
        playerModel.isLocal = video.isLocal;
        playerModel.keyId = video.keyId;
        playerModel.isMuted = video.isMute;
        // This timestamp is what the least-recently-used choice compares when the pool is full.
        playerModel.accessTime = System.currentTimeMillis();
        // Set last, so a model counts as prepared only after its source, listener and mute state
        // are in place.
        playerModel.hasPrepare = true;

        MmsPlayerUtils.logMmsPlayer("PlayerPool", "#prepareVideoPlayer End. urlIndex:" + currentUrlIndex + ", player: " + playerModel.player + ", playerList:" + playerList);
    }

    public void printPlayerList() {
        MmsPlayerUtils.logMmsPlayer("PlayerPool", "#printPlayerList " + playerList);
    }

    /**
     * Handles every model with this key and type, since the loop does not break. keyId is kept, so
     * a later prepare for the same key and type finds the model again in the first lookup step.
     */
    public void returnPlayer(String keyId, int type) {
        MmsPlayerUtils.logMmsPlayer("PlayerPool", "#returnPlayer Start " + keyId);
        if (TextUtils.isEmpty(keyId)) {
            return;
        }

        // The callback entry is removed even when no model matches, so this view is no longer told
        // about recycling.
        recycleCallbacks.remove(keyId);

        for (PlayerModel model : playerList) {
            if (keyId.equals(model.keyId) && type == model.playerType) {
                if (null != model.player) {
                    model.player.prepare();
                    MmsPlayerUtils.logMmsPlayer("PlayerPool", "#clearPlayerListener, 原来的clearVideo方法");
                }

                MmsPlayerUtils.logMmsPlayer("PlayerPool", "#returnPlayer " + model);
                model.player.stop();
                model.player.setMute(false);
                // Available and unprepared is the state the second lookup step in preparePlayer
                // looks for.
                model.isAvailable = true;
                model.hasPrepare = false;
            }
        }
    }

}
