package com.dalveren.app.application.shopeetask;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.alpha.alphastart.task.LaunchController;
import com.dalveren.app.apm.ApmInitializer;
import com.dalveren.luban.api.custom.EventBuilder;

import java.util.Map;

public class LaunchReportListener implements LaunchController.LaunchListener {
  @Override
  public void onReport(JsonObject json) {
    // Store entries are logged one by one only when AppLogger is enabled. The full JSON is logged
    // below in every case.
    if (AppLogger.enabled) {
      JsonObject store = json.getAsJsonObject("store");
      if (store != null) {
        for (Map.Entry<String, JsonElement> entry : store.entrySet()) {
          AppLogger.info(entry.toString());
        }
      }
    }
    String content = json.toString();
    AppLogger.info(content);

    // Reported as custom event 9007 with the whole JSON as its tag. Skipped when no builder is
    // returned.
    EventBuilder builder =
        ApmInitializer.getCustomModule()
            .getApi()
            .newEvent(9007);

    if (null != builder) {
      builder
          .withTag(content)
          .report();
    }
  }
}
