package com.dalveren.luban.module.memory.data

/**
 * Memory use over one page or reporting interval, in KB: the base reading, the end reading and
 * the peak between them, with the page, app state and device memory at the end.
 */
data class MemoryInfo(
    var pageBaseMemory: Int = 0,
    var baseDalvikPss: Int = 0,
    var baseNatviePss: Int = 0,
    var baseDalvikHeapUsed: Long = 0,
    var pageEndMemory: Int = 0,
    var endDalvikPss: Int = 0,
    var endNatviePss: Int = 0,
    var endDalvikHeapUsed: Long = 0,
    var pagePeekMemory: Int = 0,
    var peekDalvikPss: Int = 0,
    var peekNatviePss: Int = 0,
    var peekDalvikHeapUsed: Long = 0,
    var peekPageId: String = "",
    var pagePeakUsedMemory: Int = 0,
    var pageUsedMemory: Int = 0,
    var pageEnterTime: Long = 0,
    var pageStayTime: Long = 0,
    var sessionDuration: Long = 0,
    var appStatus: Int = 0,
    var triggerType: Int = 0,
    var warningLevel: Int = -1,
    var deviceUsedMemory: Long = 0,
    var deviceAvailableMemory: Long = 0,
) {
    /** Back to the values of a new record. */
    fun reset() {
        val fresh = MemoryInfo()
        pageBaseMemory = fresh.pageBaseMemory
        baseDalvikPss = fresh.baseDalvikPss
        baseNatviePss = fresh.baseNatviePss
        baseDalvikHeapUsed = fresh.baseDalvikHeapUsed
        pageEndMemory = fresh.pageEndMemory
        endDalvikPss = fresh.endDalvikPss
        endNatviePss = fresh.endNatviePss
        endDalvikHeapUsed = fresh.endDalvikHeapUsed
        pagePeekMemory = fresh.pagePeekMemory
        peekDalvikPss = fresh.peekDalvikPss
        peekNatviePss = fresh.peekNatviePss
        peekDalvikHeapUsed = fresh.peekDalvikHeapUsed
        peekPageId = fresh.peekPageId
        pagePeakUsedMemory = fresh.pagePeakUsedMemory
        pageUsedMemory = fresh.pageUsedMemory
        pageEnterTime = fresh.pageEnterTime
        pageStayTime = fresh.pageStayTime
        sessionDuration = fresh.sessionDuration
        appStatus = fresh.appStatus
        triggerType = fresh.triggerType
        warningLevel = fresh.warningLevel
        deviceUsedMemory = fresh.deviceUsedMemory
        deviceAvailableMemory = fresh.deviceAvailableMemory
    }
}
