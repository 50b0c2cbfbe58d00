package com.dalveren.sz.mediasdk.widget.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.es.R;
import com.ixtefen.android.appkit.tools.AppTools;

/**
 * A loading indicator for the SDK's panels: a spinner in the middle (progressLayout) with an
 * optional "loading" tip (tipLayout), both inside contentLayout.
 */
public class SSZMediaLoadingView extends RelativeLayout {

    public final LinearLayout contentLayout;
    public final LinearLayout progressLayout;
    public final LinearLayout tipLayout;
    private final TextView tipView;

    public SSZMediaLoadingView(Context context) {
        this(context, null);
    }

    public SSZMediaLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        progressLayout = new LinearLayout(context);
        progressLayout.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context);
        progressLayout.addView(progressBar);
        tipLayout = new LinearLayout(context);
        tipLayout.setGravity(Gravity.CENTER);
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tipView.setText(AppTools.getString(R.string.media_sdk_loading));
        tipLayout.addView(tipView);
        contentLayout.addView(progressLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        contentLayout.addView(tipLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(contentLayout, params);
    }

    public void setTvColor(int color) {
        tipView.setTextColor(color);
    }

    public void setEnabledLoadingTip(boolean enabled) {
        tipLayout.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
