/*
 * Draws a white, shadowed rectangular frame around the selected sticker, sized and placed to
 * follow the sticker view's size, scale, translation and rotation. updateBounds does the work: it
 * stores the sticker, computes the frame size into width and height, moves and rotates this view
 * to match, raises it above its siblings and makes it visible. onMeasure and onDraw then use those
 * fields with a fixed 5 px margin on every side. EditTooltip's dismiss listener clears sticker and
 * hides this view.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.widget.highlight.HighlightEditTextView;

/**
 * 选中展示的线形框边界
 */
public class SelectionView extends View {

    public Paint borderPaint;
    /**
     * Frame size in pixels before the first updateBounds; until then the view measures 110 by 110.
     */
    public float width = 100;
    public float height = 100;
    /**
     * Sticker currently framed; set by updateBounds and cleared when the tooltip is dismissed.
     */
    public StickerVm sticker;

    public SelectionView(Context context) {
        super(context, null, 0);
        borderPaint = new Paint();
        borderPaint.setColor(getContext().getResources().getColor(R.color.white));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(FeatureToggle2.dpToPxFloat(getContext(), 2));
        borderPaint.setAntiAlias(true);
        borderPaint.setShadowLayer(FeatureToggle2.dpToPxFloat(getContext(), 2),
                0, 0, getContext().getResources().getColor(R.color.media_sdk_4d000000));
    }

    /**
     * Same search as EditTooltip.findHighlightEditText: depth first over descendants, first match
     * in child order, null if none.
     */
    public final HighlightEditTextView findEditText(View view) {
        HighlightEditTextView highlightEditTextView = null;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0, j = viewGroup.getChildCount(); i < j; i++) {
                View inner = viewGroup.getChildAt(i);
                if (inner instanceof HighlightEditTextView) {
                    highlightEditTextView = (HighlightEditTextView) inner;
                    break;
                } else {
                    highlightEditTextView = findEditText(inner);
                    if (highlightEditTextView != null) {
                        break;
                    }
                }
            }
        }
        return highlightEditTextView;
    }

    /**
     * Text and other stickers share one recipe. The frame is the view size times scale plus 16 dp
     * (twice 8 dp for other stickers). The translation is the view translation minus offset, minus
     * 8 dp, minus 5 px, where offset is half the size change caused by the scale. Text that is not
     * highlighted also loses the edit text's padding on both sides. The view must already have
     * layout params.
     */
    public void updateBounds(StickerVm stickerVm) {
        sticker = stickerVm;
        if (sticker.getType() == StickerType.Text.code) {
            TextEditInfo textEditInfo = (TextEditInfo) sticker;
            HighlightEditTextView editText = findEditText(textEditInfo.getStickerView());
            // When no edit text is found only a log line is written: size and position keep their
            // old values, yet the view is still raised and made visible below.
            if (editText == null) {
                FeatureToggle2.logDebug("SelectView", "calculateTextPosAndSize: 未找到textView");
            } else {
                int textTopPadding = editText.getPaddingTop();
                int textLeftPadding = editText.getPaddingLeft();
                // Bottom and right paddings are only logged; the size math doubles the top and
                // left paddings instead.
                int textBottomPadding = editText.getPaddingBottom();
                int textRightPadding = editText.getPaddingRight();
                FeatureToggle2.logDebug("SelectView",
                        "calculateTextPosAndSize: textTopPadding = " + textTopPadding);
                FeatureToggle2.logDebug("SelectView",
                        "calculateTextPosAndSize: textLeftPadding = " + textLeftPadding);
                FeatureToggle2.logDebug("SelectView",
                        "calculateTextPosAndSize: textBottomPadding = " + textBottomPadding);
                FeatureToggle2.logDebug("SelectView",
                        "calculateTextPosAndSize: textRightPadding = " + textRightPadding);

                float scale = textEditInfo.getScale();
                float frameWidth = textEditInfo.getStickerView().getWidth() * scale;
                float frameHeight = textEditInfo.getStickerView().getHeight() * scale;

                float width, height;

                if (textEditInfo.isHighLight()) {
                    width =
                            frameWidth + FeatureToggle2.dpToPx(getContext(), 16);
                    height =
                            frameHeight + FeatureToggle2.dpToPx(getContext(), 16);
                } else {
                    // Worked example: view 200 by 80, scale 1, left padding 10, top padding 6 and
                    // 16 dp = 32 px give width 200 + 32 − 20 = 212 and height 80 + 32 − 12 = 100.
                    width =
                            frameWidth + FeatureToggle2.dpToPx(getContext(), 16)
                                    - 2 * textLeftPadding * scale;
                    height =
                            frameHeight + FeatureToggle2.dpToPx(getContext(), 16)
                                    - 2 * textTopPadding * scale;
                }

                this.width = width;
                this.height = height;

                int stickerHeight = textEditInfo.getStickerView().getHeight();
                int stickerWidth = textEditInfo.getStickerView().getWidth();

                float editTextHeight = 0, editTextWidth = 0;

                if (textEditInfo.isHighLight()) {
                    editTextHeight =
                            textEditInfo.getStickerView().getHeight() * textEditInfo.getScale();
                    editTextWidth =
                            textEditInfo.getStickerView().getWidth() * textEditInfo.getScale();
                } else {
                    editTextHeight =
                            textEditInfo.getStickerView().getHeight() * textEditInfo.getScale()
                                    - 2 * textTopPadding * textEditInfo.getScale();
                    editTextWidth =
                            textEditInfo.getStickerView().getWidth() * textEditInfo.getScale()
                                    - 2 * textLeftPadding * textEditInfo.getScale();
                }

                // Half the difference between the scaled content and the unscaled view. In the
                // example above, offsetX = (180 − 200) / 2 = −10, so the frame shifts 10 px right
                // onto the text before the 8 dp margin and 5 px inset are subtracted.
                float offsetY = (editTextHeight - stickerHeight) / 2;
                float offsetX = (editTextWidth - stickerWidth) / 2;

                float stickerTranslationX = textEditInfo.getStickerView().getTranslationX() - offsetX
                        - FeatureToggle2.dpToPx(getContext(), 8) - 5;

                float stickerTranslationY = textEditInfo.getStickerView().getTranslationY() - offsetY
                        - FeatureToggle2.dpToPx(getContext(), 8) - 5;

                setTranslationX(stickerTranslationX);

                setTranslationY(stickerTranslationY);

                setRotation(textEditInfo.getStickerView().getRotation());

                ViewGroup.LayoutParams layoutParams = getLayoutParams();

                // getLayoutParams is null when the view has no parent, so this line needs one;
                // setLayoutParams then requests a new layout, so onMeasure picks up width and
                // height.
                layoutParams.width = layoutParams.height = (int) height;

                setLayoutParams(layoutParams);
            }
        } else {
            // Worked example for a non-text sticker: view 200 by 100, scale 1.5 and 8 dp = 16 px
            // give width 300 + 32 = 332 and height 150 + 32 = 182.
            float scale = stickerVm.getScale();
            FeatureToggle2.logDebug("SelectView", "calculatePosAndSize: scale = " + scale);
            float frameWidth = stickerVm.getStickerView().getWidth() * scale;
            float frameHeight = stickerVm.getStickerView().getHeight() * scale;
            float width =
                    frameWidth + FeatureToggle2.dpToPx(getContext(), 8) * 2;
            float height =
                    frameHeight + FeatureToggle2.dpToPx(getContext(), 8) * 2;
            this.width = width;
            this.height = height;

            FeatureToggle2.logDebug("SelectView",
                    "showTextEditDialogFragment: calculatePosAndSize width=" + this.width
                            + "  height=" + this.height);

            int stickerHeight = stickerVm.getStickerView().getHeight();
            int stickerWidth = stickerVm.getStickerView().getWidth();

            float editTextHeight =
                    stickerVm.getStickerView().getHeight() * stickerVm.getScale();
            float editTextWidth =
                    stickerVm.getStickerView().getWidth() * stickerVm.getScale();

            // Here offsetX = (300 − 200) / 2 = 50 and offsetY = 25, so the frame starts 50 + 16 +
            // 5 px left of the view's translationX.
            float offsetY = (editTextHeight - stickerHeight) / 2;
            float offsetX = (editTextWidth - stickerWidth) / 2;

            float stickerTranslationX = stickerVm.getStickerView().getTranslationX() - offsetX
                    - FeatureToggle2.dpToPx(getContext(), 8) - 5;

            float stickerTranslationY = stickerVm.getStickerView().getTranslationY() - offsetY
                    - FeatureToggle2.dpToPx(getContext(), 8) - 5;

            FeatureToggle2.logDebug("SelectView",
                    "showTextEditDialogFragment: stickerTranslationX = " + stickerTranslationX);
            FeatureToggle2.logDebug("SelectView",
                    "showTextEditDialogFragment: stickerTranslationY = " + stickerTranslationY);

            setTranslationX(stickerTranslationX);

            setTranslationY(stickerTranslationY);

            setRotation(stickerVm.getStickerView().getRotation());

            ViewGroup.LayoutParams layoutParams = getLayoutParams();

            layoutParams.width = layoutParams.height = (int) height;

            setLayoutParams(layoutParams);
        }

        // A translation Z of 9999 on Lollipop and later, or bringToFront before it, draws the
        // frame above its siblings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTranslationZ(9999);
        } else {
            bringToFront();
        }
        invalidate();
        setVisibility(VISIBLE);
    }

    /** Frames the given sticker and shows the frame. */
    public void showSelection(StickerVm stickerVm) {
        updateBounds(stickerVm);
        setVisibility(View.VISIBLE);
    }

    /**
     * Null before the first updateBounds and after EditTooltip's dismiss listener clears it.
     */
    public StickerVm getCurStickerVm() {
        return this.sticker;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The border is inset 5 px from the left and top, and the measured size adds 10, so the
        // same 5 px remain on the right and bottom.
        canvas.drawRect(5, 5, width + 5, height + 5, borderPaint);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FeatureToggle2.logDebug("SelectView",
                "showTextEditDialogFragment: onMeasure width=" + width + "  height=" + height);
        // Measure specs from the parent are ignored; the size is always width + 10 by height + 10,
        // so 332 by 182 gives 342 by 192.
        this.setMeasuredDimension((int) (width + 10), (int) (height + 10));
    }
}
