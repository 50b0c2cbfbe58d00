package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.MagicApplyState;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolConfig;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolState;

/**
 * Tool lifecycle and data callbacks. BaseToolPresenter stores the wrapper from setToolWrapper and
 * forwards the rest to empty defaults.
 */
public interface ToolView {

    void onEnter();

    void onExit();

    void onPrepare();

    void onStop();

    void onClear();

    /**
     * In BaseToolPresenter, the media-type helpers return 0 or empty until this is called.
     */
    void setToolWrapper(ToolWrapper wrapper);

    void onItemSelected(ToolState data);

    void onIndexChanged(int index);

    void onDataUpdated(int index, Object data);

    void onStateChanged(int state, boolean isAdaptFinish);

    void onSubItemChanged(ToolConfig toolConfig);

    void onRegionAdapted(AdaptRegion region);

    void onPreviewHide();

    void onMusicSelected(MusicInfo musicInfo);

    void onReset();

    void onMagicEffectChanged(MagicApplyState isEnd);

    void onParamChanged(int index, Object data);

    void onPause();

    void onRelease();

    void onVisibilityChanged(boolean isVisible);

    // The take page's recording and camera lifecycle, told to every tool view. A view that reacts
    // to one of them overrides it; by default each maps onto the generic callback it stands for.

    /** Recording started: the tools step aside until it pauses or ends. */
    default void onStartRecording() {
        onVisibilityChanged(false);
    }

    default void onPauseRecording() {
        onVisibilityChanged(true);
    }

    default void onFinishRecording(com.dalveren.sz.mediasdk.ui.view.tool.bean.RecordFinishState state) {
        onVisibilityChanged(true);
    }

    /** The page went back to its first state: no segment recorded. */
    default void onResetState() {
        onReset();
    }

    default void onPermissionDenied() {
        onVisibilityChanged(false);
    }

    default void onPermissionGranted() {
        onVisibilityChanged(true);
    }

    default void onCameraConnected() {
        onPrepare();
    }

    /** The page came back to the front and its tab asked for fresh tools. */
    default void refreshAfterResume() {
        onEnter();
    }
}
