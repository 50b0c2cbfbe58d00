/*
 * Pauses image loading for the music library list while it scrolls and resumes it once the list
 * stops, using the panel's lock object as the Picasso tag.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;

public class MusicLibScrollListener extends RecyclerView.OnScrollListener {

    public final MusicLibPanelView musicLibPanel;

    public MusicLibScrollListener(MusicLibPanelView musicLibPanel) {
        this.musicLibPanel = musicLibPanel;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so dragging and settling both pause.
        if (newState == 0) {
            MediaPicasso.getPicasso(musicLibPanel.getContext()).resumeTag(this.musicLibPanel.lock);
        } else {
            MediaPicasso.getPicasso(musicLibPanel.getContext()).pauseTag(this.musicLibPanel.lock);
        }
    }
}
