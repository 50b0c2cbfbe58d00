package com.dalveren.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalveren.materialdialogs.internal.MDButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A dialog with an optional title, content text, custom view, item list or text input, and up to
 * three action buttons (positive, negative, neutral) whose clicks go to the builder's callback.
 * Built with {@link Builder}; buttons dismiss the dialog unless autoDismiss is off.
 */
public class MaterialDialog extends Dialog implements View.OnClickListener {

    protected final Builder builder;
    protected TextView titleView;
    protected TextView contentView;
    protected EditText inputEditText;
    protected LinearLayout listView;
    protected MDButton positiveButton;
    protected MDButton negativeButton;
    protected MDButton neutralButton;
    protected int selectedIndex;

    public MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        this.selectedIndex = builder.selectedIndex;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildLayout());
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable && builder.canceledOnTouchOutside);
        if (builder.backgroundColor != 0 && getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        }
        if (builder.showListener != null) {
            setOnShowListener(builder.showListener);
        }
        if (builder.cancelListener != null) {
            setOnCancelListener(builder.cancelListener);
        }
        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    private View buildLayout() {
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(24), dp(20), dp(24), dp(8));
        root.setBackgroundColor(builder.backgroundColor != 0 ? builder.backgroundColor : Color.WHITE);

        if (!TextUtils.isEmpty(builder.title)) {
            titleView = new TextView(context);
            titleView.setText(builder.title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setTextColor(builder.titleColor != 0 ? builder.titleColor : Color.BLACK);
            titleView.setPadding(0, 0, 0, dp(12));
            root.addView(titleView);
        }
        if (builder.content != null) {
            contentView = new TextView(context);
            contentView.setText(builder.content);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            contentView.setTextColor(builder.contentColor != 0 ? builder.contentColor : Color.DKGRAY);
            contentView.setPadding(0, 0, 0, dp(12));
            root.addView(contentView);
        }
        if (builder.items != null && builder.items.length > 0) {
            listView = new LinearLayout(context);
            listView.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < builder.items.length; i++) {
                TextView item = builder.listCallbackSingleChoice != null
                        ? new RadioButton(context) : new TextView(context);
                item.setText(builder.items[i]);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                item.setTextColor(builder.itemColor != 0 ? builder.itemColor : Color.BLACK);
                item.setPadding(0, dp(12), 0, dp(12));
                item.setTag(i);
                item.setOnClickListener(this);
                if (item instanceof RadioButton) {
                    ((RadioButton) item).setChecked(i == selectedIndex);
                }
                listView.addView(item);
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(listView);
            root.addView(scroll, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        if (builder.inputCallback != null) {
            inputEditText = new EditText(context);
            inputEditText.setHint(builder.inputHint);
            inputEditText.setText(builder.inputPrefill);
            if (builder.inputType != -1) {
                inputEditText.setInputType(builder.inputType);
            }
            root.addView(inputEditText);
        }
        if (builder.customView != null) {
            if (builder.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
            }
            if (builder.wrapCustomViewInScroll) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(builder.customView);
                root.addView(scroll);
            } else {
                root.addView(builder.customView);
            }
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        neutralButton = addButton(buttons, builder.neutralText, builder.neutralColor);
        if (neutralButton != null) {
            View space = new View(context);
            buttons.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        }
        negativeButton = addButton(buttons, builder.negativeText, builder.negativeColor);
        positiveButton = addButton(buttons, builder.positiveText, builder.positiveColor);
        if (buttons.getChildCount() > 0) {
            root.addView(buttons, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private MDButton addButton(LinearLayout row, CharSequence text, int color) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        MDButton button = new MDButton(builder.context);
        button.setText(text);
        button.setTextColor(color != 0 ? color : (builder.accentColor != 0 ? builder.accentColor : Color.BLACK));
        button.setOnClickListener(this);
        row.addView(button);
        return button;
    }

    public final Builder getBuilder() {
        return builder;
    }

    public final View getCustomView() {
        return builder.customView;
    }

    public final EditText getInputEditText() {
        return inputEditText;
    }

    public final TextView getContentView() {
        return contentView;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The button for the action, or null when the dialog has no such button.
     */
    public final MDButton getActionButton(DialogAction which) {
        switch (which) {
            case NEUTRAL:
                return neutralButton;
            case NEGATIVE:
                return negativeButton;
            default:
                return positiveButton;
        }
    }

    public final void setContent(CharSequence content) {
        builder.content = content;
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        builder.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == positiveButton) {
            onAction(DialogAction.POSITIVE);
        } else if (v == negativeButton) {
            onAction(DialogAction.NEGATIVE);
        } else if (v == neutralButton) {
            onAction(DialogAction.NEUTRAL);
        } else if (v.getTag() instanceof Integer) {
            onItemClick(v, (Integer) v.getTag());
        }
    }

    private void onAction(DialogAction action) {
        ButtonCallback callback = builder.callback;
        if (callback != null) {
            switch (action) {
                case POSITIVE:
                    callback.onPositive(this);
                    break;
                case NEGATIVE:
                    callback.onNegative(this);
                    break;
                default:
                    callback.onNeutral(this);
                    break;
            }
            callback.onAny(this);
        }
        SingleButtonCallback single = action == DialogAction.POSITIVE ? builder.onPositiveCallback
                : action == DialogAction.NEGATIVE ? builder.onNegativeCallback : builder.onNeutralCallback;
        if (single != null) {
            single.onClick(this, action);
        }
        if (action == DialogAction.POSITIVE) {
            if (builder.inputCallback != null && inputEditText != null) {
                builder.inputCallback.onInput(this, inputEditText.getText());
            }
            if (builder.listCallbackSingleChoice != null && builder.items != null && selectedIndex >= 0
                    && selectedIndex < builder.items.length) {
                builder.listCallbackSingleChoice.onSelection(this, listView.getChildAt(selectedIndex),
                        selectedIndex, builder.items[selectedIndex]);
            }
        }
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    private void onItemClick(View itemView, int index) {
        CharSequence text = builder.items[index];
        if (builder.listCallbackSingleChoice != null) {
            selectedIndex = index;
            for (int i = 0; i < listView.getChildCount(); i++) {
                View child = listView.getChildAt(i);
                if (child instanceof RadioButton) {
                    ((RadioButton) child).setChecked(i == index);
                }
            }
            // Without action buttons the choice is reported at once.
            if (positiveButton == null) {
                builder.listCallbackSingleChoice.onSelection(this, itemView, index, text);
                if (builder.autoDismiss) {
                    dismiss();
                }
            }
            return;
        }
        if (builder.listCallback != null) {
            builder.listCallback.onSelection(this, itemView, index, text);
        }
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    /**
     * Button callbacks; override the buttons you need.
     */
    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }

        public void onNeutral(MaterialDialog dialog) {
        }

        /**
         * Called after the button's own callback, whichever button was clicked.
         */
        public void onAny(MaterialDialog dialog) {
        }
    }

    /**
     * The callback type the app's dialog helpers take; a ButtonCallback.
     */
    public abstract static class Callback extends ButtonCallback {
    }

    /**
     * Called when one button is clicked.
     */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /**
     * Called with the dialog when a button is clicked.
     */
    public interface ClickCallback {
        void onClick(MaterialDialog dialog);
    }

    /**
     * Show, cancel and dismiss of one dialog.
     */
    public abstract static class SimpleCallback implements DialogInterface.OnShowListener,
            DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
        public void onShow(MaterialDialog dialog) {
        }

        public void onCancel(MaterialDialog dialog) {
        }

        public void onDismiss(MaterialDialog dialog) {
        }

        @Override
        public final void onShow(DialogInterface dialog) {
            onShow((MaterialDialog) dialog);
        }

        @Override
        public final void onCancel(DialogInterface dialog) {
            onCancel((MaterialDialog) dialog);
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            onDismiss((MaterialDialog) dialog);
        }
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface ListCallbackSingleChoice {
        /**
         * Returns whether the selection is accepted.
         */
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    /**
     * Collects the dialog's parts; {@link #build()} makes the dialog and {@link #show()} also shows it.
     */
    public static class Builder {
        public final Context context;
        public CharSequence title;
        public int titleColor;
        public CharSequence content;
        public int contentColor;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public CharSequence neutralText;
        public int positiveColor;
        public int negativeColor;
        public int neutralColor;
        public int accentColor;
        public int itemColor;
        public int backgroundColor;
        public ButtonCallback callback;
        public SingleButtonCallback onPositiveCallback;
        public SingleButtonCallback onNegativeCallback;
        public SingleButtonCallback onNeutralCallback;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public boolean autoDismiss = true;
        public View customView;
        public boolean wrapCustomViewInScroll;
        public CharSequence[] items;
        public ListCallback listCallback;
        public ListCallbackSingleChoice listCallbackSingleChoice;
        public int selectedIndex = -1;
        public InputCallback inputCallback;
        public CharSequence inputHint;
        public CharSequence inputPrefill;
        public int inputType = -1;
        public DialogInterface.OnShowListener showListener;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public final Context getContext() {
            return context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder contentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder neutralText(CharSequence text) {
            this.neutralText = text;
            return this;
        }

        public Builder neutralText(int textRes) {
            return neutralText(context.getText(textRes));
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder neutralColor(int color) {
            this.neutralColor = color;
            return this;
        }

        /**
         * The colour of the buttons that have no colour of their own.
         */
        public Builder accentColor(int color) {
            this.accentColor = color;
            return this;
        }

        public Builder itemsColor(int color) {
            this.itemColor = color;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositiveCallback = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegativeCallback = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            this.onNeutralCallback = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapCustomViewInScroll = wrapInScrollView;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            return customView(LayoutInflater.from(context).inflate(layoutRes, null), wrapInScrollView);
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder items(Collection<? extends CharSequence> items) {
            List<CharSequence> list = new ArrayList<>(items);
            this.items = list.toArray(new CharSequence[0]);
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.listCallbackSingleChoice = callback;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputCallback = callback;
            return this;
        }

        public Builder inputType(int type) {
            this.inputType = type;
            return this;
        }

        public Builder showListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
