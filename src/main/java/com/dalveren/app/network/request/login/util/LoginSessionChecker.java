/*
 * Runs a login check for a context and reports an integer tag through ResultCallback.
 */
package com.dalveren.app.network.request.login.util;

import android.content.Context;

public interface LoginSessionChecker {
  void check(Context context, ResultCallback callback);

  interface ResultCallback {
    void onResult(int currentTag);
  }
}
