/*
 * Runs the magic-effect panel inside a host FrameLayout. The constructor adds a
 * MagicEffectSelectView at the bottom and registers on the default EventBus. The BaseToolPresenter
 * callbacks slide that view in on onExpand and out on onCollapse. A recommendation arrives by
 * event, waits in recommendedMagic, and is handed over at the start of the next slide-in.
 * Tracking, icon updates and default magic all need toolWrapper, so setToolWrapper must run first;
 * without it, those steps log and return.
 */
package com.dalveren.sz.mediasdk.magic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.config.SSZRecommendedMagicConfig;
import com.dalveren.sz.mediasdk.event.MagicModelEvent;
import com.dalveren.sz.mediasdk.event.RecommendedMagicEvent;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolItemView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.BaseToolPresenter;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolStateView;
import com.dalveren.sz.mediasdk.util.MagicPathUtils;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MagicPanelHelper extends BaseToolPresenter {

    /**
     * Host frame: made visible and enabled when a slide-in starts, disabled and made INVISIBLE by
     * a slide-out.
     */
    public FrameLayout container;
    public MagicEffectSelectView selectView;
    /**
     * Read from TrackEventSender.tracker once, at construction.
     */
    public TrackEventListener tracker;
    /**
     * The latest slide. Each onExpand or onCollapse cancels it before starting its own, so two
     * slides never drive translationY at once.
     */
    public ObjectAnimator animator;

    // 标记是否需要自动打开魔法面板
    public boolean autoOpenPending = false;
    /**
     * Set by onMagicRecommendEvent, consumed by the next slide-in, and dropped by
     * clearRecommendedMagicIfTakingMedia. While it is non-null, onIndexChanged does nothing.
     */
    public SSZMediaMagicEffectEntity recommendedMagic = null;
    public MagicRecommendView magicTask = null;

    /**
     * The view is built from the container's Context. EventBus registration comes last, after the
     * view and its listeners exist.
     */
    public MagicPanelHelper(FrameLayout container) {
        this.container = container;
        tracker = TrackEventSender.tracker;

        // 初始化魔法面板
        FeatureToggle2.logInfo("MagicPanelHelper", "initMagicPanel");

        // 创建选择视图
        Context context = container.getContext();
        MagicEffectSelectView selectView = new MagicEffectSelectView(context, null);
        // Full width, own height, gravity BOTTOM: the view rests on the container's bottom edge,
        // and both slides move it by its own height from there.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
        );

        container.addView(selectView, params);
        this.selectView = selectView;
        selectView.setMagicEffectSelectCallback(new MagicPanelCallback(this));

        container.setOnClickListener(new MagicPanelClickListener(this));

        // 注册事件总线
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPreviewHide() {
        // 清除推荐魔法（如果当前在拍摄模式）
        clearRecommendedMagicIfTakingMedia();
    }

    /**
     * One-shot: the flag is cleared before showPanel, so the panel opens at most once per setting.
     * onExit() also clears it.
     */
    @Override
    public void onEnter() {
        // 检查是否需要自动打开魔法面板
        if (autoOpenPending) {
            FeatureToggle2.logInfo("MagicPanelHelper", "onShowCameraMode: auto open magic panel");
            autoOpenPending = false;
            toolWrapper.showPanel();
        }
    }

    /**
     * 显示魔法面板
     */
    @Override
    public void onExpand() {
        FeatureToggle2.logInfo("MagicPanelHelper", "show magic panel");
        // Cancelling an Animator also delivers onAnimationEnd. A slide-out cut short here
        // therefore still hides the container and calls the dismiss listener, before this
        // slide-in's start handler shows it again.
        if (animator != null) {
            animator.cancel();
        }
        // From one view height below the resting place up to 0. An unmeasured view has height 0,
        // so the slide covers no distance, but the start handler still runs.
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                selectView,
                "translationY",
                selectView.getHeight(),
                0
        );
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                Context context = selectView.getContext();
                boolean destroyed = false;
                // Only an Activity context can be checked; any other context counts as alive. A
                // finishing or destroyed Activity leaves the container unchanged and
                // recommendedMagic pending, while the animation keeps running.
                if (context instanceof Activity) {
                    destroyed = ((Activity) context).isFinishing() || ((Activity) context).isDestroyed();
                }
                if (destroyed) {
                    FeatureToggle2.logWarn("MagicPanelHelper", "show magic panel: onAnimationStart: context is destroyed");
                    return;
                }
                container.setVisibility(View.VISIBLE);
                container.setEnabled(true);

                // The recommendation is passed once: the icon is reloaded with an empty URL, the
                // entity is handed over, and the field is nulled, so later slide-ins pass null.
                if (recommendedMagic != null) {
                    updateMagicIcon("");
                    selectView.setRecommendedMagic(recommendedMagic);
                    recommendedMagic = null;
                } else {
                    selectView.setRecommendedMagic(null);
                }

                // Tab 2 for media type "video", otherwise tab 1. The third argument is the camera
                // type, or 0 without a toolWrapper. Example: "video" with camera type 1 gives
                // setPanelState(0, 2, 1).
                int tabSelect = 1;
                if (toolWrapper != null && "video".equals(toolWrapper.getMediaType())) {
                    tabSelect = 2;
                }
                int panelState = 0;
                if (toolWrapper != null) {
                    panelState = toolWrapper.getCameraType();
                }
                selectView.setPanelState(0, tabSelect, panelState);
            }
        });
        animator.setDuration(300);
        animator.start();
        this.animator = animator;

        // Without a toolWrapper the slide still runs, but nothing is tracked.
        if (toolWrapper == null) {
            FeatureToggle2.logWarn("MagicPanelHelper", "show magic panel: mToolWrapper == null");
            return;
        }

        String jobId = toolWrapper.getJobId();
        String mediaType = toolWrapper.getMediaType();
        boolean isVideo = "video".equals(mediaType);
        int cameraType = toolWrapper.getCameraType();

        // Both events use one mapping: "video" gives "mixed_interaction", and any other media
        // type, null included, gives "single_capture".
        tracker.trackPanelShow(jobId, mediaType, isVideo ? "mixed_interaction" : "single_capture", cameraType);
        tracker.trackPanelModeSwitch(jobId, mediaType, !isVideo ? "single_capture" : "mixed_interaction", cameraType);
    }

    /**
     * 隐藏魔法面板
     */
    @Override
    public void onCollapse() {
        FeatureToggle2.logInfo("MagicPanelHelper", "hide magic panel");

        // 取消预期的选择状态变化
        MagicEffectSelectView magicEffectSelectView = this.selectView;
        FeatureToggle2.log("MagicEffectSelectView", "cancelExpectedSelectionStateChange: mMagicEffectPagerAdapter != null? "
                + (magicEffectSelectView.magicEffectPagerAdapter != null));
        MagicEffectSelectView.MagicEffectPagerAdapter pagerAdapter = magicEffectSelectView.magicEffectPagerAdapter;
        if (pagerAdapter != null) {
            FeatureToggle2.logInfo("MagicEffectSelectView", "cancelExpectedSelectionStateChange");
            for (String key : pagerAdapter.fragmentMap.keySet()) {
                MagicEffectListFragment fragment = pagerAdapter.fragmentMap.get(key);
                FeatureToggle2.logInfo("MagicEffectListFragment", "cancelExpectedSelectionStateChange");
                fragment.magicEffectListAdapter.autoSelectOnDownload = false;
                FeatureToggle2.logDebug("MagicEffectListAdapter",
                        "Magic cancelExpectedSelectionStateChange magicPanelIsVisibleAtTheMoment = false");
            }
            magicEffectSelectView.magicEffectPagerAdapter.clearExpectedSelection();
            magicEffectSelectView.magicEffectPagerAdapter.notifySelectionChanged();
        }

        // 执行隐藏动画
        if (animator != null) {
            animator.cancel();
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(
                selectView,
                "translationY",
                0,
                selectView.getHeight()
        );
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A disabled View does not perform clicks, so the container stops reacting as soon
                // as the slide-out begins.
                container.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE, unlike GONE, keeps the views laid out, so selectView.getHeight()
                // still gives the distance for the next slide-in. This handler also runs after a
                // cancel.
                container.setVisibility(View.INVISIBLE);

                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }

                // Only a changed selection relabels the magic tool through selectName, and that
                // needs both a toolWrapper and its magicToolView.
                if (selectView.hasSelectionChanged()) {
                    String actionType = selectView.getMagicInfoActionType();
                    FeatureToggle2.log("MagicPanelHelper", " onAnimationEnd: actionType = " + actionType);
                    if (toolWrapper != null) {
                        MagicToolView magicToolView = toolWrapper.magicToolView;
                        if (magicToolView != null) {
                            magicToolView.selectName(actionType);
                        }
                    }
                } else {
                    FeatureToggle2.logInfo("MagicPanelHelper", " onAnimationEnd: bChange == false");
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // 动画取消时不处理
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // 动画重复时不处理
            }
        });
        animator.setDuration(300);
        animator.start();
        this.animator = animator;

        if (toolWrapper == null) {
            FeatureToggle2.logWarn("MagicPanelHelper", "hide magic panel: mToolWrapper == null");
            return;
        }

        String jobId = toolWrapper.getJobId();
        String mediaType = toolWrapper.getMediaType();
        boolean isVideo = "video".equals(mediaType);
        int cameraType = toolWrapper.getCameraType();

        tracker.trackPanelHide(jobId, mediaType, isVideo ? "mixed_interaction" : "single_capture", cameraType);
    }

    @Override
    public void onReset() {
        // This instance also receives the event, but onMagicResultEvent acts only on position 0,
        // so code 1 is just logged there.
        EventBus.getDefault().post(new MagicModelEvent(1));
    }

    @Override
    public void onExit() {
        // Clears the auto-open flag, so a later onEnter() does not open the panel.
        autoOpenPending = false;
    }

    @Override
    public void onIndexChanged(int mediaMode) {
        if (recommendedMagic == null) {
            selectView.setSelectedIndex(mediaMode);
        }
    }

    @Override
    public void setToolWrapper(ToolWrapper toolWrapper) {
        this.toolWrapper = toolWrapper;
        this.selectView.setJobId(toolWrapper.getJobId());
    }

    public final void clearRecommendedMagicIfTakingMedia() {
        // Clears only when a recommendation is pending, a toolWrapper is set, and it returns an
        // icon item for the current media type code with second argument 1. Otherwise the call
        // only logs.
        if (recommendedMagic != null && toolWrapper != null && toolWrapper.getIconItem(getMediaTypeCode(toolWrapper.getMediaType()), 1) != null) {
            FeatureToggle2.logInfo("MagicPanelHelper", "clearRecommendedMagicIfTakingMedia: clear recommended magic");
            recommendedMagic = null;
            if (magicTask != null) {
                magicTask.resetState();
            }
            updateMagicIcon("");
        } else {
            FeatureToggle2.logInfo("MagicPanelHelper", "clearRecommendedMagicIfTakingMedia: no need to clear recommended magic");
        }
    }

    /**
     * Loads media_sdk_ic_magic and iconUrl into every item from getIconItems(3, 1). Returns
     * quietly when toolWrapper, its toolStateView or that list is null. Each item must be a
     * BaseToolItemView, or the cast throws ClassCastException.
     */
    public void updateMagicIcon(String iconUrl) {
        if (toolWrapper == null) {
            FeatureToggle2.logWarn("MagicPanelHelper", "updateMagicIcon: mToolWrapper == null, coverUrl = " + iconUrl);
            return;
        }
        FeatureToggle2.logWarn("MagicPanelHelper", "updateMagicIcon: mToolWrapper != null, coverUrl = " + iconUrl);
        ToolStateView toolStateView = this.toolWrapper.toolStateView;
        List itemViews = toolStateView != null ? toolStateView.getIconItems(3, 1) : null;
        if (itemViews == null) {
            return;
        }
        for (Object itemView : itemViews) {
            ((BaseToolItemView) itemView).loadIcon(R.drawable.media_sdk_ic_magic, iconUrl, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMagicResultEvent(MagicModelEvent event) {
        FeatureToggle2.logInfo("MagicPanelHelper", "onMagicResultEvent: code = " + ((event == null) ? "null event" : (Object) Integer.valueOf(event.position)));
        // Only position 0 is acted on; other codes, such as the 1 from onReset, are only logged.
        if (event.position == 0) {
            if (toolWrapper == null) {
                FeatureToggle2.logWarn("MagicPanelHelper", "onMagicResultEvent: mToolWrapper == null");
                return;
            }
            // Requires a toolWrapper, a job under its ID in SSZMediaManager, and a non-null global
            // config on that job; each failure logs and returns.
            String jobId = toolWrapper.getJobId();
            SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
            if (job == null) {
                FeatureToggle2.logWarn("MagicPanelHelper", "onMagicResultEvent: job == null");
                return;
            }
            if (job.getGlobalConfig() == null) {
                FeatureToggle2.logWarn("MagicPanelHelper", "onMagicResultEvent: globalConfig == null");
                return;
            }
            SSZMediaMagicModel model = event.magicModel;
            FeatureToggle2.logWarn("MagicPanelHelper", "onMagicResultEvent: magicModel != null? " + (model != null));
            if (model != null) {
                // Two separate entities are built from one model, one for the photo default and
                // one for the video default. Each gets its own copy of the model and the path
                // built from it.
                SSZMediaMagicEffectEntity picEntity = new SSZMediaMagicEffectEntity(new SSZMediaMagicModel());
                picEntity.copyMagicModel(model);
                picEntity.setMagicPath(MagicPathUtils.buildMagicPath(model));
                selectView.setDefaultPhotoMagic(picEntity);

                SSZMediaMagicEffectEntity videoEntity = new SSZMediaMagicEffectEntity(new SSZMediaMagicModel());
                videoEntity.copyMagicModel(model);
                videoEntity.setMagicPath(MagicPathUtils.buildMagicPath(model));
                selectView.setDefaultVideoMagic(videoEntity);

                selectView.defaultsApplied = true;
                selectView.setSelectedIndex(getMediaTypeCode(toolWrapper.getMediaType()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMagicRecommendEvent(RecommendedMagicEvent event) {
        // The event itself must not be null. A null config inside it is ignored and leaves any
        // pending recommendation as it was.
        SSZRecommendedMagicConfig magicConfig = event.magicConfig;
        FeatureToggle2.log("MagicPanelHelper", "onMagicRecommendEvent: config != null? " + (magicConfig != null));
        if (magicConfig != null) {
            // This model is filled only to build the entity's magic path.
            SSZMediaMagicModel config = new SSZMediaMagicModel();
            config.setMagicId(magicConfig.getMagicId());
            config.setMagicName(magicConfig.getMagicName());
            config.setMagicCoverUrl(magicConfig.getMagicThumbnailUrl());
            config.setMagicTabId(magicConfig.getMagicTabId());
            config.setMagicZipMD5(magicConfig.getMagicZipMD5());
            config.setMagicZipUrl(magicConfig.getMagicZipUrl());
            config.setMagicType(magicConfig.getMagicType());
            FeatureToggle2.logInfo("MagicPanelHelper", "onMagicRecommendEvent: magicId = " + magicConfig.getMagicId() + " magicName = " + magicConfig.getMagicName());
            SSZMediaMagicEffectEntity entity = new SSZMediaMagicEffectEntity(new SSZMediaMagicModel());
            entity.setUuid(magicConfig.getMagicId());
            entity.setName(magicConfig.getMagicName());
            entity.setImageUrl(magicConfig.getMagicThumbnailUrl());
            entity.setTabId(magicConfig.getMagicTabId());
            entity.setMagicPath(MagicPathUtils.buildMagicPath(config));
            entity.setMagicMode(magicConfig.getMagicType());
            // Replaces any earlier pending recommendation; nothing on screen changes until the
            // next onExpand.
            recommendedMagic = entity;
        }
    }
}
