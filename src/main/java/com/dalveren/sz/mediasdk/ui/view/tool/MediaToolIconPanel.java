/*
 * Shows a vertical column of tool icons with a fold arrow, and animates the column between a
 * folded and an unfolded height. onIndexChanged switches the current index and rebuilds the
 * column: the first supported tool sits directly in this layout, and the rest go into a lockable
 * scroll view whose height is capped on compact screens. foldStates keeps a fold state per index
 * (0 hides the arrow, 1 is folded and 2 unfolded). onArrowClick toggles that state, runs the
 * height animator and adds or removes a bounce over-scroll. Most ToolView callbacks delegate to
 * ToolViewDefaults, while lifecycle callbacks show or hide the arrow and the click and release
 * paths send tracking events.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.MagicApplyState;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolConfig;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolState;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolItemView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewDefaults;
import com.dalveren.sz.mediasdk.util.track.IconFoldButtonClickEvent;
import com.dalveren.sz.mediasdk.util.track.IconFoldButtonImpressionEvent;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.mediasdk.widget.LockableScrollView;

import java.util.ArrayList;
import java.util.List;

public class MediaToolIconPanel extends LinearLayout implements ToolView {

    public interface ImpressionStrategy {
    }

    public LockableScrollView scrollView;
    public LinearLayout innerLayout;
    public View placeholderView;
    public View arrowView;
    public ValueAnimator foldAnimator;
    /**
     * Set only when a click unfolds with valid sizes; onArrowClick checks its state and ignores
     * taps while a bounce is still running.
     */
    public me.everything.android.ui.overscroll.IOverScrollDecor overScrollEffect;
    /**
     * Passed unchanged into the fold button click and impression events.
     */
    public boolean isAutoTrigger;
    public ImpressionStrategy impressionStrategy;
    public ToolWrapper toolWrapper;

    public final List<BaseToolItemView> childTools = new ArrayList<>();

    /**
     * Despite its name, this holds the index last passed to onIndexChanged, starting at 0; the
     * fold state itself lives in foldStates.
     */
    public int foldState = 0;


    /**
     * Maps each index to its fold state; a missing entry reads as 0, which hides the arrow.
     */
    public final SparseIntArray foldStates = new SparseIntArray();

    /**
     * 1折叠模式高度
     */
    public final int[] stateOneSize = new int[2];
    /**
     * 2折叠模式高度
     */
    public final int[] stateTwoSize = new int[2];

    /**
     * 是否上报
     */
    public boolean trackEnabled = false;

    public MediaToolIconPanel(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(VERTICAL);

        scrollView = new LockableScrollView(getContext());
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFadingEdgeLength(FeatureToggle2.dp2px(getContext(), 8));
        scrollView.setOnScrollListener(new IconPanelScrollListener(this));

        // The scroll view gets its own end-aligned wrapper, so the arrow added after it sits
        // underneath the scrolling area.
        LinearLayout foldLayout = new LinearLayout(getContext());
        foldLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams foldLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        foldLayoutParams.gravity = Gravity.END;
        foldLayout.addView(scrollView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(foldLayout, foldLayoutParams);

        // innerLayout is the scroll view's single child; every supported tool except the first is
        // added to it.
        innerLayout = new LinearLayout(getContext());
        innerLayout.setOrientation(VERTICAL);
        scrollView.addView(innerLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        arrowView = new AppCompatImageView(getContext());
        setArrowPadding(arrowView);
        ((AppCompatImageView) arrowView).setImageResource(R.drawable.media_sdk_ic_tools_fold);
        ((AppCompatImageView) arrowView).setScaleType(ImageView.ScaleType.CENTER_CROP);
        arrowView.setOnClickListener(this::onArrowClick);
        addView(arrowView);

        // The animator is created empty. onArrowClick sets the start and end heights before each
        // run, and the two listeners attached here receive the frames and the end.
        foldAnimator = ValueAnimator.ofFloat();
        foldAnimator.setDuration(150);
        foldAnimator.addUpdateListener(new FoldAnimatorUpdateListener(this));
        foldAnimator.addListener(new FoldAnimatorListener(this));
    }

    public void setImpressionStrategy(ImpressionStrategy impressionStrategy) {
        this.impressionStrategy = impressionStrategy;
    }

    @Override
    public void setToolWrapper(ToolWrapper toolWrapper) {
        this.toolWrapper = toolWrapper;
    }

    /**
     * 检查视图曝光
     */
    public static void refreshIconExposure(MediaToolIconPanel iconPanel) {
        // A tool is checked only when it has a wrapper and supports the type resolved from that
        // wrapper's mode.
        for (BaseToolItemView tool : iconPanel.childTools) {
            if (tool.toolWrapper != null) {
                int type = tool.resolveToolType(tool.toolWrapper.getMode());
                if (tool.isTypeSupported(type)) {
                    boolean isVisible = tool.getGlobalVisibleRect(tool.visibleRect);
                    // Visibility is remembered per type, so each mode tracks its own impressions
                    // for the same tool.
                    boolean wasVisible = tool.visibilityMap.get(type, false);
                    tool.visibilityMap.put(type, isVisible);

                    // An impression is recorded only on the change from hidden to visible. A tool
                    // scrolled out of view and back is recorded again, but one that stays visible
                    // is not.
                    if (!wasVisible && isVisible) {
                        tool.recordImpression();
                    }
                }
            }
        }
    }

    /**
     * These static helpers let callers outside the class reach the private fold state and the
     * arrow padding logic.
     */
    public static int getFoldStateOf(MediaToolIconPanel iconPanel) {
        return iconPanel.getIconFoldState();
    }

    public static void applyArrowPadding(MediaToolIconPanel iconPanel, View view) {
        iconPanel.setArrowPadding(view);
    }

    public int getChildSize() {
       return childTools.size();
    }

    /**
     * Does nothing when no bounce effect is attached. Otherwise it removes the touch listener from
     * the decorated view and restores its over-scroll mode before dropping the reference.
     */
    public final void clearOverScroll() {
        if (overScrollEffect != null) {
            overScrollEffect.getView().setOnTouchListener(null); // 关键：移除实际绑定的 OnTouchListener
            overScrollEffect.getView().setOverScrollMode(OVER_SCROLL_ALWAYS); // 确保视图状态更新
            overScrollEffect = null; // 仅在确认不再需要后清空引用
        }
    }

    private void setArrowPadding(View arrowView) {
        int padding = FeatureToggle2.dp2px(getContext(), 23);
        int paddingTop = FeatureToggle2.dp2px(getContext(), 11);
        int paddingBottom = FeatureToggle2.dp2px(getContext(), 11);
        LayoutParams params;
        // When unfolded the bottom padding grows from 11 to 19, so the arrow is 60 wide and
        // 11+19+8.23 = 38.23 tall instead of 30.23.
        if (getIconFoldState() == 2) {
            paddingBottom = FeatureToggle2.dp2px(getContext(), 19);
        }
        int arrowWidth = FeatureToggle2.dp2px(getContext(), 60);
        int arrowHeight = paddingTop + paddingBottom + FeatureToggle2.dp2pxFloat(getContext(), 8.23f);
        // Existing LinearLayout params are reused, keeping their gravity; only new params get END
        // gravity.
        if (arrowView.getLayoutParams() != null && arrowView.getLayoutParams() instanceof LayoutParams) {
            params = (LayoutParams) arrowView.getLayoutParams();
            params.width = arrowWidth;
            params.height = arrowHeight;
        } else {
            params = new LayoutParams(arrowWidth, arrowHeight);
            params.gravity = Gravity.END;
        }
        arrowView.setPadding(padding, paddingTop, padding, paddingBottom);
        arrowView.setLayoutParams(params);
    }

    @Override
    public void onMusicSelected(MusicInfo musicInfo) {
        ToolViewDefaults.onMusicSelected(this, musicInfo);
    }

    @Override
    public void onIndexChanged(int idx) {
        // A repeated index is ignored, and since foldState starts at 0, a first call with 0 builds
        // nothing.
        if (idx == this.foldState) {
            return;
        }
        this.foldState = idx;
        int[] size = null;
        // Only indexes 1 and 2 have stored sizes; any other index just records foldState and
        // leaves the views as they are.
        if (foldState == 1) {
            size = stateOneSize;
        } else if (foldState == 2) {
            size = stateTwoSize;
        }
        if (size != null) {

            // Each switch starts locked with no fading edge and no bounce; unfolding through
            // onArrowClick unlocks scrolling again.
            scrollView.setVerticalFadingEdgeEnabled(false);
            scrollView.setLocked(true);
            clearOverScroll();

            // On a small screen the current tab starts in the folded state.
            if (isCompactScreen()) {
                // On a compact screen this index is forced to folded, and this overwrites any
                // state left from a previous visit.
                foldStates.put(foldState, 1);
                if (!hasValidSize(size)) {
                    // The panel stays hidden until the sizes for this index are known; this call
                    // never makes it visible again.
                    setVisibility(INVISIBLE);
                }
            }

            arrowView.setRotation(0);
            switch (getIconFoldState()) {
                case 0:
                    arrowView.setVisibility(INVISIBLE);
                    break;
                case 1:
                case 2:
                    arrowView.setVisibility(VISIBLE);
                    break;
            }

            // Index 0 of this layout holds the previous first tool, which sits outside the scroll
            // view, so it has to be removed before rebuilding.
            if (getChildAt(0) instanceof BaseToolItemView) {
                removeViewAt(0);
            }

            innerLayout.removeAllViews();

            // Tools are filtered by the raw index here, while refreshIconExposure filters by the
            // type resolved from the wrapper's mode.
            final List<BaseToolItemView> visibleTools = new ArrayList<>();
            for (BaseToolItemView tool : childTools) {
                if (tool.isTypeSupported(idx)) {
                    visibleTools.add(tool);
                }
            }


            for (int i = 0; i < visibleTools.size(); i++) {
                BaseToolItemView tool = visibleTools.get(i);
                ViewGroup.LayoutParams params = tool.getLayoutParams();
                if (!(params instanceof LayoutParams)) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                ((LayoutParams) params).gravity = Gravity.END;

                // The first supported tool goes above the scroll view and stays visible while
                // folded; the rest scroll inside innerLayout.
                if (i == 0) {
                    addView(tool, 0, params);
                } else {
                    innerLayout.addView(tool, params);
                }
            }

            // On a roomy screen the scroll view simply wraps all its tools and no folding height
            // applies.
            if (!isCompactScreen()) {
                ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                scrollView.setLayoutParams(params);

            } else {
                // size[0] is the folded height. If either size is still 0, FoldSizeRunnable is
                // posted to run after innerLayout is laid out.
                if (hasValidSize(size)) {
                    ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                    params.height = size[0];
                    scrollView.setLayoutParams(params);
                } else {
                    innerLayout.post(new FoldSizeRunnable(this, size));
                }
            }
        }
    }

    /**
     * A 0 in either slot counts as unknown, and then the fold animation and the height cap are
     * skipped.
     */
    public final boolean hasValidSize(int[] size) {
        return size[0] != 0 && size[1] != 0;
    }

    public boolean isCompactScreen() {
        // The screen is compact only when it is under 600 tall and the current index supports more
        // than 5 tools; for example, 7 tools on a 550-tall screen qualifies.
        if (FeatureToggle2.getScreenHeight(getContext(), true) < FeatureToggle2.dp2px(getContext(), 600)) {
            int idx = foldState;
            int visibleToolCount = 0;
            for (BaseToolItemView v : childTools) {
                if (v.isTypeSupported(idx)) {
                    visibleToolCount++;
                }
            }
            return visibleToolCount > 5;
        }
        return false;
    }

    @Override
    public void onDataUpdated(int type, Object data) {
        ToolViewDefaults.onDataUpdated(this, type, data);
    }

    @Override
    public void onMagicEffectChanged(MagicApplyState magicApplyState) {
        ToolViewDefaults.onMagicEffectChanged(this, magicApplyState);
    }

    @Override
    public void onItemSelected(ToolState toolState) {
        ToolViewDefaults.onItemSelected(this, toolState);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        ToolViewDefaults.onVisibilityChanged(this, isVisible);
    }

    @Override
    public void onClear() {
        ToolViewDefaults.onClear(this);
    }

    @Override
    public void onPause() {
        ToolViewDefaults.onPause(this);
    }

    @Override
    public void onParamChanged(int type, Object data) {
        ToolViewDefaults.onParamChanged(this, type, data);
    }

    @Override
    public void onStop() {
        ToolViewDefaults.onStop(this);
    }

    @Override
    public void onPreviewHide() {
        ToolViewDefaults.onPreviewHide(this);
    }

    @Override
    public void onPrepare() {
        ToolViewDefaults.onPrepare(this);
    }

    @Override
    public void onSubItemChanged(ToolConfig config) {
        // The switch handles only 0, 1 and 2; any other state leaves the arrow visibility
        // unchanged.
        switch (getIconFoldState()) {
            case 0:
                arrowView.setVisibility(INVISIBLE);
                break;
            case 1:
            case 2:
                arrowView.setVisibility(VISIBLE);
                break;
        }

    }

    @Override
    public void onEnter() {
        switch (getIconFoldState()) {
            case 0:
                arrowView.setVisibility(INVISIBLE);
                break;
            case 1:
            case 2:
                arrowView.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onReset() {
        // Unlike onEnter, any non-zero state shows the arrow here.
        arrowView.setVisibility(getIconFoldState() == 0 ? INVISIBLE : VISIBLE);
    }

    @Override
    public void onExit() {
        arrowView.setVisibility(INVISIBLE);
    }

    @Override
    public void onRegionAdapted(AdaptRegion adaptRegion) {
        // Only the top padding changes, to the region's top margin; the other three sides are
        // kept.
        int paddingStart = getPaddingLeft();
        int paddingTop = adaptRegion.getMarginTop();
        int paddingEnd = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    @Override
    public void onStateChanged(int idx, boolean locked) {
        // A lock hides the arrow, so the panel cannot be folded or unfolded while locked.
        arrowView.setVisibility(!locked && getIconFoldState() != 0 ? VISIBLE : INVISIBLE);
        //tab 是折叠展开态时滚动锁定，没在这个状态不锁定
        if (getIconFoldState() == 2) {
            // Scrolling follows the lock only when unfolded; while folded the scroll view stays
            // locked.
            scrollView.setLocked(locked);
        }
    }

    @Override
    public void onRelease() {
        ToolWrapper wrapper = this.toolWrapper;
        // The impression is sent only when tracking is enabled, a wrapper and a strategy are set,
        // and the current index is 2.
        if (wrapper != null && trackEnabled) {
            ImpressionStrategy strategy = this.impressionStrategy;
            if (strategy != null && foldState == 2) {
                String triggerMode = getTriggerMode();
                boolean isAuto = isAutoTrigger;
                // The strategy must be a NoOpPanelListener here, or the cast throws
                // ClassCastException.
                NoOpPanelListener foldStrategy = (NoOpPanelListener) strategy;
                String businessId = SSZMediaManager.getInstance().getBusinessId(wrapper.getJobId());
                MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
                int businessType = TrackUtils.parseIntSafe(businessId);
                String sourcePage = TrackUtils.getPrePageTagWithPreActivity(wrapper.getJobId(), "");
                String jobId = wrapper.getJobId();
                IconFoldButtonImpressionEvent event = new IconFoldButtonImpressionEvent(reporter, businessType,
                        "video_create_page", sourcePage, jobId, triggerMode, isAuto);
                SSZTrackTypeUtils.isSupportV1(reporter.trackType);
                // The event is sent only when the reporter's track type supports V2.
                if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                    event.invoke();
                }
            }
        }
    }

    public void onArrowClick(View ignore) {
        // Taps are ignored while a fold animation runs or while an attached bounce effect is not
        // in its idle state 0.
        if (foldAnimator.isRunning() || overScrollEffect != null && overScrollEffect.getCurrentState() != 0) {
            return;
        }
        // Tracking runs before the toggle, so the trigger mode describes the state at tap time:
        // "fold" when the tap starts from folded.
        if (impressionStrategy != null && toolWrapper != null && foldState == 2) {
            String triggerMode = getTriggerMode();
            boolean isAuto = isAutoTrigger;
            NoOpPanelListener foldStrategy = (NoOpPanelListener) impressionStrategy;
            String businessId = SSZMediaManager.getInstance().getBusinessId(toolWrapper.getJobId());
            MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
            int businessType = TrackUtils.parseIntSafe(businessId);
            String sourcePage = TrackUtils.getPrePageTagWithPreActivity(toolWrapper.getJobId(), "");
            String jobId = toolWrapper.getJobId();
            IconFoldButtonClickEvent event = new IconFoldButtonClickEvent(reporter, businessType,
                    "video_create_page", sourcePage, jobId, triggerMode, isAuto);
            SSZTrackTypeUtils.isSupportV1(reporter.trackType);
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                event.invoke();
            }
        }

        // Toggle between folded (1) and unfolded (2).
        int lastIdx = getIconFoldState();
        // Any state other than 1 moves to 1, so a tap in state 0 folds rather than unfolds.
        int nextIdx = lastIdx == 1 ? 2 : 1;
        // The new state is stored even when the sizes are unknown; the lock and the arrow rotation
        // below still follow it.
        foldStates.put(foldState, nextIdx);

        int[] size = null;
        if (foldState == 1) {
            size = stateOneSize;
        } else if (foldState == 2) {
            size = stateTwoSize;
        }
        // Without valid sizes the height does not animate and the bounce effect is neither added
        // nor removed.
        if (size != null && hasValidSize(size)) {
            if (getIconFoldState() == 2) {
                foldAnimator.setIntValues(size[0], size[1]);
            } else {
                // The scroll view returns to the top before collapsing, so the first tools stay in
                // view in the shorter box.
                scrollView.smoothScrollTo(0, 0);
                foldAnimator.setIntValues(size[1], size[0]);
            }
            foldAnimator.start();
            // The bounce effect is attached only while unfolded and is removed again on fold.
            if (nextIdx == 2) {
                overScrollEffect = new me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator(
                        new me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter(scrollView));
            } else {
                clearOverScroll();
            }
        }

        // The scroll view is locked when folded and free to scroll when unfolded.
        scrollView.setLocked(getIconFoldState() == 1);
        // The arrow points at 0 degrees when folded and 180 when unfolded, turning over 150 ms to
        // match the height animation.
        arrowView
                .animate()
                .rotation(getIconFoldState() == 1 ? 0 : 180)
                .setDuration(150);
    }

    /**
     * The fold state is looked up for the current index, defaulting to 0.
     */
    private int getIconFoldState() {
        return foldStates.get(foldState, 0);
    }

    private String getTriggerMode() {
        return getIconFoldState() == 1 ? "fold" : "unfold";
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asking the parent not to intercept keeps ancestors from taking this gesture away from
        // the panel; the panel's own interception still follows the superclass.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
