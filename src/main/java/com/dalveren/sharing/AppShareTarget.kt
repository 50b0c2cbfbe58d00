package com.dalveren.sharing

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.dalveren.sharing.model.DownloadFileResult
import com.dalveren.sharing.model.ShareContent
import com.dalveren.sharing.model.ShareResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shares a [ShareContent] through an ACTION_SEND intent: the text and link as the message, and,
 * when a download config is given, the images or video (fetched to the download folder first)
 * as streams through the FileProvider. A null [packageName] lets the user choose the app.
 */
open class AppShareTarget(
    private val packageName: String?,
    protected val fileDownloadConfig: FileDownloadConfig?
) : ShareTarget<ShareContent>() {

    override fun getDataClass(): Class<ShareContent> = ShareContent::class.java

    override fun isDataValid(data: ShareContent): Boolean =
        data.message() != null || (fileDownloadConfig != null && data.hasMedia())

    override fun isAppInstalled(activity: Activity): Boolean {
        val name = packageName ?: return true
        return try {
            activity.packageManager.queryIntentActivities(Intent().setPackage(name), 0).isNotEmpty()
        } catch (e: Exception) {
            false
        }
    }

    override suspend fun shareContent(activity: Activity, data: ShareContent): ShareResult {
        val files = mutableListOf<File>()
        var mimeType = "text/plain"
        val config = fileDownloadConfig
        if (config != null && data.hasMedia()) {
            val video = data.videoUrl
            val results = if (!video.isNullOrBlank()) {
                mimeType = "video/*"
                listOf(SharingFiles.downloadFile(video, config))
            } else {
                mimeType = "image/*"
                data.images.orEmpty().map { SharingFiles.saveImageFile(activity, it, config) }
            }
            for (result in results) {
                when (result) {
                    is DownloadFileResult.Success -> files.add(File(result.path.removePrefix("file://")))
                    is DownloadFileResult.Failed -> return ShareResult.error(result.message)
                }
            }
        }
        val uris = files.map { FileProvider.getUriForFile(activity, config!!.fileProviderAuthority, it) }
        return start(activity, buildIntent(data, uris, mimeType))
    }

    /** The send intent: one stream as EXTRA_STREAM, several as a list. */
    protected open fun buildIntent(data: ShareContent, uris: List<Uri>, mimeType: String): Intent {
        val intent = Intent(if (uris.size > 1) Intent.ACTION_SEND_MULTIPLE else Intent.ACTION_SEND)
        intent.type = mimeType
        data.message()?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
        data.subject?.let { intent.putExtra(Intent.EXTRA_SUBJECT, it) }
        when {
            uris.size == 1 -> intent.putExtra(Intent.EXTRA_STREAM, uris[0])
            uris.size > 1 -> intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        }
        if (uris.isNotEmpty()) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return packageName?.let { intent.setPackage(it) } ?: Intent.createChooser(intent, null)
    }

    /** Starts the intent on the main thread; no app for it is an error result. */
    protected suspend fun start(activity: Activity, intent: Intent): ShareResult =
        withContext(Dispatchers.Main) {
            try {
                activity.startActivity(intent)
                ShareResult.success()
            } catch (e: ActivityNotFoundException) {
                ShareResult(ShareResult.CODE_NOT_INSTALLED, "Share is not available.")
            }
        }
}
