package com.dalveren.app.react.util;

/** A part that lets go of what it holds when its screen is destroyed. */
public interface Destroyable {
    void onDestroy();
}
