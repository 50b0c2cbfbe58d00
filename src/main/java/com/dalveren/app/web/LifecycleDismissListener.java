/*
 * Removes a lifecycle observer from the given context's lifecycle when a dialog is dismissed, so
 * the observer stops getting events after the dialog closes.
 */
package com.dalveren.app.web;

import android.content.Context;
import android.content.DialogInterface;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleDismissListener implements DialogInterface.OnDismissListener {
    public final Context context;
    public final LifecycleObserver observer;

    public LifecycleDismissListener(Context context, LifecycleObserver observer) {
        this.context = context;
        this.observer = observer;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ((LifecycleOwner) this.context).getLifecycle().removeObserver(this.observer);
    }
}
