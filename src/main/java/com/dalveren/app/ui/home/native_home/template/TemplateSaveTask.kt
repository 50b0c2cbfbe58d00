/*
 * Writes template bytes into the ttdownload tree and then promotes the file into the ttload tree,
 * because templateDir(true, ...) resolves to ttdownload and templateDir(false, ...) resolves to
 * ttload, whatever the local variable names say. Every file write or copy is bracketed by
 * TemplateFileUtils.lock acquire and release on that file's path.
 */
package com.dalveren.app.ui.home.native_home.template

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.ui.home.native_home.template.utils.TemplateFileUtils
import java.io.File
import java.io.FileOutputStream

class TemplateSaveTask(
        private val data: ByteArray?,
        private val cacheId: Int,
        private val templateKey: String,
        private val fileName: String
) : Runnable {

    override fun run() {
        // Save latest version to ttdownload directory
        data?.let {
            val tempTtLoadDir: File = TemplateStorage.templateDir(true, cacheId, templateKey)
            if (!tempTtLoadDir.exists()) {
                tempTtLoadDir.mkdirs()
            }
            val tempFile = File(tempTtLoadDir, fileName)
            // Write template data to file
            TemplateFileUtils.lock.acquire(tempFile.path)
            var out: FileOutputStream? = null
            try {
                out = FileOutputStream(tempFile)
                out.write(it)
            } catch (ioe: Exception) {
                AppLogger.d(ioe)
                tempFile.delete()
                // A failed write removes the partial file and skips promotion; the finally block
                // still releases the lock and closes the stream.
                return
            } finally {
                // Errors while unlocking or closing are ignored
                try {
                    TemplateFileUtils.lock.release(tempFile.path)
                    out?.close()
                } catch (e: Exception) {
                }
            }
        }

        val ttLoadDir: File = TemplateStorage.templateDir(true, cacheId, templateKey)
        val ttDownloadDir: File = TemplateStorage.templateDir(false, cacheId, templateKey)
        // Delete expired versions in ttload directory
        if (File(ttLoadDir, fileName).exists() && TemplateFileUtils.deleteFileLocked(ttDownloadDir)) {
            if (!ttDownloadDir.exists()) {
                ttDownloadDir.mkdirs()
            }
            // Copy the latest version from ttdownload directory
            val targetFile = File(ttDownloadDir, fileName)
            val fileInTtLoad = File(ttLoadDir, fileName)
            if (fileInTtLoad.exists()) {
                TemplateFileUtils.lock.acquire(fileInTtLoad.path)
                TemplateFileUtils.lock.acquire(targetFile.path)
                try {
                    fileInTtLoad.copyTo(targetFile, overwrite = true)
                } catch (ioe: Exception) {
                    AppLogger.d(ioe)
                } finally {
                    TemplateFileUtils.lock.release(fileInTtLoad.path)
                    TemplateFileUtils.lock.release(targetFile.path)
                }
            }
            // Delete files in the ttdownload directory after successful copy
            if (targetFile.exists()) TemplateFileUtils.deleteFileLocked(ttLoadDir)
        }
    }
}
