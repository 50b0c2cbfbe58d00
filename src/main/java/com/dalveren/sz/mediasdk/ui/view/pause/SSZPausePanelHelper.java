package com.dalveren.sz.mediasdk.ui.view.pause;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.BaseToolPresenter;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicToolView;
import com.ixtefen.android.appkit.tools.AppTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The timer-to-pause panel (1004): a timeline of the maximum length with the recorded part, where
 * the user sets the point at which recording will pause. Confirming hands the point to the record
 * button; the button tells back through an event when the point is cleared.
 */
public class SSZPausePanelHelper extends BaseToolPresenter {
    public final FrameLayout container;
    public final PauseTimelineHelper timelineHelper;
    public SSZMediaCameraConfig cameraConfig;
    /** The music of the take page; a change of music drops the chosen point. */
    public MusicInfo musicInfo;
    /** The point chosen in the panel and not yet cleared, in ms; null when none. */
    public Long selectedPausePoint;
    /** The pause point the record button holds, in ms; -1 when none. */
    public long pausePosition = -1L;
    public long recordedDuration;

    public SSZPausePanelHelper(FrameLayout container) {
        this.container = container;
        LinearLayout panel = new LinearLayout(container.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xCC000000);
        SSZPauseTimelineView timelineView = new SSZPauseTimelineView(container.getContext());
        int barHeight = AppTools.getDimensionPixelSize(R.dimen.dp24);
        panel.addView(timelineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        TextView confirm = new TextView(container.getContext());
        confirm.setText(AppTools.getString(R.string.media_sdk_btn_confirm));
        confirm.setTextColor(0xFFFFFFFF);
        confirm.setGravity(Gravity.CENTER);
        confirm.setOnClickListener(v -> confirm());
        panel.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        container.setVisibility(View.GONE);
        timelineHelper = new PauseTimelineHelper(this, timelineView);
        EventBus.getDefault().register(this);
    }

    private long maxDuration() {
        return cameraConfig != null ? cameraConfig.getMaxDuration() : 0L;
    }

    @Override
    public void onExpand() {
        timelineHelper.timelineView.setDurations(recordedDuration, maxDuration());
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCollapse() {
        container.setVisibility(View.GONE);
    }

    /** The marker moved to pausePoint. */
    public void selectPausePoint(long pausePoint) {
        selectedPausePoint = pausePoint;
    }

    /** The chosen point goes to the record button and the panel closes. */
    public void confirm() {
        ToolWrapper wrapper = toolWrapper;
        MagicToolView toolView = wrapper != null ? wrapper.magicToolView : null;
        if (toolView != null && selectedPausePoint != null) {
            pausePosition = selectedPausePoint;
            toolView.setBeautyParams((int) pausePosition, musicInfo != null, true, true);
        }
        setExpanded(false);
    }

    /** The recorded length after a segment was deleted. */
    public void updateTotalDuration(int totalDuration) {
        recordedDuration = totalDuration;
        timelineHelper.timelineView.setDurations(recordedDuration, maxDuration());
    }

    /** The recorded length while recording. */
    public void onRecordDurationChanged(long totalDuration) {
        recordedDuration = totalDuration;
        if (container.getVisibility() == View.VISIBLE) {
            timelineHelper.timelineView.setDurations(recordedDuration, maxDuration());
        }
    }

    /**
     * The music changed: the point is set to pausePoint (-1 clears it) and handed on to the record
     * button when apply is set.
     */
    public void updateState(int pausePoint, boolean hasMusic, boolean apply) {
        pausePosition = pausePoint;
        selectedPausePoint = pausePoint < 0 ? null : (long) pausePoint;
        timelineHelper.timelineView.pausePoint = pausePoint;
        timelineHelper.timelineView.invalidate();
        ToolWrapper wrapper = toolWrapper;
        if (apply && wrapper != null && wrapper.magicToolView != null) {
            wrapper.magicToolView.setBeautyParams(pausePoint, hasMusic, false, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetTimerPause(SSZResetTimerPauseEvent event) {
        updateState(-1, musicInfo != null, false);
    }
}
