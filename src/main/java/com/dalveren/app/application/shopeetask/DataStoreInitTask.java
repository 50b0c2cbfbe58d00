/*
 * Sets up the data store registry with an MMKV-backed factory built on the application. It also
 * sets the static deep-link mode to 2, which then holds for the whole process.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.internalconnection.InternalConnectionManager;
import com.dalveren.app.util.DeepLinkUtil;
import com.dalveren.core.datastore.DataStoreRegistry;
import com.dalveren.core.mmkvimpl.MmkvStoreFactory;

import kotlin.Lazy;

public class DataStoreInitTask extends BaseAppTask {

  public DataStoreInitTask(String name, boolean asyncExecute, ShopeeApplication app) {
    super(name, asyncExecute, app);
  }

  @Override
  public void execute(String context) {
    // Register the MMKV-backed data store
    DataStoreRegistry.INSTANCE.setup(new MmkvStoreFactory(app));
    DeepLinkUtil deepLinkUtil = DeepLinkUtil.INSTANCE;
    Lazy connectionManager = InternalConnectionManager.lazyInstance;
    DeepLinkUtil.mode = 2;
  }
}
