package com.dalveren.sz.mediasdk.ui.view.tool;

import androidx.fragment.app.Fragment;

import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.fragment.CameraTabFragment;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.ui.fragment.TakeFragmentToolListener;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolItemView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolStateView;

/**
 * What the camera's tool panels and icons may reach: the camera page's tool actions
 * (magicToolView), the tool panel (toolStateView: panel states, icons, events) and, through the
 * camera page, the job, the chosen tab ("photo"/"video") and the recorded segments.
 */
public class ToolWrapper {
    public final MagicToolView magicToolView;
    public final ToolStateView toolStateView;

    public ToolWrapper(MagicToolView magicToolView, SSZMediaToolPanel toolPanel) {
        this.magicToolView = magicToolView;
        this.toolStateView = toolPanel;
    }

    private SSZMediaTakeFragment takeFragment() {
        return magicToolView instanceof TakeFragmentToolListener
                ? ((TakeFragmentToolListener) magicToolView).takeFragment : null;
    }

    private CameraTabFragment tabFragment() {
        SSZMediaTakeFragment fragment = takeFragment();
        Fragment parent = fragment != null ? fragment.getParentFragment() : null;
        return parent instanceof CameraTabFragment ? (CameraTabFragment) parent : null;
    }

    public String getJobId() {
        SSZMediaTakeFragment fragment = takeFragment();
        return fragment != null && fragment.globalConfig != null ? fragment.globalConfig.getJobId() : "";
    }

    public String getId() {
        return getJobId();
    }

    public String getSessionId() {
        return getJobId();
    }

    public String getBusinessId() {
        return MediaViewUtils.getBusinessId(getJobId());
    }

    /** The camera tab's key: "photo" or "video" ("" off the camera tabs). */
    public String getMode() {
        return magicToolView != null ? magicToolView.getMode() : "";
    }

    public String getMediaType() {
        return getMode();
    }

    public String getCurrentMode() {
        return getMode();
    }

    public String getCameraMode() {
        return getMode();
    }

    public String getSource() {
        return getMode();
    }

    /** The chosen camera tab's position. */
    public int getCurrentIndex() {
        CameraTabFragment tab = tabFragment();
        return tab != null ? tab.currentIndex : 0;
    }

    public int getTabIndex() {
        return getCurrentIndex();
    }

    public int getIndex() {
        return getCurrentIndex();
    }

    public int getCameraModeIndex() {
        return getCurrentIndex();
    }

    /** 2 on the video tab, else 1. */
    public int getCameraType() {
        return "video".equals(getMediaType()) ? 2 : 1;
    }

    /** Segments recorded so far (-1 outside segment mode). */
    public int getTrackCount() {
        SSZMediaTakeFragment fragment = takeFragment();
        return fragment != null ? fragment.getSegmentCount() : 0;
    }

    public int getNumSegments() {
        return getTrackCount();
    }

    public int getCurrentState() {
        return toolStateView.getCurrentState();
    }

    public boolean isLocked() {
        SSZMediaTakeFragment fragment = takeFragment();
        return fragment != null && fragment.isPageLocked;
    }

    /** Whether the panel (1001 magic, 1002 beauty, 1004 timer) is open. */
    public boolean isPanelShowing(int panel) {
        return toolStateView.isSupported(panel);
    }

    /** Opens the magic panel. */
    public void showPanel() {
        if (toolStateView instanceof SSZMediaToolPanel) {
            ((SSZMediaToolPanel) toolStateView).magicPanelHelper.setExpanded(true);
        }
    }

    /**
     * Posts a panel's message (the music panel's left edge, 1003) to the other panels'
     * onDataUpdated; onEvent is the magic item click, which they read as a magic effect.
     */
    public void sendEvent(int event, Object data) {
        toolStateView.onUpdate(event, data);
    }

    public BaseToolItemView findToolItem(int mode, int type) {
        return toolStateView.getIconItem(mode, type);
    }

    public BaseToolItemView getIconItem(int mode, int type) {
        return toolStateView.getIconItem(mode, type);
    }

    /** Turns the flash on or off; false when the camera refused. */
    public boolean setFlashSelected(boolean selected) {
        SSZMediaTakeFragment fragment = takeFragment();
        return fragment != null && SSZMediaTakeFragment.switchFlash(fragment, selected);
    }

    /** The recording speed (1 is normal). */
    public void setRecordSpeed(float speed) {
        SSZMediaTakeFragment fragment = takeFragment();
        if (fragment != null && fragment.cameraController != null) {
            fragment.cameraController.setRecordSpeed(speed);
        }
    }
}
