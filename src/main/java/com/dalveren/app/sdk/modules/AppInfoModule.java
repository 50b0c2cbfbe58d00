/*
 * Supplies the SDK with an AppConfig built afresh on every call, mixing live values read from the
 * app and device with fixed settings.
 */
package com.dalveren.app.sdk.modules;

import android.os.Build;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.app.util.DeviceInfoProvider;
import com.dalveren.sdk.modules.app.application.AppApplicationModule;
import com.dalveren.sdk.modules.app.application.AppConfig;

import java.util.List;

public class AppInfoModule implements AppApplicationModule {
  @Override
  public AppConfig getAppConfig() {
    AppConfig.Builder builder = new AppConfig.Builder();
    builder.appVersion = DialogUtils.getAppVersion();
    builder.buildNumber = ShopeeApplication.get().component.buildInfoStore().getBuildNumber();
    builder.displayVersion = DialogUtils.getDisplayVersion();
    // Channel, country, debug flag, site URL, web domain and currency are constants here rather
    // than read from configuration, so changing any of them means changing this method.
    builder.channel = "live";
    builder.country = "ES";
    builder.language = DialogUtils.getLanguage();
    builder.deviceId = DialogUtils.getDeviceId();
    builder.appId = DeviceInfoProvider.getInstance().getAppId();
    // Brand and model come straight from android.os.Build for the device the app is running on.
    builder.deviceBrand = Build.MANUFACTURER;
    builder.deviceModel = Build.MODEL;
    builder.debug = false;
    List<String> supportedCountries = AppUtilConstants.OFFICIAL_SUPPORTED_COUNTRIES;
    builder.mainSiteUrl = "https://store.example/";
    builder.webDomain = "store.example";
    builder.userAgent = ReactApplication.getInstance().getUserAgent();
    builder.reactRegionCurrency = "EUR";
    return new AppConfig(builder, null);
  }
}
