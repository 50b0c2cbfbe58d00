/*
 * Sorts journal entries by ascending last-modified time, so the oldest comes first; the
 * constructor argument is ignored.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.record;

import java.util.Comparator;

public class LastModifiedComparator implements Comparator {

  public LastModifiedComparator(CacheJournal outer) {
  }

  @Override
  public int compare(Object o1, Object o2) {
    CacheJournal.Entry e1 = (CacheJournal.Entry) o1;
    CacheJournal.Entry e2 = (CacheJournal.Entry) o2;
    return Long.compare(e1.lastModified, e2.lastModified);
  }
}
