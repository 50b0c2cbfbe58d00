/*
 * Provider whose shared INSTANCE returns a new DefaultStore each time get is called.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

final public class DefaultStoreProvider implements Provider {
  public static final DefaultStoreProvider INSTANCE = new DefaultStoreProvider();
  @Override
  public Object get() {
    return new DefaultStore();
  }
}
