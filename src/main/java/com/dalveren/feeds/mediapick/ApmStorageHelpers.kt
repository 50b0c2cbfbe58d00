package com.dalveren.feeds.mediapick

fun com.dalveren.luban.module.storage.data.StorageInfo.toStorageSummaryInfo(): com.dalveren.luban.api.storage.data.StorageSummaryInfo {
    val commonInfo = com.dalveren.luban.common.model.common.CommonInfo()
    val summary = com.dalveren.luban.api.storage.data.StorageSummaryInfo()
    val bytesPerMb = 1048576L
    // MB values are converted to bytes, so 64 MB becomes 67,108,864.
    summary.totalStorageSize = commonInfo.totalStorageMB * bytesPerMb
    summary.totalAvailableSize = commonInfo.availableStorageSizeMB * bytesPerMb
    summary.appUsedTotalSize = totalSize
    summary.appInternalSize = internalSize
    summary.appExternalSize = externalSize
    summary.appDataSize = dataSize
    summary.payloadList = allFolders
    return summary
}

fun com.dalveren.luban.module.memory.data.MemoryInfo.recordEndMemory(triggerType: Int) {
    val debugInfo = android.os.Debug.MemoryInfo()
    android.os.Debug.getMemoryInfo(debugInfo)
    val kb = 1024L
    // Debug PSS values are in KB. Runtime figures are bytes divided by 1024, so 8,388,608 used
    // bytes becomes 8192.
    val memory = com.dalveren.luban.module.memory.data.LocalMemoryInfo(
        debugInfo.totalPss,
        debugInfo.nativePss,
        debugInfo.dalvikPss,
        (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / kb,
        (Runtime.getRuntime().maxMemory()
                - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())) / kb
    )
    pageEndMemory = memory.totalPss
    endDalvikPss = memory.dalvikPss
    endNatviePss = memory.nativePss
    endDalvikHeapUsed = memory.dalvikHeapUsed
    // Peak values are replaced only by a strictly larger total PSS, so the peak never goes down
    // within a page.
    if (pageEndMemory > pagePeekMemory) {
        pagePeekMemory = pageEndMemory
        peekDalvikPss = endDalvikPss
        peekNatviePss = endNatviePss
        peekDalvikHeapUsed = endDalvikHeapUsed
        com.dalveren.luban.base.logger.Logger2.logDebugIfEnabled("MEMORY_MemoryUsageExt", "memory peek update to $pagePeekMemory KB at end")
    }
    // Both differences use pageBaseMemory, and pageStayTime uses pageEnterTime, so
    // recordStartMemory must run first for these values to be per page.
    pagePeakUsedMemory = pagePeekMemory - pageBaseMemory
    pageUsedMemory = pageEndMemory - pageBaseMemory
    val foreground = com.dalveren.luban.common.foreground.AppForegroundMgr.isForeground()
    appStatus = if (foreground != null && foreground) 1 else 0
    sessionDuration = android.os.SystemClock.uptimeMillis() - com.dalveren.luban.common.utils.launch.LaunchTimeProvider.startTimeMillis
    pageStayTime = System.currentTimeMillis() - pageEnterTime
    // An already recorded peak page id is kept, so the current page is used only when none was
    // set.
    peekPageId = if (peekPageId.isEmpty()) com.dalveren.luban.common.utils.page.PageTracker.currentPageId else peekPageId
    this.triggerType = triggerType
    val commonInfo = com.dalveren.luban.common.model.common.CommonInfo()
    deviceUsedMemory = commonInfo.totalMemoryKB - commonInfo.availableMemorySizeKB
    deviceAvailableMemory = commonInfo.availableMemorySizeKB
}

fun com.dalveren.luban.module.memory.data.MemoryInfo.recordStartMemory() {
    val debugInfo = android.os.Debug.MemoryInfo()
    android.os.Debug.getMemoryInfo(debugInfo)
    val kb = 1024L
    val memory = com.dalveren.luban.module.memory.data.LocalMemoryInfo(
        debugInfo.totalPss,
        debugInfo.nativePss,
        debugInfo.dalvikPss,
        (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / kb,
        (Runtime.getRuntime().maxMemory()
                - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())) / kb
    )
    pageBaseMemory = memory.totalPss
    baseDalvikPss = memory.dalvikPss
    baseNatviePss = memory.nativePss
    baseDalvikHeapUsed = memory.dalvikHeapUsed
    pageEnterTime = System.currentTimeMillis()
    // The peak is reset to the base reading, so a later end reading can only raise it.
    pagePeekMemory = pageBaseMemory
    peekDalvikPss = memory.dalvikPss
    peekNatviePss = memory.nativePss
    peekDalvikHeapUsed = memory.dalvikHeapUsed
}
