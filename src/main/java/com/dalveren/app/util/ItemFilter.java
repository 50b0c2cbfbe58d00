package com.dalveren.app.util;

/** Decides whether an element is kept; DialogUtils.filterList keeps those it includes. */
public interface ItemFilter<T> {
    boolean shouldInclude(T item);
}
