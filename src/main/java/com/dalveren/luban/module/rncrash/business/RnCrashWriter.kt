/*
 * Appends the whole stored message to the given writer; it serves as the safelyWrite callback.
 */
package com.dalveren.luban.module.rncrash.business

import java.io.BufferedWriter

class RnCrashWriter(private val message: String) :
    Function1<BufferedWriter, Unit> {

    override fun invoke(writer: BufferedWriter) {
        writer.append(message)
    }
}
