package com.dalveren.luban.common.reporter

import com.dalveren.luban.common.model.CommonDataModel

/** Sends one record to its server and says whether it arrived. */
abstract class Reporter {
    abstract suspend fun report(model: CommonDataModel?, type: Int): ReportResult?
}
