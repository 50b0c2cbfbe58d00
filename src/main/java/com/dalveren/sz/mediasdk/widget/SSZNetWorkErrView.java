package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.es.R;
import com.ixtefen.android.appkit.tools.AppTools;

/**
 * Shown where a list could not load for want of network: the error, a hint to check the network,
 * and a retry button that tells the listener.
 */
public class SSZNetWorkErrView extends LinearLayout {
    public final TextView errorView;
    public final TextView checkView;
    public final TextView retryView;
    private RetryListener retryListener;

    public interface RetryListener {
        void onRetry();
    }

    public SSZNetWorkErrView(Context context) {
        this(context, null);
    }

    public SSZNetWorkErrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        errorView = addText(context, AppTools.getString(R.string.media_sdk_tip_network_error));
        checkView = addText(context, AppTools.getString(R.string.media_sdk_tip_network_check));
        retryView = addText(context, AppTools.getString(R.string.media_sdk_btn_retry));
        retryView.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onRetry();
            }
        });
    }

    private TextView addText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }
}
