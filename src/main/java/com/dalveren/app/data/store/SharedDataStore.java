package com.dalveren.app.data.store;

import com.dalveren.core.context.BaseContext;

/** The data store StoreProvider builds over the app's data store context; no file reads it. */
public class SharedDataStore {
  public final BaseContext context;

  public SharedDataStore(BaseContext context) {
    this.context = context;
  }
}
