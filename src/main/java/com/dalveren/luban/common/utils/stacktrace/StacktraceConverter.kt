/*
 * Converts JVM stack frames into PortalInfo.StacktraceElement records and keeps at most the first
 * 192 frames. Each record gets the class-qualified method name, the file, the line number, and a
 * flag that is set when the class name starts with com.dalveren.
 */
package com.dalveren.luban.common.utils.stacktrace

import com.dalveren.luban.common.model.portal.PortalInfo

object StacktraceConverter {

    fun buildStacktraceElements(
        trace: Array<StackTraceElement>
    ): List<PortalInfo.StacktraceElement> {
        val maxStackLength = 192
        // Index 0 is the innermost call, so truncation keeps the frames closest to where the trace
        // was taken.
        val stackTraceElements = if (trace.size < maxStackLength) {
            trace
        } else {
            trace.copyOfRange(0, maxStackLength)
        }
        val stacktraceElements2: MutableList<PortalInfo.StacktraceElement> = ArrayList()
        // 每行format
        for (stackTraceElement in stackTraceElements) {
            val element = PortalInfo.StacktraceElement()
            // The class name is prefixed when present, as in "a.B.run"; an empty class name leaves
            // only the method name.
            element.setMethod(stackTraceElement.className.run {
                if (this.isNotEmpty()) {
                    "$this.${stackTraceElement.methodName}"
                } else {
                    stackTraceElement.methodName
                }
            })
            // A null file name becomes "Unknown"; the line number is passed through unchanged and
            // can be negative for native or unknown frames.
            element.setFile(stackTraceElement.fileName ?: "Unknown")
            element.setLineNumber(stackTraceElement.lineNumber)
            // This is a raw string prefix test on the class name, not a check of package
            // boundaries.
            element.setInProject(listOf("com.dalveren").any { key ->
                stackTraceElement.className.startsWith(key)
            })
            stacktraceElements2.add(element)
        }
        return stacktraceElements2
    }

}
