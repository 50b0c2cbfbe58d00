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
}
