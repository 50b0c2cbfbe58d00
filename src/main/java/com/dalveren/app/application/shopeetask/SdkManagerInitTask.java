/*
 * Runs the SDK's init between two uptime timestamps that are reported to the launch module, with a
 * performance trace around the init call alone.
 */
package com.dalveren.app.application.shopeetask;

import android.os.SystemClock;

import com.dalveren.app.apm.ApmInitializer;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.tracking.performance.PerformanceTrace;
import com.dalveren.luban.api.launch.LaunchModuleApi;

public class SdkManagerInitTask extends BaseAppTask {

  public SdkManagerInitTask(String name, boolean asyncExecute, ShopeeApplication app) {
    super(name, asyncExecute, app);
  }

  @Override
  public void execute(String arg) {
    // The launch API is fetched again for the end report. When it is null, that report is skipped,
    // but the SDK init still runs.
    LaunchModuleApi launchApi = ApmInitializer.getLaunchModule().getApi();
    if (launchApi != null) {
      // uptimeMillis is monotonic and pauses in deep sleep, so the start and end values can be
      // compared within one boot.
      launchApi.reportSdkInitStartTimeMs(SystemClock.uptimeMillis());
    }
    PerformanceTrace.Builder trackerBuilder = PerformanceTrace.builder("appl_oncreate_sdkmanager_get_init");
    trackerBuilder.enabled = true;
    PerformanceTrace tracker = trackerBuilder.build();
    ShopeeSdk.getInstance().init();
    tracker.finish();
    LaunchModuleApi endLaunchApi = ApmInitializer.getLaunchModule().getApi();
    if (endLaunchApi != null) {
      endLaunchApi.reportSdkInitEndTimeMs(SystemClock.uptimeMillis());
    }
  }
}
