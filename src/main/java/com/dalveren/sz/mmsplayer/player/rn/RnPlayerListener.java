/*
 * Relays native player callbacks for one RnMmsPlayerView. Each callback first logs, then forwards
 * to the owner's listener6 when it is set. Otherwise, if the owner holds an event dispatcher, it
 * turns the callback into a React Native event tagged with the owner's viewTag; with neither, only
 * the log remains. Some callbacks also set the owner's finished flag: end of buffering, end, error
 * and playing set it. Buffering, first frame, pause, progress and URL changes leave it as is.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.text.TextUtils;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.player.playerview.NativePlayCallback;
import com.dalveren.sz.mmsplayer.player.rn.event.BufferEndEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.BufferingEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.EndEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.ErrorEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.FirstFrameReadyEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.PauseEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.PlayingEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.ProgressEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.VideoUrlChangedEvent;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

public class RnPlayerListener implements NativePlayCallback {

  /**
   * The player whose listener6, eventDispatcher, viewTag, models and finished flag the callbacks
   * read or write.
   */
  public final RnMmsPlayerView owner;

  public RnPlayerListener(RnMmsPlayerView owner) {
    this.owner = owner;
  }

  @Override public void onBufferEnd() {
    // This log line uses the listener's hash, while the dispatch line uses the owner's, so both
    // ids are needed to match log entries.
    MmsPlayerUtils.logMmsPlayer("RnMmsPlayer", "onBufferEnd rn@view_" + hashCode());

    if (owner.listener6 != null) {
      owner.listener6.onBufferEnd();
    } else if (owner.eventDispatcher != null) {
      MmsPlayerUtils.logMmsPlayer("RnMmsPlayer", "#dispatchBufferEndEvent@view_" + owner.hashCode());
      owner.eventDispatcher.dispatchEvent(new BufferEndEvent(owner.viewTag));
    }

    // The flag is set after forwarding, whichever path ran, and also when no receiver exists.
    owner.finished = true;
  }

  @Override public void onBuffering() {
    MmsPlayerUtils.logMmsPlayer("RnMmsPlayer", "onBuffering rn@view_" + hashCode());

    if (owner.listener6 != null) {
      owner.listener6.onBuffering();
    } else if (owner.eventDispatcher != null) {
      MmsPlayerUtils.logMmsPlayer("RnMmsPlayer", "#dispatchBufferStartEvent@view_" + owner.hashCode());
      owner.eventDispatcher.dispatchEvent(new BufferingEvent(owner.viewTag));
    }
  }

  @Override public void onEnd() {
    MmsPlayerUtils.logMmsPlayer("RnMmsPlayer", "onEnd rn@view_" + hashCode());

    if (owner.listener6 != null) {
      owner.listener6.onEnd();
    } else if (owner.eventDispatcher != null) {
      // The end event is held back when the player model belongs to another video: playerModel is
      // set, videoModel has a non-empty keyId and the two keyIds differ. With keys "a" and "b"
      // nothing is dispatched. With "a" and "a", or an empty videoModel key, EndEvent goes out.
      // listener6 is not filtered this way.
      if (owner.playerModel != null
          && !TextUtils.isEmpty(owner.videoModel.keyId)
          && !owner.videoModel.keyId.equals(owner.playerModel.keyId)) {
        MmsPlayerUtils.logMmsPlayer("RnMmsPlayer", "#checkIsCurrentPlayer false "
            + owner.videoModel.keyId + "," + owner.playerModel.keyId);
      } else {
        MmsPlayerUtils.logMmsPlayer("RnMmsPlayer", "#dispatchVideoEndEvent@view_" + owner.hashCode());
        owner.eventDispatcher.dispatchEvent(new EndEvent(owner.viewTag));
      }
    }
    owner.finished = true;
  }

  @Override public void onError(int errCode, String errMsg) {
    MmsPlayerUtils.logMmsPlayer("RnMmsPlayer", "onError rn@view_" + hashCode() + " errCode：" + errCode + " errMsg：" + errMsg);

    // Unlike the other callbacks, the flag is set before forwarding, so listener6 already sees
    // finished as true while it handles the error.
    owner.finished = true;
    if (owner.listener6 != null) {
      owner.listener6.onError(errCode, errMsg);
    } else if (owner.eventDispatcher != null) {
      MmsPlayerUtils.logMmsPlayer("RnMmsPlayer", "#dispatchVideoErrorEvent@view_" + owner.hashCode() + errCode + "," + errMsg);
      owner.eventDispatcher.dispatchEvent(new ErrorEvent(owner.viewTag, errCode, errMsg));
    }
  }

  @Override public void onFirstFrameReady() {
    MmsPlayerUtils.logMmsPlayer("RnMmsPlayer", "onFirstFrameReady rn@view_" + hashCode());

    if (owner.listener6 != null) {
      owner.listener6.onFirstFrameReady();
    } else if (owner.eventDispatcher != null) {
      MmsPlayerUtils.logMmsPlayer("RnMmsPlayer", "#dispatchFirstFrameReadyEvent@view_" + owner.hashCode());
      owner.eventDispatcher.dispatchEvent(new FirstFrameReadyEvent(owner.viewTag));
    }
  }

  @Override public void onPause() {
    MmsPlayerUtils.logMmsPlayer("RnMmsPlayer", "onPause rn@view_" + hashCode());

    if (owner.listener6 != null) {
      owner.listener6.onPause();
    } else if (owner.eventDispatcher != null) {
      MmsPlayerUtils.logMmsPlayer("RnMmsPlayer", "#dispatchVideoPauseEvent@view_" + owner.hashCode());
      owner.eventDispatcher.dispatchEvent(new PauseEvent(owner.viewTag));
    }
  }

  @Override public void onPlaying() {
    MmsPlayerUtils.logMmsPlayer("RnMmsPlayer", "onPlaying rn@view_" + hashCode());

    if (owner.listener6 != null) {
      owner.listener6.onPlaying();
    } else if (owner.eventDispatcher != null) {
      MmsPlayerUtils.logMmsPlayer("RnMmsPlayer", "#dispatchVideoPlayingEvent@view_" + owner.hashCode());
      PlayingEvent playingEvent = new PlayingEvent(owner.viewTag);
      // The URL is attached only when urlResults exists and currPlayUrlIndex is below its size;
      // otherwise this code sets no url on the event.
      if (owner.videoModel.urlResults != null && owner.videoModel.currPlayUrlIndex < owner.videoModel.urlResults.size()) {
        playingEvent.url = owner.videoModel.urlResults.get(owner.videoModel.currPlayUrlIndex).getUrl();
      }
      owner.eventDispatcher.dispatchEvent(playingEvent);
    }

    owner.finished = true;
  }

  @Override public void onProgress(int duration, int position) {
    // Snap the position to the duration when it is within 350 ms of the end
    // For example, with duration 10000, position 9700 becomes 10000 because 10050 > 10000, while
    // 9600 stays, since 9950 < 10000.
    position = duration < 350 + position ? duration : position;
    // The snapped position is what gets logged and delivered to either receiver. The log also
    // shows it in whole seconds by integer division, so 9700 prints 9.
    MmsPlayerUtils.logMmsPlayer("RnMmsPlayer", "onProgress rn@view_" + hashCode() + " duration " + duration + " position " + position + " " + position / 1000);

    if (owner.listener6 != null) {
      owner.listener6.onProgress(duration, position);
    } else if (owner.eventDispatcher != null) {
      owner.eventDispatcher.dispatchEvent(new ProgressEvent(owner.viewTag, duration, position));
    }
  }

  @Override public void onVideoUrlChanged(UrlResult urlResult) {
    MmsPlayerUtils.logMmsPlayer("RnMmsPlayer", "onVideoUrlChanged");

    if (owner.listener6 != null) {
      // listener6 receives the same UrlResult reference that the native player passed in.
      owner.listener6.onVideoUrlChanged(urlResult);
    } else if (owner.eventDispatcher != null) {
      MmsPlayerUtils.logMmsPlayer("RnMmsPlayer", "#dispatchUrlChangedEvent@view_" + owner.hashCode());
      owner.eventDispatcher.dispatchEvent(new VideoUrlChangedEvent(owner.viewTag, urlResult));
    }
  }
}
