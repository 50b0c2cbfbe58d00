package com.dalveren.luban.module.koom.business.dump

import android.os.Debug
import com.dalveren.luban.base.logger.Logger2

/**
 * Heap dump whose primitive arrays the native hook strips while the file is written; the hook
 * must be told the hprof file's name before the dump starts.
 */
class StripHprofHeapDumper : NativeDumper() {

    companion object {
        private const val TAG = "KOOM_StripHprofHeapDumper"
    }

    init {
        if (soLoaded) {
            initStripDump()
        }
    }

    override fun dump(path: String): Boolean {
        if (!soLoaded) {
            Logger2.logInfo(TAG, "dump failed caused by so not loaded")
            return false
        }
        return try {
            hprofName(path)
            Debug.dumpHprofData(path)
            isStripSuccess()
        } catch (e: Throwable) {
            Logger2.logInfo(TAG, "dump failed caused by $e")
            false
        }
    }

    override fun isStrip(): Boolean {
        return true
    }

    private external fun initStripDump()

    external fun hprofName(name: String)

    private external fun isStripSuccess(): Boolean
}
