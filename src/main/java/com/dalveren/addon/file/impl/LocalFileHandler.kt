/*
 * Gives callers handle-based access to text files under one base directory: open returns a random
 * UUID as a handle, and readLine, readChars, write and close look that handle up in the maps
 * below. Each operation runs as a task on one single-thread executor, so tasks run in the order
 * they were submitted and the plain HashMaps are only touched from that thread. Results come back
 * through the callback's onSuccess or onError with a numeric code, not as return values.
 */
package com.dalveren.addon.file.impl

import com.dalveren.addon.file.FileHandler
import com.dalveren.addon.file.proto.FileCallback
import com.dalveren.addon.file.proto.FileOpenCallback
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * A relative relativeDirPath is resolved by java.io.File against the process working directory.
 */
class LocalFileHandler(relativeDirPath: String) : FileHandler {
    /**
     * One worker thread runs every operation in turn, which lets the maps be plain HashMaps and
     * lets a read queued after an open see the handle that open created.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor();
    private val baseDir = relativeDirPath
    // A map to track each reader using a unique ID.
    private val readers = HashMap<String, BufferedReader>()
    // A map to track each writer using a unique ID.
    private val writers = HashMap<String, BufferedWriter>()
    // Track file name against each reader.
    private val readerFileNames = HashMap<String, String>()
    // Track file name against each writer.
    private val writerFileNames = HashMap<String, String>()
    // Track file name against reader IDs.
    private val readerIdsByFile = HashMap<String, MutableSet<String>>()
    // A set to track files currently being written to.
    private val openWriteFiles = mutableSetOf<String>()
    /**
     * Reads the next line for id. BufferedReader strips the line terminator, so "\n" is appended
     * to every line returned, including a final line that had none in the file. Error codes are 1
     * for an unknown id, 3 for a null reader, 4 at end of file and 2 for any thrown exception.
     */
    override fun readLine(
        id: String,
        fileCallBack: FileCallback
    ) {
        executor.execute {
            try {
                if (readers.containsKey(id)) {
                    val reader = readers[id] ?: run {
                        fileCallBack.onError(3, "Error reading file, FileReader is null.")
                        return@execute
                    }
                    val line: String? = reader.readLine()
                    if (line == null) {
                        fileCallBack.onError(
                            4,
                            "Error reading file, you have reached the end of file."
                        )
                    } else {
                        fileCallBack.onSuccess("$line\n")
                    }
                } else {
                    fileCallBack.onError(1, "Error, Unique Id is not valid.")
                }
            } catch (e: Exception) {
                fileCallBack.onError(2, "Error reading file.")
            }
        }
    }

    /**
     * Makes a single read call for up to length chars, so fewer may come back. For example, length
     * 100 near the end of a 30-char file returns 30 chars, and the next call gets code 4. A
     * negative length throws when the array is created and is reported as code 2.
     */
    override fun readChars(
        id: String,
        length: Int,
        fileCallBack: FileCallback
    ) {
        executor.execute {
            try {
                if (readers.containsKey(id)) {
                    val reader = readers[id]
                    val buffer = CharArray(length)
                    if (reader == null) {
                        fileCallBack.onError(3, "Error reading file, FileReader is null.")
                        return@execute
                    }
                    val count = reader.read(buffer)
                    if (count == -1) {
                        fileCallBack.onError(
                            4,
                            "Error reading file, you have reached the end of file."
                        )
                    } else {
                        // Only the first count chars of the buffer were filled by this read.
                        val string = String(buffer, 0, count)
                        fileCallBack.onSuccess(string)
                    }
                } else {
                    fileCallBack.onError(1, "Error, Unique Id is not valid.")
                }
            } catch (e: Exception) {
                fileCallBack.onError(2, "Error reading file.")
            }
        }
    }

    /**
     * Closes a handle and forgets it, looking the id up among readers before writers; an id found
     * in neither map gets code 1.
     */
    override fun close(id: String, fileCallBack: FileCallback) {
        executor.execute {
            try {
                if (readers.containsKey(id)) {
                    val reader = readers[id]
                    reader?.close()
                    readers.remove(id)
                    val fileName = readerFileNames[id]
                    readerFileNames.remove(id)
                    readerIdsByFile[fileName]?.remove(id)
                    // The empty set must be dropped because open for writing only checks whether
                    // the file name is a key here. An empty set left behind would block writers
                    // after the last reader closed.
                    if (readerIdsByFile[fileName]?.size == 0) {
                        readerIdsByFile.remove(fileName)
                    }
                    fileCallBack.onSuccess("Successfully closed FileReader.")
                } else if (writers.containsKey(id)) {
                    val writer = writers[id]
                    writer?.close()
                    writers.remove(id)
                    val fileName = writerFileNames[id]
                    writerFileNames.remove(id)
                    // Frees the file name so it can be opened again for reading or writing.
                    openWriteFiles.remove(fileName)
                    fileCallBack.onSuccess("Successfully closed FileWriter.")
                } else {
                    fileCallBack.onError(1, "Error, Unique Id is not valid.")
                }
            } catch (e: Exception) {
                fileCallBack.onError(2, "Error closing file.")
            }
        }
    }

    /**
     * accessMode 0 opens for reading, 1 for appending and 2 for writing from the start, since
     * FileWriter truncates when append is false. Any other value gets code 1. Locks are keyed on
     * the fileName string as passed, not on the resolved path. Exceptions from resolveFile or from
     * opening the stream, such as a missing file in mode 0, are reported as code 2.
     */
    override fun open(fileName: String, accessMode: Int, fileCallBack: FileOpenCallback) {
        executor.execute {
            try {
                when (accessMode) {
                    0 -> {
                        // Several readers of one file may exist together, but not while a writer
                        // holds that file.
                        if (!openWriteFiles.contains(fileName)) {
                            val file = resolveFile(fileName)
                            val reader = BufferedReader(FileReader(file))
                            val id = UUID.randomUUID().toString()
                            readers[id] = reader
                            readerFileNames[id] = fileName
                            if (readerIdsByFile.containsKey(fileName)) {
                                readerIdsByFile[fileName]?.add(id)
                            } else {
                                readerIdsByFile[fileName] = mutableSetOf(id)
                            }
                            fileCallBack.onSuccess(id, file.absolutePath)
                        } else {
                            fileCallBack.onError(
                                3,
                                "Error, you cannot read and write simultaneously."
                            )
                        }
                    }

                    1, 2 -> {
                        val append = (accessMode == 1)
                        // A writer needs the name free of both readers and writers, so each file
                        // name has at most one writer at a time.
                        if (!openWriteFiles.contains(fileName) && !readerIdsByFile.containsKey(fileName)) {
                            val file = resolveFile(fileName)
                            val writer = BufferedWriter(FileWriter(file, append))
                            val id = UUID.randomUUID().toString()
                            writers[id] = writer
                            writerFileNames[id] = fileName
                            openWriteFiles.add(fileName)
                            fileCallBack.onSuccess(id, file.absolutePath)
                        } else {
                            fileCallBack.onError(
                                3,
                                "Error, you cannot read and write simultaneously."
                            )
                        }
                    }

                    else -> fileCallBack.onError(1, "Invalid access mode.")
                }
            } catch (e: Exception) {
                fileCallBack.onError(2, "Error opening file.")
            }
        }
    }

    /**
     * Builds the file under baseDir and throws SecurityException if its canonical path, with ".."
     * and symlinks resolved, is neither baseDir itself nor inside it. open reports that as code 2.
     * For example, with base /app/data, "../x" resolves to /app/x and is rejected.
     */
    private fun resolveFile(fileName: String): File {
        val basePath = File(baseDir, "").canonicalPath
        val file = File(baseDir, fileName)
        val filePath = file.canonicalPath
        // The trailing separator stops a sibling such as /app/database from matching /app/data as
        // a prefix.
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        if (filePath != basePath && !filePath.startsWith(prefix)) {
            throw SecurityException("File is outside the base directory.")
        }
        return file
    }

    /**
     * Writes the whole string and flushes it before reporting success, so the text reaches the
     * file even if close is never called. An empty string gets code 4 and an unknown id gets code
     * 1.
     */
    override fun write(id: String, data: String, fileCallBack: FileCallback) {
        executor.execute {
            try {
                if (data.isNotEmpty()) {
                    if (writers.containsKey(id)) {
                        val writer = writers[id]
                        // write returns Unit, so the elvis branch runs only when the writer is
                        // null.
                        writer?.write(data) ?: run {
                            fileCallBack.onError(3, "Error writing to file, FileWriter is null.")
                            return@execute
                        }
                        writer.flush()
                        fileCallBack.onSuccess("Successfully wrote string to file.")
                    } else {
                        fileCallBack.onError(1, "Error, Unique Id is not valid.")
                    }
                } else {
                    fileCallBack.onError(4, "Error writing to file, string empty.")
                }
            } catch (e: Exception) {
                fileCallBack.onError(2, "Error writing to file.")
            }
        }
    }
}
