/*
 * Static helpers shared by components for attach, show, hide, state and content-view handling; as
 * shown they return false or null and otherwise do nothing.
 */
package com.dalveren.sz.player.controller;

import android.view.View;

public final class PlayerComponentUtils {
    public static boolean canAttach(PlayerComponent component){
        return false;
    }

    public static void setPlayState(PlayerComponent component, int playState) {
    }

    public static void onShow(PlayerComponent component){
    }

    public static void onHide(PlayerComponent component){
    }

    public static View getContentView(PlayerComponent component){
        return null;
    }

}
