/*
 * Player factory implementation that builds a new SSPVideoPlayer for the given context on each
 * createPlayer call and keeps no instance of its own.
 */
package com.dalveren.sz.sspplayer.factory

import android.content.Context
import com.dalveren.sz.player.base.BasePlayer
import com.dalveren.sz.sspplayer.SSPVideoPlayer

/**
 * Create ssplayer
 */
class PlayerFactory : com.dalveren.sz.player.base.PlayerFactory<SSPVideoPlayer> {
  override fun createPlayer(context: Context): SSPVideoPlayer {
    return SSPVideoPlayer(context)
  }
}
