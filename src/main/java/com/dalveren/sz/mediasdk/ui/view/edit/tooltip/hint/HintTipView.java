/*
 * Inflates the single-text hint bubble and routes taps on its whole root view to
 * HintClickListener. That listener reads listener at click time, so listener may be assigned after
 * construction, as HintTooltip does.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.hint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalveren.es.R;

/**
 * 单一按钮的tooltip
 */
public class HintTipView {
    /**
     * 点击监听
     */
    public HintTipListener listener;
    /**
     * 根view
     */
    public View rootView;
    /**
     * 提示文字
     */
    public TextView textView;
    /**
     * context
     */
    public Context context;

    public HintTipView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(this.context)
                .inflate(R.layout.media_sdk_layout_hint_tip, null, false);
        textView = rootView.findViewById(R.id.tv_hint_tip);
        rootView.setOnClickListener(new HintClickListener(this));
    }

    /**
     * Empty marker; HintClickListener casts it to HintTooltip.HintTipWeakListener.
     */
    public interface HintTipListener {
    }
}
