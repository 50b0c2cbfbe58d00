/*
 * Holds the state one edit page works from: the Android context and owning EditLayer, plus media
 * params, job id, route name and bottom bar entity, which callers assign after construction. The
 * tracker and playback controller are fetched from editLayer on each call, not stored.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.content.Context;

import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;

/**
 * Shared state for one edit session. The tracker and the playback controller come from editLayer, so
 * it must be non-null.
 */
public class EditViewContext {
    public Context context;
    public EditLayer editLayer;

    public EditViewContext(Context context, EditLayer editLayer) {
        this.context = context;
        this.editLayer = editLayer;
        init();
    }

    public void init() {

    }

    public EditMediaParams editMediaParams;

    public String jobId;

    public String routeSubPageName;

    public MediaEditBottomBarEntity bottomBarEntity;

    public TrackEventListener getBiTrack() {
        return editLayer.getBiTrack();
    }

    /**
     * One-based position, so entity position 0 gives 1; with no entity yet it also reports 1.
     */
    public int getPosition() {
        return bottomBarEntity != null ? 1 + bottomBarEntity.getPosition() : 1;
    }

    public EditPlaybackController getPickEditView() {
        return editLayer.getPickEditView();
    }
}
