/*
 * Wraps a PopupWindow that holds a vertical stack: top arrow, caller-supplied content, bottom
 * arrow. The hint and sticker-menu tooltips share it as their shell. Callers call setContent once
 * and then show, which records the sticker and defers placement to the parent view's message queue
 * through ShowRunnable. The tooltip hides either through hide or when DismissHandler receives
 * message 1, which HintTooltip schedules for auto-hide. Every dismissal runs DismissListener,
 * which cancels any pending message 1. When a listener is set, DismissListener treats it as a
 * StickerTooltip callback and follows weak references back to the EditLayer to clear the selection
 * frame and reset its selection state.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.SelectionView;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.StickerTooltip;
import com.dalveren.sz.mediasdk.widget.highlight.HighlightEditTextView;

import java.lang.ref.WeakReference;

/**
 * 可设置内容的tooltip，方便提示
 */
public class EditTooltip {
    public Context context;
    public PopupWindow popupWindow;
    public LinearLayout container;
    public FrameLayout contentFrame;
    /**
     * Color resource id for both arrows, resolved once in the constructor; changing this field
     * later does not recolor them.
     */
    public int colorRes;

    /**
     * Both arrows are added to the container in the constructor, one above and one below the
     * content.
     */
    public ImageView bottomArrow, topArrow;

    /**
     * Null unless an owner sets it; DismissListener casts any non-null value to
     * StickerTooltip.StickerTooltipCallback.
     */
    public TooltipCallback listener;
    /**
     * Sticker passed to the latest show call; hide does not clear it.
     */
    public StickerVm currentSticker;
    /**
     * Receives the delayed message 1 that auto-hides this tooltip.
     */
    public DismissHandler dismissHandler;

    /**
     * Dismisses only while showing; the dismiss runs DismissListener, which cancels the pending
     * auto-hide message and resets the edit layer's selection.
     */
    public void hide() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Builds the view tree and a transparent, non-focusable PopupWindow; the content view is added
     * later by setContent.
     */
    public EditTooltip(Context context, int colorRes) {
        this.context = context;
        this.colorRes = colorRes;
        dismissHandler = new DismissHandler(this);
        bottomArrow = new ImageView(this.context);
        topArrow = new ImageView(this.context);
        // Both arrows get the same resolved color and differ only in the second ArrowDrawable
        // argument.
        ArrowDrawable topDrawable =
                new ArrowDrawable(this.context.getResources().getColor(this.colorRes), 1);
        ArrowDrawable bottomDrawable =
                new ArrowDrawable(this.context.getResources().getColor(this.colorRes), 3);
        bottomArrow.setImageDrawable(bottomDrawable);
        topArrow.setImageDrawable(topDrawable);
        container = new LinearLayout(this.context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        // Each arrow is 12 by 8 dp and centered horizontally over the content.
        LinearLayout.LayoutParams topArrowParam = new LinearLayout.LayoutParams(
                FeatureToggle2.dpToPx(context, 12),
                FeatureToggle2.dpToPx(context, 8));
        LinearLayout.LayoutParams bottomArrowParam = new LinearLayout.LayoutParams(
                FeatureToggle2.dpToPx(context, 12),
                FeatureToggle2.dpToPx(context, 8)
        );
        topArrowParam.gravity = Gravity.CENTER_HORIZONTAL;
        bottomArrowParam.gravity = Gravity.CENTER_HORIZONTAL;
        topArrow.setLayoutParams(topArrowParam);
        bottomArrow.setLayoutParams(bottomArrowParam);
        contentFrame = new FrameLayout(this.context);
        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        contentFrame.setLayoutParams(contentParam);
        // The order of addView sets the vertical order: top arrow, content, bottom arrow.
        container.addView(topArrow);
        container.addView(contentFrame);
        container.addView(bottomArrow);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams);
        popupWindow = new PopupWindow(this.context, null, android.R.attr.popupWindowStyle);
        popupWindow.setOnDismissListener(new DismissListener(this));
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent ColorDrawable, so nothing is drawn behind the container.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Touches outside the popup do not dismiss it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        // With clipping off, the popup window may be placed partly beyond the screen edges.
        popupWindow.setClippingEnabled(false);
        // Not focusable, so the popup does not take input focus from the window under it.
        popupWindow.setFocusable(false);
        popupWindow.setOnDismissListener(new DismissListener(this));
    }

    /**
     * Holds the tooltip weakly so a pending delayed message does not keep it reachable. What 1
     * hides the tooltip if it still exists, and other codes are ignored. The no-argument Handler
     * constructor binds it to the Looper of the constructing thread, which must have one.
     */
    public static class DismissHandler extends Handler {
        public final WeakReference<EditTooltip> tooltipRef;

        public DismissHandler(EditTooltip tooltip) {
            tooltipRef = new WeakReference<>(tooltip);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (tooltipRef.get() != null) {
                        tooltipRef.get().hide();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Runs on every dismissal. Each hop through the owners is a weak reference and is skipped if
     * cleared, and a null listener, owner callback or layer ends the walk early.
     */
    public static class DismissListener implements PopupWindow.OnDismissListener {

        public final WeakReference<EditTooltip> tooltipRef;

        public DismissListener(EditTooltip tooltip) {
            tooltipRef = new WeakReference<>(tooltip);
        }

        @Override
        public void onDismiss() {
            if (tooltipRef.get() != null) {
                // Cancels a pending auto-hide, since the popup is already gone.
                tooltipRef.get().dismissHandler.removeMessages(1);
                if (tooltipRef.get().listener != null) {
                    TooltipCallback callback = tooltipRef.get().listener;
                    // A non-null listener must be a StickerTooltipCallback, and its owner's
                    // callback an EditLayer.TooltipCallback; otherwise these casts throw
                    // ClassCastException.
                    StickerTooltip.StickerTooltipCallback stickerCallback =
                            (StickerTooltip.StickerTooltipCallback) callback;
                    if (stickerCallback.ownerRef.get() != null
                            && stickerCallback.ownerRef.get().callback != null) {
                        EditLayer.TooltipCallback menuCallback =
                                (EditLayer.TooltipCallback) stickerCallback.ownerRef.get().callback;
                        if (menuCallback.layerRef.get() != null) {
                            // 隐藏选中框
                            SelectionView selectionView = menuCallback.layerRef.get().stickerTooltipView;
                            // Clearing sticker makes SelectionView.getCurStickerVm return null
                            // afterwards.
                            selectionView.sticker = null;
                            selectionView.setVisibility(View.GONE);
                            // When the layer sets skipDismissReset, the frame is still hidden but
                            // tooltipShowing and the selected sticker are left unchanged.
                            if (!menuCallback.layerRef.get().skipDismissReset) {
                                EditLayer layer = menuCallback.layerRef.get();
                                layer.tooltipShowing = false;
                                layer.onStickerSelected(false, null);
                            }
                        }
                    }
                }
            }
        }
    }

    ;

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Replaces any previous content. The content fills the frame's width and wraps its height, and
     * the container becomes the popup's content view.
     */
    public void setContent(View contentView) {
        contentFrame.removeAllViews();
        FrameLayout.LayoutParams contentParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        contentView.setLayoutParams(contentParam);
        contentFrame.addView(contentView);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams);
        popupWindow.setContentView(container);
    }

    /**
     * Records the sticker at once but defers placement by posting ShowRunnable to the parent's
     * message queue, so a hidden tooltip still reports isShowing false right after this returns.
     */
    public void show(View parent, View stickerView, StickerVm stickerVm,
                     AdaptRegion adaptRegion) {
        this.currentSticker = stickerVm;
        parent.post(new ShowRunnable(this, stickerView, stickerVm, adaptRegion, parent));
    }

    /**
     * Depth-first search of the view's descendants in child order, testing each child before
     * descending into it; the view itself is not tested. Returns the first match, or null when
     * there is none or the view is not a ViewGroup.
     */
    public final HighlightEditTextView findHighlightEditText(View view) {
        HighlightEditTextView highlightEditTextView = null;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0, j = viewGroup.getChildCount(); i < j; i++) {
                View inner = viewGroup.getChildAt(i);
                if (inner instanceof HighlightEditTextView) {
                    highlightEditTextView = (HighlightEditTextView) inner;
                    break;
                } else {
                    highlightEditTextView = findHighlightEditText(inner);
                    if (highlightEditTextView != null) {
                        break;
                    }
                }
            }
        }

        return highlightEditTextView;
    }


    /**
     * For text stickers, returns the edit text's top padding (vertical) or left padding, scaled by
     * the sticker scale and truncated toward zero; for example, padding 10 at scale 1.25 gives
     * 12.0. Returns 0 for highlighted text and for every other sticker type. A text sticker's view
     * is expected to contain a HighlightEditTextView.
     */
    public final float getPaddingOffset(StickerVm stickerVm, boolean vertical) {
        float paddingOffset = 0;
        if (stickerVm.getType() == StickerType.Text.code) {
            TextEditInfo textEditInfo = (TextEditInfo) stickerVm;
            HighlightEditTextView editText =
                    findHighlightEditText(stickerVm.getStickerView());
            paddingOffset = vertical ? editText.getPaddingTop() : editText.getPaddingLeft();
            paddingOffset = (int) (stickerVm.getScale() * paddingOffset);
            // Highlighted text contributes no offset, matching SelectionView, which also skips the
            // padding subtraction when isHighLight is true.
            if (textEditInfo.isHighLight()) {
                paddingOffset = 0;
            }
        }
        return paddingOffset;
    }

    /**
     * Empty marker type; DismissListener casts it to StickerTooltip.StickerTooltipCallback to
     * reach the owner.
     */
    public interface TooltipCallback {
    }
}
