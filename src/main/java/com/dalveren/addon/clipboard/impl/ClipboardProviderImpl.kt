package com.dalveren.addon.clipboard.impl

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * The clipboard addon: puts plain text on the system clipboard.
 */
open class ClipboardProviderImpl(val context: Context) {

    open fun copyToClipboard(text: String): Boolean {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText(text, text))
        return true
    }
}
