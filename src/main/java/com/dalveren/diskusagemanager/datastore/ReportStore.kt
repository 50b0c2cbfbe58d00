package com.dalveren.diskusagemanager.datastore

import java.util.concurrent.ConcurrentHashMap

/**
 * Which files and folders belong to which feature, sent with each metrics report.
 */
class ReportStore {
    val mappings: MutableMap<String, List<String>> = ConcurrentHashMap()
}
