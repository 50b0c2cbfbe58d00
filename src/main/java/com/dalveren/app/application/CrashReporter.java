/*
 * Forwards errors to Firebase Crashlytics as non-fatal reports. The shared INSTANCE serves as the
 * image loader's error listener and also as a direct reporting entry point.
 */
package com.dalveren.app.application;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalveren.core.imageloader.ErrorListener;

public final class CrashReporter implements ErrorListener {
  public static final CrashReporter INSTANCE = new CrashReporter();

  @Override
  public final void onError(Throwable error) {
    Application application = ShopeeApplication.instance;
    FirebaseCrashlytics.getInstance().recordException(error);
  }

  /** Records a non-fatal error, with where it happened when given. */
  public final void log(Throwable error, String message) {
    if (message != null) {
      // The message is logged before the exception is recorded, so it is among the log lines sent
      // with that report.
      FirebaseCrashlytics.getInstance().log(message);
    }
    FirebaseCrashlytics.getInstance().recordException(error);
  }

  public final void reportException(Throwable error, String message) {
    log(error, message);
  }
}
