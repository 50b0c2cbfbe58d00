/*
 * Wraps a string as a callback that appends it to a given BufferedWriter.
 */
package com.dalveren.luban.module.io.business

import java.io.BufferedWriter

class ContentWriter(val content: String) : Function1<BufferedWriter, Unit> {

    override fun invoke(it: BufferedWriter) {
        it.append(content)
    }
}
