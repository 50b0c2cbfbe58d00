package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.es.R;
import com.ixtefen.android.appkit.tools.AppTools;

/**
 * Shown where a list failed to load: a message and a retry button that tells the callback.
 */
public class LoadingFailedView extends LinearLayout {
    public final TextView messageView;
    public final TextView retryView;
    private LoadingFailedCallback callback;

    public interface LoadingFailedCallback {
        void onRetry();
    }

    public LoadingFailedView(Context context) {
        this(context, null);
    }

    public LoadingFailedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setText(AppTools.getString(R.string.media_sdk_music_loading_failed));
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        retryView = new TextView(context);
        retryView.setText(AppTools.getString(R.string.media_sdk_btn_retry));
        retryView.setGravity(Gravity.CENTER);
        retryView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onRetry();
            }
        });
        addView(retryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLoadingFailedCallback(LoadingFailedCallback callback) {
        this.callback = callback;
    }
}
