/*
 * Provider whose shared INSTANCE hands out a new ChatP2PStore on every get call.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class ChatP2PStoreProvider implements Provider {
  public static final ChatP2PStoreProvider INSTANCE = new ChatP2PStoreProvider();
  @Override
  public Object get() {
    return new ChatP2PStore();
  }
}
