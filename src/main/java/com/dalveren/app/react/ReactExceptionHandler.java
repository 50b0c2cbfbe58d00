/*
 * Receives JavaScript exceptions from React Native and rewrites the frames listed in the message
 * into a Java stack trace. It then logs the result and reports it to the crash reporter and the
 * non-fatal monitor. At most once every 2 seconds it also runs retryRunnable on the UI thread;
 * this polls every 400ms for a live activity and shows a restart dialog there, giving up 8 seconds
 * after lastRetryTime. lastRetryTime is the shared timestamp for both the throttle and that
 * deadline.
 */
package com.dalveren.app.react;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.bridge.UiThreadUtil;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.dalveren.app.apm.ApmInitializer;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.StickerStore;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.react.util.ReactStackTraceException;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.es.R;
import com.dalveren.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class ReactExceptionHandler implements JSExceptionHandler {

  /**
   * Milliseconds since the epoch; it starts at 0, so the first exception always schedules a
   * dialog.
   */
  public long lastRetryTime;

  public Runnable retryRunnable = new Runnable() {
    @Override
    public void run() {
      Activity currentActivity = ShopeeApplication.get().component.getActivityTracker().getCurrentActivity();
      //activity hasn't resumed yet so wait
      if (currentActivity == null || currentActivity.isFinishing()) {
        // With 400ms between polls, this allows about 20 tries before giving up.
        if (hasElapsed(8000)) {
          return;
        }
        ThreadHelper.getInstance().postDelayed(ReactExceptionHandler.this.retryRunnable, 400);
      } else {
        showExceptionDialog(currentActivity);
      }
    }
  };

  public final boolean hasElapsed(int croppingDuration) {
    long now = System.currentTimeMillis();
    // The check is strictly greater: exactly 2000ms after the last schedule still counts as not
    // elapsed.
    return now - lastRetryTime > croppingDuration;
  }

  @Override
  public void handleException(Exception e) {
    String message = e.getMessage();
    if (!TextUtils.isEmpty(message)) {
      // rebuild the JS frames listed in the message ("method@file:line") as stack trace elements
      String[] lines = message.split("\\r?\\n");
      String firstLine = lines[0];
      ArrayList<StackTraceElement> elements = new ArrayList<>();
      for (int i = 1; i < lines.length; i++) {
        String line = lines[i];
        int atIndex = line.lastIndexOf("@");
        if (atIndex > 0) {
          String methodName = line.substring(0, atIndex);
          String[] parts = line.substring(atIndex + 1).split(":");
          String lineNumberText = "0";
          String fileName = parts.length > 0 ? parts[0] : "0";
          int lineNumber = 0;
          try {
            if (parts.length > 1) {
              lineNumberText = parts[1];
            }
            // A missing or non-numeric line number leaves the value at 0.
            lineNumber = Integer.valueOf(lineNumberText);
          } catch (Exception ignored) {
          }
          elements.add(new StackTraceElement("", methodName, fileName, lineNumber));
        }
      }
      // JS frames come first, followed by the Java frames of the original exception, which stays
      // attached as the cause.
      elements.addAll(Arrays.asList(e.getStackTrace()));
      Exception wrapped = new ReactStackTraceException(firstLine, e);
      wrapped.setStackTrace(elements.toArray(new StackTraceElement[elements.size()]));
      e = wrapped;
    }
    AppLogger.d(e);
    ShopeeApplication.get().component.crashReporter().reportException(e, null);
    ApmInitializer.getNonFatal().report(e);

    // Exceptions within 2000ms of the last schedule are still reported but show no new dialog.
    if (hasElapsed(2000)) {
      lastRetryTime = System.currentTimeMillis();
      UiThreadUtil.runOnUiThread(retryRunnable);
    }
  }

  public static void showExceptionDialog(final Context context) {
    if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
      return;
    }
    DialogUtils.createDialogWithResIds(context, 0,
        R.string.sp_rn_exception_msg, 0, R.string.sp_label_back_to_home,
        new MaterialDialog.Callback() {
          @Override
          public void onPositive(MaterialDialog materialDialog) {
            // The running bundle version is stored as the crashed one only when restarting from
            // the home activity.
            if (context instanceof HomeActivity) {
              StickerStore stickerStore = ShopeeApplication.get().component.stickerStore();
              long bundleVersion = ReactApplication.getInstance().getBundleVersion();
              stickerStore.crashBundleVersion.set(bundleVersion);
            }
            ShopeeApplication.restartApp(false, null, null, null);
          }
        }, false);
  }
}
