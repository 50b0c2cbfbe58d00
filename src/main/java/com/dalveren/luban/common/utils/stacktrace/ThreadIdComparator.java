/*
 * Orders Thread objects by ascending getId(); elements that are not Threads throw
 * ClassCastException.
 */
package com.dalveren.luban.common.utils.stacktrace;

import java.util.Comparator;

public final class ThreadIdComparator<T> implements Comparator<T> {

  @Override
  public final int compare(T a, T b) {
    return Long.compare(((Thread) a).getId(), ((Thread) b).getId());
  }
}
