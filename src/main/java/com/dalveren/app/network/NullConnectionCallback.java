/*
 * PushInterceptor callback that never supplies a connection: getConnection returns null on every
 * call.
 */
package com.dalveren.app.network;

import com.dalveren.shopeenetwork.common.tcp.PushInterceptor;
import com.dalveren.shopeenetwork.common.tcp.TcpResponse;

public final class NullConnectionCallback implements PushInterceptor.Callback {
  @Override
  public TcpResponse getConnection() {
    return null;
  }
}
