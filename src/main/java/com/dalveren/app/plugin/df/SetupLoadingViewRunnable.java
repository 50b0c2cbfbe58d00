/*
 * Shows the activity's loading and error layout with the given icon, title and message resources
 * and callback. The layout is built once and kept in the activity's progressDialog field. Later
 * runs reuse it, only setting it as content and refreshing its resources and callback. The
 * runnable works on views, so it belongs on the UI thread.
 */
package com.dalveren.app.plugin.df;

import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.dalveren.app.react.dynamic.DynamicLoadingLayout;
import com.dalveren.app.react.dynamic.ErrorView;
import com.dalveren.es.R;

public final class SetupLoadingViewRunnable implements Runnable {
    public final DynamicFeatureActivity activity;
    public final ErrorView.ErrorCallback callback;
    public final int errorIcon;
    public final int errorTitle;
    public final int errorMessage;

    public SetupLoadingViewRunnable(DynamicFeatureActivity activity, ErrorView.ErrorCallback callback, int errorIcon, int errorTitle, int errorMessage) {
        this.activity = activity;
        this.callback = callback;
        this.errorIcon = errorIcon;
        this.errorTitle = errorTitle;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        if (this.activity.progressDialog == null) {
            DynamicLoadingLayout loadingLayout = new DynamicLoadingLayout(this.activity);
            // Called directly because a layout created with new gets no onFinishInflate call from
            // an inflater.
            loadingLayout.onFinishInflate();
            this.activity.progressDialog = loadingLayout;
            ErrorView errorView = this.activity.progressDialog;
            if (errorView != null) {
                errorView.applyStatusBarPadding(false);
            }

            LinearLayout layout = this.activity.progressDialog;
            if (layout != null) {
                layout.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.background));
            }

            errorView = this.activity.progressDialog;
            if (errorView != null) {
                errorView.setCallback(callback);
            }
        }

        // Runs on every call, so the layout replaces whatever content the activity showed, even
        // when the layout already existed.
        this.activity.setContentView(this.activity.progressDialog);
        ErrorView view = this.activity.progressDialog;
        if (view != null) {
            view.setErrorIcon(errorIcon);
        }

        view = this.activity.progressDialog;
        if (view != null) {
            view.setErrorTitle(errorTitle);
        }

        view = this.activity.progressDialog;
        if (view != null) {
            view.setErrorMessage(errorMessage);
        }

        view = this.activity.progressDialog;
        if (view != null) {
            // Set again here so a reused layout takes this run's callback rather than the one from
            // the run that built it.
            view.setCallback(callback);
        }

    }
}
