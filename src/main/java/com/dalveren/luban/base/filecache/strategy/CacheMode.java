/*
 * Lists three cache modes: OBSERVE, FETCH and BOTH.
 */
package com.dalveren.luban.base.filecache.strategy;

public enum CacheMode {
    OBSERVE,
    FETCH,
    BOTH
}
