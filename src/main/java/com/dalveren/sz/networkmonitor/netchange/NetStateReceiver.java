/*
 * On each delivered broadcast, reads the current connectivity through MmsPlayerUtils, logs it, and
 * passes the boolean to each registered listener that is not null.
 */
package com.dalveren.sz.networkmonitor.netchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public class NetStateReceiver extends BroadcastReceiver {
  /**
   * A plain ArrayList with no locking; null entries are allowed and skipped.
   */
  public ArrayList<NetworkChangeListener> listeners = new ArrayList<>();

  @Override
  public void onReceive(Context context, Intent intent) {
    boolean netAvailable = MmsPlayerUtils.isNetworkConnected();
    MmsPlayerUtils.logNetworkMonitor(
        "NetworkStateReceiver", "onReceive " + netAvailable);
    for (NetworkChangeListener item : listeners) {
      if (item != null) {
        item.onNetworkChange(netAvailable);
      }
    }
  }
}
