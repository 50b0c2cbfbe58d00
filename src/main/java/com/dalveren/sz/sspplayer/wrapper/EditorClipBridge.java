/*
 * Declares the editor-side hooks a player wrapper relies on: configuring a clip from a player
 * config and timeline, matching a clip by id or tag, and listing a timeline's clips.
 */
package com.dalveren.sz.sspplayer.wrapper;

import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;

import java.util.List;

public interface EditorClipBridge
{
  void configureClip(SSPEditorClip clip, PlayerConfig config, SSPEditorTimeline timeline);
  
  boolean isClipMatch(SSPEditorClip clip, String clipId, String tag);
  
  List<SSPEditorClip> listClips(SSPEditorTimeline timeline);
}
