/*
 * Exposes a ZipInputStream's entries as a lazy sequence ending when nextEntry returns null;
 * iterating consumes the shared stream.
 */
package com.dalveren.marketplacecomponents.core.store.impl

import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class ZipEntrySequence(private val zipStream: ZipInputStream) : Sequence<ZipEntry> {
    override fun iterator(): Iterator<ZipEntry> = iterator {
        while (true) {
            zipStream.nextEntry?.also { yield(it) } ?: break
        }
    }
}
