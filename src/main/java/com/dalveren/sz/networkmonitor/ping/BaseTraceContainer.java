/*
 * A serializable record for one probed host: its hostname, IP, a single trace delay, and the raw
 * ping output. For MTR runs it also collects delay samples and success and failure counts. From
 * these it builds the average-delay and loss-rate strings on demand, each time the getter is
 * called.
 */
package com.dalveren.sz.networkmonitor.ping;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BaseTraceContainer implements Serializable {

  /**
   * The fixed ID keeps serialized instances readable; changing it makes earlier serialized data
   * fail to deserialize.
   */
  private static final long serialVersionUID = 1034744411998219581L;
  private String hostname;
  private String ip;
  /**
   * Kept as a float; getTraceDelayMs rounds it to an int.
   */
  private float traceDelayMs;
  private String pingRes;

  /**
   * The MTR delay samples that getMtrAvgDelay averages.
   */
  private List<Float> mtrDelayList = new ArrayList<Float>();
  private int mtrSuccCount = 0;
  private int mtrFailCount = 0;

  private float mtrAvgDelayMs;
  private float mtrLossRate;

  private boolean isMtr = false;
  private boolean isTraceRoute = false;

  public boolean isSuccessful() {
    return isSuccessful;
  }

  /**
   * False unless the five-argument constructor or setSuccessful sets it.
   */
  private boolean isSuccessful;

  public BaseTraceContainer(String hostname, String ip) {
    this.hostname = hostname;
    this.ip = ip;
  }

  public BaseTraceContainer(String hostname, String ip, float tmsec, boolean succ, String pingRes) {
    this.hostname = hostname;
    this.ip = ip;
    this.traceDelayMs = tmsec;
    this.isSuccessful = succ;
    this.pingRes = pingRes;
  }

  public BaseTraceContainer(String hostname, String ip, float tmsec) {
    this.hostname = hostname;
    this.ip = ip;
    this.traceDelayMs = tmsec;
  }

  public void addDelay(float delay) {
    mtrDelayList.add(delay);
  }

  public void addFailCount() {
    mtrFailCount++;
  }

  public void addSucessCount() {
    mtrSuccCount++;
  }

  public String getHostname() {
    return hostname;
  }

  public void setHostname(String hostname) {
    this.hostname = hostname;
  }

  public String getIp() {
    return ip;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  /**
   * Returns "" when there are no samples. Otherwise it returns the mean rounded to the nearest
   * int, as a string. For example, 10.2, 11.0 and 12.5 sum to 33.7; divided by 3 that is 11.23,
   * which gives "11".
   */
  public String getMtrAvgDelay() {
    if (mtrDelayList.isEmpty()) {
      return "";
    }

    Float res = 0f;
    for (float item : mtrDelayList) {
      res += item;
    }

    return String.valueOf(Math.round(res / mtrDelayList.size()));
  }

  /**
   * Returns "" when no attempt was counted. Otherwise it returns the failure share in percent,
   * with one decimal and a "%" suffix. For example, 1 failure and 2 successes give 33.333…, which
   * gives "33.3%". The fixed locale keeps the output the same on every device.
   */
  public String getMtrLossRate() {
    if ((mtrSuccCount + mtrFailCount) == 0) {
      return "";
    } else {
      DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
      decimalFormat.applyPattern("0.0");

      return decimalFormat.format(mtrFailCount * 100f / (mtrSuccCount + mtrFailCount)) + "%";
    }
  }

  public String getPingRes() {
    return pingRes;
  }

  /**
   * Math.round rounds halves up, so 12.5 becomes 13.
   */
  public int getTraceDelayMs() {
    return Math.round(traceDelayMs);
  }

  public boolean isMtr() {
    return isMtr;
  }

  public boolean isTraceRoute() {
    return isTraceRoute;
  }

  public void setIsMtr(boolean mtr) {
    isMtr = mtr;
  }

  public void setIsTraceRoute(boolean traceRoute) {
    isTraceRoute = traceRoute;
  }

  public void setPingRes(String pingRes) {
    this.pingRes = pingRes;
  }

  public void setSuccessful(boolean successful) {
    isSuccessful = successful;
  }

  public void setTraceDelayMs(float traceDelayMs) {
    this.traceDelayMs = traceDelayMs;
  }

  /**
   * Prints the raw float delay, not the rounded one. Both MTR fields go through their getters, so
   * they show blank when there is no data.
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("TracerouteContainer{");
    sb.append("hostname = '").append(hostname).append('\'');
    sb.append(", ip = '").append(ip).append('\'');
    sb.append(", ms =").append(traceDelayMs);
    sb.append(", mtrAvgDelayMs = ").append(getMtrAvgDelay());
    sb.append(", mtrLossRate = ").append(getMtrLossRate());
    sb.append('}');
    return sb.toString();
  }
}
