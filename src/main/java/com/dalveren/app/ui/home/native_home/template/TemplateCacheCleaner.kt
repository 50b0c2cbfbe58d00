/*
 * Deletes the "ttload" and "ttdownload" directories under the app's files dir when run, one after
 * the other, through TemplateFileUtils.deleteFileLocked.
 */
package com.dalveren.app.ui.home.native_home.template

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.template.utils.TemplateFileUtils
import java.io.File

object TemplateCacheCleaner : Runnable {
    override fun run() {
        val loadDir = File(ShopeeApplication.get().filesDir, "ttload")
        val downloadDir = File(ShopeeApplication.get().filesDir, "ttdownload")
        TemplateFileUtils.deleteFileLocked(loadDir)
        TemplateFileUtils.deleteFileLocked(downloadDir)
    }
}
