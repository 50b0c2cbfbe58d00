/*
 * Supplies the player half of a render setup: each createPlayer call builds a new
 * PlayerComponentFactory from the given context.
 */
package com.dalveren.sz.sszplayer.render;

import android.content.Context;

import com.dalveren.sz.player.base.BasePlayer;
import com.dalveren.sz.player.base.PlayerFactory;
import com.dalveren.sz.sszplayer.PlayerComponentFactory;

public class PlayerRenderFactory implements PlayerFactory {
    @Override
    public BasePlayer createPlayer(Context context) {
        return new PlayerComponentFactory(context);
    }
}
