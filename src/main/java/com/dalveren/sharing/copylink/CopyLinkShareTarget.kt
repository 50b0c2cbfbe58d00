package com.dalveren.sharing.copylink

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.dalveren.sharing.ShareTarget
import com.dalveren.sharing.model.ShareContent
import com.dalveren.sharing.model.ShareResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Copies the link to the clipboard. */
class CopyLinkShareTarget : ShareTarget<ShareContent>() {

    override fun getDataClass(): Class<ShareContent> = ShareContent::class.java

    override fun isDataValid(data: ShareContent): Boolean = !data.link.isNullOrBlank()

    override suspend fun shareContent(activity: Activity, data: ShareContent): ShareResult =
        withContext(Dispatchers.Main) {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("link", data.link))
            ShareResult.success()
        }
}
