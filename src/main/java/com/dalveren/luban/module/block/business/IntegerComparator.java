/*
 * Orders Number values by their intValue through subtraction; non-Number arguments throw
 * ClassCastException.
 */
package com.dalveren.luban.module.block.business;

import java.util.Comparator;

public final class IntegerComparator<T> implements Comparator {

  public static final IntegerComparator INSTANCE = new IntegerComparator();

  @Override
  public int compare(Object a, Object b) {
    // The sign of the difference gives the order, for example 5 against 3 yields 2, so 3 sorts
    // first.
    return ((Number) a).intValue() - ((Number) b).intValue();
  }
}
