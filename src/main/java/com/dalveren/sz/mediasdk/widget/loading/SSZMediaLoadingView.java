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
 * optional "loading" tip (tipLayout), both inside contentLayout (relative layouts, so a panel can set their margins).
 */
public class SSZMediaLoadingView extends RelativeLayout {

    public final RelativeLayout contentLayout;
    public final LinearLayout progressLayout;
    public final LinearLayout tipLayout;
    private final TextView tipView;

    public SSZMediaLoadingView(Context context) {
        this(context, null);
    }

    public SSZMediaLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentLayout = new RelativeLayout(context);
        progressLayout = new LinearLayout(context);
        progressLayout.setId(generateViewId());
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
        // The spinner and the tip below it are laid out in contentLayout with relative params, which
        // the gallery strip adjusts (its margins).
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.addRule(CENTER_HORIZONTAL);
        contentLayout.addView(progressLayout, progressParams);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipParams.addRule(CENTER_HORIZONTAL);
        tipParams.addRule(BELOW, progressLayout.getId());
        contentLayout.addView(tipLayout, tipParams);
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
