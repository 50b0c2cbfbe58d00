/*
 * Image-loader error listener that forwards each reported throwable to Firebase Crashlytics as a
 * non-fatal exception through recordException; the shared INSTANCE is the object to register.
 */
package com.dalveren.app.application.shopeetask;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalveren.core.imageloader.ErrorListener;

public final class CrashlyticsImageErrorListener implements ErrorListener {
    public static final CrashlyticsImageErrorListener INSTANCE = new CrashlyticsImageErrorListener();

    @Override
    public final void onError(java.lang.Throwable th) {
        FirebaseCrashlytics.getInstance().recordException(th);
    }
}
