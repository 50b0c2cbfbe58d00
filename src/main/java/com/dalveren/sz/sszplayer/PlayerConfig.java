/*
 * Carries the inputs a player instance is built from: context, handler, media URL, listeners for
 * load errors, analytics, bandwidth and playback stats, the retry policy, the audio sink and the
 * options. All fields are public and start null, except ready, which starts false.
 */
package com.dalveren.sz.sszplayer;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.audio.AudioSink;
import com.dalveren.sz.sszplayer.listeners.BandwidthWatcherListener;
import com.dalveren.sz.sszplayer.listeners.PlaybackStatsTracker;
import com.dalveren.sz.sszplayer.listeners.PlayerAnalyticsListener;
import com.dalveren.sz.sszplayer.listeners.PlayerLoadErrorListener;

public class PlayerConfig
{
  public PlayerLoadErrorListener bufferingListener;
  public Context context;
  public PlaybackStatsTracker eventListener;
  public Handler handler;
  public PlayerAnalyticsListener progressListener;
  public PlayerOptions options;
  public boolean ready = false;
  public RetryPolicy retryPolicy;
  public BandwidthWatcherListener sourceListener;
  public AudioSink audioSink;
  public String url;
}
