/*
 * Relays dump-triggered, dumped and failed callbacks for a report key to each listener in a
 * copy-on-write set. The hprof file and its fd and thread details are passed through unchanged.
 */
package com.dalveren.luban.common.koom

import java.io.File
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet

object KoomListenerHub : KoomHeadDumpListener {

    val listeners: MutableSet<KoomHeadDumpListener> = CopyOnWriteArraySet()

    /**
     * Any IOException from a listener propagates out, and listeners after it are not called for
     * that dump.
     */
    @Throws(IOException::class)
    override fun onHeadDumped(reportKey: String, hprofFile: File, oomRatio: Long, isMainThread: Boolean, fdInfo: String, threadInfo: String) {
        listeners.forEach {
            it.onHeadDumped(reportKey, hprofFile, oomRatio, isMainThread, fdInfo, threadInfo)
        }
    }

    override fun onHeadDumpFailed(reportKey: String, code: Int, errorMsg: String) {
        listeners.forEach {
            it.onHeadDumpFailed(reportKey, code, errorMsg)
        }
    }

    override fun onHeadDumpTriggered(reportKey: String) {
        listeners.forEach {
            it.onHeadDumpTriggered(reportKey)
        }
    }
}
