package com.dalveren.sz.mediasdk.ui.activity.textsticker;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.colorpicker.ColorPickerView;
import com.dalveren.sz.mediasdk.widget.highlight.HighlightEditTextView;

/**
 * The text sticker editor laid over an edit page: it opens on a text sticker (or a new empty one),
 * lets the user type, and on "done" or a tap outside the field hands the sticker with its new text
 * and measured size to the callback. A new sticker is handed on as accumulating (it counts as an
 * added text); an edited one is not.
 */
public class TextEditView extends FrameLayout {

    public interface TextEditCallback {
        void onTextEdited(TextEditInfo textInfo, boolean accumulate);

        String getKey();
    }

    public boolean active;
    public ValueAnimator animator;
    public HighlightEditTextView editText;
    public RelativeLayout rootLayout;
    public TextEditCallback callback;
    public EditMediaParams editMediaParams;
    public String jobId;
    public TextEditInfo editingInfo;
    public int position;
    /** The colour picker shown under the text. */
    public ColorPickerView colorPickerView;
    /** The colour picked for the text. */
    public int textColor = Color.WHITE;

    public TextEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
        rootLayout = new RelativeLayout(context);
        addView(rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText = new HighlightEditTextView(context);
        editText.setGravity(Gravity.CENTER);
        editText.setTextColor(Color.WHITE);
        editText.setBackground(null);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(editText, textParams);
        TextView doneView = new TextView(context);
        doneView.setText(R.string.media_sdk_text_edit_done);
        doneView.setTextColor(Color.WHITE);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        doneView.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams doneParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        doneParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        doneParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        rootLayout.addView(doneView, doneParams);
        colorPickerView = new ColorPickerView(context);
        colorPickerView.setColorPickerCallback(new TextStickerListener(this));
        RelativeLayout.LayoutParams pickerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pickerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(colorPickerView, pickerParams);
        doneView.setOnClickListener(v -> finishEdit());
        rootLayout.setOnClickListener(v -> finishEdit());
        setVisibility(GONE);
    }

    public void setTextEditViewCallback(TextEditCallback callback) {
        this.callback = callback;
    }

    public void setEditMediaParams(EditMediaParams editMediaParams) {
        this.editMediaParams = editMediaParams;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    /** Opens the editor on info, or on a new empty text sticker when info is null. */
    public void show(TextEditInfo info, int position) {
        editingInfo = info;
        this.position = position;
        editText.setText(info != null ? info.getText() : "");
        applyTextColor(this, info != null && info.getFontColorId() != 0 ? info.getFontColorId() : Color.WHITE);
        editText.setSelection(editText.getText().length());
        active = true;
        setVisibility(VISIBLE);
        fade(0f, 1f);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void editTextAt(TextEditInfo info, int position) {
        show(info, position);
    }

    public final void finishEdit() {
        if (!active) {
            return;
        }
        active = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        boolean accumulate = editingInfo == null;
        TextEditInfo info = accumulate ? new TextEditInfo("", 0, 0, false, 28) : editingInfo;
        info.setText(editText.getText().toString());
        info.setFontColorId(textColor);
        info.setWidth(editText.getWidth());
        info.setHeight(editText.getHeight());
        editingInfo = null;
        fade(1f, 0f);
        if (callback != null) {
            callback.onTextEdited(info, accumulate);
        }
    }

    /** The picked colour shows on the text at once and goes to the sticker when editing ends. */
    public static void applyTextColor(TextEditView view, int color) {
        view.textColor = color;
        view.editText.setTextColor(color);
    }

    private void fade(float from, float to) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(150);
        animator.addUpdateListener(a -> setAlpha((float) a.getAnimatedValue()));
        if (to == 0f) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(GONE);
                }
            });
        }
        animator.start();
    }
}
