package com.dalveren.luban.common.koom

import java.io.File
import java.io.IOException

/** Follows a heap dump: its start, its file, or its failure. */
interface KoomHeadDumpListener {
    fun onHeapDumpStart(reportKey: String)

    @Throws(IOException::class)
    fun onHeapDumped(reportKey: String, hprofFile: File, oomRatio: Long, isMainThread: Boolean, fdInfo: String, threadInfo: String)

    fun onHeapDumpFailed(reportKey: String, code: Int, errorMsg: String)
}
