/*
 * Pool entry for one engine instance: its IPlayer, the key and url it plays, its type and last
 * access time, its local, mute and prepare flags, and the chosen StreamInfo.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.player.common.IPlayer;
import com.dalveren.sz.mmsplayer.player.common.StreamInfo;

public class PlayerModel {
    public IPlayer player;
    /**
     * Compared with the pool's playingKeyId in PlayerReporter.isSameKey.
     */
    public String keyId;
    public String url;
    public int playerType;
    public long accessTime;
    public boolean isLocal;
    public boolean isMuted;
    public boolean hasPrepare;
    /**
     * Starts as an empty StreamInfo, so it is not null after construction.
     */
    public StreamInfo format = new StreamInfo();
    public boolean isAvailable = true;

    @Override
    public String toString() {
        // player must be set before calling, because its toString is called here.
        return "PlayerModel@" + this.hashCode() +
            "{ IPlayer=" + player.toString() +
            ", type=" + MmsPlayerUtils.playerTypeName(playerType) +
            ", url='" + url + '\'' +
            ", keyId='" + keyId + '\'' +
            ", isLocal=" + isLocal +
            ", hasPrepare=" + hasPrepare +
            ", isAvailable=" + isAvailable +
            ", accessTime=" + accessTime +
            '}';
    }
}
