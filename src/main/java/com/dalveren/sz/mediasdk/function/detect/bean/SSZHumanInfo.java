/*
 * Immutable pair of an existence code and a confidence, with value equality and a matching hash.
 */
package com.dalveren.sz.mediasdk.function.detect.bean;

public final class SSZHumanInfo {
  public final float confidence;
  public final int existence;

  public SSZHumanInfo(int existence, float confidence) {
    this.existence = existence;
    this.confidence = confidence;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (!(obj instanceof SSZHumanInfo)) {
        return false;
      }
      SSZHumanInfo sSZHumanInfo = (SSZHumanInfo) obj;
      // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, which agrees with
      // the floatToIntBits hash below.
      if (this.existence != sSZHumanInfo.existence || Float.compare(this.confidence, sSZHumanInfo.confidence) != 0) {
        return false;
      }
    }
    return true;
  }

  public int hashCode() {
    // Example: existence 1 and confidence 0.0f give 0 + 1 * 31 = 31.
    return Float.floatToIntBits(this.confidence) + (this.existence * 31);
  }

  public String toString() {
    StringBuilder t = new StringBuilder("SSZHumanInfo(existence=");
    t.append(this.existence);
    t.append(", confidence=");
    t.append(this.confidence);
    t.append(")");
    return t.toString();
  }
}
