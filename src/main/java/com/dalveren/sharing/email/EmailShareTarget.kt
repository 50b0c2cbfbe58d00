package com.dalveren.sharing.email

import android.content.Intent
import android.net.Uri
import com.dalveren.sharing.AppShareTarget
import com.dalveren.sharing.FileDownloadConfig
import com.dalveren.sharing.model.ShareContent

/** Writes an e-mail with the subject, the message and the media attached. */
class EmailShareTarget(fileDownloadConfig: FileDownloadConfig) : AppShareTarget(null, fileDownloadConfig) {

    override fun buildIntent(data: ShareContent, uris: List<Uri>, mimeType: String): Intent =
        super.buildIntent(data, uris, if (uris.isEmpty()) "message/rfc822" else mimeType)
}
