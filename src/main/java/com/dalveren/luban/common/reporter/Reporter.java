/*
 * Base for reporters that send one data model tagged with a file id; report follows Kotlin's
 * suspend convention, so its ReportResult comes either as the return value or later through the
 * continuation.
 */
package com.dalveren.luban.common.reporter;

import com.dalveren.luban.common.model.CommonDataModel;

import kotlin.coroutines.Continuation;

public abstract class Reporter {
    public abstract Object report(CommonDataModel data, int fileId, Continuation<? super ReportResult> cont);
}
