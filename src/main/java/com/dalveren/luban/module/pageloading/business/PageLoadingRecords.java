/*
 * Process-wide string list wrapped by Collections.synchronizedList; single calls lock, but
 * iterating needs a manual lock on the list.
 */
package com.dalveren.luban.module.pageloading.business;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class PageLoadingRecords {

    public static final PageLoadingRecords INSTANCE = null;

    public static final List<String> records = Collections.synchronizedList(new LinkedList<>());
}
