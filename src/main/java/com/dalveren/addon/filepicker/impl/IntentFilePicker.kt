/*
 * Lets the user pick one or more files through an ACTION_GET_CONTENT chooser and returns them as
 * FileInfo entries through a FilePickerCallback. launchPicker turns the requested MIME types and
 * extensions into intent types plus filter arrays kept in fields, and stores the callback; it must
 * run before onActivityResult, which reads both. onActivityResult gathers the returned URIs and
 * hands them to UriCopyTask through TaskExecutor. The task reports a matching file by its own path
 * when that path is a readable file, otherwise copies it into cacheDirectory, and on reaching the
 * end calls onError if nothing matched or onSuccess with the list.
 */
package com.dalveren.addon.filepicker.impl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.dalveren.addon.coinanimation.impl.CoinAnimationLogs
import com.dalveren.addon.filepicker.FilePicker
import com.dalveren.addon.filepicker.proto.FileInfo
import com.dalveren.addon.filepicker.proto.FilePickerCallback
import com.dalveren.react.sdk.util.TaskExecutor
import java.io.File
import java.io.FileOutputStream

class IntentFilePicker(private val cacheDirectory: File) : FilePicker {

    /**
     * Set by launchPicker and read by onActivityResult; until the first launch it is null and
     * results produce no callback.
     */
    private var callback: FilePickerCallback? = null
    private var intentMimeTypes = arrayOf<String>()
    private var allowedMimeTypes = arrayOf<String>()
    private var allowedExtensions = arrayOf<String>()

    override fun launchPicker(
        activity: Activity,
        fileTypes: List<String>,
        allowMultiple: Boolean,
        callback: FilePickerCallback,
    ) {
        if (fileTypes.isEmpty() || fileTypes.any { it == "*/*" || it.isEmpty() }) {
            intentMimeTypes = arrayOf("*/*")
            allowedMimeTypes = arrayOf("*/*")
            allowedExtensions = arrayOf()
        } else {
            val allMimeTypes: MutableSet<String> = HashSet()
            val allExtensions: MutableSet<String> = HashSet()
            val mappedMimeTypes: MutableSet<String> = HashSet()
            for (type in fileTypes) {
                // Entries containing a slash are taken as MIME types and also contribute their
                // mapped extension; all others are taken as extensions.
                if (type.contains('/')) {
                    // type is a MIME type
                    allMimeTypes.add(type)
                    MimeTypeMap.getSingleton().getExtensionFromMimeType(type)?.let {
                        allExtensions.add(it)
                    }
                } else {
                    // type is an extension
                    val extension = type.substringAfterLast('.')
                    // "report.pdf", ".pdf" and "pdf" all yield "pdf", since substringAfterLast
                    // returns the whole string when there is no dot.
                    val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                    if (mime != null) {
                        allMimeTypes.add(mime)
                    } else {
                        mappedMimeTypes.add(extensionMimeOverrides[extension] ?: "*/*")
                    }
                    allExtensions.add(extension)
                }
            }
            mappedMimeTypes.addAll(allMimeTypes)
            intentMimeTypes = mappedMimeTypes.toTypedArray()
            allowedMimeTypes = allMimeTypes.toTypedArray()
            allowedExtensions = allExtensions.toTypedArray()
        }

        val intent = Intent(Intent.ACTION_GET_CONTENT)
        if (intentMimeTypes.size > 1) {
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, intentMimeTypes)
        } else if (intentMimeTypes.size > 1) {
            intent.type = "*/*"
        } else {
            intent.type = intentMimeTypes[0]
        }

        if (allowMultiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }

        this.callback = callback
        try {
            // The callback is already stored, so a failure to start the chooser is reported
            // through it at once.
            activity.startActivityForResult(Intent.createChooser(intent, ""), REQUEST_CODE_FILE)
        } catch (e: Exception) {
            callback.onError(
                4,
                "Failed to start file picker",
            )
        }
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        // Without an activity there is no context to copy with, so the result is dropped without
        // calling back.
        if (activity == null) {
            return
        }

        if (requestCode == REQUEST_CODE_FILE) {
            // A non-OK result or missing data counts as cancellation.
            if (resultCode != Activity.RESULT_OK || data == null) {
                callback?.onError(
                    1,
                    "Cancelled by user",
                )
                return
            }
            try {
                val uris = ArrayList<Uri>()
                // A single pick arrives in data.data, which takes precedence over clipData;
                // multiple picks come as clip items, and items without a URI are skipped.
                if (data.data != null) {
                    uris.add(data.data!!)
                } else if (data.clipData != null) {
                    val clipData = data.clipData
                    for (i in 0 until clipData!!.itemCount) {
                        val uri = clipData.getItemAt(i).uri
                        if (uri != null) {
                            uris.add(uri)
                        }
                    }
                }

                if (uris.isEmpty()) {
                    callback?.onError(
                        1,
                        "Cancelled by user",
                    )
                    return
                }

                callback?.let {
                    // The task captures the current callback, so a later launchPicker does not
                    // redirect this result.
                    TaskExecutor.execute(UriCopyTask(it, this, activity, uris))
                }
            } catch (e: Exception) {
                callback?.onError(
                    4,
                    "Error while getting result: ${e.message ?: ""}",
                )
            }
        }
    }

    /**
     * Reads the picker's filter arrays and cacheDirectory when it runs, so it sees whatever the
     * latest launchPicker call set.
     */
    private class UriCopyTask(
        private val callback: FilePickerCallback,
        private val picker: IntentFilePicker,
        private val activity: Activity,
        private val uris: List<Uri>,
    ) : Runnable {
        override fun run() {
            val context = activity.applicationContext
            val files = ArrayList<FileInfo>()
            for (uri in uris) {
                val mimeType = context.contentResolver.getType(uri)
                // A MIME match needs the resolver to report a type; without one, only the
                // extension check can accept the file.
                var isMatchingMime =
                    mimeType != null && picker.allowedMimeTypes.any { matchesMimeFilter(it, mimeType) }
                try {
                    // If the path is a readable regular file it is returned as a file URI without
                    // copying, or skipped when it matches neither filter, and in both cases the
                    // copy step is bypassed; any exception here falls through to copying.
                    val path: String? = CoinAnimationLogs.getPath(uri, context)
                    if (path != null) {
                        val file = File(path)
                        if (file.isFile && file.canRead()) {
                            // A readable file that does not match the filters is skipped entirely
                            if (isMatchingMime ||
                                file.extension in picker.allowedExtensions
                            ) {
                                val size = file.length()
                                val uriString = Uri.fromFile(file).toString()
                                files.add(FileInfo(uriString, size))
                            }
                            continue
                        }
                    }
                } catch (ignore: Exception) {
                }

                // Copy file to the cache directory
                var sourceName: String? = null
                try {
                    // The display name is preferred for the cached file name; a failed or empty
                    // query leaves sourceName null.
                    sourceName = context.contentResolver.query(uri, null, null, null, null)?.use {
                        if (it.moveToFirst()) {
                            it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                        } else {
                            null
                        }
                    }
                } catch (ignore: Exception) {
                }

                try {
                    // The last fallback, the current time in milliseconds, has no extension, so
                    // such a file can only pass through a MIME match.
                    val name = sourceName ?: uri.lastPathSegment ?: System.currentTimeMillis().toString()
                    // Files matching neither filter are skipped silently, and the empty-list check
                    // at the end reports when all were skipped.
                    if (isMatchingMime || name.substringAfterLast('.', "") in picker.allowedExtensions) {
                        // Characters \ / : * ? " < > | become dashes, so "a/b:c.txt" is written as
                        // "a-b-c.txt" directly inside cacheDirectory; an existing file of that
                        // name is overwritten.
                        val safeName = name.replace("[\\\\/:*?\"<>|]".toRegex(), "-")

                        val source = context.contentResolver.openInputStream(uri)
                        if (source == null) {
                            callback.onError(
                                3,
                                "Could not open file: $uri",
                            )
                            return
                        }
                        val file = File(picker.cacheDirectory, safeName)
                        // The finally below only covers the copy, so if the target can't be opened
                        // the source is closed here before the exception reaches the outer catch.
                        val target = try {
                            FileOutputStream(file)
                        } catch (e: Exception) {
                            source.close()
                            throw e
                        }
                        try {
                            source.copyTo(target)
                            val uriString = Uri.fromFile(file).toString()
                            // Size is read after the copy, so it reflects the bytes written.
                            val size = file.length()
                            files.add(FileInfo(uriString, size))
                        } catch (e: Exception) {
                            callback.onError(
                                3,
                                "Failed to copy file: $uri: ${e.message ?: ""}",
                            )
                            return
                        } finally {
                            // Both streams are closed whether the copy succeeds or fails.
                            source.close()
                            target.close()
                        }
                    }
                } catch (e: Exception) {
                    callback.onError(
                        3,
                        "Failed to copy file: $uri: ${e.message ?: ""}",
                    )
                }
            }

            if (files.isEmpty()) {
                callback.onError(
                    2,
                    "Invalid file type selected",
                )
            } else {
                callback.onSuccess(files)
            }
        }

        private fun matchesMimeFilter(filter: String, type: String): Boolean {
            val mimeTypeParts: List<String> = type.split("/").dropLastWhile { it.isEmpty() }
            val mimeTypeFilterParts: List<String> = filter.split("/").dropLastWhile { it.isEmpty() }
            if (mimeTypeFilterParts.size != 2) {
                throw IllegalArgumentException(
                    "Ill-formatted MIME type filter. Must be type/subtype.",
                )
            }
            if (mimeTypeFilterParts[0].isEmpty() || mimeTypeFilterParts[1].isEmpty()) {
                throw IllegalArgumentException(
                    "Ill-formatted MIME type filter. Type or subtype empty.",
                )
            }
            if (mimeTypeParts.size != 2) {
                return false
            }
            if (ALL != mimeTypeFilterParts[0] && mimeTypeFilterParts[0] != mimeTypeParts[0]) {
                return false
            }
            return ALL == mimeTypeFilterParts[1] || mimeTypeFilterParts[1] == mimeTypeParts[1]
        }
    }

    companion object {
        /**
         * Lets onActivityResult recognise the chooser's result and ignore all others.
         */
        private const val REQUEST_CODE_FILE = 139
        private const val ALL = "*"

        @Deprecated("Extension MIME type override")
        private val extensionMimeOverrides = mapOf(
            "xlsm" to "*/*",
        )
    }
}
