/*
 * Formats logger entries as CSV text and writes text to a file under an fzlogger folder in
 * external storage.
 */
package com.dalveren.app.util

import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.dalveren.app.manager.FileStorage
import com.dalveren.fzlogger.FzLogEntry
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter

fun formatAsCsv(tagName: String, logs: List<FzLogEntry>): String {
    val builder = StringBuilder()

    // Each field is quoted and inner quotes doubled, so a message say "hi" becomes "say ""hi"""
    // and commas inside fields stay intact.
    logs.forEach { log ->
        val line = listOf(
            tagName,
            IdHelper.formatDateTime((log.createdAt / 1000).toInt(), "ES"),
            log.message,
            log.extra
        )
            .joinToString(",", transform = { "\"${it.replace("\"", "\"\"")}\"" })

        builder.append(line)
        builder.append("\n")
    }

    return builder.toString()
}

fun writeLogFile(fileName: String, data: String) {
    // Without an external folder nothing is written; an existing file of the same name is
    // overwritten, and write errors are only printed.
    val rootPath = FileStorage.INSTANCE.externalFolder ?: return
    val dirFile = File("$rootPath/fzlogger")
    dirFile.mkdirs()

    val file = File(dirFile, fileName)
    try {
        val fos = FileOutputStream(file)
        val pw = PrintWriter(fos)
        pw.println(data)
        pw.flush()
        pw.close()
        fos.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
