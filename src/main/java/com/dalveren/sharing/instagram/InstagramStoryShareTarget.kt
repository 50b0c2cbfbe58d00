package com.dalveren.sharing.instagram

import android.content.Intent
import android.net.Uri
import com.dalveren.sharing.AppShareTarget
import com.dalveren.sharing.FileDownloadConfig
import com.dalveren.sharing.model.ShareContent

/** Adds the first image or the video to the photo app's story (its ADD_TO_STORY action). */
class InstagramStoryShareTarget(fileDownloadConfig: FileDownloadConfig) :
    AppShareTarget(PACKAGE, fileDownloadConfig) {

    override fun isDataValid(data: ShareContent): Boolean = data.hasMedia()

    override fun buildIntent(data: ShareContent, uris: List<Uri>, mimeType: String): Intent =
        Intent(ACTION_ADD_TO_STORY)
            .setDataAndType(uris.first(), mimeType)
            .setPackage(PACKAGE)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    companion object {
        private const val PACKAGE = "com.instagram.android"
        private const val ACTION_ADD_TO_STORY = "com.instagram.share.ADD_TO_STORY"
    }
}
