/*
 * Sends a protobuf summary of any uncaught throwable through PbReporter, and
 * JavaCrashExceptionHandler calls it before doing anything else. Thread name, message and class
 * name are always filled. Heap ratio, device memory, open file descriptor count and thread count
 * are read only for an OutOfMemoryError.
 */
package com.dalveren.luban.module.javacrash.business

import com.dalveren.luban.common.utils.memory.MemoryMonitor
import com.dalveren.luban.common.utils.system.SystemInfo
import com.dalveren.luban.module.javacrash.data.JavaCrashOOM
import com.dalveren.luban.module.javacrash.data.JavaCrashOOMPb
import com.dalveren.luban.report.reporter_pb.PbReporter

object JavaCrashOomReporter {

    fun reportJavaCrash(t: Thread, e: Throwable) {
        JavaCrashOOM().apply {
            threadName = t.name
            // A null message becomes an empty string.
            exceptionMsg = e.message ?: ""
            exceptionName = e.javaClass.name
            isOOM = e is OutOfMemoryError
            if (isOOM) {
                heapRatio = MemoryMonitor.INSTANCE.heapUsageRatio
                vmRatio = MemoryMonitor.INSTANCE.deviceMemoryGb
                fdCount = SystemInfo.openFdCount()
                threadCount = SystemInfo.readProcStatus().thread
            }
        }.also { data ->
            PbReporter.report(JavaCrashOOMPb(data), true, 100)
        }
    }
}
