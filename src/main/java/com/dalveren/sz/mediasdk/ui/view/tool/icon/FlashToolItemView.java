/*
 * A tool item that toggles the camera flash through its ToolWrapper and reports each tap to the
 * tracking reporter. The item is marked selected only when the wrapper's setFlashSelected accepts
 * the change. Disabling the item also switches the flash off and clears selection. Reset and
 * visibility callbacks drive enablement: the button is disabled while the wrapper's magic tool
 * view is selected, or when onVisibilityChanged reports true.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.icon;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.util.track.FlashlightButtonClickTrack;
import com.dalveren.sz.mediasdk.util.track.FlashlightClickTrack;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

public class FlashToolItemView extends BaseToolItemView {

    /**
     * The super constructor runs the overridden initViews, which sets the flash title and icon.
     */
    public FlashToolItemView(Context context) {
        super(context, null, 0);
    }

    @Override
    public void initClickListener() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolWrapper != null) {
                    // This is the requested state. After selectIfAllowed, isSelected() reflects
                    // whether the wrapper accepted it.
                    boolean selected = !isSelected();
                    selectIfAllowed(selected);
                    String sessionId = toolWrapper.getSessionId();
                    String mode = toolWrapper.getMode();
                    SSZMediaJob musicJob = SSZMediaManager.getInstance().getJob(sessionId);
                    // Without a job for the session, the flash change still happens but nothing is
                    // tracked.
                    if (musicJob == null) {
                        return;
                    }
                    musicJob.getGlobalConfig();
                    int numSegments = toolWrapper.getNumSegments();
                    MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
                    // Two events are sent. The first carries the actual selection, capture type
                    // and segment count. The second carries the requested state as "on" or "off".
                    reporter.dispatch(new FlashlightClickTrack(reporter, sessionId, mode,
                                    isSelected(), TrackUtils.toCaptureType(mode), numSegments),
                            new FlashlightButtonClickTrack(reporter,
                                    MediaViewUtils.getBusinessId(sessionId),
                                    "video_create_page",
                                    TrackUtils.getPrePageTagWithPreActivity(sessionId, ""),
                                    sessionId,
                                    selected ? "on" : "off"));
                }
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(AppTools.getString(R.string.media_sdk_btn_flashligh));
        setIcon(R.drawable.media_sdk_ic_flash);
        MediaEventTracker tracker = TrackEventSender.tracker;
    }

    /**
     * When the wrapper is null or rejects the change, the item's selection stays as it was.
     */
    public void selectIfAllowed(boolean selected) {
        boolean allowed = toolWrapper != null && toolWrapper.setFlashSelected(selected);
        if (allowed) {
            setSelected(selected);
        }
    }

    /**
     * super recomputes visibility first. Then the item is disabled while the magic tool view is
     * selected, which also turns the flash off. Otherwise the item is enabled and the flash is
     * switched off.
     */
    @Override
    public void onReset() {
        super.onReset();
        boolean recording = toolWrapper != null && toolWrapper.magicToolView != null &&
                toolWrapper.magicToolView.isSelected();
        if (recording) {
            setEnabled(false);
        } else {
            setEnabled(true);
            selectIfAllowed(false);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The flag is inverted: true disables the item.
        setEnabled(!visible);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Updates alpha first. Any disable then forces the flash off in the wrapper and clears
        // selection, whatever setFlashSelected returns.
        super.setEnabled(enabled);
        if (!enabled && toolWrapper != null) {
            toolWrapper.setFlashSelected(false);
            setSelected(false);
        }
    }
}
