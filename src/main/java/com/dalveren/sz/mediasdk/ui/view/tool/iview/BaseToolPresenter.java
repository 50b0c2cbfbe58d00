/*
 * Base class for tool views that keeps the current ToolWrapper and an optional dismiss listener,
 * and that answers every ToolView callback by forwarding it, with itself as the argument, to the
 * matching static method in ToolViewDefaults. Those methods have empty bodies, so a subclass
 * overrides only the callbacks it needs. setExpanded sends a panel open or close to the onExpand
 * or onCollapse hook. A close also notifies the listener afterwards. The media-type helpers read
 * the wrapper and fall back to 0 or "" until setToolWrapper has been called.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.MagicApplyState;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolConfig;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolState;

public abstract class BaseToolPresenter implements ToolView {

    /**
     * Null until setToolWrapper is called. Both media-type helpers treat null as having no media.
     */
    public ToolWrapper toolWrapper;
    /**
     * Called only on collapse through setExpanded(false). When it is null, no one is told.
     */
    public OnDismissListener mDismissListener;

    /**
     * With no wrapper the result is 0 whatever type is. Otherwise "photo" gives 1, "video" 2,
     * "template" 4, and any other string 0. For example, "template" gives 4 once a wrapper is set.
     * type must not be null, because a switch on a null String throws NullPointerException.
     */
    public int getMediaTypeCode(String type) {
        if (toolWrapper == null) {
            return 0;
        }
        switch (type) {
            case "photo":
                return 1;
            case "video":
                return 2;
            case "template":
                return 4;
            default:
                return 0;
        }
    }

    public String getMediaTypeName() {
        if (toolWrapper == null) return "";
        // Only the wrapper mode "video" gives "video". Every other mode, including null, gives
        // "image", and calling equals on the literal means a null mode throws nothing.
        return "video".equals(toolWrapper.getMode()) ? "video" : "image";
    }

    @Override
    public void setToolWrapper(ToolWrapper toolWrapper) {
        this.toolWrapper = toolWrapper;
    }

    /**
     * true runs only onExpand. false runs onCollapse first and then the listener, so the
     * subclass's collapse work is done before the listener hears of it.
     */
    public void setExpanded(boolean z) {
        if (z) {
            onExpand();
        } else {
            onCollapse();
            // The tool panel hears that this helper's panel closed.
            if (mDismissListener != null) {
                mDismissListener.onDismiss();
            }
        }
    }

    /**
     * Each override from here on delegates to ToolViewDefaults, where every method body is empty.
     */
    @Override
    public void onMusicSelected(MusicInfo musicInfo) {
        ToolViewDefaults.onMusicSelected(this, musicInfo);
    }

    @Override
    public void onEnter() {
        ToolViewDefaults.onEnter(this);
    }

    @Override
    public void onItemSelected(ToolState data) {
        ToolViewDefaults.onItemSelected(this, data);
    }

    @Override
    public void onIndexChanged(int index) {
        ToolViewDefaults.onIndexChanged(this, index);
    }

    @Override
    public void onExit() {
        ToolViewDefaults.onExit(this);
    }

    @Override
    public void onStateChanged(int state, boolean isAdaptFinish) {
        ToolViewDefaults.onStateChanged(this, state, isAdaptFinish);
    }

    @Override
    public void onPrepare() {
        ToolViewDefaults.onPrepare(this);
    }

    @Override
    public void onDataUpdated(int index, Object data) {
        ToolViewDefaults.onDataUpdated(this, index, data);
    }

    @Override
    public void onSubItemChanged(ToolConfig toolConfig) {
        ToolViewDefaults.onSubItemChanged(this, toolConfig);
    }

    @Override
    public void onRegionAdapted(AdaptRegion region) {
        ToolViewDefaults.onRegionAdapted(this, region);
    }

    @Override
    public void onClear() {
        ToolViewDefaults.onClear(this);
    }

    @Override
    public void onParamChanged(int index, Object data) {
        ToolViewDefaults.onParamChanged(this, index, data);
    }

    @Override
    public void onPreviewHide() {
        ToolViewDefaults.onPreviewHide(this);
    }

    @Override
    public void onMagicEffectChanged(MagicApplyState isEnd) {
        ToolViewDefaults.onMagicEffectChanged(this, isEnd);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        ToolViewDefaults.onVisibilityChanged(this, isVisible);
    }

    @Override
    public void onPause() {
        ToolViewDefaults.onPause(this);
    }

    @Override
    public void onStop() {
        ToolViewDefaults.onStop(this);
    }

    @Override
    public void onReset() {
        ToolViewDefaults.onReset(this);
    }

    @Override
    public void onRelease() {
        ToolViewDefaults.onRelease(this);
    }

    /**
     * Empty hook that setExpanded(false) calls before notifying the dismiss listener.
     */
    public void onCollapse() {
    }

    /**
     * Empty hook that setExpanded(true) calls.
     */
    public void onExpand() {
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
