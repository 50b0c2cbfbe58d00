package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.MagicApplyState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolConfig;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolState;

/**
 * A tool helper that reacts to only some of the panel's calls: the rest are ignored.
 */
public interface IToolView extends ToolView {
    @Override default void onEnter() { }
    @Override default void onExit() { }
    @Override default void onPrepare() { }
    @Override default void onStop() { }
    @Override default void onClear() { }
    @Override default void onItemSelected(ToolState data) { }
    @Override default void onIndexChanged(int index) { }
    @Override default void onDataUpdated(int index, Object data) { }
    @Override default void onStateChanged(int state, boolean isAdaptFinish) { }
    @Override default void onSubItemChanged(ToolConfig toolConfig) { }
    @Override default void onRegionAdapted(AdaptRegion region) { }
    @Override default void onPreviewHide() { }
    @Override default void onMusicSelected(MusicInfo musicInfo) { }
    @Override default void onReset() { }
    @Override default void onMagicEffectChanged(MagicApplyState isEnd) { }
    @Override default void onParamChanged(int index, Object data) { }
    @Override default void onPause() { }
    @Override default void onRelease() { }
    @Override default void onVisibilityChanged(boolean isVisible) { }
}
