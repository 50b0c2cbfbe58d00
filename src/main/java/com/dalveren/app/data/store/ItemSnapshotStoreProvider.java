/*
 * Provider whose shared INSTANCE builds a new ItemSnapshotStore on every get call, and so looks up
 * its DAOs again each time.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class ItemSnapshotStoreProvider implements Provider {
  public static final ItemSnapshotStoreProvider INSTANCE = new ItemSnapshotStoreProvider();
  @Override
  public Object get() {
    return new ItemSnapshotStore();
  }
}
