/*
 * Exposes four debug switches read as booleans from the given SharedPreferences. Each getter is
 * synchronized and only reads; this class has no setters.
 */
package com.dalveren.app.data.store;

import android.content.SharedPreferences;

import com.ixtefen.android.appkit.AppDependency;
import com.ixtefen.android.appkit.GlobalDependency;

public final class DebugPrefStore extends BaseDebugStore {

  public SharedPreferences prefs;

  public DebugPrefStore(SharedPreferences prefs,
      GlobalDependency globalDependency,
      AppDependency appDependency, DebugPrefStoreConfig debugDependency) {
    this.prefs = prefs;

  }
  public synchronized boolean isNetworkInterceptorEnabled() {
    // Every switch here defaults to false when its key is absent. Each debug feature therefore
    // stays off until its key is set to true.
    return prefs.getBoolean("enable_network_interceptor",false);
  }

  public synchronized boolean isChatMessageDebugEnabled() {
    return prefs.getBoolean("chat_message_debug",false);
  }

  public synchronized boolean isMemoryMonitorShown() {
    return prefs.getBoolean("show_memory_monitor",false);
  }

  public synchronized boolean isNetworkLogShown() {
    return prefs.getBoolean("show_network_log",false);
  }

}
