/*
 * Copies text to the system clipboard as a plain-text clip and shows a confirmation toast only
 * when the copy succeeds.
 */
package com.dalveren.app.application

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.dalveren.addon.clipboard.impl.ClipboardProviderImpl
import com.dalveren.app.manager.ToastManager
import com.dalveren.es.R

open class AppClipboardService(
    component: AppComponent,
    context: Context,
) : ClipboardProviderImpl(context) {
    override fun copyToClipboard(text: String): Boolean {
        var success = true
        try {
            val clipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The text serves as both the clip's label and its content.
            val clipData = ClipData.newPlainText(text, text)
            clipboardManager.setPrimaryClip(clipData)
        } catch (e: SecurityException) {
            success = false
        }

        if (success) {
            ToastManager.instance.showToastResId(R.string.sp_copy_text_done)
        }

        return success
    }
}
