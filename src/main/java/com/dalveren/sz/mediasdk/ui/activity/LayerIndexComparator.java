/*
 * Orders timeline ranges by layer index so that sorting puts the lowest layer first.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;

import java.util.Comparator;

// 从小到大排列
public class LayerIndexComparator implements Comparator {

  public LayerIndexComparator(SSZMediaTemplatePreviewActivity activity) {}

  @Override
  public int compare(Object lhs, Object rhs) {
    SSZMediaTimeLineRange r1 = (SSZMediaTimeLineRange) lhs;
    SSZMediaTimeLineRange r2 = (SSZMediaTimeLineRange) rhs;
    // For layer indexes 2 and 5 the difference is -3, so layer 2 sorts first; both arguments must
    // be SSZMediaTimeLineRange or the cast fails.
    return r1.getLayerIndex() - r2.getLayerIndex();
  }
}
