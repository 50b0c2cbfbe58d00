/*
 * Keeps the two launch-framework flags in LaunchConfig up to date. On each feature-toggle update
 * on the network bus it reads two toggles, which count as off when unset, and writes them into the
 * config's store. LaunchConfig creates and registers this subscriber itself, and the UI hooks do
 * nothing.
 */
package com.dalveren.app.application.shopeetask;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.FeatureToggleManager;
import com.tencent.mmkv.MMKV;

import java.util.Objects;

public final class FeatureToggleSubscriber implements EventBusHandle {

  public final LaunchConfig launchConfig;
  /**
   * A single listener instance is kept so that unregister removes exactly the listener that
   * register added.
   */
  public final EventBusListener eventHandler = new EventBusListener() {

    @Override
    public void onEvent(EventBusMessage busMessage) {
      LaunchConfig config = launchConfig;
      Objects.requireNonNull(config);
      FeatureToggleManager toggleManager = ShopeeApplication.getInstance().appUserComponent.getFeatureToggleManager();
      Boolean defaultValue = Boolean.FALSE;
      // The value goes through LaunchConfig, so it lands in MMKV or, on the fallback path, in
      // SharedPreferences.
      config.setNeedStartLaunchFramework(
          toggleManager.isToggleOnOrDefault("6ad4105618c4b351cc13507b7c0e77d7417b2eb1a8926285594709060ef955ee", defaultValue)
      );
      boolean optimizedLaunch = ShopeeApplication.getInstance().appUserComponent.getFeatureToggleManager().isToggleOnOrDefault("331f0930243e72c67474a41875c2300cc08d6051041e51e907ad79d6c0a4575c", defaultValue);
      MMKV mmkv = config.mmkv;
      // The optimization flag is written only when MMKV exists, under the same key that
      // LaunchConfig reads. With the SharedPreferences fallback it is not stored, and
      // isLaunchFrameworkOptimization returns false.
      if (null != mmkv)
        mmkv.encode("launch_framework_optimization",optimizedLaunch);
    }
  };

  public FeatureToggleSubscriber(LaunchConfig launchConfig) {
    this.launchConfig = launchConfig;
  }

  @Override
  public void register() {
    EventBus.register("ON_FEATURE_TOGGLE_UPDATE", eventHandler, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unregister() {
    EventBus.unregister("ON_FEATURE_TOGGLE_UPDATE", eventHandler, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void registerUI() {

  }

  @Override
  public void unregisterUI() {

  }
}
