/*
 * Hands the user component from the application singleton to ApmInitializer.initLuBan, so the
 * components must already be built.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.apm.ApmInitializer;
import com.dalveren.app.application.ShopeeApplication;

public class ApmInitTask extends BaseAppTask {

  public ApmInitTask(String name, boolean asyncExecute, ShopeeApplication app) {
    super(name, asyncExecute, app);
  }

  @Override
  public void execute(String arg) {
    ApmInitializer.initLuBan(ShopeeApplication.getInstance().appUserComponent);
  }
}
