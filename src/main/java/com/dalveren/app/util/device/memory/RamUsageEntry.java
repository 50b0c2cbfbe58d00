/*
 * Immutable record of one memory sample: an id, a state code, totalPss, maxDalvikHeap and
 * freeDalvikHeap. Gson writes it to JSON under the short keys in the annotations, and equals and
 * hashCode compare entries by value.
 */
package com.dalveren.app.util.device.memory;

import com.google.gson.annotations.SerializedName;
import com.dalveren.navigator.JsonModel;

import java.io.Serializable;

public final class RamUsageEntry extends JsonModel implements Serializable {

  @SerializedName("id")
  private final int id;
  @SerializedName("st")
  private final int state;
  @SerializedName("totalPSS")
  private final long totalPss;
  @SerializedName("maxDH")
  private final long maxDalvikHeap;
  @SerializedName("freeDH")
  private final long freeDalvikHeap;

  public RamUsageEntry(int id, int state, long totalPss, long maxDalvikHeap, long freeDalvikHeap) {
    this.id = id;
    this.state = state;
    this.totalPss = totalPss;
    this.maxDalvikHeap = maxDalvikHeap;
    this.freeDalvikHeap = freeDalvikHeap;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The instanceof test also returns false for null, so no separate null check is needed.
    if (!(o instanceof RamUsageEntry)) {
      return false;
    }

    RamUsageEntry that = (RamUsageEntry) o;
    return id == that.id &&
        state == that.state &&
        totalPss == that.totalPss &&
        maxDalvikHeap == that.maxDalvikHeap &&
        freeDalvikHeap == that.freeDalvikHeap;
  }

  @Override
  public int hashCode() {
    // Folds in all five fields with the 31 multiplier, matching equals so that equal entries hash
    // alike; Long.hashCode mixes the high and low 32 bits of each long.
    int result = id;
    result = 31 * result + state;
    result = 31 * result + Long.hashCode(totalPss);
    result = 31 * result + Long.hashCode(maxDalvikHeap);
    result = 31 * result + Long.hashCode(freeDalvikHeap);
    return result;
  }

  @Override
  public String toString() {
    // Labels use the JSON keys, so logged text lines up with the serialized form.
    return "RAMUsageEntry(id=" + id +
        ", st=" + state +
        ", totalPSS=" + totalPss +
        ", maxDH=" + maxDalvikHeap +
        ", freeDH=" + freeDalvikHeap + ")";
  }
}
