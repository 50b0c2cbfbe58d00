/*
 * Drives the magic recommendation bubble on a tool icon. It looks up the bubble's text, icon
 * animation view and stubs in the given root, then listens to tool lifecycle events. Layout
 * requests, stop and exit mark a recommendation as pending and hide the bubble: at once for layout
 * requests and stop, animated for exit. A switch to a mode the tool doesn't support only marks it
 * pending. Hiding ends any running animation and cancels both Lottie views, then either hides the
 * views directly or plays a shrink-and-fade set whose end listener receives this view.
 */
package com.dalveren.sz.mediasdk.magic;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolConfig;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolState;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolItemView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.IToolView;

/**
 * 推荐 Magic 气泡
 */
public class MagicRecommendView implements IToolView, BaseToolItemView.VisibilityChangeListener {
    public View rootView;
    public ToolWrapper toolWrapper;
    public BaseToolItemView toolIcon;
    public AppCompatImageView iconAnimationView;
    public TextView recommendText;
    public View firstLottieView;
    public View secondLottieView;
    public ViewStub starsStub;
    public ViewStub chokyStub;

    public final AccelerateDecelerateInterpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();
    public final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public boolean enabled = false;
    public boolean hasCallback = false;
    /**
     * Set by unsupported mode changes, layout requests, stop and exit. resetState does not clear
     * it; it clears only the separate pendingRecommend field.
     */
    public boolean recommendPending = false;
    /**
     * Set once hideRecommend gets past its guard. While it is true, hideRecommend returns at once,
     * and this class only ever sets it to true.
     */
    public boolean dismissing = false;
    public AnimatorSet runningAnimatorSet;
    public AnimatorSet idleAnimatorSet;
    /**
     * A new set is built on each animated hide.
     */
    public AnimatorSet dismissAnimatorSet;
    public MagicPanelHelper panelHelper;
    public final int featureLevel;

    public boolean callBySwitchFlag;
    public boolean pendingRecommend;
    public String recommendTag;
    /** Whether the user picked the recommended magic before the next tool action. */
    public boolean isRecommendSelected;
    /** Set when the take page was entered from the template tab. */
    public boolean fromTemplateTab;
    public MagicRecommendListener recommendListener;

    public boolean paused = false;

    public MagicRecommendView(BaseToolItemView toolIcon, View rootView, MagicPanelHelper panelHelper) {
        this.toolIcon = toolIcon;
        this.rootView = rootView;
        this.iconAnimationView = rootView.findViewById(R.id.iv_magic_icon_animation);
        this.recommendText = rootView.findViewById(R.id.tv_magic_recommendation_pop);
        this.starsStub = rootView.findViewById(R.id.vs_stars);
        this.chokyStub = rootView.findViewById(R.id.vs_choky);
        // Read once at construction, and it cannot change afterwards because the field is final.
        this.featureLevel = FeatureToggle2.getLevel(rootView.getContext(), 4);
        this.panelHelper = panelHelper;
    }

    /**
     * Clears the switch flag, pendingRecommend and the tag. It leaves recommendPending,
     * isRecommendSelected and dismissing as they are.
     */
    public void resetState() {
        callBySwitchFlag = false;
        pendingRecommend = false;
        recommendTag = null;
    }

    //切换模式时
    @Override
    public void onIndexChanged(int position) {
        // Only a tool of type 1 with a wrapper attached is checked. The wrapper's mode string goes
        // through parseMediaType before the icon is asked whether it supports it, so "video" is
        // checked as 2. The log below runs whether or not the flag was set.
        if (toolIcon != null && toolWrapper != null && toolIcon.getToolType() == 1) {
            if (!toolIcon.isTypeSupported(parseMediaType(toolWrapper.getCurrentMode()))) {
                recommendPending = true;
            }
        }
        FeatureToggle2.i("MagicRecommend", "onChangeCameraMode: no pending recommended magic");
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        IToolView.super.onVisibilityChanged(visible);
    }

    @Override
    public void onStateChanged(int state, boolean requestLayout) {
        // The state value is ignored. Only a layout request marks the recommendation pending and
        // hides the bubble without animation.
        if (requestLayout) {
            recommendPending = true;
            hideRecommend(false);
        }
    }

    @Override
    public void onPause() {
        IToolView.super.onPause();
    }

    @Override
    public void onEnter() {
        IToolView.super.onEnter();
    }

    @Override
    public void onReset() {
        IToolView.super.onReset();
    }

    @Override
    public void onItemSelected(ToolState state) {
        IToolView.super.onItemSelected(state);
    }

    @Override
    public void onSubItemChanged(ToolConfig config) {
        IToolView.super.onSubItemChanged(config);
    }

    @Override
    public void onRegionAdapted(AdaptRegion region) {
        IToolView.super.onRegionAdapted(region);
    }

    @Override
    public void onMagicEffectChanged(MagicApplyState entity) {
        // Any non-null apply state sets hasCallback, and nothing in this class resets it.
        if (entity != null) {
            hasCallback = true;
        }
    }

    @Override
    public void onStop() {
        // Behaves like onExit, except that the bubble disappears at once instead of animating.
        recommendPending = true;
        hideRecommend(false);
    }

    @Override
    public void onExit() {
        recommendPending = true;
        hideRecommend(true);
    }

    /** Forgets the current recommendation once it has been reported. */
    public void clearRecommendation() {
        recommendTag = null;
        isRecommendSelected = false;
    }

    public final void hideRecommend(boolean animated) {
        // Returns without doing anything if a dismiss already started or the text bubble is not
        // visible. The text's visibility stands for the whole bubble.
        if (dismissing || recommendText.getVisibility() != View.VISIBLE) {
            return;
        }

        if (runningAnimatorSet != null) {
            // end() jumps the running set to its final values, so it cannot overwrite the dismiss
            // that follows.
            runningAnimatorSet.end();
            runningAnimatorSet = null;
        }

        if (firstLottieView != null) {
            // The cast sits inside the try, so a view that is not a LottieAnimationView is only
            // logged and the hide carries on.
            try {
                ((LottieAnimationView) firstLottieView).cancelAnimation();
            } catch (Throwable e) {
                FeatureToggle2.logError("MagicRecommend", "fail to cancel lottie animation", e);
            }
        }
        if (secondLottieView != null) {
            try {
                ((LottieAnimationView) secondLottieView).cancelAnimation();
            } catch (Throwable e) {
                FeatureToggle2.logError("MagicRecommend", "fail to cancel lottie animation", e);
            }
        }

        // Without animation all three views are set to GONE directly, and no end listener runs.
        if (!animated) {
            if (firstLottieView != null) {
                firstLottieView.setVisibility(View.GONE);
            }
            if (secondLottieView != null) {
                secondLottieView.setVisibility(View.GONE);
            }
            recommendText.setVisibility(View.GONE);
        } else {
            // After the set's 50 ms delay, the text shrinks to 85% and fades out over 200 ms,
            // finishing at 250 ms. The first Lottie view does the same in 150 ms and the second in
            // 200 ms, both starting at time 0.
            ObjectAnimator textScaleX = createFloatAnimator(recommendText, "scaleX", 1f, 0.85f, 200, 0, accelerateInterpolator);
            ObjectAnimator textScaleY = createFloatAnimator(recommendText, "scaleY", 1f, 0.85f, 200, 0, accelerateInterpolator);
            ObjectAnimator textAlpha = createFloatAnimator(recommendText, "alpha", 1f, 0f, 200, 0, accelerateInterpolator);

            AnimatorSet textDismissSet = new AnimatorSet();
            textDismissSet.setStartDelay(50);
            textDismissSet.play(textScaleX).with(textScaleY).with(textAlpha);

            dismissAnimatorSet = new AnimatorSet();
            // Every icon animator is added alongside the text set, so they all start together and
            // the whole dismiss ends when the text does.
            AnimatorSet.Builder dismissSetBuilder = dismissAnimatorSet.play(textDismissSet);
            if (firstLottieView != null) {
                ObjectAnimator iconScaleX = createFloatAnimator(firstLottieView, "scaleX", 1f, 0.85f, 150, 0, accelerateInterpolator);
                ObjectAnimator iconScaleY = createFloatAnimator(firstLottieView, "scaleY", 1f, 0.85f, 150, 0, accelerateInterpolator);
                ObjectAnimator iconAlpha = createFloatAnimator(firstLottieView, "alpha", 1f, 0f, 150, 0, accelerateInterpolator);
                dismissSetBuilder.with(iconScaleX);
                dismissSetBuilder.with(iconScaleY);
                dismissSetBuilder.with(iconAlpha);
            }
            if (secondLottieView != null) {
                ObjectAnimator iconScaleX = createFloatAnimator(secondLottieView, "scaleX", 1f, 0.85f, 200, 0, accelerateInterpolator);
                ObjectAnimator iconScaleY = createFloatAnimator(secondLottieView, "scaleY", 1f, 0.85f, 200, 0, accelerateInterpolator);
                ObjectAnimator iconAlpha = createFloatAnimator(secondLottieView, "alpha", 1f, 0f, 200, 0, accelerateInterpolator);
                dismissSetBuilder.with(iconScaleX);
                dismissSetBuilder.with(iconScaleY);
                dismissSetBuilder.with(iconAlpha);
            }
            // The end listener receives this view.
            dismissAnimatorSet.addListener(new MagicPanelAnimatorEndListener(this));
            dismissAnimatorSet.start();
        }
        // Both flags are updated here on both paths, animated or not.
        callBySwitchFlag = false;
        dismissing = true;
    }

    public final ObjectAnimator createFloatAnimator(View target, String property, float start, float end, long duration, long startDelay, Interpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, start, end);
        // A negative duration or delay keeps the animator's own default, and a null interpolator
        // also keeps the default. Callers here always pass a delay of 0.
        if (duration >= 0) {
            animator.setDuration(duration);
        }
        if (startDelay >= 0) {
            animator.setStartDelay(startDelay);
        }
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        return animator;
    }

    @Override
    public void setToolWrapper(ToolWrapper wrapper) {
        this.toolWrapper = wrapper;
    }

    /**
     * Maps a mode name to the type code passed to isTypeSupported: "photo" gives 1, "video" 2 and
     * "template" 4. Null, an empty string or any other name gives 0. Matching is case-sensitive,
     * so "Video" gives 0.
     */
    public final int parseMediaType(String mediaType) {
        if (TextUtils.isEmpty(mediaType)) {
            return 0;
        }
        switch (mediaType) {
            case "photo": {
                return 1;
            }
            case "video": {
                return 2;
            }
            case "template": {
                return 4;
            }
        }
        return 0;
    }

    @Override
    public void onMusicSelected(MusicInfo musicInfo) {
        IToolView.super.onMusicSelected(musicInfo);
    }

    @Override
    public void onParamChanged(int key, Object data) {
        IToolView.super.onParamChanged(key, data);
    }

    @Override
    public void onDataUpdated(int key, Object data) {
        IToolView.super.onDataUpdated(key, data);
    }

    @Override
    public void onClear() {
        IToolView.super.onClear();
    }

    @Override
    public void onRelease() {
        IToolView.super.onRelease();
    }

    @Override
    public void onPrepare() {
        IToolView.super.onPrepare();
    }

    @Override
    public void onPreviewHide() {
        IToolView.super.onPreviewHide();
    }

    public interface MagicRecommendListener {
    }
}
