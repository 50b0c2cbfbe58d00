/*
 * Installs CrashLoggingExceptionHandler as the process-wide default handler when the provider is
 * created, which Android does before Application.onCreate. The provider serves no data.
 */
package com.dalveren.app.util

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.dalveren.alpha.alphastart.aspect.StartupTracer

class ShopeeUncaughtExceptionHandlerContentProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        StartupTracer.start("Launch_Provider", "com/dalveren/app/util/ShopeeUncaughtExceptionHandlerContentProvider#onCreate")
        // The new handler captures the current default in its constructor, so the earlier handler
        // still runs after crash logging.
        Thread.setDefaultUncaughtExceptionHandler(CrashLoggingExceptionHandler())
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }
}
