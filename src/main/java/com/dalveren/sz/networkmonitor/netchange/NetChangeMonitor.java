/*
 * Registers a NetStateReceiver for connectivity-change broadcasts on the application context as
 * soon as it is constructed. It keeps that receiver, so listeners can be added to it, and a
 * main-looper handler.
 */
package com.dalveren.sz.networkmonitor.netchange;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dalveren.sz.networkmonitor.MonitorContext;

public class NetChangeMonitor {

  public NetStateReceiver receiver;

  public Handler mainHandler;

  /**
   * MonitorContext.appContext must be set before construction, or the system service lookup throws.
   */
  public NetChangeMonitor() {
    // The handler is bound to the main looper, so anything posted to it runs on the UI thread.
    mainHandler = new Handler(Looper.getMainLooper());
    receiver = new NetStateReceiver();
    TelephonyManager tm =
        (TelephonyManager)
            MonitorContext.appContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    MonitorContext.appContext.getApplicationContext()
        .registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
  }
}
