package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.MagicApplyState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolConfig;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolState;

/**
 * Empty bodies that back BaseToolPresenter's callbacks, and self is never read. Giving one of
 * these a body changes every presenter that does not override that callback, so put tool-specific
 * work in the subclass.
 */
public final class ToolViewDefaults {

    public static void onEnter(ToolView self) {
        // 默认空 实现
    }

    public static void onExit(ToolView self) {
        // 默认空 实现
    }

    public static void onPrepare(ToolView self) {
        // 默认空 实现
    }

    public static void onStop(ToolView self) {
        // 默认空 实现
    }

    public static void onClear(ToolView self) {
        // 默认空 实现
    }

    public static void onItemSelected(ToolView self, ToolState data) {
        // 默认空 实现
    }

    public static void onIndexChanged(ToolView self, int index) {
        // 默认空 实现
    }

    public static void onDataUpdated(ToolView self, int index, Object data) {
        // 默认空 实现
    }

    public static void onStateChanged(ToolView self, int state, boolean isAdaptFinish) {
        // 默认空 实现
    }

    public static void onSubItemChanged(ToolView self, ToolConfig toolConfig) {
        // 默认空 实现
    }

    public static void onRegionAdapted(ToolView self, AdaptRegion region) {
        // 默认空 实现
    }

    public static void onPreviewHide(ToolView self) {
        // 默认空 实现
    }

    public static void onMusicSelected(ToolView self, MusicInfo musicInfo) {
        // 默认空 实现
    }

    public static void onReset(ToolView self) {
        // 默认空 实现
    }

    public static void onMagicEffectChanged(ToolView self, MagicApplyState isEnd) {
        // 默认空 实现
    }

    public static void onParamChanged(ToolView self, int index, Object data) {
        // 默认空 实现
    }

    public static void onPause(ToolView self) {
        // 默认空 实现
    }

    public static void onRelease(ToolView self) {
        // 默认空 实现
    }

    public static void onVisibilityChanged(ToolView self, boolean isVisible) {
        // 默认空 实现
    }
}
