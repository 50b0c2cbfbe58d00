package com.dalveren.luban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.luban.ccms.CcmsDataClass;
import com.dalveren.luban.ccms.MonitorConfigs;
import com.dalveren.luban.common.reporter.ReportResult;
import com.dalveren.luban.common.utils.net.NetworkUtils2;
import com.dalveren.luban.toggle.ToggleConfig;
import com.dalveren.luban.toggle.ToggleData;
import com.google.gson.Gson;

import org.junit.Test;

public class MonitorSwitchesTest {

  @Test
  public void configCenterSettingsAndSwitchesReachTheMonitors() {
    Gson gson = new Gson();
    gson.fromJson("{\"block_monitor\":{\"sample_rate\":30},\"koom_monitor\":{\"dump\":{\"dump_on\":true}}}",
        CcmsDataClass.class).apply();
    assertEquals(30, MonitorConfigs.INSTANCE.getBlockMonitor().getSampleRate());
    assertTrue(MonitorConfigs.INSTANCE.getKoomMonitor().getDump().getDumpOn());

    gson.fromJson("{\"apm_on\":false,\"fps_monitor_on\":true}", ToggleData.class).apply();
    assertFalse(ToggleConfig.INSTANCE.getFpsEnabled());
    gson.fromJson("{\"apm_on\":true,\"fps_monitor_on\":true}", ToggleData.class).apply();
    assertTrue(ToggleConfig.INSTANCE.getFpsEnabled());
    assertFalse(ToggleConfig.INSTANCE.getKoomEnabled());
  }

  @Test
  public void httpCodesDecideWhetherARecordIsSentAgain() {
    assertEquals(ReportResult.DELIVERED, NetworkUtils2.INSTANCE.codeToResult(202));
    assertEquals(ReportResult.FAILURE, NetworkUtils2.INSTANCE.codeToResult(400));
    assertEquals(ReportResult.UNDELIVERED, NetworkUtils2.INSTANCE.codeToResult(429));
    assertEquals(ReportResult.UNDELIVERED, NetworkUtils2.INSTANCE.codeToResult(503));
  }
}
