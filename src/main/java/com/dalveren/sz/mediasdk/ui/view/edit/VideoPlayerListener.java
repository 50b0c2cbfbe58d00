/*
 * Player event listener for the video edit fragment. State code 5 triggers the fragment's
 * resumeAfterPrepared and other states are ignored. Network status and play events are passed to
 * ListenerNotifier with this listener as the source.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.os.Bundle;

import com.dalveren.sz.sszplayer.listeners.ExtendedPlayEventListener;
import com.dalveren.sz.sszplayer.listeners.ListenerNotifier;

public class VideoPlayerListener implements ExtendedPlayEventListener {
    public final SSZMediaVideoEditFragment fragment;

    public VideoPlayerListener(SSZMediaVideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(int mode) {
        if (mode == 5) {
            SSZMediaVideoEditFragment.resumeAfterPrepared(fragment);
        }
    }

    @Override
    public void onNetStatus(Bundle netStatus) {
        ListenerNotifier.dispatchNetStatus(this, netStatus);
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        ListenerNotifier.dispatchPlayEvent(this, event, param);
    }
}
