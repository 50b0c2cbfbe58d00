/*
 * A request event listener whose constructor ignores the config and whose start, request and
 * report hooks do nothing, so all events are dropped.
 */
package com.dalveren.sz.networkmonitor.mng;

import okhttp3.Request;

import com.dalveren.sz.szhttp.RequestEventListener;

public class MonitorHttpCallback implements RequestEventListener {

  public MonitorHttpCallback(NetworkHttpConfig config) {}

  @Override
  public void onStart() {}

  @Override
  public void onRequest(Request request, String s) {}

  @Override
  public void onReport(int bizCode, int timeConsumingType, int costTime, String s, String s1) {}
}
