/*
 * Holds two public static arrays of integer resource identifiers for lookup.
 */
package com.dalveren.sz.mediasdk.mediautils;

public final class MediaUtilsIds {
   public static final int[] resourceIds = new int[]{2130969231, 2130969461};
   public static final int[] otherResourceIds = new int[]{2130969566};
}
