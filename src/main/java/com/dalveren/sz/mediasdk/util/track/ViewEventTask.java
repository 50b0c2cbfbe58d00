/*
 * Holds ten strings until invoke runs, then has MediaViewUtils.buildMusicShowEvent build an event
 * from them and passes it to hub.trackerV2.trackMusicShow. The strings reach the builder in
 * constructor order. The invoke body matches ViewEventBatchTask's.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;

/**
 * Reports one music show through hub.trackerV2, with the ten strings passed straight
 * through.
 */
public class ViewEventTask implements MediaTrackReporter.TrackTask {

    /**
     * Must be non-null, with trackerV2 set, when invoke runs; nothing checks either one, so a null
     * throws NullPointerException.
     */
    public final MediaTrackReporter hub;
    public final String viewParam1;
    public final String viewParam2;
    public final String viewParam3;
    public final String viewParam4;
    public final String viewParam5;
    public final String viewParam6;
    public final String viewParam7;
    public final String viewParam8;
    public final String viewParam9;
    public final String viewParam10;

    /**
     * Keeps the ten strings exactly as passed, nulls included; their order maps one to one onto
     * the builder's parameters.
     */
    public ViewEventTask(MediaTrackReporter hub, String viewParam1, String viewParam2, String viewParam3, String viewParam4, String viewParam5, String viewParam6, String viewParam7, String viewParam8, String viewParam9, String viewParam10) {
        this.hub = hub;
        this.viewParam1 = viewParam1;
        this.viewParam2 = viewParam2;
        this.viewParam3 = viewParam3;
        this.viewParam4 = viewParam4;
        this.viewParam5 = viewParam5;
        this.viewParam6 = viewParam6;
        this.viewParam7 = viewParam7;
        this.viewParam8 = viewParam8;
        this.viewParam9 = viewParam9;
        this.viewParam10 = viewParam10;
    }

    /**
     * The built event goes directly into trackMusicShow, so if the builder throws, trackMusicShow
     * is never called.
     */
    @Override
    public void invoke() {
        //上报view
        hub.trackerV2.trackMusicShow(MediaViewUtils.buildMusicShowEvent(viewParam1, viewParam2, viewParam3, viewParam4, viewParam5, viewParam6, viewParam7, viewParam8, viewParam9, viewParam10));
    }
}
