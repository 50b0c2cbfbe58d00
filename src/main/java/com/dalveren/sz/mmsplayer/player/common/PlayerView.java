/*
 * Declares what a view that hosts video offers a player: a resize mode, a callback for when it is
 * detached from its window, and its Context.
 */
package com.dalveren.sz.mmsplayer.player.common;

import android.content.Context;

public interface PlayerView {

    interface DetachCallback {
    }

    void setResizeMode(int gravity);

    void setDetachedFromWindowCallback(DetachCallback callback);

    Context getContext();
}
