/*
 * Callbacks for a video's playback events, each one carrying a VideoInfo snapshot.
 */
package com.dalveren.leego.vaf.virtualview.view.video;

public interface StatusListener {

    void onStart(VideoInfo info);

    void onPause(VideoInfo info);

    void onRelease(VideoInfo info);

    void onComplete(VideoInfo info);
}
