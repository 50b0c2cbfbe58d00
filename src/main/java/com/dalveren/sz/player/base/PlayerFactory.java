/*
 * Builds a new player of type P; BasePlayerView calls it on every initPlayer.
 */
package com.dalveren.sz.player.base;

import android.content.Context;

public interface PlayerFactory<P extends BasePlayer> {

    P createPlayer(Context context);

}
