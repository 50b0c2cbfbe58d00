package com.dalveren.sharing.sms

import android.content.Intent
import android.net.Uri
import com.dalveren.sharing.AppShareTarget
import com.dalveren.sharing.model.ShareContent

/** Opens the messaging app with the message as the text of a new SMS. */
class SmsShareTarget : AppShareTarget(null, null) {

    override fun buildIntent(data: ShareContent, uris: List<Uri>, mimeType: String): Intent =
        Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", data.message())
}
