package com.dalveren.sharing.copyinfo

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.dalveren.sharing.ShareTarget
import com.dalveren.sharing.model.ShareContent
import com.dalveren.sharing.model.ShareResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Copies the text with the link to the clipboard. */
class CopyInfoShareTarget : ShareTarget<ShareContent>() {

    override fun getDataClass(): Class<ShareContent> = ShareContent::class.java

    override fun isDataValid(data: ShareContent): Boolean = data.message() != null

    override suspend fun shareContent(activity: Activity, data: ShareContent): ShareResult =
        withContext(Dispatchers.Main) {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("info", data.message()))
            ShareResult.success()
        }
}
