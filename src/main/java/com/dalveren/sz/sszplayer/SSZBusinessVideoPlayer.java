/*
 * Business-level video player that keeps editing inputs in its PlayerOptions: background music,
 * effect renderable, voice effect and voice-overs. It forwards each input to the shared player
 * only while this instance is that player's listener, so a player now owned elsewhere is left
 * alone. onReplaced copies the player's current renderable back into the config before handing
 * over. Seeks can optionally be clamped away from the end.
 */
package com.dalveren.sz.sszplayer;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dalveren.sz.player.business.BaseBusinessVideoPlayer;
import com.dalveren.sz.player.singlton.PlayerHolder;
import com.dalveren.videorecorder.audioprocessor.AudioSegment;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.util.List;

public class SSZBusinessVideoPlayer
  extends BaseBusinessVideoPlayer<PlayerOptions>
{
  public boolean clampSeekNearEnd = true;
  
  public SSZBusinessVideoPlayer(Context context, String tag)
  {
    super(context, tag);
    // Both constructors reset the shared player's last-page container size to 0 by 0.
    setLastPageVideoContainerSize(0, 0);
  }
  
  public SSZBusinessVideoPlayer(Fragment fragment, String tag)
  {
    super(fragment, tag);
    setLastPageVideoContainerSize(0, 0);
  }
  
  public void setBGM(AudioSegment bgm)
  {
    ((PlayerOptions)this.config).audioProcessor = bgm;
    if (this.playerHandle.isListener(this)) {
      this.playerHandle.player.setBGM(bgm);
    }
  }
  
  public void setEffectInfo(Renderable effectInfo)
  {
    ((PlayerOptions)this.config).videoRenderable = effectInfo;
    if (this.playerHandle.isListener(this)) {
      this.playerHandle.player.setEffectInfo(effectInfo);
    }
  }
  
  public void setLastPageVideoContainerSize(int width, int height)
  {
    // Unlike the other setters, this one writes to the player without checking listener ownership
    // and stores nothing in the config.
    this.playerHandle.player.setLastPageVideoContainerSize(width, height);
  }
  
  public void setVoiceEffect(int voiceEffect)
  {
    ((PlayerOptions)this.config).retryCount = voiceEffect;
    if (this.playerHandle.isListener(this)) {
      this.playerHandle.player.setVoiceEffect(voiceEffect);
    }
  }
  
  public void setVoiceOverList(List<AudioSegment> voiceOvers)
  {
    ((PlayerOptions)this.config).audioProcessors.clear();
    ((PlayerOptions)this.config).audioProcessors.addAll(voiceOvers);
    if (this.playerHandle.isListener(this)) {
      this.playerHandle.player.setVoiceOverList(voiceOvers);
    }
  }
  
  @Override
  public void onReplaced()
  {
    Object[] args = new Object[0];
    PlayerHolder holder = this.playerHandle;
    // Command 101 with no arguments returns the renderable when this instance still owns the
    // player. Otherwise null is stored, which clears the config's renderable.
    Renderable renderable = (Renderable)(!holder.isListener(this) ? null : holder.player.exeCommand(101, args));
    ((PlayerOptions)this.config).videoRenderable = renderable;
    super.onReplaced();
  }
  
  @Override
  public void seekPlayer(long position)
  {
    // Keep seeks at least 15 short of the end of the video.
    if (this.clampSeekNearEnd)
    {
      // Example: with duration 1000, a seek to 990 becomes 985, while a seek to 500 is left as is.
      // If the duration is below 15, the limit is negative and the seek goes to 0.
      long limit = getDuration() - 15L;
      if (limit <= position) {
        position = Math.max(0L, limit);
      }
    }
    super.seekPlayer(position);
  }
}
