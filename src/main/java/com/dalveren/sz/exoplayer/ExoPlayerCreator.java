package com.dalveren.sz.exoplayer;

import android.content.Context;

import com.dalveren.sz.player.base.PlayerFactory;

/**
 * Gives plain ExoPlayer players (default parts).
 */
public class ExoPlayerCreator implements PlayerFactory<BasePlayerFactory> {
    @Override
    public BasePlayerFactory createPlayer(Context context) {
        return new BasePlayerFactory(context);
    }
}
