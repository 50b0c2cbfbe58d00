package com.dalveren.luban.common.koom

import java.io.File
import java.io.IOException

/** Follows a heap dump: its start, its file, or its failure. */
interface KoomHeadDumpListener {
    fun onHeadDumpTriggered(reportKey: String)

    @Throws(IOException::class)
    fun onHeadDumped(reportKey: String, hprofFile: File, cost: Long, isStrip: Boolean, fdInfo: String, threadInfo: String)

    fun onHeadDumpFailed(reportKey: String, errorCode: Int, errorMsg: String)
}
