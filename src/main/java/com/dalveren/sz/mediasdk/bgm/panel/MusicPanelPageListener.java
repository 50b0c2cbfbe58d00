/*
 * Reports analytics when the music panel's pager settles on a page. Page 0 is the volume page and
 * page 1 the music page; other indices report nothing. Each report uses the panel's jobId and
 * pendingIndex, read at the moment of the change.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import androidx.viewpager.widget.ViewPager;

import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

public class MusicPanelPageListener implements ViewPager.OnPageChangeListener {
    public final MusicPanelView musicPanel;

    public MusicPanelPageListener(MusicPanelView musicPanel) {
        this.musicPanel = musicPanel;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // The volume page also sends a custom track holding both seek bar positions as strings,
        // for example "100" and "0" for an untouched panel, where the music bar starts disabled.
        if (i == 0) {
            MediaTrackReporter trackReporter = MediaTrackReporter.InstanceHolder.INSTANCE;
            String jobId = this.musicPanel.jobId;
            String businessId = this.musicPanel.businessId;
            EditMediaParams editMediaParams = this.musicPanel.editMediaParams;
            // A missing editMediaParams gives an empty sub-page name rather than a null.
            String pageTag = TrackUtils.getPrePageTagWithPreActivity(jobId, editMediaParams == null ? "" : editMediaParams.getRouteSubPageName());

            trackReporter.reportCustomTrack(businessId, "video_edit_page", pageTag, this.musicPanel.jobId, String.valueOf(this.musicPanel.musicVolumePanel.getOriginalSeekBarProgress()), String.valueOf(this.musicPanel.musicVolumePanel.getMusicSeekBarProgress()));
            this.musicPanel.tracker.reportVolumePageShow(this.musicPanel.jobId, this.musicPanel.pendingIndex);
            this.musicPanel.tracker.reportVolumePageLoad(this.musicPanel.jobId, this.musicPanel.pendingIndex);
        } else if (i == 1) {
            this.musicPanel.tracker.reportMusicPageShow(this.musicPanel.jobId, this.musicPanel.pendingIndex);
            this.musicPanel.tracker.reportMusicPageLoad(this.musicPanel.jobId, this.musicPanel.pendingIndex);
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
