/*
 * Declares reporting of a caught Throwable, plus a suspend report of stored data.
 */
package com.dalveren.luban.api.nonfatal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface NonFatalModuleApi {
    void report(Throwable throwable);

    Object reportExistsData(Continuation<? super Unit> continuation);
}
