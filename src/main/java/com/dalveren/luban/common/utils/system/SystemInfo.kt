/*
 * Reads figures for the current process from /proc/self: the open descriptor count, and memory and
 * thread figures from the status file, parsed line by line by ProcStatusParser with the shared
 * regexes below. It also says whether the process is 64-bit.
 */
package com.dalveren.luban.common.utils.system

import com.dalveren.luban.common.utils.lazy.LazyValue
import java.io.File

object SystemInfo {

    data class ProcStatus(
        @JvmField var thread: Int = 0,
        @JvmField var vssInKb: Int = 0,
        @JvmField var rssInKb: Int = 0
    )

    fun openFdCount(): Int {
        /**
         * Each entry in the fd directory is one open descriptor; if the listing fails, the result
         * is 0.
         */
        return File("/proc/self/fd").listFiles()?.size ?: 0
    }

    fun readProcStatus(): ProcStatus {
        val status = ProcStatus()
        val file = File("/proc/self/status")
        val parser = ProcStatusParser(status)
        // If reading fails partway, the fields already filled are kept and the rest stay 0.
        try {
            file.forEachLine(Charsets.UTF_8, parser)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return status
    }

    internal val VSS_REGEX by LazyValue { "VmSize:\\s*(\\d+)\\s*kB".toRegex() }
    internal val RSS_REGEX by LazyValue { "VmRSS:\\s*(\\d+)\\s*kB".toRegex() }
    internal val THREADS_REGEX by LazyValue { "Threads:\\s*(\\d+)\\s*".toRegex() }

    // Returns the first captured number of a status line, or 0 when the line does not match.
    internal fun parseKbValue(regex: Regex, input: String): Int {
        // Example: "VmRSS:   1234 kB" is trimmed, matches, and gives 1234.
        return regex.matchEntire(input.trim())?.groupValues?.getOrNull(1)?.toInt() ?: 0
    }

    /**
     * Computed by Is64BitProvider on first access, then reused.
     */
    val is64Bit: Boolean by lazy(Is64BitProvider)
}
