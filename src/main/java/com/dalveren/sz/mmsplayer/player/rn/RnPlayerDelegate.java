package com.dalveren.sz.mmsplayer.player.rn;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.player.playerview.RecycleCallback;
import com.dalveren.sz.mmsplayer.player.rn.event.RecycleEvent;

/** Tells the React view ("onRecycle") that the pool gave its player to another video. */
public class RnPlayerDelegate implements RecycleCallback {
    public final RnMmsPlayerView owner;

    public RnPlayerDelegate(RnMmsPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onPlayerReplaced(String keyId) {
        MmsPlayerUtils.logMmsPlayer("RnMmsPlayer", "#dispatchRecycleEvent@view_" + owner.hashCode() + " " + keyId);
        if (owner.eventDispatcher != null) {
            owner.eventDispatcher.dispatchEvent(new RecycleEvent(owner.viewTag));
        }
    }
}
