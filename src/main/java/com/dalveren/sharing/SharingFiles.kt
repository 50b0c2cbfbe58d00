/*
 * Turns share inputs (remote URLs, local paths or base64 strings) into files under the configured
 * download root, and returns DownloadFileResult.Success with a path or Failed with a message.
 * downloadFile and saveImageFile decide between remote and local by matching Patterns.WEB_URL.
 * Remote content is fetched through OkHttp with WebView cookies, or through the image loader as a
 * bitmap, and is written to a path from buildDownloadPath or buildImagePath. Those builders call
 * ensureFolder first and name each file from the source's MD5 id plus the current time. All
 * network and disk I/O blocks the calling thread.
 */
package com.dalveren.sharing

import android.app.Activity
import android.graphics.Bitmap
import android.util.Base64
import android.util.Patterns
import android.webkit.CookieManager
import android.webkit.URLUtil
import com.dalveren.core.imageloader.ImageLoaderRegistry
import com.dalveren.sharing.model.DownloadFileResult
import com.dalveren.sharing.model.ShareImage
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import okhttp3.Request

object SharingFiles {
    /** Creates the folder if missing and puts a ".nomedia" file into it. */
    @Throws(IOException::class)
    fun ensureFolder(strFolder: String) {
        // An existing directory returns at once, so the .nomedia file is only created together
        // with a newly made folder.
        val nomediaDir = File(strFolder)
        if (nomediaDir.isDirectory && nomediaDir.exists()) return

        // mkdirs also creates missing parents; it returns false when the path cannot be made, for
        // example when a plain file already holds it.
        if (!nomediaDir.mkdirs()) {
            throw IOException("Could not create folder $strFolder.")
        }
        val nomedia = File(nomediaDir.path + File.separator + ".nomedia")
        if (!nomedia.exists()) {
            nomedia.createNewFile()
        }
    }

    /**
     * A null or empty url fails without any I/O. Anything that does not match WEB_URL is treated
     * as a local path.
     */
    fun downloadFile(url: String?, fileDownloadConfig: FileDownloadConfig): DownloadFileResult {
        if (url.isNullOrEmpty()) {
            return DownloadFileResult.Failed("The fileUrl (value = $url) is null or empty.")
        }
        
        val isUrl = Patterns.WEB_URL.matcher(url).matches()
        if (isUrl) {
            // Sends the WebView cookie store's cookies for this url, or an empty Cookie header
            // when there are none.
            val request = Request.Builder().url(url)
                .addHeader("Cookie", CookieManager.getInstance().getCookie(url) ?: "").build()
            // use closes the response on every return path inside the block.
            fileDownloadConfig.okHttpClient.newCall(request).execute().use {
                val contentDisposition = it.header("Content-Disposition")
                val mimeType = it.header("Content-Type")
                // Only the extension of the guessed name is kept. For example, a response guessed
                // as "report.pdf" is saved under the MD5 of the url, a timestamp and a fixed
                // suffix, ending in ".pdf".
                val suggestedFileName =
                    URLUtil.guessFileName(url, contentDisposition, mimeType)

                if (it.isSuccessful) {
                    val fileName = url.toSharingId()
                    // With no dot in the name, the default "" gives an empty extension, and
                    // buildDownloadPath then appends none.
                    val extension = suggestedFileName.substringAfterLast(".", "")
                    val outPath = buildDownloadPath(fileName, fileDownloadConfig, extension)
                    val file = File(outPath)
                    if (file.exists()) {
                        file.delete()
                    }
                    // The whole body is read into memory before it is written.
                    FileOutputStream(file).use { outputStream ->
                        outputStream.write(it.body()!!.bytes())
                    }
                    return DownloadFileResult.Success(outPath)
                }
                // A non-2xx response fails with the response's string form as its message.
                return DownloadFileResult.Failed(it.toString())
            }
        } else {
            return if(File(url.replace("file:///", "")).isFile)
                DownloadFileResult.Success(url)
            else
                DownloadFileResult.Failed("The fileUrl (value = $url) is invalid.")
        }
    }

    /**
     * A non-blank imageUrl always returns from its own branch, so imageBase64 is only read when
     * imageUrl is null or blank.
     */
    fun saveImageFile(activity: Activity, shareImage: ShareImage, fileDownloadConfig: FileDownloadConfig): DownloadFileResult {
        val imageUrl = shareImage.imageUrl

        if (!imageUrl.isNullOrBlank()) {
            val isUrl = Patterns.WEB_URL.matcher(imageUrl).matches()
            return if (isUrl) {
                try {
                    // A missing context is caught below and returned as Failed with this message.
                    val context = ShareTarget.baseContext ?: throw IllegalArgumentException("Need to initialize [Share.setContext] first")

                    val bitmap = ImageLoaderRegistry.getImageLoader(context)
                        .getRequestManager(activity)
                        .asBitmap()
                        .load2(imageUrl)
                        .getResult()

                    val fileName = imageUrl.toSharingId()
                    val outPath = buildImagePath(fileName, fileDownloadConfig)
                    val file = File(outPath)
                    if (file.exists()) {
                        file.delete()
                    }
                    file.createNewFile()

                    val ostream: OutputStream = FileOutputStream(file)

                    // Re-encodes the image as JPEG at quality 80 whatever the source format, which
                    // matches the ".jpg" path.
                    ostream.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }

                    DownloadFileResult.Success(outPath)
                } catch (e: Exception) {
                    DownloadFileResult.Failed(e.message ?: "Something went wrong.")
                }
            } else {
                // A non-URL imageUrl is returned as-is, without checking that the file exists.
                DownloadFileResult.Success(imageUrl)
            }
        }

        val imageBase64 = shareImage.imageBase64
        return if (!imageBase64.isNullOrBlank()) {
            try {
                // The id is the MD5 of the full base64 string, including any data-URI prefix.
                val fileName = imageBase64.toSharingId()
                val imagePath = buildImagePath(fileName, fileDownloadConfig)
                saveBase64Image(imageBase64, imagePath)
                DownloadFileResult.Success(imagePath)
            } catch (e: Exception) {
                DownloadFileResult.Failed(e.message ?: "Something went wrong.")
            }
        } else {
            DownloadFileResult.Failed(
                "Both imageUrl (value = $imageUrl) and imageBase64 (value = $imageBase64) are either null or empty share image data."
            )
        }
    }

    /**
     * Joins the root and the name with exactly one separator. For example, root "/a/" or "/a" with
     * extension "png" both give "/a/<name>.png".
     */
    fun buildDownloadPath(sharingId: String, fileDownloadConfig: FileDownloadConfig, extension: String): String {
        val rootPath = fileDownloadConfig.fileDownloadRootFolder

        // Throws IOException if the root folder cannot be created.
        ensureFolder(rootPath)

        var fileExtension = if (extension.isEmpty()) "" else ".$extension"

        val path = StringBuilder(rootPath)
        path.append(if (rootPath.endsWith(File.separator)) "" else File.separator)
            .append(createSharingFileName(sharingId))
            .append(fileExtension)

        return path.toString()
    }

    fun buildImagePath(sharingId: String, fileDownloadConfig: FileDownloadConfig): String {
        val rootPath = fileDownloadConfig.fileDownloadRootFolder

        ensureFolder(rootPath)

        val path = StringBuilder(rootPath)
        path.append(if (rootPath.endsWith(File.separator)) "" else File.separator)
            .append(createSharingFileName(sharingId))
            .append(".jpg")

        return path.toString()
    }

    /** Create name for downloaded files  */
    fun createSharingFileName(sharingId: String): String {
        // The millisecond timestamp keeps names distinct across calls for the same source. Two
        // calls within the same millisecond produce the same name.
        return "${sharingId}_${System.currentTimeMillis()}_shopee_sharing"
    }

    fun saveBase64Image(imageBase64: String, imagePath: String) {
        // drops a data URI prefix such as "data:image/png;base64,"
        val base64Value = imageBase64.substring(imageBase64.indexOf(",") + 1)
        val file = File(imagePath)
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
        // Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException, which
        // saveImageFile turns into Failed.
        val decodedBytes = Base64.decode(base64Value, 0)
        FileOutputStream(file).use { outputStream ->
            outputStream.write(decodedBytes)
        }
    }

    /** Lowercase MD5 hex digest of the string. */
    fun String.toSharingId(): String {
        val md5 = try {
            // A missing MD5 provider is rethrown as a plain Exception.
            MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            throw Exception("md5 cannot be generated for $this.")
        }

        // toByteArray encodes as UTF-8. Each of the 16 digest bytes becomes two hex digits, giving
        // a 32-character id.
        val digest = md5.digest(this.toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }
}
