/*
 * Times writing 8 MiB to a fresh file in 4096-byte chunks and returns the speed in bytes per
 * second.
 */
package com.dalveren.app.util

import com.dalveren.app.data.store.DiskSpeedStore
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

class DiskSpeedTester(
    val store: DiskSpeedStore
) {
    @Throws(IOException::class)
    fun measureWriteSpeed(testFile: File): Double {
        testFile.delete()
        val size = 8 * 1024 * 1024
        val testData = ByteArray(4096)

        val file = RandomAccessFile(testFile, "rw")

        val start = System.currentTimeMillis()
        try {
            // Runs 2048 times, because 8 MiB / 4 KiB = 2048.
            for (ii in 0 until size step 4096) {
                file.write(testData)
            }
        } finally {
            file.close()
        }
        val write = System.currentTimeMillis()

        // Elapsed time includes close(). Example: 8,388,608 bytes in 250 ms gives 8,388,608 / 0.25
        // = 33,554,432 bytes/s; 0 ms gives Infinity.
        val fileWriteSpeedInBytes = size / ((write - start) / 1000.0)
        return fileWriteSpeedInBytes
    }
}
