package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper;
import com.dalveren.app.tracking.splogger.helper.SpLoggerInitializer;
import com.dalveren.design.toast.ToastManager;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;

public class TrackingAndMediaInitTask extends BaseAppTask {

  public TrackingAndMediaInitTask(String name, boolean asyncExecute, ShopeeApplication app) {
    super(name, asyncExecute, app);
  }

  @Override
  public void execute(String context) {
    // The toast manager is set up regardless of which logger path runs below.
    ToastManager.instance.init(app);

    // The toggle picks the logger path. When the toggle has no value it counts as off, so
    // SPLoggerHelper is used.
    if(ShopeeApplication.getInstance().appUserComponent.getFeatureToggleManager().isToggleOnOrDefault("e4ce113e15522ed6ee57f5f93dee8b2d65d56781c052f3e83796e7b279159d77", Boolean.FALSE)) {
      SpLoggerInitializer.INSTANCE.initLogger(app);
    } else {
      SPLoggerHelper.init(app);
    }

    MediaSDKSupportLibrary.initWith(app);
  }
}
