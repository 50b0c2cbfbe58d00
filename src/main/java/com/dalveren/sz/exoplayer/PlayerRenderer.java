package com.dalveren.sz.exoplayer;

import android.content.Context;

import com.dalveren.sz.player.base.PlayerFactory;

/**
 * Gives plain ExoPlayer players (default parts) for a texture-rendered view.
 */
public class PlayerRenderer implements PlayerFactory<BasePlayerFactory> {
    @Override
    public BasePlayerFactory createPlayer(Context context) {
        return new BasePlayerFactory(context);
    }
}
