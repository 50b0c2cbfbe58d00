package com.dalveren.filepreview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File

/**
 * Hands a previewed file to another app: the file is shared through the app's FileProvider under
 * [authority] with read permission.
 */
open class PdfController(val authority: String) {

    /** Returns false when no app can open the file or the provider does not cover it. */
    open fun openExternally(context: Context, file: File): Boolean {
        return try {
            val uri = FileProvider.getUriForFile(context, authority, file)
            val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
                ?: "application/pdf"
            val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
