/*
 * Carries 22 on/off switches that Gson can fill from the JSON keys named in the @SerializedName
 * annotations, and pushes them into static fields of ToggleConfig when apply() is called.
 * Instances built by the no-arg constructor start with every flag false, so any key absent from
 * the JSON stays false after Gson writes the keys it finds. equals, hashCode and toString cover
 * all 22 flags in declaration order, while apply copies 21 of them; lcp is the one it does not
 * write.
 */
package com.dalveren.luban.toggle;

import com.google.gson.annotations.SerializedName;

public final class ToggleData {

  /**
   * Gson matches the JSON key in the annotation, not the Java field name, so a field can be
   * renamed freely but the annotation string must keep matching the payload.
   */
  @SerializedName("apm_on")
  private boolean apmOn;

  @SerializedName("fps_monitor_on")
  private boolean fpsMonitorOn;

  @SerializedName("storage_monitor_on")
  private boolean storageMonitorOn;

  @SerializedName("launch_monitor_on")
  private boolean launchMonitorOn;

  @SerializedName("pageloading_monitor_on")
  private boolean pageLoadingMonitorOn;

  @SerializedName("page_monitor_new_detection_algorithm")
  private boolean pageMonitorNewDetectionAlgorithm;

  @SerializedName("network_monitor_on")
  private boolean networkMonitorOn;

  @SerializedName("tcp_network_monitor_on")
  private boolean tcpNetworkMonitorOn;

  @SerializedName("custom_monitor_on")
  private boolean customMonitorOn;

  @SerializedName("java_crash_on")
  private boolean javaCrashOn;

  @SerializedName("native_crash_on")
  private boolean nativeCrashOn;

  @SerializedName("anr_on")
  private boolean anrOn;

  @SerializedName("rn_error_on")
  private boolean rnErrorOn;

  @SerializedName("non_fatal_on")
  private boolean nonFatalOn;

  @SerializedName("image_monitor_on")
  private boolean imageMonitorOn;

  @SerializedName("memory_usage_monitor_on")
  private boolean memoryUsageMonitorOn;

  @SerializedName("block_on")
  private boolean blockOn;

  @SerializedName("lcp_on")
  private boolean lcpOn;

  @SerializedName("cls_on")
  private boolean clsOn;

  @SerializedName("io_on")
  private boolean ioOn;

  /**
   * Separate from lcpOn above: it reads its own key "lcp", uses bit 1048576 in the constructor
   * mask, and is not copied by apply.
   */
  @SerializedName("lcp")
  private boolean lcp;

  @SerializedName("koom_detect_monitor_on")
  private boolean koomDetectMonitorOn;

  /**
   * Copies each flag except lcp into the matching static ToggleConfig field, so the values become
   * global and a later apply overwrites them. The writes are separate assignments, not one atomic
   * step, so another thread reading ToggleConfig meanwhile can see a mix of old and new values.
   */
  public final void apply() {
    ToggleConfig.apmOn = this.apmOn;
    ToggleConfig.fpsMonitorOn = this.fpsMonitorOn;
    ToggleConfig.storageMonitorOn = this.storageMonitorOn;
    ToggleConfig.launchMonitorOn = this.launchMonitorOn;
    ToggleConfig.pageLoadingMonitorOn = this.pageLoadingMonitorOn;
    ToggleConfig.pageMonitorNewDetectionAlgorithm = this.pageMonitorNewDetectionAlgorithm;
    ToggleConfig.networkMonitorOn = this.networkMonitorOn;
    ToggleConfig.customMonitorOn = this.customMonitorOn;
    ToggleConfig.javaCrashOn = this.javaCrashOn;
    ToggleConfig.nativeCrashOn = this.nativeCrashOn;
    ToggleConfig.anrOn = this.anrOn;
    ToggleConfig.rnErrorOn = this.rnErrorOn;
    ToggleConfig.imageMonitorOn = this.imageMonitorOn;
    ToggleConfig.memoryUsageMonitorOn = this.memoryUsageMonitorOn;
    ToggleConfig.tcpNetworkMonitorOn = this.tcpNetworkMonitorOn;
    ToggleConfig.blockOn = this.blockOn;
    ToggleConfig.lcpOn = this.lcpOn;
    ToggleConfig.clsOn = this.clsOn;
    ToggleConfig.nonFatalOn = this.nonFatalOn;
    ToggleConfig.ioOn = this.ioOn;
    ToggleConfig.koomDetectMonitorOn = this.koomDetectMonitorOn;
  }

  /**
   * Delegates with every flag false and mask 4194303, which is 2^22 - 1 with bits 0 through 21
   * set, so each of the 22 flags is forced to false whatever was passed. Gson can use this
   * constructor before writing the JSON values into the fields.
   */
  public ToggleData() {
    this(false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, 4194303);
  }

  @Override
  public boolean equals(Object other) {
    // The same reference returns true at once; otherwise other must be a ToggleData (null fails
    // instanceof) and all 22 flags must match.
    if (this != other) {
      if (other instanceof ToggleData) {
        ToggleData data = (ToggleData)other;
        // Compares flags in declaration order. A new flag needs adding here as well as in
        // hashCode, toString, the full constructor and apply, or instances that differ only in
        // that flag would still compare equal.
        if (this.apmOn == data.apmOn && this.fpsMonitorOn == data.fpsMonitorOn && this.storageMonitorOn == data.storageMonitorOn && this.launchMonitorOn == data.launchMonitorOn && this.pageLoadingMonitorOn == data.pageLoadingMonitorOn && this.pageMonitorNewDetectionAlgorithm == data.pageMonitorNewDetectionAlgorithm && this.networkMonitorOn == data.networkMonitorOn && this.tcpNetworkMonitorOn == data.tcpNetworkMonitorOn && this.customMonitorOn == data.customMonitorOn && this.javaCrashOn == data.javaCrashOn && this.nativeCrashOn == data.nativeCrashOn && this.anrOn == data.anrOn && this.rnErrorOn == data.rnErrorOn && this.nonFatalOn == data.nonFatalOn && this.imageMonitorOn == data.imageMonitorOn && this.memoryUsageMonitorOn == data.memoryUsageMonitorOn && this.blockOn == data.blockOn && this.lcpOn == data.lcpOn && this.clsOn == data.clsOn && this.ioOn == data.ioOn && this.lcp == data.lcp && this.koomDetectMonitorOn == data.koomDetectMonitorOn) {
          return true;
        }
      }

      // Reached when other is null, is not a ToggleData, or differs in at least one flag.
      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Each flag becomes 1 when true and 0 when false; the following if only sets the 1 again, so
    // every per-flag hash is 0 or 1.
    int value = this.apmOn ? 1 : 0;
    int apmHash = value;
    if (value != 0) {
      apmHash = 1;
    }

    value = this.fpsMonitorOn ? 1 : 0;
    int fpsHash = value;
    if (value != 0) {
      fpsHash = 1;
    }

    value = this.storageMonitorOn ? 1 : 0;
    int storageHash = value;
    if (value != 0) {
      storageHash = 1;
    }

    value = this.launchMonitorOn ? 1 : 0;
    int launchHash = value;
    if (value != 0) {
      launchHash = 1;
    }

    value = this.pageLoadingMonitorOn ? 1 : 0;
    int pageLoadingHash = value;
    if (value != 0) {
      pageLoadingHash = 1;
    }

    value = this.pageMonitorNewDetectionAlgorithm ? 1 : 0;
    int pageMonitorHash = value;
    if (value != 0) {
      pageMonitorHash = 1;
    }

    value = this.networkMonitorOn ? 1 : 0;
    int networkHash = value;
    if (value != 0) {
      networkHash = 1;
    }

    value = this.tcpNetworkMonitorOn ? 1 : 0;
    int tcpNetworkHash = value;
    if (value != 0) {
      tcpNetworkHash = 1;
    }

    value = this.customMonitorOn ? 1 : 0;
    int customHash = value;
    if (value != 0) {
      customHash = 1;
    }

    value = this.javaCrashOn ? 1 : 0;
    int javaCrashHash = value;
    if (value != 0) {
      javaCrashHash = 1;
    }

    value = this.nativeCrashOn ? 1 : 0;
    int nativeCrashHash = value;
    if (value != 0) {
      nativeCrashHash = 1;
    }

    value = this.anrOn ? 1 : 0;
    int anrHash = value;
    if (value != 0) {
      anrHash = 1;
    }

    value = this.rnErrorOn ? 1 : 0;
    int rnErrorHash = value;
    if (value != 0) {
      rnErrorHash = 1;
    }

    value = this.nonFatalOn ? 1 : 0;
    int nonFatalHash = value;
    if (value != 0) {
      nonFatalHash = 1;
    }

    value = this.imageMonitorOn ? 1 : 0;
    int imageHash = value;
    if (value != 0) {
      imageHash = 1;
    }

    value = this.memoryUsageMonitorOn ? 1 : 0;
    int memoryUsageHash = value;
    if (value != 0) {
      memoryUsageHash = 1;
    }

    value = this.blockOn ? 1 : 0;
    int blockHash = value;
    if (value != 0) {
      blockHash = 1;
    }

    value = this.lcpOn ? 1 : 0;
    int lcpOnHash = value;
    if (value != 0) {
      lcpOnHash = 1;
    }

    value = this.clsOn ? 1 : 0;
    int clsHash = value;
    if (value != 0) {
      clsHash = 1;
    }

    value = this.ioOn ? 1 : 0;
    int ioHash = value;
    if (value != 0) {
      ioHash = 1;
    }

    value = this.lcp ? 1 : 0;
    int lcpHash = value;
    if (value != 0) {
      lcpHash = 1;
    }

    value = this.koomDetectMonitorOn ? 1 : 0;
    int koomHash = value;
    if (value != 0) {
      koomHash = 1;
    }

    // Folds the 22 per-flag values left to right as h = h * 31 + next. Examples: all false gives
    // 0, only koomDetectMonitorOn gives 1, only lcp gives 31, and only ioOn gives 961. Early flags
    // such as apmOn carry weight 31^21, which overflows int and wraps silently, but the result
    // stays deterministic and equal objects still hash alike.
    return ((((((((((((((((((((apmHash * 31 + fpsHash) * 31 + storageHash) * 31 + launchHash) * 31 + pageLoadingHash) * 31 + pageMonitorHash) * 31 + networkHash) * 31 + tcpNetworkHash) * 31 + customHash) * 31 + javaCrashHash) * 31 + nativeCrashHash) * 31 + anrHash) * 31 + rnErrorHash) * 31 + nonFatalHash) * 31 + imageHash) * 31 + memoryUsageHash) * 31 + blockHash) * 31 + lcpOnHash) * 31 + clsHash) * 31 + ioHash) * 31 + lcpHash) * 31 + koomHash;
  }

  @Override
  public String toString() {
    // Produces text such as ToggleDataClass(apmOn=true, fpsMonitorOn=false, ...) with every flag
    // in declaration order; the prefix is this literal string, not the runtime class name.
    StringBuilder builder = new StringBuilder("ToggleDataClass(apmOn=");
    builder.append(this.apmOn);
    builder.append(", fpsMonitorOn=");
    builder.append(this.fpsMonitorOn);
    builder.append(", storageMonitorOn=");
    builder.append(this.storageMonitorOn);
    builder.append(", launchMonitorOn=");
    builder.append(this.launchMonitorOn);
    builder.append(", pageLoadingMonitorOn=");
    builder.append(this.pageLoadingMonitorOn);
    builder.append(", pageMonitorNewDetectionAlgorithm=");
    builder.append(this.pageMonitorNewDetectionAlgorithm);
    builder.append(", networkMonitorOn=");
    builder.append(this.networkMonitorOn);
    builder.append(", tcpNetworkMonitorOn=");
    builder.append(this.tcpNetworkMonitorOn);
    builder.append(", customMonitorOn=");
    builder.append(this.customMonitorOn);
    builder.append(", javaCrashOn=");
    builder.append(this.javaCrashOn);
    builder.append(", nativeCrashOn=");
    builder.append(this.nativeCrashOn);
    builder.append(", anrOn=");
    builder.append(this.anrOn);
    builder.append(", rnErrorOn=");
    builder.append(this.rnErrorOn);
    builder.append(", nonFatalOn=");
    builder.append(this.nonFatalOn);
    builder.append(", imageMonitorOn=");
    builder.append(this.imageMonitorOn);
    builder.append(", memoryUsageMonitorOn=");
    builder.append(this.memoryUsageMonitorOn);
    builder.append(", blockOn=");
    builder.append(this.blockOn);
    builder.append(", lcpOn=");
    builder.append(this.lcpOn);
    builder.append(", clsOn=");
    builder.append(this.clsOn);
    builder.append(", ioOn=");
    builder.append(this.ioOn);
    builder.append(", lcp=");
    builder.append(this.lcp);
    builder.append(", koomDetectMonitorOn=");
    builder.append(this.koomDetectMonitorOn);
    builder.append(")");
    return builder.toString();
  }

  // Each set bit in defaultsMask resets the matching flag to false
  public ToggleData(boolean apmOn, boolean fpsMonitorOn, boolean storageMonitorOn, boolean launchMonitorOn, boolean pageLoadingMonitorOn, boolean pageMonitorNewDetectionAlgorithm, boolean networkMonitorOn, boolean tcpNetworkMonitorOn, boolean customMonitorOn, boolean javaCrashOn, boolean nativeCrashOn, boolean anrOn, boolean rnErrorOn, boolean nonFatalOn, boolean imageMonitorOn, boolean memoryUsageMonitorOn, boolean blockOn, boolean lcpOn, boolean clsOn, boolean ioOn, boolean lcp, boolean koomDetectMonitorOn, int defaultsMask) {
    // Mask bits follow parameter order, from 1 (bit 0) for apmOn up to 2097152 (bit 21) for
    // koomDetectMonitorOn. For example, mask 3 forces apmOn and fpsMonitorOn false, mask 0 keeps
    // every argument as given, and bits above 21 have no effect.
    apmOn = (defaultsMask & 1) != 0 ? false : apmOn;
    fpsMonitorOn = (defaultsMask & 2) != 0 ? false : fpsMonitorOn;
    storageMonitorOn = (defaultsMask & 4) != 0 ? false : storageMonitorOn;
    launchMonitorOn = (defaultsMask & 8) != 0 ? false : launchMonitorOn;
    pageLoadingMonitorOn = (defaultsMask & 16) != 0 ? false : pageLoadingMonitorOn;
    pageMonitorNewDetectionAlgorithm = (defaultsMask & 32) != 0 ? false : pageMonitorNewDetectionAlgorithm;
    networkMonitorOn = (defaultsMask & 64) != 0 ? false : networkMonitorOn;
    tcpNetworkMonitorOn = (defaultsMask & 128) != 0 ? false : tcpNetworkMonitorOn;
    customMonitorOn = (defaultsMask & 256) != 0 ? false : customMonitorOn;
    javaCrashOn = (defaultsMask & 512) != 0 ? false : javaCrashOn;
    nativeCrashOn = (defaultsMask & 1024) != 0 ? false : nativeCrashOn;
    anrOn = (defaultsMask & 2048) != 0 ? false : anrOn;
    rnErrorOn = (defaultsMask & 4096) != 0 ? false : rnErrorOn;
    nonFatalOn = (defaultsMask & 8192) != 0 ? false : nonFatalOn;
    imageMonitorOn = (defaultsMask & 16384) != 0 ? false : imageMonitorOn;
    memoryUsageMonitorOn = (defaultsMask & 32768) != 0 ? false : memoryUsageMonitorOn;
    blockOn = (defaultsMask & 65536) != 0 ? false : blockOn;
    lcpOn = (defaultsMask & 131072) != 0 ? false : lcpOn;
    clsOn = (defaultsMask & 262144) != 0 ? false : clsOn;
    ioOn = (defaultsMask & 524288) != 0 ? false : ioOn;
    lcp = (defaultsMask & 1048576) != 0 ? false : lcp;
    // Applies the same mask rule to the last flag, bit 2097152, but writes the result into a local
    // instead of reassigning the parameter.
    boolean koomValue;
    if ((defaultsMask & 2097152) != 0) {
      koomValue = false;
    } else {
      koomValue = koomDetectMonitorOn;
    }

    // Fields are assigned only after all masking, so each stored value already reflects
    // defaultsMask.
    this.apmOn = apmOn;
    this.fpsMonitorOn = fpsMonitorOn;
    this.storageMonitorOn = storageMonitorOn;
    this.launchMonitorOn = launchMonitorOn;
    this.pageLoadingMonitorOn = pageLoadingMonitorOn;
    this.pageMonitorNewDetectionAlgorithm = pageMonitorNewDetectionAlgorithm;
    this.networkMonitorOn = networkMonitorOn;
    this.tcpNetworkMonitorOn = tcpNetworkMonitorOn;
    this.customMonitorOn = customMonitorOn;
    this.javaCrashOn = javaCrashOn;
    this.nativeCrashOn = nativeCrashOn;
    this.anrOn = anrOn;
    this.rnErrorOn = rnErrorOn;
    this.nonFatalOn = nonFatalOn;
    this.imageMonitorOn = imageMonitorOn;
    this.memoryUsageMonitorOn = memoryUsageMonitorOn;
    this.blockOn = blockOn;
    this.lcpOn = lcpOn;
    this.clsOn = clsOn;
    this.ioOn = ioOn;
    this.lcp = lcp;
    this.koomDetectMonitorOn = koomValue;
  }

}
