/*
 * Voice-effect button of the edit bottom bar. It is visible wherever the base rule allows, but
 * clicks act only on video entries. A click updates the edit layer, reports through the inherited
 * trackManager, and tags the entity with the job id. It then posts IntHolder(1) and, when the
 * layer has a voice-effect panel, posts BooleanHolder(false), hides the panel view, and queues a
 * ShowPanelRunnable on that view. Last, it reports through the V1 and/or V2 paths with the media
 * params' job id. Tool code 10 is used for both reports and by getMenuType.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.content.Context;
import android.view.View;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.BooleanHolder;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;
import com.dalveren.sz.mediasdk.ui.view.edit.IntHolder;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.mediasdk.util.track.VoiceEffectButtonClickTrack;
import com.dalveren.sz.mediasdk.vioceeffect.ShowPanelRunnable;
import com.dalveren.sz.mediasdk.vioceeffect.VoiceEffectPanel;

import org.greenrobot.eventbus.EventBus;

public class VoiceEffectMenu extends EditMenuItem {
    public VoiceEffectMenu(Context context, MediaPickEditViewManager editor, EditMediaParams mediaParams) {
        super(context, editor, mediaParams);
    }

    @Override
    public void bindListener(BottomMenuItemView view) {
        super.bindListener(view);
        MediaEditBottomBarEntity picture = editor.getCurrentEntity();
        if (picture == null) {
            return;
        }

        if (picture.getPictureType().startsWith("video")) {

            // Passes false here, where the trim menu passes true for the same call.
            editor.handleEditLayer(editor.getCurrentIndex(), picture, false);
            // This report uses editor.jobId, while the later V1/V2 reports use
            // mediaParams.getJobId().
            trackManager.reportEditToolClick(editor.jobId, "video", 10, true, hasMusic(picture), picture.getPosition() + 1);
            // Gives the entity the current job id before the panel opens.
            picture.setJobId(mediaParams.getJobId());
            EditLayer layer = editor.getCurrentEditLayer();
            // Posted even when there is no current edit layer.
            EventBus.getDefault().post(new IntHolder(1));
            if (layer != null) {
                VoiceEffectPanel panel = layer.voiceEffectView;
                if (panel != null) {
                    EventBus.getDefault().post(new BooleanHolder(false));
                    // The panel view is hidden first. View.post queues the runnable on the UI
                    // thread, so it runs after this click handler returns.
                    panel.voiceEffectView.setVisibility(View.INVISIBLE);
                    panel.voiceEffectView.post(new ShowPanelRunnable(panel));
                }
            }
            MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
            String businessId = MediaViewUtils.getBusinessId(mediaParams.getJobId());
            String prePageTag = TrackUtils.getPrePageTagWithPreActivity(mediaParams.getJobId(), mediaParams.getRouteSubPageName());
            String jobId = mediaParams.getJobId();
            boolean hasMusic = hasMusic(picture);
            int position = picture.getPosition() + 1;
            VoiceEffectButtonClickTrack tracker = new VoiceEffectButtonClickTrack(reporter, businessId, "video_edit_page", prePageTag, jobId);
            // Report through the legacy (V1) and/or the new (V2) tracking pipeline
            if (SSZTrackTypeUtils.isSupportV1(reporter.trackType)) {
                TrackEventSender.tracker.reportEditToolClick(jobId, "video", 10, true, hasMusic, position);
            }
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                tracker.invoke();
            }

        }
    }

    @Override
    public boolean isVisible(MediaEditBottomBarEntity mediaInfo) {
        // No video check here, so the button can show for non-video entries, where a click does
        // nothing past the null check.
        return super.isVisible(mediaInfo);
    }

    @Override
    public void bindIcon(MediaPickEditBottomBarView.BottomBarMenuItem view, MediaEditBottomBarEntity mediaInfo) {
        view.menuView.bindContentAndIcon(R.drawable.media_sdk_ic_voiceeffect, R.string.media_sdk_btn_voiceeffect);
    }

    @Override
    public int getMenuType() {
        return 10;
    }
}
