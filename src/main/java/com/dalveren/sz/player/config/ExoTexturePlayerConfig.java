/*
 * Config preset that pairs a PlayerRenderer player factory with a TextureViewFactory renderer;
 * PlayerConfig's constructor calls init to assign both.
 */
package com.dalveren.sz.player.config;

import com.dalveren.sz.exoplayer.PlayerRenderer;
import com.dalveren.sz.player.render.texture.TextureViewFactory;

/**
 * Exo Texture 播放器
 * */
public class ExoTexturePlayerConfig extends PlayerConfig {
    @Override
    public void init() {
        player = new PlayerRenderer();
        renderer = new TextureViewFactory();
    }
}
