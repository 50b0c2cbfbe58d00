/*
 * Renders a read-only preview of a text sticker in a HighlightEditTextView inflated from a layout.
 * setInfo copies a TextEditInfo's text, font, size and highlight colors onto that view, then
 * applies per-range colors parsed from a semicolon-separated list of "color,start,length" entries,
 * skipping malformed or out-of-range ones. onMeasure widens the given specs to at least the text
 * view's measured size and the textWidth/textHeight floors set by the owner. setLayerTypeSoftware
 * has to be called before setInfo, because setInfo is where the flag is read.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.view.edit.base.BaseItemInfo;
import com.dalveren.sz.mediasdk.ui.view.edit.base.EditableItemView;
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper;
import com.dalveren.sz.mediasdk.widget.highlight.HighlightEditTextView;

/**
 * Text editor preview view.
 */
public class TextItemView extends EditableItemView {
    public HighlightEditTextView textView;
    public View rootView;
    /**
     * Read only in setInfo, so changing it afterwards has no effect until the next setInfo.
     */
    public boolean softwareLayer;
    public TextEditInfo editInfo;
    /**
     * Minimum height used by onMeasure; the default of zero adds no floor.
     */
    public int textHeight;
    public int textWidth;
    public ViewGroup itemContainer;

    public TextItemView(Context context) {
        super(context, null, 0);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            rootView = inflater.inflate(R.layout.media_sdk_layout_photo_editor_text_item_view, this, true);
            textView = rootView.findViewById(R.id.tv_text);

            int currentApiVersion = Build.VERSION.SDK_INT;
            // Replaces the layout's fixed id with a generated one, so several instances in one
            // hierarchy don't share an id.
            textView.setId(View.generateViewId());

            textView.editMode = false;
            // setTranslationZ exists only from Lollipop; on those versions it lifts this view
            // above siblings left at elevation zero.
            if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                this.setTranslationZ(1f);
            }
        }
    }

    public void setLayerTypeSoftware(boolean softwareLayer) {
        this.softwareLayer = softwareLayer;
    }

    /**
     * Resetting the text to its plain string drops any spans, then the highlight is set with the
     * font color on a transparent background.
     */
    private void setTextColor(int fontColorId) {
        String text = textView.getText().toString();
        textView.setText(text);
        HighlightEditTextView highlightEditTextView = textView;
        AppTools.getInstance();
        highlightEditTextView.setHighlightColors(fontColorId, AppTools.resources.getInteger(R.color.transparent));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The text view's measured size read here comes from the previous pass, since
        // super.onMeasure measures the children afterwards; on the first pass it is zero.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        heightSize = Math.max(heightSize, textView.getMeasuredHeight());
        widthSize = Math.max(widthSize, textView.getMeasuredWidth());

        // Only the size is raised and the parent's mode is kept. For example, an AT_MOST 300 width
        // with a text view measured at 320 and textWidth 280 becomes AT_MOST 320.
        int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(heightSize, textHeight), MeasureSpec.getMode(heightMeasureSpec));
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(widthSize, textWidth), MeasureSpec.getMode(widthMeasureSpec));
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void setInfo(BaseItemInfo itemInfo) {
        super.setInfo(itemInfo);
        // Any other info type gets only the base handling.
        if (!(itemInfo instanceof TextEditInfo)) {
            return;
        }

        editInfo = (TextEditInfo) itemInfo;
        final int bgColorId = editInfo.getBackgroundColorId();
        final int fontColorId = editInfo.getFontColorId();
        final String text = editInfo.getText();
        // The plain text is set first; it is replaced below by a spanned copy when color ranges
        // are given.
        textView.setText(text);
        // Render with a software layer when requested
        if (softwareLayer) {
            // The text paint, with antialiasing on, is also used as the layer's paint.
            TextPaint paint = textView.getPaint();
            paint.setAntiAlias(true);
            textView.setLayerType(LAYER_TYPE_SOFTWARE, paint);
        }
        FontPickerHelper.instance.applyFont(textView, editInfo.getFontId());
        if (editInfo.isHighLight()) {
            textView.setHighlightColors(fontColorId, bgColorId);
        } else {
            // setTextColor strips spans, which is harmless here because the color spans are
            // applied afterwards.
            setTextColor(fontColorId);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, editInfo.getTextSize());
        // Color ranges are applied only when both the range list and the text are non-empty.
        if (!TextUtils.isEmpty(editInfo.getColorInfo()) && !TextUtils.isEmpty(text)) {
            SpannableString spannableString = new SpannableString(editInfo.getText());
            String colorInfoStr = editInfo.getColorInfo();
            String colorIds = editInfo.getColorInfoIds();
            String[] strColorInfo = colorInfoStr.split(";");
            String[] strColorIds = null;
            // Ids are used only when their count matches the entry count, so index i refers to the
            // same entry in both lists; otherwise every span takes the fallback id.
            if (!TextUtils.isEmpty(colorIds)) {
                String[] strIds = colorIds.split(";");
                if (strIds.length == strColorInfo.length) {
                    strColorIds = strIds;
                }
            }
            String infoTemp;
            String[] info;
            for (int i = 0; i < strColorInfo.length; i++) {
                infoTemp = strColorInfo[i];
                if (!TextUtils.isEmpty(infoTemp)) {
                    info = infoTemp.split(",");
                    // An entry needs exactly three non-empty comma-separated fields, for example
                    // "#FF0000,2,3".
                    if (info.length != 3 || TextUtils.isEmpty(info[0]) || TextUtils.isEmpty(info[1]) || TextUtils.isEmpty(info[2])) {
                        continue; // discard
                    }
                    String strColor = info[0];
                    // Red is kept when the color doesn't start with '#' or its length is neither 7
                    // nor 9 characters.
                    int color = Color.RED;
                    if (strColor.charAt(0) == '#') {
                        // Parsing as a long keeps 8-digit values above Integer.MAX_VALUE from
                        // overflowing; a non-hex digit throws NumberFormatException out of
                        // setInfo.
                        long colorLong = Long.parseLong(strColor.substring(1), 16);
                        if (strColor.length() == 7) {
                            // Set the alpha value
                            colorLong |= 0x00000000ff000000;
                            // With the alpha byte forced to opaque, "#FF0000" becomes 0xFFFF0000.
                            color = (int) colorLong;
                        } else if (strColor.length() == 9) {
                            // An #AARRGGBB value keeps its own alpha; the cast keeps the low 32
                            // bits.
                            color = (int) colorLong;
                        }
                    }
                    int spanStart = FeatureToggle2.parseInt(info[1]);
                    // The third field is a length, so "2,3" covers characters 2 up to, but not
                    // including, 5.
                    int spanEnd = FeatureToggle2.parseInt(info[2]) + spanStart;

                    int length = spannableString.length();
                    // An entry is dropped if its start is negative, its length is zero or less, or
                    // it ends past the text.
                    if (spanStart < 0 || spanStart >= spanEnd || spanEnd > length) {
                        continue; // discard
                    }
                    int id = 0;
                    if (strColorIds != null) {
                        id = FeatureToggle2.parseInt(strColorIds[i]);
                    }
                    // Reached when no ids line up with the entries or the parsed id is zero.
                    if (id == 0) {
                        // Fall back to the first picker color
                        id = R.color.media_sdk_photo_edit_color_picker_1;
                    }
                    TextColorSpan colorSpan = new TextColorSpan(id, color);
                    // Exclusive on both sides, so text inserted at either edge of the range is not
                    // colored.
                    spannableString.setSpan(colorSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(spannableString);
        }
        // Queued on the view's message queue; the auto-size bounds are the screen size less the
        // padding on both sides, for example a 2000 px height with 40 px padding gives 1920.
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setAutoSizeMaxHeight(FeatureToggle2.getScreenHeight(getContext(), true) - 2 * AppTools.getDimensionPixelSize(R.dimen.media_sdk_text_editor_text_padding_vertical));
                textView.setAutoSizeMaxWidth(FeatureToggle2.getScreenWidth(getContext()) - 2 * AppTools.getDimensionPixelSize(R.dimen.media_sdk_text_editor_text_padding_horizontal));
            }
        });
        // The preview takes no touch or focus, so gestures are left to the enclosing sticker view.
        textView.setClickable(false);
        textView.setLongClickable(false);
        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);
        textView.setEnabled(false);
    }

    /**
     * Only stored; it takes effect in the next onMeasure, and no new layout is requested here.
     */
    public void setTextHeight(int height) {
        this.textHeight = height;
    }

    public void setTextWidth(int width) {
        this.textWidth = width;
    }

    public void setItemContainer(ViewGroup container) {
        this.itemContainer = container;
    }
}
