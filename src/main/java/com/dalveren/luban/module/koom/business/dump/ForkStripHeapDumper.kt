/*
 * Passes the target path to StripHprofHeapDumper through hprofName, then runs a ForkJvmHeapDumper
 * into that same path and returns its result. Any Throwable is logged and becomes false.
 */
package com.dalveren.luban.module.koom.business.dump

import com.dalveren.luban.base.logger.Logger2

class ForkStripHeapDumper : NativeDumper() {
    companion object {
        private const val TAG = "KOOM_ForkStripHeapDumper"
    }

    override fun dump(path: String): Boolean {
        Logger2.logDebugIfEnabled(TAG, "start dump : $path")
        try {
            StripHprofHeapDumper().hprofName(path)
            return ForkJvmHeapDumper().dump(path)
        } catch (e: Throwable) {
            Logger2.logInfo(TAG, "dump failed, msg: ${e.message}")
        }
        return false
    }

    override fun isStrip(): Boolean {
        return true
    }
}
