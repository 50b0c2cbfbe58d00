/*
 * Fills a ProcStatus while a /proc status file is read line by line, storing virtual size,
 * resident size and thread count; other lines are ignored, and a repeated key overwrites the
 * earlier value.
 */
package com.dalveren.luban.common.utils.system

internal class ProcStatusParser(private val status: SystemInfo.ProcStatus) : (String) -> Unit {
    override fun invoke(line: String) {
        when {
            line.startsWith("VmSize") -> {
                status.vssInKb = SystemInfo.parseKbValue(SystemInfo.VSS_REGEX, line)
            }
            line.startsWith("VmRSS") -> {
                status.rssInKb = SystemInfo.parseKbValue(SystemInfo.RSS_REGEX, line)
            }
            // The Threads value is a plain count, not kB; the helper only pulls out the number.
            line.startsWith("Threads") -> {
                status.thread = SystemInfo.parseKbValue(SystemInfo.THREADS_REGEX, line)
            }
        }
    }
}
