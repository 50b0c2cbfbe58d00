/*
 * Discards every written byte and only adds it to byteCount, giving the size a write would
 * produce.
 */
package com.dalveren.splogger.extension

import java.io.OutputStream

internal class ByteCountingStream : OutputStream() {
    var byteCount = 0

    override fun write(b: Int) {
        byteCount++
    }

    override fun write(b: ByteArray) {
        byteCount += b.size
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        byteCount += len
    }
}
