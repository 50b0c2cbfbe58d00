/*
 * Translates native editor player callbacks into the numeric play events of the owning
 * SSPVideoPlayer's listener. State changes are logged, mapped to event codes, and drive two flags
 * kept on the owner. readyEventPending is set on state 101 and consumed on 104. prepareRequested
 * is consumed on 104 to fire onPlayStart. On 104 the adapter also plays or pauses the controller
 * according to the owner's play-when-ready setting.
 */
package com.dalveren.sz.sspplayer;

import android.os.Bundle;

import com.dalveren.sz.player.base.BasePlayer.PlayerEventCallback;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sspeditor.SSPEditorPlayerController;
import com.dalveren.sz.sspeditor.SSPEditorPlayerEventListener;
import com.dalveren.sz.sszplayer.listeners.PlayEventListener;

public final class PlayerEventAdapter
  implements SSPEditorPlayerEventListener
{
  public final SSPEditorPlayerController controller;
  public final SSPVideoPlayer owner;
  
  public PlayerEventAdapter(SSPVideoPlayer owner, SSPEditorPlayerController controller)
  {
    this.owner = owner;
    this.controller = controller;
  }
  
  @Override
  public void onError(int errorCode, String message)
  {
    // The listener is notified without arguments. The error code and message only reach the log.
    ChatNetworkUtils.logDebug("SSPVideoPlayer", "onError, errCode:" + errorCode + ", msg:" + message, true);
    PlayerEventCallback callback = this.owner.eventListener;
    if (callback != null) {
      callback.onError();
    }
  }
  
  @Override
  public void onPlayerStateChanged(int state)
  {
    // State 107 is dropped entirely: it produces no log line, no events and no KEY_ISPLAYING
    // report.
    if (state == 107) {
      return;
    }
    String message = "onPlayerStateChange state:" + state + ", player status:" + this.controller.getCurrentStatus()
        + ", playWhenReady:" + this.owner.getPlayWhenReady() + ", player:" + this.controller;
    // Stays true only on the 102 path when the controller status is 1005. Every other branch
    // clears it, so KEY_ISPLAYING is true in that case alone.
    boolean isPlaying = true;
    ChatNetworkUtils.logDebug("SSPVideoPlayer", message, true);
    SSPVideoPlayer player = this.owner;
    PlayerEventCallback callback = player.eventListener;
    switch (state)
    {
    case 101:
      player.readyEventPending = true;
      if (callback != null) {
        callback.onPlayEvent(2007, null);
      }
      isPlaying = false;
      break;
    case 102:
      if (this.controller.getCurrentStatus() == 1005) {
        break;
      }
      isPlaying = false;
      break;
    case 103:
      if (callback != null) {
        callback.onPlayEvent(3902, null);
      }
      isPlaying = false;
      break;
    case 104:
      // 2014 is sent at most once per 101, because readyEventPending is cleared right after.
      if (player.readyEventPending && callback != null) {
        callback.onPlayEvent(2014, null);
      }
      this.owner.readyEventPending = false;
      // 2014 is sent before the play or pause call, and 2004 is sent only after play has been
      // requested.
      if (this.owner.getPlayWhenReady())
      {
        ChatNetworkUtils.logDebug("SSPVideoPlayer", "player play when ready", true);
        this.controller.play();
        if (callback != null) {
          callback.onPlayEvent(2004, null);
        }
      }
      else
      {
        ChatNetworkUtils.logDebug("SSPVideoPlayer", "player pause when ready", true);
        this.controller.pause();
      }
      // onPlayStart fires only when a prepare was requested. The flag is cleared either way, so it
      // fires at most once per request.
      if (this.owner.prepareRequested && callback != null) {
        callback.onPlayStart();
      }
      this.owner.prepareRequested = false;
      isPlaying = false;
      break;
    case 106:
      if (callback != null) {
        callback.onPlayEnd();
      }
      isPlaying = false;
      break;
    case 108:
      if (callback != null) {
        callback.onError();
      }
      isPlaying = false;
      break;
    default:
      isPlaying = false;
      break;
    }
    // Report the playing state after every handled state change.
    if (callback != null)
    {
      Bundle bundle = new Bundle();
      bundle.putBoolean("KEY_ISPLAYING", isPlaying);
      callback.onPlayEvent(3911, bundle);
    }
  }
  
  @Override
  public void onProgressUpdate(float progress)
  {
    // The progress value is not forwarded. The listener only receives event 3913 with a null
    // bundle.
    PlayEventListener listener = this.owner.eventListener;
    if (listener != null) {
      listener.onPlayEvent(3913, null);
    }
  }
}
