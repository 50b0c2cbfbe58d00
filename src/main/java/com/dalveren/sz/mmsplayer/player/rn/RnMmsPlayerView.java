/*
 * Player used by the React Native bridge. The constructor fetches the event dispatcher from the
 * UIManagerModule when the view's context is a ReactContext. It installs an RnPlayerDelegate as
 * the recycle callback and an RnPlayerListener that reports playback to JavaScript. Both setters
 * store the new source and raise dirty.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.content.Context;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.player.MmsPlayer;
import com.dalveren.sz.mmsplayer.player.common.PlayerView;
import com.dalveren.sz.mmsplayer.player.playerview.NativePlayCallback;
import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;

public class RnMmsPlayerView extends MmsPlayer {
    public boolean dirty;
    public int viewTag;
    public NativePlayCallback listener6;
    public EventDispatcher eventDispatcher;
    public int format = Integer.MAX_VALUE;


    public RnMmsPlayerView(PlayerView playerView, int playerType) {
        super(playerView, playerType);
        Context context = playerView.getContext();
        // Outside a ReactContext the dispatcher stays null, so RnPlayerListener can only forward
        // to listener6.
        if (context instanceof ReactContext) {
            eventDispatcher = ((ReactContext) context).getNativeModule(UIManagerModule.class).getEventDispatcher();
        }
        this.recycleCallback = new RnPlayerDelegate(this);
        this.listener = new RnPlayerListener(this);
    }

    @Override public void setMmsData(MmsData mmsData) {
        // Because mmsData.toString() runs in the log call, a null argument throws
        // NullPointerException before anything is stored.
        MmsPlayerUtils.logMmsPlayer("ShopeeMmsPlayer", "#setMmsData@"+MmsPlayerUtils.playerTypeName(playerType) + "_" + hashCode() + " "+mmsData.toString());
        this.mmsData = mmsData;
        dirty = true;
    }

    @Override public void setSourceUrl(String videoServerUrl) {
        MmsPlayerUtils.logMmsPlayer("ShopeeMmsPlayer", "#setSourceUrl@"+MmsPlayerUtils.playerTypeName(playerType) + "_" + hashCode() + " "+videoServerUrl);
        this.videoServerUrl = videoServerUrl;
        dirty = true;
    }
}
