package com.dalveren.addon.coinanimation.impl

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * Finds the local file behind a URI.
 */
object CoinAnimationLogs {
    /** The file path of a file URI, or the path a content URI's provider records; else null. */
    @JvmStatic
    fun getPath(uri: Uri, context: Context): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path
        }
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) {
            return null
        }
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            val index = it.getColumnIndex(MediaStore.MediaColumns.DATA)
            if (index >= 0 && it.moveToFirst()) {
                return it.getString(index)
            }
        }
        return null
    }
}
