package com.dalveren.luban.module.storage.business

import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.report.reporter_http.PortalReporter

/** What the storage task last read from its config, for the reports that follow. */
object StorageReportConfig {
    @Volatile
    var sampleRate: Int = 0

    @Volatile
    var extra: Map<String, Any> = emptyMap()

    val reporter: Reporter = PortalReporter
}
