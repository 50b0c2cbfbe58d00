/*
 * A vertical LinearLayout that shows a rounded icon above a title and serves as one tool item.
 * Construction runs initViews, which calls the overridable hooks createIconView, createTitleView,
 * initClickListener and applyTitlePadding, so subclasses change look and behaviour by overriding
 * them. Most ToolView lifecycle callbacks recompute visibility by matching the ToolWrapper's
 * current mode against the supportMode bit mask. setVisibility is overridden so that a view mask
 * can force the item invisible while the requested state is kept. On release, an impression is
 * reported through an optional strategy, and the first report is delayed.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.MagicApplyState;
import com.dalveren.sz.mediasdk.magic.MagicRecommendView;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView2;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolConfig;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolState;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewDefaults;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Callback;

public class BaseToolItemView extends LinearLayout implements ToolView {

    /**
     * Bit mask of supported modes: value 1 for mode bit 1 and value 2 for mode bit 2. Only these
     * two low bits take part in isTypeSupported.
     */
    public int supportMode = 0;
    public int toolType = 0;

    @Override
    public void onDataUpdated(int id, Object param) {
        ToolViewDefaults.onDataUpdated(this, id, param);
    }

    @Override
    public void onParamChanged(int id, Object param) {
        ToolViewDefaults.onParamChanged(this, id, param);
    }

    @Override
    public void onRegionAdapted(AdaptRegion region) {
        ToolViewDefaults.onRegionAdapted(this, region);
    }

    /**
     * Source of the mode and lock state. Most visibility and impression methods return early while
     * it is null, so set it through setToolWrapper before the lifecycle callbacks start.
     */
    public ToolWrapper toolWrapper;

    /**
     * Its value 0 equals View.VISIBLE, so visibilityState starts out as visible.
     */
    public static final int STATE_NONE = 0;
    public ImageView iconView;
    public TextView titleView;

    /**
     * Last visibility requested through setVisibility, before the mask is applied. setViewMask
     * reapplies it.
     */
    public int visibilityState = STATE_NONE;

    public BaseToolItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews runs inside the constructor, so subclass overrides of it and of the factory hooks
     * run before any subclass field initialisers. They must not depend on subclass fields.
     */
    public BaseToolItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Adds 8dp of bottom padding to the whole item, below the title. Subclasses may override this
     * with nothing.
     */
    public void applyTitlePadding() {
        setPadding(0, 0, 0, FeatureToggle2.dpToPx(getContext(), 8));
    }

    /**
     * Invoked by recordImpression only when the item is actually on screen.
     */
    public interface ImpressionStrategy {
        void onImpression(ToolWrapper toolWrapper);
    }

    /**
     * "video" maps to mode 2, and any other mode, including null, maps to 1. For example, with
     * supportMode 1 and mode "video", 1 & 2 is 0, so the item becomes INVISIBLE.
     */
    public void updateVisibility() {
        if (toolWrapper == null) {
            return;
        }

        int mode = "video".equals(toolWrapper.getMode()) ? 2 : 1;
        // INVISIBLE rather than GONE keeps the item's slot in the layout.
        setVisibility(isTypeSupported(mode) ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onSubItemChanged(ToolConfig config) {
        updateVisibility();
    }

    @Override
    public void onClear() {
        ToolViewDefaults.onClear(this);
    }

    /**
     * The index is used directly as mode bits, so index 3 matches either supported bit. A locked
     * wrapper also hides the item.
     */
    @Override
    public void onIndexChanged(int index) {
        boolean locked = toolWrapper != null && toolWrapper.isLocked();
        setVisibility(isTypeSupported(index) && !locked ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onReset() {
        updateVisibility();
    }

    @Override
    public void onStateChanged(int state, boolean selected) {
        // A selected state always hides the item. Deselecting recomputes visibility from the mode.
        if (selected) {
            setVisibility(INVISIBLE);
        } else {
            updateVisibility();
        }
    }

    /**
     * setVisibility casts any registered listener to MagicRecommendView. Only that type may be
     * registered, or a ClassCastException follows.
     */
    public interface VisibilityChangeListener {
    }

    public VisibilityChangeListener visibilityChangeListener;
    public ImpressionStrategy impressionStrategy;
    /**
     * Keyed by the resolveToolType value. It records whether the item was on screen at its last
     * recordImpression.
     */
    public final SparseBooleanArray visibilityMap = new SparseBooleanArray();
    /**
     * The first release schedules a delayed check, and later releases record an impression
     * immediately.
     */
    public boolean firstImpression = true;
    /**
     * Reused buffer for getGlobalVisibleRect, so no Rect is allocated per check.
     */
    public Rect visibleRect = new Rect();

    @Override
    public void onEnter() {
        updateVisibility();
    }

    @Override
    public void onExit() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void onRelease() {
        if (toolWrapper == null) {
            return;
        }

        // resolveToolType gives 4 for "template". That value sets neither bit 1 nor bit 2, so
        // template mode never reports an impression here.
        if (impressionStrategy != null &&
                isTypeSupported(resolveToolType(toolWrapper.getMode()))) {
            if (firstImpression) {
                // Runs recordImpression 120 ms later on the view's message queue. The flag is
                // cleared at once, so a second release before then records directly instead of
                // scheduling again.
                postDelayed(new ImpressionCheckTask(this), 120);
                firstImpression = false;
            } else {
                recordImpression();
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        ToolViewDefaults.onVisibilityChanged(this, visible);
    }

    /**
     * Requires a non-null toolWrapper, which it dereferences. getGlobalVisibleRect returns false
     * when no part of the item is on screen. That outcome is stored per type even when no strategy
     * is set.
     */
    public final void recordImpression() {
        boolean visible = getGlobalVisibleRect(visibleRect);
        int type = resolveToolType(toolWrapper.getMode());
        visibilityMap.put(type, visible);

        if (visible) {
            ImpressionStrategy strategy = this.impressionStrategy;
            if (strategy != null) {
                strategy.onImpression(toolWrapper);
            }
        }
    }

    /**
     * 28dp square rounded image with 16dp side margins, 11dp top and 6dp bottom. FIT_XY stretches
     * the bitmap to fill it.
     */
    public ImageView createIconView() {
        Context context = getContext();
        RoundedImageView2 view = new RoundedImageView2(context);
        view.setRadius(4.0F);
        view.setScaleType(ImageView.ScaleType.FIT_XY);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FeatureToggle2.dpToPx(context, 28),
                FeatureToggle2.dpToPx(context, 28));
        params.leftMargin = FeatureToggle2.dpToPx(context, 16);
        params.topMargin = FeatureToggle2.dpToPx(context, 11);
        params.rightMargin = FeatureToggle2.dpToPx(context, 16);
        params.bottomMargin = FeatureToggle2.dpToPx(context, 6);
        view.setLayoutParams(params);

        return view;
    }

    public void initClickListener() {

    }

    public TextView createTitleView() {
        Context context = getContext();
        TextView view = new RobotoTextView(context, null);
        view.setIncludeFontPadding(false);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // Applied after the explicit colour and size, so any colour or size defined in this style
        // replaces them.
        androidx.core.widget.TextViewCompat.setTextAppearance(view, R.style.media_sdk_base_shadow_appearance);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FeatureToggle2.dpToPx(context, 52), ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Disabled items are drawn at half opacity (image alpha 128 of 255, title alpha 0.5). Enabling
     * restores full opacity.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        iconView.setEnabled(enabled);
        titleView.setEnabled(enabled);

        if (enabled) {
            iconView.setImageAlpha(255);
            titleView.setAlpha(1.0f);
        } else {
            iconView.setImageAlpha(128);
            titleView.setAlpha(0.5f);
        }
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setImpressionStrategy(ImpressionStrategy impressionStrategy) {
        this.impressionStrategy = impressionStrategy;
    }

    public void initViews() {
        iconView = createIconView();
        titleView = createTitleView();
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        // Adding order plus vertical orientation places the icon above the title.
        addView(iconView);
        addView(titleView);

        // The click hook runs after both children exist, so overrides may reference iconView and
        // titleView.
        initClickListener();
        applyTitlePadding();
    }

    // Builds a mask from bits 1 and 2 of the mode and tests it against the supported modes
    public boolean isTypeSupported(int mode) {
        // Example: with supportMode 3, mode 2 gives mask 2, and 3 & 2 is 2, so it is supported.
        // Mode 4 gives mask 0, so it is never supported.
        return (supportMode & (((mode & 2) > 0 ? 2 : 0) | ((mode & 1) > 0 ? 1 : 0))) > 0;
    }

    /**
     * Returns 0 whenever the wrapper is null, whatever the mode. With a wrapper set, a null mode
     * throws NullPointerException, because switching on a null String does.
     */
    public int resolveToolType(String mode) {
        if (toolWrapper == null) {
            return 0;
        }

        switch (mode) {
            case "photo":
                return 1;
            case "video":
                return 2;
            case "template":
                return 4;
        }
        return 0;
    }

    public void setSupportMode(int supportMode) {
        this.supportMode = supportMode;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setToolType(int toolType) {
        this.toolType = toolType;
    }

    @Override
    public void setToolWrapper(ToolWrapper toolWrapper) {
        this.toolWrapper = toolWrapper;
    }

    /**
     * When true, setVisibility always applies INVISIBLE, whatever was requested.
     */
    public boolean viewMask = false;

    /**
     * Reapplying the stored request means turning the mask off restores the last visibility that
     * was asked for.
     */
    public void setViewMask(boolean enable) {
        viewMask = enable;
        setVisibility(visibilityState);
    }

    @Override
    public void setVisibility(int visibility) {
        // Stored before masking, so the mask can later be lifted without losing the request.
        visibilityState = visibility;
        super.setVisibility(viewMask ? View.INVISIBLE : visibility);
        VisibilityChangeListener listener = this.visibilityChangeListener;
        if (listener != null) {
            int currentVisibility = getVisibility();
            MagicRecommendView recommendView = (MagicRecommendView) listener;
            // The listener hears only about states that are not visible on screen, including
            // masked ones. Becoming visible triggers nothing.
            if (currentVisibility != View.VISIBLE) {
                recommendView.hideRecommend(false);
            }
        }
    }

    public void setVisibilityChangeListener(VisibilityChangeListener listener) {
        this.visibilityChangeListener = listener;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public int getToolType() {
        return toolType;
    }

    @Override
    public void onPause() {
        ToolViewDefaults.onPause(this);
    }

    @Override
    public void onStop() {
        ToolViewDefaults.onStop(this);
    }

    /**
     * A null or empty url sets the default resource synchronously and never invokes the callback.
     * Otherwise Picasso shows the default as both placeholder and error image.
     */
    public void loadIcon(int defaultId, String url, com.squareup.picasso.Callback callback) {
        if (TextUtils.isEmpty(url)) {
            setIcon(defaultId);
            return;
        }

        RequestCreator picassoBuilder = MediaPicasso
                .getPicasso(getContext()).load(url);
        picassoBuilder.error(defaultId);
        picassoBuilder.placeholder(defaultId);
        // A shared tag lets all requests under it be paused or cancelled together through Picasso.
        picassoBuilder.tag("media_sdk_photo_tag");
        // RGB_565 uses two bytes per pixel and drops alpha.
        picassoBuilder.config(Bitmap.Config.RGB_565);
        picassoBuilder.into(iconView, callback);
    }

    @Override
    public void onMusicSelected(MusicInfo info) {
        ToolViewDefaults.onMusicSelected(this, info);
    }

    @Override
    public void onItemSelected(ToolState state) {
        ToolViewDefaults.onItemSelected(this, state);
    }

    @Override
    public void onPrepare() {
        ToolViewDefaults.onPrepare(this);
    }

    @Override
    public void onPreviewHide() {
        ToolViewDefaults.onPreviewHide(this);
    }

    @Override
    public void onMagicEffectChanged(MagicApplyState state) {
        ToolViewDefaults.onMagicEffectChanged(this, state);
    }
}
